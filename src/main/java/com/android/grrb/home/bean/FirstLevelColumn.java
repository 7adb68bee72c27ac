/*
 * Pairs a ColumnBean with its child ColumnsBean list; either stays null when the JSON omits it.
 */
package com.android.grrb.home.bean;

import java.util.List;

/**
 * A column with its child columns.
 */
public class FirstLevelColumn {

    private ColumnBean column;
    private List<ColumnsBean> columns;

    public ColumnBean getColumn() {
        return column;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }
}
