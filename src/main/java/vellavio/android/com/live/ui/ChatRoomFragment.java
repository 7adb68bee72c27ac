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
import vellavio.android.com.live.adapter.ChatRoomRecyclerAdapter;
import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.present.LivePresent;

/**
 * The "互动" tab of a live room: the audience's comments with the host's replies.
 */
public class ChatRoomFragment extends Fragment implements LivePresent.LoadListener<Object>, LivePresent.GetCommentListListener {
    private SmartRefreshLayout mRefreshLayout;
    private ChatRoomRecyclerAdapter mAdapter;
    private final List<ChatRoomMessagebean.ListBean> mData = new ArrayList<>();
    private LivePresent mPresent;
    private int mLiveId;
    private int mPage;

    public static ChatRoomFragment newInstance(int liveId) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LIVE_ID", liveId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLiveId = getArguments().getInt("LIVE_ID");
        View view = inflater.inflate(R.layout.fragment_articlelist, container, false);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new ChatRoomRecyclerAdapter(R.layout.item_live_chat);
        mAdapter.setNewData(mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_no_data_new);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> load(mPage + 1));
        // The presenter hands over comment pages only when it was given a LoadListener.
        mPresent = new LivePresent(this);
        refresh();
        return view;
    }

    /**
     * Reloads the first page, e.g. after the user's own comment went through.
     */
    public void refresh() {
        load(0);
    }

    private void load(int page) {
        mPage = page;
        mPresent.getLiveCommentList(mLiveId, page, this);
    }

    @Override
    public void refreshCommentList(ChatRoomMessagebean chatRoomMessagebean) {
        runOnUiThread(() -> {
            mData.clear();
            addPage(chatRoomMessagebean);
            mRefreshLayout.finishRefresh();
        });
    }

    @Override
    public void loadMoreCommentList(ChatRoomMessagebean chatRoomMessagebean) {
        runOnUiThread(() -> {
            addPage(chatRoomMessagebean);
            mRefreshLayout.finishLoadMore();
        });
    }

    private void addPage(ChatRoomMessagebean bean) {
        List<ChatRoomMessagebean.ListBean> list = bean.getList();
        if (list != null) {
            mData.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setEnableLoadMore(list != null && !list.isEmpty());
    }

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
