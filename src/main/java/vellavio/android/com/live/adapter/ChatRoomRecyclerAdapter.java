/*
 * Binds chat room messages to recycled list rows. For each item it fills the sender name and
 * message text and loads the avatar with Glide, center-cropped. A reply block is shown only when
 * the item carries reply text.
 */
package vellavio.android.com.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.ChatRoomMessagebean;

public class ChatRoomRecyclerAdapter extends BaseQuickAdapter<ChatRoomMessagebean.ListBean, BaseViewHolder> {
    public ChatRoomRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMessagebean.ListBean item) {
        helper.setText(R.id.textview_name,item.getUserName())
                .setText(R.id.text_content,item.getContent());
        Glide.with(getContext()).load(item.getUserImg()).centerCrop().into((ImageView) helper.getView(R.id.imageview_header));
        View layout_reply = helper.getView(R.id.layout_reply);
        TextView text_authorreply = helper.getView(R.id.text_authorreply);
        // Rows are reused, so both branches set visibility explicitly. Null or empty reply text
        // hides the block; any other text shows it and replaces the recycled reply.
        if (TextUtils.isEmpty(item.getReplyContent())){
            layout_reply.setVisibility(View.GONE);
        }else {
            layout_reply.setVisibility(View.VISIBLE);
            text_authorreply.setText(item.getReplyContent());
        }

    }
}
