package com.android.grrb.home.bean;

import java.util.List;

/**
 * A special topic: its column and one article page per sub-column.
 */
public class SubColumns {

    private ColumnBean column;
    private List<AllColumnMessage> list;

    public ColumnBean getColumn() {
        return column;
    }

    public List<AllColumnMessage> getList() {
        return list;
    }
}
