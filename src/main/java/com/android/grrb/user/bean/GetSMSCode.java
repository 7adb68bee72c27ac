package com.android.grrb.user.bean;

import com.android.grrb.base.BaseBean;

/**
 * SMS-code request response with no fields beyond BaseBean.
 */
public class GetSMSCode extends BaseBean {
}
