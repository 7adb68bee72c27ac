/*
 * Article subtype of item type 14 that accumulates articles and keeps a row number, lastFileid and
 * intTag alongside them.
 */
package com.android.grrb.home.bean;

import java.util.ArrayList;

public class SpecialColumnLoadMore extends Article {

    /**
     * Starts empty, never null; getList returns this live list, not a copy.
     */
    public ArrayList<Article> articleList = new ArrayList<>();
    public int rowNum;

    public ArrayList<Article> getList() {
        return articleList;
    }

    public void setList(ArrayList<Article> list) {
        // Appends rather than replaces, so repeated calls grow the list; a null argument makes
        // addAll throw NullPointerException.
        articleList.addAll(list);
    }

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public int lastFileid;
    public int intTag;

    public int getLastFileid() {
        return lastFileid;
    }

    public void setLastFileid(int lastFileid) {
        this.lastFileid = lastFileid;
    }


    public int getIntTag() {
        return intTag;
    }

    public void setIntTag(int intTag) {
        this.intTag = intTag;
    }

    @Override
    public int getItemType() {
        return 14;
    }
}
