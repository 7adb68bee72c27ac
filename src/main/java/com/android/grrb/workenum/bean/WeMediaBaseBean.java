package com.android.grrb.workenum.bean;

import com.android.grrb.base.BaseBean;

/**
 * Response of the media subscribe, unsubscribe and comment calls, with no fields beyond
 * BaseBean.
 */
public class WeMediaBaseBean extends BaseBean {
}
