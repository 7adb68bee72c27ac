/*
 * Fills LivePageFragment with a live room's messages: newInstance stores the room id and live flag
 * as arguments, request asks the presenter for a page, and the presenter's refresh and load-more
 * callbacks pass the bean's list to showPage, which replaces the rows or appends to them.
 */
package vellavio.android.com.live.ui;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;

import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.LiveRoomRecyclerAdapter;
import vellavio.android.com.live.bean.LiveRoomMessageBean;
import vellavio.android.com.live.present.LivePresent;

/**
 * The "直播" tab of a live room: the host's messages with their images, newest first while the
 * room is live and in broadcast order for a replay.
 */
public class LiveRoomFragment extends LivePageFragment<LiveRoomMessageBean.ListBean> implements LivePresent.LiveContentListListener {

    /**
     * The "LIVE_ID" key must match what LivePageFragment.onCreateView reads, and "is_live" what
     * request reads.
     */
    public static LiveRoomFragment newInstance(int liveId, boolean isLive) {
        LiveRoomFragment fragment = new LiveRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LIVE_ID", liveId);
        bundle.putBoolean("is_live", isLive);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<LiveRoomMessageBean.ListBean, ?> createAdapter() {
        return new LiveRoomRecyclerAdapter(R.layout.item_live_room);
    }

    @Override
    protected void request(int page) {
        // The presenter's flag is the negation of "is_live", so a bundle without that key asks for
        // the room as a replay.
        mPresent.getLiveContentList(mLiveId, page, !getArguments().getBoolean("is_live"), this);
    }

    @Override
    public void refreshContentList(LiveRoomMessageBean liveRoomMessageBean) {
        showPage(liveRoomMessageBean.getList(), true);
    }

    @Override
    public void loadMoreContentList(LiveRoomMessageBean liveRoomMessageBean) {
        showPage(liveRoomMessageBean.getList(), false);
    }
}
