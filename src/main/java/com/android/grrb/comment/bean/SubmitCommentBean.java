/*
 * Response of a comment submission, adding an int noAudit flag to what BaseBean provides.
 */
package com.android.grrb.comment.bean;

import com.android.grrb.base.BaseBean;

public class SubmitCommentBean extends BaseBean {

    /**
     * 是否需要审核
     */
    private int noAudit;

    public int getNoAudit() {
        return noAudit;
    }

    public void setNoAudit(int noAudit) {
        this.noAudit = noAudit;
    }
}
