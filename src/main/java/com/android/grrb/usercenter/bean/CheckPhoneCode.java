package com.android.grrb.usercenter.bean;

import com.android.grrb.base.BaseBean;

/**
 * SMS-code check response with no fields beyond BaseBean.
 */
public class CheckPhoneCode extends BaseBean {
}
