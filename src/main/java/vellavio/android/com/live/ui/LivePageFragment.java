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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.present.LivePresent;

/**
 * A tab of a live room that lists the room's rows page by page through LivePresent: pull to
 * refresh, load more while pages come, the presenter's errors as a toast. The presenter answers
 * off the main thread.
 */
public abstract class LivePageFragment<T> extends Fragment implements LivePresent.LoadListener<Object> {
    protected LivePresent mPresent;
    protected int mLiveId;
    private SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter<T, ?> mAdapter;
    private final List<T> mData = new ArrayList<>();
    private int mPage;

    protected abstract BaseQuickAdapter<T, ?> createAdapter();

    /**
     * Asks the presenter for that page of rows.
     */
    protected abstract void request(int page);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLiveId = getArguments().getInt("LIVE_ID");
        View view = inflater.inflate(R.layout.fragment_articlelist, container, false);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = createAdapter();
        mAdapter.setNewData(mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_no_data_new);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> load(mPage + 1));
        // The presenter hands over list pages only when it was given a LoadListener.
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
        request(page);
    }

    /**
     * Shows a page that arrived: the first one in place of the rows, a later one after them.
     */
    protected void showPage(List<T> list, boolean first) {
        runOnUiThread(() -> {
            mPage = first ? 0 : mPage + 1;
            if (first) {
                mData.clear();
            }
            if (list != null) {
                mData.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.setEnableLoadMore(list != null && !list.isEmpty());
            if (first) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });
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
