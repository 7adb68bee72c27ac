/*
 * Keeps only each subscribed column's id; any other field in an entry's JSON is ignored when
 * parsed.
 */
package com.android.grrb.home.bean;

import java.util.List;

/**
 * The columns the user subscribes to.
 */
public class MySubColumns {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int columnID;

        public int getColumnID() {
            return columnID;
        }
    }
}
