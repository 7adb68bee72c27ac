package com.android.grrb.home.bean;

/**
 * List entry that reports item type 13.
 */
public class Article_4 extends Article {

    @Override
    public int getItemType() {
        return 13;
    }
}
