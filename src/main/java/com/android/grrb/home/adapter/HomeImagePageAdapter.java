/*
 * Pages through article images, one zoomable PhotoView per image loaded by Glide, and reports taps
 * with the tapped image and its position. Each page's root view is the key the pager tracks; it is
 * added to the container when the page is created and removed when the page is destroyed. setData
 * stores the image list without notifying the pager.
 */
package com.android.grrb.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.grrb.R;
import com.android.grrb.home.bean.ArticleDetail;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class HomeImagePageAdapter extends PagerAdapter {
    private List<View> viewList = new ArrayList<>();
    private List<ArticleDetail.ImagesBean> mData;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public HomeImagePageAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ArticleDetail.ImagesBean> data) {
        mData = data;
    }

    public List<ArticleDetail.ImagesBean> getData() {
        // Never returns null. When no data is set, the new empty list is not stored, so changes
        // made to it are lost.
        return mData == null ? new ArrayList<>() : mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_viewpager_home_tab, null);
        PhotoView imageView = view.findViewById(R.id.pv_photo);
        Glide.with(mContext).load(mData.get(position).getImageUrl()).into(imageView);
        container.addView(view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Looks up mData at click time, using the position the page was built for.
                    mOnItemClickListener.onItemClick(mData.get(position), position);
                }
            }
        });
        // Keeps the latest view for each page: a position past the end of the list is appended,
        // and any other position replaces the stored view.
        if (position > viewList.size() - 1) {
            viewList.add(view);
        } else {
            viewList.set(position, view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(ArticleDetail.ImagesBean bannerEntity, int position);
    }

}
