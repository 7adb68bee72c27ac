package com.android.grrb.home.bean;

import java.util.ArrayList;

/**
 * One page of a column's articles, with the column itself.
 */
public class AllColumnMessage {

    private ColumnBean column;
    private ArrayList<Article> list;

    public ColumnBean getColumn() {
        return column;
    }

    public ArrayList<Article> getList() {
        return list;
    }
}
