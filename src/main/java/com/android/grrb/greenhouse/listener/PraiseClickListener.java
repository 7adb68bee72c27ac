/*
 * Lets a list row report praise taps and title taps to its host.
 */
package com.android.grrb.greenhouse.listener;

import com.android.grrb.home.bean.Article;

public interface PraiseClickListener {
    void praiseClick(int position, Article article);
    void clickTextTitle(int position);
}
