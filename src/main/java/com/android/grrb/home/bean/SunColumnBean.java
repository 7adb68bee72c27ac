/*
 * Two-level column tree: one top ColumnBean plus a list of ColumnsBeanX entries, each pairing a
 * ColumnBean with its own child ColumnBean list and a subscribed flag.
 */
package com.android.grrb.home.bean;

import java.util.List;

public class SunColumnBean {

    private ColumnBean column;
    /**
     * Null until setColumns runs; the setter keeps the caller's list, not a copy.
     */
    private List<ColumnsBeanX> columns;

    public ColumnBean getColumn() {
        return column;
    }

    public void setColumn(ColumnBean column) {
        this.column = column;
    }

    public List<ColumnsBeanX> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnsBeanX> columns) {
        this.columns = columns;
    }

    /**
     * Nested static class, so entries exist without an outer SunColumnBean; isSubScrib is false
     * until setSubScrib runs.
     */
    public static class ColumnsBeanX {

        private boolean isSubScrib;
        private ColumnBean column;
        private List<ColumnBean> columns;

        public boolean isSubScrib() {
            return isSubScrib;
        }

        public void setSubScrib(boolean subScrib) {
            isSubScrib = subScrib;
        }

        public ColumnBean getColumn() {
            return column;
        }

        public void setColumn(ColumnBean column) {
            this.column = column;
        }

        public List<ColumnBean> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnBean> columns) {
            this.columns = columns;
        }
    }
}
