package com.android.grrb.home.listener;

public interface ScrollFirstTabListener {

    /**
     * Fired on a leftward scroll; implementers decide the response.
     */
    void  onScrollLeft();
}
