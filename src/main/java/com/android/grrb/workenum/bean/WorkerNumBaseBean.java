package com.android.grrb.workenum.bean;

import com.android.grrb.base.BaseBean;

/**
 * Result type of WorkerNumPresent's subscribe and unsubscribe listeners, with no fields beyond
 * BaseBean.
 */
public class WorkerNumBaseBean extends BaseBean {
}
