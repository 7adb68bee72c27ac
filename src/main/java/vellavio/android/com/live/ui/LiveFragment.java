/*
 * Loads the room list page by page through LivePresent and spreads each page over three lists,
 * each with its own header, adapter and RecyclerView inside one SmartRefreshLayout. The first page
 * replaces everything in loadData and later pages append in loadMore, both on the main thread
 * through runOnUiThread, which drops the update once the fragment is detached. addPage turns load
 * more off when a page adds nothing. Reservations live in shared preferences as one comma-joined
 * id list that clickYuyue and cancleYuyue rewrite.
 */
package vellavio.android.com.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Arrays;
import java.util.List;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.ForeCastListAdapter;
import vellavio.android.com.live.adapter.LiveListAdapter;
import vellavio.android.com.live.adapter.RePlayListAdapter;
import vellavio.android.com.live.bean.Livebean;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;
import vellavio.android.com.live.present.LivePresent;

/**
 * The live tab: rooms live now, upcoming rooms (with reserve/cancel) and replays, with pull to
 * refresh and paging. A tap on a live or replay row opens its room in LiveDetailsActivity.
 * Created by class name, so it keeps the public no-arg constructor.
 */
public class LiveFragment extends Fragment implements LivePresent.LoadListener<Livebean>, ForeCastListAdapter.ClickYuyueListener {
    /**
     * Where the reserved room ids are kept, comma-separated; ForeCastListAdapter reads them.
     */
    private static final String YUYUE_FILE_NAME = "live_yuyue_file_name";
    /**
     * Key of that list inside the file.
     */
    private static final String YUYUE_KEY = "live_yuyue_key";

    private SmartRefreshLayout mRefreshLayout;
    private View mLiveHeader;
    private View mForeCastHeader;
    private View mReplayHeader;
    private LiveListAdapter mLiveAdapter;
    private ForeCastListAdapter mForeCastAdapter;
    private RePlayListAdapter mReplayAdapter;
    /**
     * These lists are cleared and refilled in place rather than replaced, so the adapters given
     * them through setNewData keep showing the current rows.
     */
    private final List<Livebean.LiveListBean> mLiveData = new ArrayList<>();
    private final List<Livebean.PreListBean> mForeCastData = new ArrayList<>();
    private final List<Livebean.ReplayListBean> mReplayData = new ArrayList<>();
    private LivePresent mPresent;
    /**
     * Last page shown; load more asks for mPage + 1, and loadMore counts up only when that page
     * arrives.
     */
    private int mPage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mLiveHeader = view.findViewById(R.id.text_live_header);
        mForeCastHeader = view.findViewById(R.id.text_forecast_header);
        mReplayHeader = view.findViewById(R.id.text_replay_header);

        mLiveAdapter = new LiveListAdapter(R.layout.item_live_list);
        mLiveAdapter.setNewData(mLiveData);
        mLiveAdapter.setOnItemClickListener((adapter, v, position) -> {
            Livebean.LiveListBean bean = mLiveData.get(position);
            // liveType 0 is a room that is live now, 1 one that can be watched again.
            openLiveRoom(bean.getLiveID(), bean.getLiveType() == 0);
        });
        initRecycler(view.findViewById(R.id.recycler_live), mLiveAdapter);

        mForeCastAdapter = new ForeCastListAdapter(R.layout.item_live_list, this);
        mForeCastAdapter.setNewData(mForeCastData);
        initRecycler(view.findViewById(R.id.recycler_forecast), mForeCastAdapter);

        mReplayAdapter = new RePlayListAdapter(R.layout.item_live_list);
        mReplayAdapter.setNewData(mReplayData);
        mReplayAdapter.setOnItemClickListener((adapter, v, position) ->
                openLiveRoom(mReplayData.get(position).getLiveID(), false));
        initRecycler(view.findViewById(R.id.recycler_replay), mReplayAdapter);

