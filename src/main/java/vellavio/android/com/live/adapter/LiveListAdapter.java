/*
 * Binds live-list rows: a title, a cover image with a placeholder, and a divider hidden on the
 * last row. A play icon is shown or hidden by the item's live type.
 */
package vellavio.android.com.live.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.Livebean;

public class LiveListAdapter extends BaseQuickAdapter<Livebean.LiveListBean, BaseViewHolder> {
    public LiveListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Livebean.LiveListBean item) {
        int liveType = item.getLiveType();
        helper.setText(R.id.text_title, item.getTitle());
        Glide.with(getContext()).load(item.getImageUrl()).placeholder(R.drawable.image_bg_livefragment_placehold).into((ImageView) helper.getView(R.id.image_content));
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.view, false);
        } else {
            helper.setVisible(R.id.view, true);
        }
        // Type 0 hides the play icon and type 1 shows it. Any other value leaves the icon as the
        // recycled holder last set it.
        if (liveType == 0) {//直播中
            helper.setVisible(R.id.iv_play, false);
        } else if (liveType == 1) {//回看
            helper.setVisible(R.id.iv_play, true);
        }

    }
}
