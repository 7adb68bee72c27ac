/*
 * Shows articles as an endlessly repeating banner of video pages, each with a Glide-loaded cover,
 * a title and an optional source column name. Tapping a page opens that article's news detail
 * screen. setData replaces the list by reference and notifies the pager.
 */
package com.android.grrb.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ArticleDetail;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoBannerAdapter extends PagerAdapter {

    private List<Article> mData;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public HomeVideoBannerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Article> data) {
        mData = data;
        // Notifying makes the pager read getCount again, so the count switches between 0 and the
        // fixed large count.
        notifyDataSetChanged();
    }

    public List<Article> getData() {
        // Returns a new empty list when no data is set; that list is not stored.
        return mData == null ? new ArrayList<>() : mData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Wraps the large virtual position onto the real data: with 3 articles, position 250001
        // shows article 2. The pager asks for pages only while getCount, and so the data, isn't 0.
        int realPositon = position % mData.size();
        Article content = mData.get(realPositon);
        View view = View.inflate(mContext, R.layout.item_news_video_banner, null);
        ImageView image_content = view.findViewById(R.id.image_content);
        Glide.with(mContext).load(content.getPic1()).into(image_content);
        TextView text_title = view.findViewById(R.id.text_title);
        TextView text_source = view.findViewById(R.id.text_source);
        text_title.setText(content.getTitle());
        if (TextUtils.isEmpty(content.getSrcColumnName())) {
            text_source.setVisibility(View.GONE);
        } else {
            text_source.setVisibility(View.VISIBLE);
            text_source.setText(content.getSrcColumnName());
        }
        // The lambda captures the article chosen for this page, so a tap opens the same article
        // the page shows.
        view.setOnClickListener(v-> ActivityUtils.routeNewsDetailsActivity(view.getContext(), content));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view that instantiateItem returned is the page key, so it is removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A fixed large count makes the banner seem endless; without data there are no pages.
        return mData == null || mData.isEmpty() ? 0 : 500000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view, so the key and the view are the same object.
        return view == object;
    }

    public interface OnItemClickListener {
        void onItemClick(ArticleDetail.ImagesBean bannerEntity, int position);
    }
}
