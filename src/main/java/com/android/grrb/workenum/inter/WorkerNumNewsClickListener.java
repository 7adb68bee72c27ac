/*
 * Opens the article detail screen when a row in a list of articles is tapped, putting the tapped
 * article's ID in the "news_data" extra. The listener reads the row from the list it was given, so
 * that list must hold the same rows, in the same order, as the adapter shows.
 */
package com.android.grrb.workenum.inter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.workenum.view.WorkerNumNewsDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * 我的订阅列表 点击事件的处理
 */


public class WorkerNumNewsClickListener implements OnItemClickListener {
    /**
     * The caller's list reference itself, not a copy, so rows added or removed later are seen at
     * click time.
     */
    private List<ArticlesBean> mData;
    private Activity mContext;

    public WorkerNumNewsClickListener(List<ArticlesBean> data, Activity context) {
        mData = data;
        mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes straight into the list, so a position past its end throws
        // IndexOutOfBoundsException.
        ArticlesBean bean = mData.get(position);
        Intent intent = new Intent(mContext, WorkerNumNewsDetailsActivity.class);
        intent.putExtra("news_data", bean.getArticleID());
        mContext.startActivity(intent);
    }
}
