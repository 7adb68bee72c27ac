package com.android.grrb.home.bean;

import java.util.ArrayList;

/**
 * A page of articles from the user's subscribed columns.
 */
public class MySubArticlesBean {

    private ArrayList<Article> list;

    public ArrayList<Article> getList() {
        return list;
    }
}
