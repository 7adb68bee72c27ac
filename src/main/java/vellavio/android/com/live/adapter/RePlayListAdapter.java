/*
 * Binds replay rows: a title, a cover image with a placeholder, a divider hidden on the last row,
 * and the broadcast's start date shown as year-month-day.
 */
package vellavio.android.com.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.Livebean;

public class RePlayListAdapter extends BaseQuickAdapter<Livebean.ReplayListBean, BaseViewHolder> {
    public RePlayListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Livebean.ReplayListBean item) {
        TextView text_time = helper.getView(R.id.text_time);
        helper.setText(R.id.text_title, item.getTitle());
        Glide.with(getContext()).load(item.getImageUrl())
                .placeholder(R.drawable.image_bg_livefragment_placehold).into((ImageView) helper.getView(R.id.image_content));
        // Position equal to size minus one marks the last item; with 5 items, only position 4
        // hides its divider. Both branches run because holders are reused.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.view, false);
        } else {
            helper.setVisible(R.id.view, true);
        }

        //回看的时间
        text_time.setVisibility(View.VISIBLE);
        // DateUtils.strToStrByFormat reformats the begin-time string with the yyyy-MM-dd pattern.
        text_time.setText(DateUtils.strToStrByFormat(item.getBeginTime(), "yyyy-MM-dd"));
     
    }
}