        // Load more starts off; addPage turns it on once a page adds rows.
        mRefreshLayout.setEnableLoadMore(false);
        // Pull to refresh asks again for page 0.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> load(0));
        // If this fails mPage stays as it was, so the next pull asks for the same page again.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> load(mPage + 1));
        mPresent = new LivePresent(this);
        load(0);
        return view;
    }

    private void initRecycler(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Nested scrolling is off so each list moves with the refresh layout rather than scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void load(int page) {
        // The answer arrives off the main thread in loadData, loadMore or loadError.
        mPresent.getLiveList(getString(R.string.post_sid), page);
    }

    private void openLiveRoom(int liveId, boolean isLive) {
        Intent intent = new Intent(getActivity(), LiveDetailsActivity.class);
        intent.putExtra("is_live", isLive);
        intent.putExtra("LIVE_ID", liveId);
        startActivity(intent);
    }

    /**
     * The first page: replaces all three lists. Called off the main thread.
     */
    @Override
    public void loadData(Livebean data) {
        runOnUiThread(() -> {
            mLiveData.clear();
            mForeCastData.clear();
            mReplayData.clear();
            // Back to page 0, so the next load more asks for page 1.
            mPage = 0;
            addPage(data);
            mRefreshLayout.finishRefresh();
        });
    }

    /**
     * A later page: appended to the lists. Called off the main thread.
     */
    @Override
    public void loadMore(Livebean data) {
        runOnUiThread(() -> {
            mPage++;
            addPage(data);
            mRefreshLayout.finishLoadMore();
        });
    }

    @Override
    public void loadError(String msg) {
        runOnUiThread(() -> {
            // Both are finished because the failed request may have been a refresh or a load more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            ToastUtils.showShort(getActivity(), msg);
        });
    }

    /**
     * Adds a page's rows; a page with no rows at all ends the paging.
     */
    private void addPage(Livebean data) {
        // Row count before this page, used to tell whether the page added anything.
        int before = mLiveData.size() + mForeCastData.size() + mReplayData.size();
        if (data.getLiveList() != null) {
            mLiveData.addAll(data.getLiveList());
        }
        if (data.getPreList() != null) {
            mForeCastData.addAll(data.getPreList());
        }
        if (data.getReplayList() != null) {
            mReplayData.addAll(data.getReplayList());
        }
        mLiveAdapter.notifyDataSetChanged();
        mForeCastAdapter.notifyDataSetChanged();
        mReplayAdapter.notifyDataSetChanged();
        // A section with no rows hides its header.
        mLiveHeader.setVisibility(mLiveData.isEmpty() ? View.GONE : View.VISIBLE);
        mForeCastHeader.setVisibility(mForeCastData.isEmpty() ? View.GONE : View.VISIBLE);
        mReplayHeader.setVisibility(mReplayData.isEmpty() ? View.GONE : View.VISIBLE);
        // Example: 5 rows before and a page of 3 makes 8, so load more stays on; an empty page
        // leaves 5 and turns it off, and after a refresh an empty first page turns it off too.
        mRefreshLayout.setEnableLoadMore(mLiveData.size() + mForeCastData.size() + mReplayData.size() > before);
    }

    private void runOnUiThread(Runnable action) {
        // Answers can come after the fragment is detached; then getActivity is null and the update
        // is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    /**
     * Reserves an upcoming room: its id joins the stored list.
     */
    @Override
    public void clickYuyue(int liveId) {
        List<String> ids = getYuyueIds();
        // A repeated id is stored again; List.remove in cancleYuyue takes out only its first copy.
        ids.add(String.valueOf(liveId));
        // Writes the whole list back, so ids 3 and 7 are saved as "3,7".
        SharedPreferencesUtil.saveString(YUYUE_KEY, TextUtils.join(",", ids));
        ToastUtils.showShort(getActivity(), "预约成功，开播前会提醒您");
    }

    /**
     * Cancels a reservation: its id leaves the stored list.
     */
    @Override
    public void cancleYuyue(int liveId) {
        List<String> ids = getYuyueIds();
        ids.remove(String.valueOf(liveId));
        SharedPreferencesUtil.saveString(YUYUE_KEY, TextUtils.join(",", ids));
        ToastUtils.showShort(getActivity(), "已取消预约");
    }

    private List<String> getYuyueIds() {
        // Points SharedPreferencesUtil at the reservation file; clickYuyue and cancleYuyue save
        // through the same util right after, so this call must come first.
        SharedPreferencesUtil.newInstance(DependsApplication.getInstance(), YUYUE_FILE_NAME);
        String value = SharedPreferencesUtil.getString(YUYUE_KEY, "");
        List<String> ids = new ArrayList<>();
        // An empty value gives an empty list rather than a list holding one blank id.
        if (!TextUtils.isEmpty(value)) {
            // Copied into an ArrayList because Arrays.asList is fixed-size and the callers add to
            // and remove from the result.
            ids.addAll(Arrays.asList(value.split(",")));
        }
        return ids;
    }
}
