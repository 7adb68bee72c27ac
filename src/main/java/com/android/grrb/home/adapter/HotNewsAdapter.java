/*
 * Lists article titles. Tapping a title routes to that article through ArticleRouteListener.
 */
package com.android.grrb.home.adapter;

import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.listener.ArticleRouteListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HotNewsAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    public HotNewsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        TextView text_content = helper.getView(R.id.text_content);
        text_content.setText(item.getTitle());

        // The tag is updated on every bind and read at click time, so a recycled view opens the
        // article it currently shows.
        text_content.setTag(item);
        text_content.setOnClickListener(v -> {
            Article content = (Article) text_content.getTag();
            new ArticleRouteListener(content).onClick(getContext());
        });
    }
}
