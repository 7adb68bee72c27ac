/*
 * Hosts a pager of article-list pages, one for each column fetched for the column ID passed in the
 * arguments, plus tappable labels that turn bold when selected. getBundle stores the ID, initView
 * creates the pager adapter and wires the listeners, and initNet requests the columns with this
 * fragment as the callback. onSuccess caches the response as JSON and adds a page for each column.
 * onFail shows the error and replays the cached JSON through onSuccess. mCurrentFragment tracks
 * the visible page so the sort popup can reorder its list, and mAdapter must exist before a result
 * arrives.
 */
package com.android.grrb.greenhouse;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.greenhouse.view.GreenHouseArticleListFragment;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.adapter.HomeViewPagerAdapter;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.home.bean.FirstLevelColumn;
import com.android.grrb.home.present.GetColumnsPresentImp;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.widget.flipshare.FlipShareView;
import vellavio.android.com.depends.widget.flipshare.ShareItem;

public class GreenHouseFragment extends BaseFragment implements View.OnClickListener, RequestCallback<FirstLevelColumn> {

    @BindView(R.id.text_worker)
    TextView mTextWorker;
    @BindView(R.id.text_life)
    TextView mTextLife;
    @BindView(R.id.text_total)
    TextView mTextTotal;
    @BindView(R.id.text_hot)
    TextView mTextHot;
    @BindView(R.id.text_new)
    TextView mTextNew;
    @BindView(R.id.text_select)
    TextView mTextSelect;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.layout_select)
    View mLayoutSelect;
    /**
     * Created in initView and filled in onSuccess; the page listener and the sort popup read pages
     * back from it.
     */
    private HomeViewPagerAdapter mAdapter;
    /**
     * Column ID read from the arguments; it picks both the columns request and the cache entry
     * key.
     */
    private int mCid;
    /**
     * Page the sort popup acts on: set to page 0 after loading and updated on each page selection.
     */
    private Fragment mCurrentFragment;

    /**
     * The bundle should carry an int under "intent_cid", which getBundle reads.
     */
    public static GreenHouseFragment newInstance(Bundle bundle){
        GreenHouseFragment greenHouseFragment = new GreenHouseFragment();
        greenHouseFragment.setArguments(bundle);
        return greenHouseFragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_greenhouse;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getInt returns 0 when the key is absent, so a missing ID requests column 0.
        mCid = bundle.getInt("intent_cid");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new HomeViewPagerAdapter(getChildFragmentManager());
        mTextWorker.setOnClickListener(this);
        mTextLife.setOnClickListener(this);
        mTextTotal.setOnClickListener(this);
        mTextHot.setOnClickListener(this);
        mTextNew.setOnClickListener(this);
        mLayoutSelect.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A false style argument means bold, so page 0 bolds the worker label and page 1
                // bolds the life label. Other positions change no styles but still update
                // mCurrentFragment.
                if (position==0){
                    setTextStyle(mTextWorker,false);
                    setTextStyle(mTextLife,true);
                }else if (position==1){
                    setTextStyle(mTextLife,false);
                    setTextStyle(mTextWorker,true);
                }
                mCurrentFragment = mAdapter.getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initNet() {
        super.initNet();
        // The result comes back through onSuccess or onFail below.
        new GetColumnsPresentImp().getColumns(mCid,this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Label taps mirror onPageSelected for the first two pages; the total, hot and new
            // labels only swap which one is bold.
            case R.id.text_worker:
                setTextStyle(mTextWorker,false);
                setTextStyle(mTextLife,true);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.text_life:
                setTextStyle(mTextWorker,true);
                setTextStyle(mTextLife,false);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.text_total:
                setTextStyle(mTextTotal,false);
                setTextStyle(mTextHot,true);
                setTextStyle(mTextNew,true);
                break;
            case R.id.text_hot:
                setTextStyle(mTextTotal,true);
                setTextStyle(mTextHot,false);
                setTextStyle(mTextNew,true);
                break;
            case R.id.text_new:
                setTextStyle(mTextTotal,true);
                setTextStyle(mTextHot,true);
                setTextStyle(mTextNew,false);
                break;
            case R.id.layout_select:
                // The popup index matches list order, 0 for the first entry and 1 for the second,
                // and that index is passed on as the ordering choice.
                ArrayList<ShareItem> list = new ArrayList<>();
                list.add(new ShareItem("最新",-1,Color.BLACK));
                list.add(new ShareItem("最热",-1,Color.BLACK));
                FlipShareView flipShareView = new FlipShareView.Builder(mActivity, mLayoutSelect)
                        .addItems(list)
                        .setAnimType(-1)
                        .create();
                flipShareView.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Both branches cast the current page to GreenHouseArticleListFragment, so
                        // every page the adapter holds must be of that type.
                        if (position==0){
                            ToastUtils.showShort(mActivity,"最新");
                            ((GreenHouseArticleListFragment)mCurrentFragment).orderByArtilceList(position);
                        }else if (position==1){
                            ((GreenHouseArticleListFragment)mCurrentFragment).orderByArtilceList(position);
                            ToastUtils.showShort(mActivity,"最热");
                        }
                    }
                    @Override
                    public void dismiss() {
                    }
                });
                break;
        }
    }

    /**
     * A true normal applies R.style.text_normal and false applies R.style.text_bold; this
     * setTextAppearance overload takes the activity as its context.
     */
    private void setTextStyle(TextView textView,boolean normal){
        if (normal){
            textView.setTextAppearance(mActivity,R.style.text_normal);
        }else {
            textView.setTextAppearance(mActivity,R.style.text_bold);
        }
    }

    @Override
    public void onSuccess(FirstLevelColumn firstLevelColumn) {
        // The cache is written first so a later failure can rebuild the pages; with mCid 12 the
        // key is "file_name_column_cache_12".
        ACache.get(mActivity).put("file_name_column_cache_" + mCid,new Gson().toJson(firstLevelColumn));
        List<ColumnsBean> list = firstLevelColumn.getColumns();
        // Each page gets its own column ID and name in a fresh bundle, and the name also becomes
        // the page title.
        for (int i=0;i<list.size();i++){
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cid",list.get(i).getColumnID());
            bundle.putString("intent_column_name",list.get(i).getColumnName());
            mAdapter.addFragment(GreenHouseArticleListFragment.newInstance(bundle),list.get(i).getColumnName());
        }
        mViewPager.setAdapter(mAdapter);
        // The offscreen limit equals the column count, so with 4 columns every page stays alive
        // once it has been created.
        mViewPager.setOffscreenPageLimit(list.size());
        // The pager starts on page 0, so the popup targets the first column until the user swipes.
        mCurrentFragment = mAdapter.getItem(0);
    }

    @Override
    public void onFail(String errorMsg) {
        ToastUtils.showShort(mActivity,errorMsg);
        // Falls back to the last columns stored under this mCid.
        loadCache();
    }

    private void loadCache() {
        String date = ACache.get(mActivity).getAsString("file_name_column_cache_" + mCid);
        // With no cached entry, the pager stays empty after a failure.
        if (TextUtils.isEmpty(date)) {
            return;
        }
        // Replaying onSuccess also writes the same JSON back into the cache.
        onSuccess(new Gson().fromJson(date, FirstLevelColumn.class));
    }
}
