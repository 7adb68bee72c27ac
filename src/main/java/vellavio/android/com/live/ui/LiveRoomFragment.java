package vellavio.android.com.live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.LiveRoomRecyclerAdapter;
import vellavio.android.com.live.bean.LiveRoomMessageBean;
import vellavio.android.com.live.present.LivePresent;

/**
 * The "直播" tab of a live room: the host's messages with their images, newest first while the
 * room is live and in broadcast order for a replay.
 */
public class LiveRoomFragment extends Fragment implements LivePresent.LoadListener<Object>, LivePresent.LiveContentListListener {
    private SmartRefreshLayout mRefreshLayout;
    private LiveRoomRecyclerAdapter mAdapter;
    private final List<LiveRoomMessageBean.ListBean> mData = new ArrayList<>();
    private LivePresent mPresent;
    private int mLiveId;
    private boolean mIsLive;
    private int mPage;

    public static LiveRoomFragment newInstance(int liveId, boolean isLive) {
        LiveRoomFragment fragment = new LiveRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LIVE_ID", liveId);
        bundle.putBoolean("is_live", isLive);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLiveId = getArguments().getInt("LIVE_ID");
        mIsLive = getArguments().getBoolean("is_live");
        View view = inflater.inflate(R.layout.fragment_articlelist, container, false);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new LiveRoomRecyclerAdapter(R.layout.item_live_room);
        mAdapter.setNewData(mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_no_data_new);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> load(0));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> load(mPage + 1));
        mPresent = new LivePresent(this);
        load(0);
        return view;
    }

    private void load(int page) {
        mPage = page;
        mPresent.getLiveContentList(mLiveId, page, !mIsLive, this);
    }

    @Override
    public void refreshContentList(LiveRoomMessageBean liveRoomMessageBean) {
        runOnUiThread(() -> {
            mData.clear();
            addPage(liveRoomMessageBean);
            mRefreshLayout.finishRefresh();
        });
    }

    @Override
    public void loadMoreContentList(LiveRoomMessageBean liveRoomMessageBean) {
        runOnUiThread(() -> {
            addPage(liveRoomMessageBean);
            mRefreshLayout.finishLoadMore();
        });
    }

    private void addPage(LiveRoomMessageBean bean) {
        List<LiveRoomMessageBean.ListBean> list = bean.getList();
        if (list != null) {
            mData.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setEnableLoadMore(list != null && !list.isEmpty());
    }

    /**
     * The presenter's errors for the message list arrive here.
     */
    @Override
    public void loadError(String msg) {
        runOnUiThread(() -> {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            ToastUtils.showShort(getActivity(), msg);
        });
    }

    @Override
    public void loadData(Object data) {
    }

    @Override
    public void loadMore(Object data) {
    }

    private void runOnUiThread(Runnable action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }
}
