/*
 * Backs a grid of thumbnails for one live-room message. setData stores the image beans and builds
 * a parallel ImageInfo list that uses each URL as both thumbnail and original. getView loads each
 * cell with Glide, and a tap opens a full-screen preview of the whole list at that index. setData
 * must run before the grid draws, because getView reads both lists.
 */
package vellavio.android.com.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.utils.DisplayUtil;
import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.LiveRoomMessageBean;

public class LiveRoomGridAdapter extends BaseAdapter {
    private Context context;
    private List<LiveRoomMessageBean.ListBean.ImagesBean> list;
    private ArrayList<ImageInfo> list1;
    LiveRoomGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list throws at size(). notifyDataSetChanged makes the grid redraw with the new
     * images.
     */
    public void setData(List<LiveRoomMessageBean.ListBean.ImagesBean> list) {
        this.list = list;
        list1 = new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl((list.get(i).getUrl()));
            imageInfo.setThumbnailUrl((list.get(i).getUrl()));
            list1.add(imageInfo);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the image bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder = null;
        // Reuses recycled cells. The holder is kept in the view tag, so findViewById runs once per
        // inflated cell.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live_room_image_grid, null);
            viewholder = new Viewholder();
            viewholder.imageView = (ImageView) convertView.findViewById(R.id.image_content);
            convertView.setTag(viewholder);
        }else {
            viewholder = (Viewholder) convertView.getTag();
        }

        ViewGroup.LayoutParams params = viewholder.imageView.getLayoutParams();
        // Fixes every cell at 100 dp tall, converted to pixels for the device's density.
        params.height = DisplayUtil.dip2px(context, 100);
        viewholder.imageView.setLayoutParams(params);
        Glide.with(convertView.getContext()).load((list.get(position).getUrl())).fitCenter().into(viewholder.imageView);
        // The listener is reset on each bind, so a reused cell previews from its current position.
        viewholder.imageView.setOnClickListener(v->
            ImagePreview.getInstance().setContext(context).setImageInfoList(list1).setIndex(position).setShowDownButton(false).start()
        );

        return convertView;
    }


    class Viewholder {
        ImageView imageView ;
    }
}
