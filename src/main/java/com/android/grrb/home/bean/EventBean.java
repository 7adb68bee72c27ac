package com.android.grrb.home.bean;

/**
 * Counts returned by the article event and statistics endpoints.
 */
public class EventBean {

    private int countPraise;
    private int praiseCount;

    public int getCountPraise() {
        return countPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
