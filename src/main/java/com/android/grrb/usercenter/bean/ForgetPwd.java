/*
 * Response bean with no fields beyond those of BaseBean.
 */
package com.android.grrb.usercenter.bean;

import com.android.grrb.base.BaseBean;

public class ForgetPwd extends BaseBean {
}
