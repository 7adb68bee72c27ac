/*
 * Binds user article lists that share one row layout: each row shows the title and, when the
 * layout has a time view, a time formatted by DateUtils.setDate_MD_HM whose source field depends
 * on which activity hosts the list.
 */
package com.android.grrb.home.adapter;

import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.android.grrb.user.view.CollectArticlesActivity;
import com.android.grrb.user.view.MyCreatArticlesActivity;
import com.android.grrb.usercenter.view.HistoryActivity;
import com.android.grrb.usercenter.view.PushArticlesActivity;
import com.android.grrb.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UserArtilcesAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    public UserArtilcesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        helper.setText(R.id.text_title, item.getTitle());
        // Layouts without text_time make getViewOrNull return null, so the time step is skipped
        // instead of failing.
        if (helper.getViewOrNull(R.id.text_time) != null) {
            // Checks run in order: CollectArticlesActivity uses getFavoriteTime,
            // MyCreatArticlesActivity getPublishTime, HistoryActivity getCreateTime,
            // PushArticlesActivity getPushTime; any other context falls back to getPublishTime.
            helper.setText(R.id.text_time, (getContext() instanceof CollectArticlesActivity)
                    ?DateUtils.setDate_MD_HM(item.getFavoriteTime())
                    :(getContext() instanceof MyCreatArticlesActivity)
                    ?DateUtils.setDate_MD_HM(item.getPublishTime())
                    :(getContext() instanceof HistoryActivity)
                    ?DateUtils.setDate_MD_HM(item.getCreateTime())
                    :(getContext() instanceof PushArticlesActivity)
                    ?DateUtils.setDate_MD_HM(item.getPushTime()):DateUtils.setDate_MD_HM(item.getPublishTime()));
        }
    }
}
