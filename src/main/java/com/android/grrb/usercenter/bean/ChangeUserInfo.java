/*
 * Response bean that adds an audit flag to the base result fields.
 */
package com.android.grrb.usercenter.bean;

import com.android.grrb.base.BaseBean;

public class ChangeUserInfo extends BaseBean {

    private boolean isAudit;

    public boolean isIsAudit() {
        return isAudit;
    }

    public void setIsAudit(boolean IsAudit) {
        this.isAudit = IsAudit;
    }
}
