/*
 * Supplies the comment tab's adapter and request to LivePageFragment, from which mPresent and
 * mLiveId come; each page comes back through the GetCommentListListener callbacks and goes to
 * showPage, with true for a refreshed first page and false for one to append.
 */
package vellavio.android.com.live.ui;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;

import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.ChatRoomRecyclerAdapter;
import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.present.LivePresent;

/**
 * The "互动" tab of a live room: the audience's comments with the host's replies.
 */
public class ChatRoomFragment extends LivePageFragment<ChatRoomMessagebean.ListBean> implements LivePresent.GetCommentListListener {

    /**
     * The room id rides in the arguments under LIVE_ID, which the system keeps when it re-creates
     * the fragment.
     */
    public static ChatRoomFragment newInstance(int liveId) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LIVE_ID", liveId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<ChatRoomMessagebean.ListBean, ?> createAdapter() {
        return new ChatRoomRecyclerAdapter(R.layout.item_live_chat);
    }

    @Override
    protected void request(int page) {
        // Called with the page to load; the answer comes back to refreshCommentList or
        // loadMoreCommentList.
        mPresent.getLiveCommentList(mLiveId, page, this);
    }

    @Override
    public void refreshCommentList(ChatRoomMessagebean chatRoomMessagebean) {
        showPage(chatRoomMessagebean.getList(), true);
    }

    @Override
    public void loadMoreCommentList(ChatRoomMessagebean chatRoomMessagebean) {
        showPage(chatRoomMessagebean.getList(), false);
    }
}
