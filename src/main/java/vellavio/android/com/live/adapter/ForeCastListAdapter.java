/*
 * Binds upcoming-broadcast rows and manages a reserve/cancel toggle on each one. Reservation state
 * is read from one string stored in a shared-preferences file. A row counts as reserved when that
 * string contains its live ID as text. Tapping the toggle reads the button's current label to
 * decide whether to reserve or cancel. It reports the choice through ClickYuyueListener and flips
 * the label and background through setView. This adapter only reads the stored string and never
 * writes it.
 */
package vellavio.android.com.live.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.Livebean;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public class ForeCastListAdapter extends BaseQuickAdapter<Livebean.PreListBean, BaseViewHolder> {
    public ClickYuyueListener listener;

    public ForeCastListAdapter(int layoutResId, ClickYuyueListener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Livebean.PreListBean item) {
        helper.setText(R.id.text_title, item.getTitle())
                .setText(R.id.tv_time, DateUtils.IsTime(item.getBeginTime()) + "开播");

        //使用SharedPreferences保存预约信息
        SharedPreferencesUtil.newInstance(DependsApplication.getInstance(), "live_yuyue_file_name");
        // A missing key returns the empty string, so no row is shown as reserved. Otherwise
        // String.contains is tested against the ID's decimal text.
        String value = SharedPreferencesUtil.getString("live_yuyue_key", "");
        if (value.contains(item.getLiveID() + "")) {
            setView(helper, getContext().getResources().getString(R.string.isyuyue), R.drawable.bg_yuyue_1);

        } else {
            setView(helper, getContext().getResources().getString(R.string.yuyue), R.drawable.bg_yuyue);

        }
        Glide.with(getContext()).load(item.getImageUrl()).placeholder(R.drawable.image_bg_livefragment_placehold).into((ImageView) helper.getView(R.id.image_content));
        helper.setVisible(R.id.iv_play, false);
        helper.setVisible(R.id.rl_forecast, true);
        helper.setVisible(R.id.iv_zhezhao, true);
        // Only the last data row hides its divider; with 4 items, position 3 hides it. Both
        // branches set it because holders are recycled.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.view, false);
        } else {
            helper.setVisible(R.id.view, true);
        }
        // The label is the state. If it equals the "yuyue" string, the tap reserves; any other
        // label cancels. setView must keep the label in sync. With a null listener, taps do
        // nothing.
        helper.getView(R.id.tv_yuyue).setOnClickListener(v -> {
            if (listener != null) {
                TextView tv_yuyue = helper.getView(R.id.tv_yuyue);
                if (tv_yuyue.getText().equals(getContext().getResources().getString(R.string.yuyue))) {
                    listener.clickYuyue(item.getLiveID());
                    setView(helper, getContext().getResources().getString(R.string.isyuyue), R.drawable.bg_yuyue_1);
                } else {
                    listener.cancleYuyue(item.getLiveID());
                    setView(helper, getContext().getResources().getString(R.string.yuyue), R.drawable.bg_yuyue);
                }
            }
        });
    }

    /**
     * Sets the label and background together so the two always match one of the two states.
     */
    private void setView(BaseViewHolder helper, String text, int resid) {
        helper.setText(R.id.tv_yuyue, text);
        //设置背景
        helper.getView(R.id.tv_yuyue).setBackgroundResource(resid);
    }

    /**
     * Both callbacks receive the row's live ID.
     */
    public interface ClickYuyueListener {
        void clickYuyue(int liveId);

        void cancleYuyue(int liveId);
    }
}
