/*
 * Lets a scrolling view ask its item type for the text and title to show.
 */
package com.android.grrb.widget;

public interface AutoScrollData<T> {
    /**
     * 所需展示的文本
     */
    String getTextInfo(T data);

    String getTextTitle(T data);

}
