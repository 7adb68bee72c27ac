/*
 * Binds each Article in a list to one text view showing its title; BaseQuickAdapter calls convert
 * once per shown row.
 */
package com.android.grrb.home.adapter;

import android.util.Log;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SpecialAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    public SpecialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        TextView textTitle = helper.getView(R.id.text_newscontent);
        textTitle.setText(item.getTitle());
        // Each bind also writes the title to the log at error level under tag "123".
        Log.e("123", "item--" + item.getTitle());
    }
}
