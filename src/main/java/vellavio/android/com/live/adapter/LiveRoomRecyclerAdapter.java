/*
 * Binds live-room post rows: author, text, formatted publish time and a fixed host avatar. The
 * images are laid out by how many there are. With none, both image views are hidden. With one, a
 * single image opens a one-item preview when tapped. With two or more, a grid is shown, backed by
 * a new LiveRoomGridAdapter on each bind.
 */
package vellavio.android.com.live.adapter;

import android.view.View;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;

import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.depends.widget.MyGridView;
import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.LiveRoomMessageBean;

public class LiveRoomRecyclerAdapter extends BaseQuickAdapter<LiveRoomMessageBean.ListBean, BaseViewHolder> {

    /**
     * Holds only the grid adapter made by the latest bind; each grid keeps its own adapter through
     * setAdapter.
     */
    private LiveRoomGridAdapter liveRoomGridAdapter ;
    private ArrayList<ImageInfo> imageInfoList;
    private Gson gson = new Gson();

    public LiveRoomRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomMessageBean.ListBean item) {
        helper.setText(R.id.username, item.getCreateUser())
                .setText(R.id.liveroom_content, item.getText()).setText(R.id.time, DateUtils.setData(item.getPublishTime()))
                .setImageResource(R.id.user_header_url_iv, R.drawable.icon_zhuchi_header);
        ImageView image = helper.getView(R.id.liveroom_image);
        MyGridView image_grid = helper.getView(R.id.image_grid);

        // getImages() must be non-null. Every branch sets both views because a recycled row may
        // have shown the other layout.
        if (item.getImages().size() != 0) {
            if (item.getImages().size() == 1) {
                LiveRoomMessageBean.ListBean.ImagesBean imagesBean = item.getImages().get(0);
                image.setVisibility(View.VISIBLE);
                image_grid.setVisibility(View.GONE);
                Glide.with(getContext()).load(imagesBean.getUrl()).into(image);
                // The preview list is built at tap time from the captured bean, so it always shows
                // this row's image.
                image.setOnClickListener(v -> {
                    imageInfoList = new ArrayList<>();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(imagesBean.getUrl());
                    imageInfo.setOriginUrl(imagesBean.getUrl());
                    imageInfoList.add(imageInfo);
                    ImagePreview.getInstance().setContext(getContext()).setImageInfoList(imageInfoList).setShowDownButton(false).start();
                });
            }else {
                image_grid.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                // A fresh adapter per bind keeps one row's images from showing in another row's
                // reused grid.
                liveRoomGridAdapter = new LiveRoomGridAdapter(getContext());
                liveRoomGridAdapter.setData(item.getImages());
                image_grid.setAdapter(liveRoomGridAdapter);
            }

        } else {
            image.setVisibility(View.GONE);
            image_grid.setVisibility(View.GONE);
        }

    }
}
