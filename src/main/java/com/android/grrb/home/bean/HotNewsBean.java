/*
 * Groups an article list, an AdvDTO and a notFind flag, each with plain accessors.
 */
package com.android.grrb.home.bean;

import java.util.List;

public class HotNewsBean {

    private AdvDTO adv;
    private List<Article> list;
    private boolean notFind;

    public List<Article> getList() {
        return list;
    }

    public void setList(List<Article> list) {
        this.list = list;
    }

    public AdvDTO getAdv() {
        return adv;
    }

    public void setAdv(AdvDTO adv) {
        this.adv = adv;
    }

    public boolean isNotFind() {
        return notFind;
    }

    public void setNotFind(boolean notFind) {
        this.notFind = notFind;
    }

    /**
     * AdvDTO declares no fields, so an instance carries nothing beyond being present or null.
     */
    public static class AdvDTO {
    }
}
