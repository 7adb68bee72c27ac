package com.android.grrb.usercenter.bean;

import com.android.grrb.base.BaseBean;

/**
 * Registration response with no fields beyond BaseBean.
 */
public class RegistBean extends BaseBean {
}
