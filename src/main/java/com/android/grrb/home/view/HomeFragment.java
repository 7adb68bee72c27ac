/*
 * Builds the home screen: a tab strip and view pager with one page per column of the column ID
 * passed as "intent_cid", plus a vertical list of image links. initNet requests the columns with
 * this fragment as the callback. onSuccess passes the reply through SpColumnsHelper together with
 * the locally saved subscription list, caches the raw JSON per column ID, hands the final list to
 * the static listener and calls setColumnData. setColumnData builds a new adapter whose page type
 * is chosen by column ID. onFail replays the cached reply through onSuccess. The location column's
 * page is kept in mSearchFragment, so a city chosen from site config or the city popup can rename
 * a tab and reload that page. A MessageEvent rebuilds the pager from the list it carries.
 */
package com.android.grrb.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.adapter.HomeImageAdapter;
import com.android.grrb.home.adapter.HomeViewPagerAdapter;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.home.bean.FirstLevelColumn;
import com.android.grrb.home.bean.HomeImageBean;
import com.android.grrb.home.bean.LocationColumnData;
import com.android.grrb.home.bean.SiteConfig;
import com.android.grrb.home.listener.ScrollFirstTabListener;
import com.android.grrb.home.present.GetColumnsPresentImp;
import com.android.grrb.home.present.GetHomeImagePresent;
import com.android.grrb.home.present.GetSiteConfigPresent;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.utils.SpColumnsHelper;
import com.android.grrb.video.NormalVideoFragment;
import com.android.grrb.video.PhotographerFragment;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.workenum.WorkerNumberFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import vellavio.android.com.depends.utils.AppColorUtils;
import com.android.grrb.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.depends.utils.VersionUtils;
import vellavio.android.com.live.ui.LiveFragment;

/**
 * Serves as the callback both for the column request started in initNet and for city picks made in
 * CustomCityPopWindow; reLoadHomeColumns is its EventBus subscriber.
 */
@BindEventBus
public class HomeFragment extends BaseFragment implements RequestCallback<FirstLevelColumn>, CustomCityPopWindow.OnClickCityListener {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.text_customcolumn)
    TextView mTextCustomColumn;
    @BindView(R.id.text_digitalreports)
    TextView mTextReports;
    @BindView(R.id.image_a)
    ImageView mImageA;
    @BindView(R.id.image_custom_column)
    ImageView mImageCustomColumn;
    @BindView(R.id.recycler_image)
    RecyclerView mRecyclerImage;
    /**
     * Column ID from the "intent_cid" argument, 0 when absent; it is both the ID whose columns are
     * requested and the suffix of the cache key "file_name_column_cache_" used by onSuccess and
     * loadCache.
     */
    private int mCid;
    private HomeViewPagerAdapter mAdapter;
    /**
     * Static, so it is shared by every HomeFragment and each newInstance call replaces it;
     * onSuccess calls it with the final column list on every branch.
     */
    private static onLoadColumnDataSuccess mLoadColumnDatalistener;
    private List<ColumnsBean> columns;
    /**
     * Columns currently shown; index i is tab i and adapter page i, which the tab listeners and
     * setTabTitle rely on. Null until setColumnData gets a non-empty list.
     */
    private List<ColumnsBean> mColumnsData;
    /**
     * Saved subscription string read in initNet; it stays null when initNet resets the saved
     * messages, and onSuccess only checks whether it is empty.
     */
    private String subColumnsStr;
    /**
     * Page caches keyed by column ID, consulted in setColumnData and setArticleListFragment before
     * a new page is created.
     */
    private HashMap<Integer, ArticleListFragment> mArticleListHashMap = new HashMap<>();
    private HashMap<Integer, SecondTabFragment> mSecondTabFragment = new HashMap<>();
    private HashMap<Integer, SearchKeyWordFragment> mSearchKeyWordFragmentHasMap = new HashMap<>();
    private HashMap<Integer, SubscribArticleListFragment> mSubScribArtilcelistHasMap = new HashMap<>();
    private HashMap<Integer, WorkerNumberFragment> mWorkerNumBerFragmentHasMap = new HashMap<>();
    private HashMap<Integer, NormalVideoFragment> mNormalVideoFragmentHasMap = new HashMap<>();
    private HashMap<Integer, PhotographerFragment> mPhotographerFragmentHashMap = new HashMap<>();
    /**
     * Only assigned in newInstance, so the fragment must be created through newInstance before
     * onSuccess, loadCache or setCityData use it.
     */
    private static Gson mGson;
    private CustomCityPopWindow customCityPopWindow;
    /**
     * Root column ID from site config, sent with every city to the search page's getNetData.
     */
    private int mRootColumnID;
    /**
     * Filled by setCityData: mCitysData holds the names shown in the city popup and mCitysValue
     * the values at the same indexes, so one popup position indexes both lists.
     */
    private ArrayList<String> mCitysData;
    private ScrollFirstTabListener mScrollListener;
    private FragmentManager childFragmentManager;
    /**
     * Page of column 293, set while the pager is built; city changes are sent to it and skipped
     * while it is null.
     */
    private SearchKeyWordFragment mSearchFragment;
    private ArrayList<String> mCitysValue;
    private GetHomeImagePresent getHomeImagePresent = new GetHomeImagePresent();

    /**
     * Besides setting the arguments, it overwrites the static listener and the Gson instance
     * shared by all instances.
     */
    public static HomeFragment newInstance(Bundle bundle, onLoadColumnDataSuccess loaddata) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        mLoadColumnDatalistener = loaddata;
        mGson = new Gson();
        return homeFragment;
    }

    /**
     * Must be set before the custom-column image is tapped, since that click calls the listener
     * directly.
     */
    public void setScrollListener(ScrollFirstTabListener listener) {
        this.mScrollListener = listener;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The toolbar views are looked up inside the included layout_toolbar rather than bound;
        // the bar is tinted and its search button and logo frame are made visible.
        View viewById=rootView.findViewById(R.id.layout_toolbar);
        View toolbarView = viewById.findViewById(R.id.toolbar_view);
        toolbarView.setBackgroundColor(AppColorUtils.getTitleBarBgColor());
        View viewSearch = viewById.findViewById(R.id.image_search);
        viewSearch.setVisibility(View.VISIBLE);
        viewSearch.setOnClickListener((View view1)->{
            ActivityUtils.routeSearchActivity(mActivity);
        });
        View viewLogin = viewById.findViewById(R.id.frame_title_logo);
        viewLogin.setVisibility(View.VISIBLE);

        mImageCustomColumn.setOnClickListener((View view)-> {
            mScrollListener.onScrollLeft();
        });
        mTextReports.setOnClickListener((View view)->{
            // Opens the URL from getConfigInfo().getWebUrl() with "/epaper.html?id=1" appended;
            // mImageA opens the same page.
            ActivityUtils.routeLinkWebviewActivity(mActivity, getConfigInfo().getWebUrl() + "/epaper.html?id=1");
        });
        mTablayout.setTextSelectColor(AppColorUtils.getThemeColor());
        mTablayout.setIndicatorColor(AppColorUtils.getThemeColor());
        // Passes the current column list to the column editing screen; before the columns load,
        // that list is null.
        mTextCustomColumn.setOnClickListener((View view)->{
            //栏目编辑页
            ActivityUtils.routeCustomColumn(mActivity, mColumnsData);
        });

        // Both callbacks only log the column name, looked up in mColumnsData by the tab strip's
        // current index, so they assume the tabs and the list stay in the same order.
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                int currentTab = mTablayout.getCurrentTab();
                String columnName = mColumnsData.get(currentTab).getColumnName();
                Loger.e("123","------111-----"+columnName);
            }

            @Override
            public void onTabReselect(int position) {
                int currentTab = mTablayout.getCurrentTab();
                int columnID = mColumnsData.get(currentTab).getColumnID();
                String columnName = mColumnsData.get(currentTab).getColumnName();
                Loger.e("123","------222-----"+columnName);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mImageA.setOnClickListener((View view)->{
            ActivityUtils.routeLinkWebviewActivity(mActivity, getConfigInfo().getWebUrl()+"/epaper.html?id=1");
        });

    }

    /**
     * isClick says whether the city popup should open once the config arrives; a new request is
     * made on each call, and only a successful reply changes the city state.
     */
    private void getNetCitysData(boolean isClick) {
        GetSiteConfigPresent getSiteConfigPresent = new GetSiteConfigPresent();
        getSiteConfigPresent.getSiteConfig(new RequestCallback<SiteConfig>() {
            @Override
            public void onSuccess(SiteConfig siteConfig) {
                setCityData(isClick, siteConfig);
            }

            @Override
            public void onFail(String error) {

            }
        });

    }

    /**
     * Order matters: the fields are stored before showCitysPop, which reads mCitysData when the
     * popup is first built.
     */
    private void setCityData(boolean isClick, SiteConfig siteConfig) {
        mRootColumnID = siteConfig.getRootColumnID();
        mCitysData = siteConfig.getCitysKey();
        mCitysValue = siteConfig.getCitysValue();
        if (isClick) {
            showCitysPop();
        }
        // With a cached location, the first city value contained in the cached name wins, e.g. a
        // cached name "ABC City" matches the value "ABC". Its key, value and root ID are then
        // saved as JSON under "file_name_city_location_select"; with no match nothing changes.
        String netLocationName = ACache.get(ReadApplication.getInstance()).getAsString("file_name_city_location");
        if (!TextUtils.isEmpty(netLocationName)) {//有缓存,匹配缓存的位置名称，更新搜索fragment
            for (int i = 0; i < mCitysValue.size(); i++) {
                String netLocation = mCitysValue.get(i);
                if (netLocationName.contains(netLocation)) {//循环匹配缓存对应的city是否与本地匹配
                    if (mSearchFragment != null) {
                        setTabTitle(netLocation);
                        mSearchFragment.getNetData(netLocation, siteConfig.getRootColumnID());
                        LocationColumnData locationColumnData = new LocationColumnData();
                        locationColumnData.setKey(mCitysData.get(i));
                        locationColumnData.setValue(mCitysValue.get(i));
                        locationColumnData.setRootID(mRootColumnID);
                        String columnLocationselect = mGson.toJson(locationColumnData);
                        ACache.get(ReadApplication.getInstance()).put("file_name_city_location_select", columnLocationselect);
                    }
                    // The loop stops at the first match even when mSearchFragment is null, so
                    // later values are never tried.
                    break;
                }
            }

        } else {
            // Without a cached location the first city value is used, and no selection is saved.
            String netLocation = mCitysValue.get(0);
            if (mSearchFragment != null) {
                setTabTitle(netLocation);
                mSearchFragment.getNetData(netLocation, siteConfig.getRootColumnID());
            }
        }
    }

    /**
     * Renames the tab of the column whose ID is 16 to the city name; it does nothing before the
     * columns load or when no such column exists. notifyDataSetChanged makes the tab strip re-read
     * its titles from the adapter.
     */
    private void setTabTitle(String netLocation) {
        if (mColumnsData==null){
            return;
        }
        for (int i = 0; i < mColumnsData.size(); i++) {
            ColumnsBean bean = mColumnsData.get(i);
            int columnID = bean.getColumnID();
            if (columnID==16){
                mAdapter.setTitleText(i,netLocation);
                mTablayout.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The popup is built and given mCitysData on the first call only; later calls show the same
     * instance against the tab strip, with the list it was built with.
     */
    private void showCitysPop() {
        if (customCityPopWindow == null) {
            customCityPopWindow = new CustomCityPopWindow().build(mActivity, this);
            customCityPopWindow.setData(mCitysData);
        }
        customCityPopWindow.show(mTablayout);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        if (bundle.containsKey("intent_cid")) {
            mCid = bundle.getInt("intent_cid");
        }
    }

    @Override
    protected void initNet() {
        // When the installed version code equals 2182, both saved column messages are reset to
        // null and subColumnsStr is not read, so onSuccess sees it as empty; any other version
        // loads the saved string.
        long versionCode = VersionUtils.getVersionCode(getContext());
        if (versionCode == 2182L) {
            SpColumnsHelper.saveSubColumnsMessage(mActivity, null);
            SpColumnsHelper.saveUnSubColumnsMessage(mActivity, null);
        } else {
            subColumnsStr = SpColumnsHelper.getSubColumnsMessage(mActivity);
        }
        // The column reply arrives in this fragment's onSuccess or onFail.
        GetColumnsPresentImp columnsPresent = new GetColumnsPresentImp();
        columnsPresent.getColumns(mCid, this);

        RequestCallback<HomeImageBean>  callback=new RequestCallback<HomeImageBean>() {
            @Override
            public void onSuccess(HomeImageBean response) {
                boolean show = response.isShow();
                // Nothing happens unless the config says to show and sends data; an empty list
                // hides the RecyclerView, otherwise it is made visible.
                if (show && response.getData() != null){//配置显示的时候
                    List<HomeImageBean.DataBean> data = response.getData();
                    if (data==null||data.size()==0){
                        mRecyclerImage.setVisibility(View.GONE);
                    }else {
                        mRecyclerImage.setVisibility(View.VISIBLE);
                    }
                    // A new adapter and layout manager are set on every reply; nested scrolling is
                    // off, so the list moves with its scrolling parent instead of scrolling on its
                    // own.
                    HomeImageAdapter imageAdapter = new HomeImageAdapter(mActivity, R.layout.item_home_image);
                    mRecyclerImage.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
                    mRecyclerImage.setNestedScrollingEnabled(false);
                    mRecyclerImage.setHasFixedSize(true);
                    mRecyclerImage.setFocusable(false);
                    imageAdapter.setNewData(data);
                    mRecyclerImage.setAdapter(imageAdapter);
                    // The click reads the URL by item position from the same data list the adapter
                    // was given.
                    imageAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) -> {
                        ActivityUtils.routeLinkWebviewActivity(mActivity,data.get(position).getUrl());
                    });
                }
            }

            @Override
            public void onFail(String error) {

            }
        };
        getHomeImagePresent.getHomeImageUrl(callback);
    }


    /**
     * Called both for a fresh reply and by loadCache with the cached one. netData is the reply
     * serialized again with Gson; it serves both for the change check and as the new cache entry.
     */
    @Override
    public void onSuccess(FirstLevelColumn result) {
        columns = result.getColumns();
        String netData = mGson.toJson(result);
        // Taken only when there is no saved subscription string and the server sends no columns.
        // setColumnData then returns early and leaves the pager as it was, while the empty or null
        // list is still saved and passed on.
        if (TextUtils.isEmpty(subColumnsStr) && (columns == null || columns.size() == 0)) {
            setColumnData(columns);
            SpColumnsHelper.saveSubColumnsMessage(mActivity, columns);
            mLoadColumnDatalistener.loadColumnDataSuccess(columns);
        } else {
            // Otherwise the server columns go through SpColumnsHelper.compareServiceAndLocal
            // before the saved subscription list is read back; if none is saved, the server list
            // is used as it is.
            SpColumnsHelper.compareServiceAndLocal(mActivity, columns);
            if (SpColumnsHelper.getSubColumnsList(mActivity) != null) {
                boolean isOrderChanhed = false;
                // The reply counts as changed when its JSON differs from the one cached for this
                // mCid, which includes the case where no cache exists yet; only then is the saved
                // list passed through setListOrder.
                String asString = ACache.get(mActivity).getAsString("file_name_column_cache_" + mCid);
                if (!netData.equals(asString)) {
                    isOrderChanhed = true;
                }
                List<ColumnsBean> allList = null;
                if (isOrderChanhed) {
                    allList = SpColumnsHelper.setListOrder(SpColumnsHelper.getSubColumnsList(mActivity));
                } else {
                    allList = SpColumnsHelper.getSubColumnsList(mActivity);
                }
                setColumnData(allList);
                SpColumnsHelper.saveSubColumnsMessage(mActivity, allList);
                mLoadColumnDatalistener.loadColumnDataSuccess(allList);
            } else {
                setColumnData(columns);
                SpColumnsHelper.saveSubColumnsMessage(mActivity, columns);
                mLoadColumnDatalistener.loadColumnDataSuccess(columns);
            }
        }
        // The cache is written after the comparison, so the check above compares against the
        // previous reply.
        ACache.get(mActivity).put("file_name_column_cache_" + mCid, netData);
    }

    /**
     * Null or empty input returns at once and keeps the old adapter and mColumnsData. Otherwise
     * the first column is stored on the application, and one page per column is added in list
     * order, with the page type chosen by column ID.
     */
    private void setColumnData(List<ColumnsBean> allList) {
        if (allList == null || allList.size() <= 0) {
            return;
        }
        mColumnsData = allList;
        ReadApplication.getInstance().setmFistColumn(allList.get(0));
        if (mColumnsData != null) {
            childFragmentManager = getChildFragmentManager();
            // A new adapter is built on every call, including the reload event. It adds every page
            // again, and a fragment the last adapter added can't be added twice, so no page is
            // reused: the maps of the local-news and reporter pages are emptied first.
            mAdapter = new HomeViewPagerAdapter(childFragmentManager);
            mSearchKeyWordFragmentHasMap.clear();
            mWorkerNumBerFragmentHasMap.clear();
            for (int i = 0; i < mColumnsData.size(); i++) {
                ColumnsBean columnsBean = mColumnsData.get(i);
                String columnName = columnsBean.getColumnName();
                int columnID = columnsBean.getColumnID();
                String extField = columnsBean.getExtField();
                // Each page gets its column ID as "intent_cid"; the branches below may add more
                // arguments.
                Bundle bundle = new Bundle();
                bundle.putInt("intent_cid", columnID);
                if (columnID == 292) {//直播
                    try {
                        // LiveFragment is created by reflection from its class name; any exception
                        // is printed and no page is added for this column.
                        Class<?> aClass = Class.forName("vellavio.android.com.live.ui.LiveFragment");
                        LiveFragment o = (LiveFragment) aClass.newInstance();
                        o.setArguments(bundle);
                        mAdapter.addFragment(o, columnName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (columnID == 293) {//定位城市栏目
                    // The cached location name becomes the search keyword with a trailing 省 or 市
                    // removed, e.g. "ABC市" gives "ABC"; with no cache it is "北京市" as written. The
                    // keyword is stored as "file_name_location_keyword" and handed to the page as
                    // "intent_location".
                    String columnLocation = ACache.get(ReadApplication.getInstance()).getAsString("file_name_city_location");
                    if (mSearchKeyWordFragmentHasMap.get(columnID) == null) {
                        String location = "";
                        if (TextUtils.isEmpty(columnLocation)) {
                            location = "北京市";
                        } else {
                            location = columnLocation;
                            if (columnLocation.endsWith("省") || columnLocation.endsWith("市")) {
                                location = columnLocation.substring(0, columnLocation.length() - 1);
                            }
                        }
                        ACache.get(ReadApplication.getInstance()).put("file_name_location_keyword", location);
                        bundle.putString("intent_location", location);
                        mSearchFragment = SearchKeyWordFragment.newInstance(bundle);
                        mSearchKeyWordFragmentHasMap.put(columnID, mSearchFragment);
                    } else {
                        mSearchFragment = mSearchKeyWordFragmentHasMap.get(columnID);
                    }
                    mAdapter.addFragment(mSearchFragment, columnName);
                } else if (columnID == 3868) {//记者号
                    WorkerNumberFragment fragment = null;
                    if (mWorkerNumBerFragmentHasMap.get(columnID) == null) {
                        fragment = WorkerNumberFragment.newInstance(bundle);
                        mWorkerNumBerFragmentHasMap.put(columnID, fragment);
                    } else {
                        fragment = mWorkerNumBerFragmentHasMap.get(columnID);
                    }
                    mAdapter.addFragment(fragment, columnName);

                } else {//正常栏目


                    // The JSON is parsed only when extField contains the text "showSubColumn"; the
                    // boolean then decides between a page with sub tabs and a plain article list.
                    // A parse error, or a value that can't be read as a boolean, is rethrown as
                    // RuntimeException.
                    if (extField.contains("showSubColumn")) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(extField);
                            boolean showSubColumn = jsonObject.getBoolean("showSubColumn");
                            if (showSubColumn) {
                                SecondTabFragment fragment = null;
                                // Reuses the SecondTabFragment stored for this ID, if any.
                                if (mSecondTabFragment.get(columnID) == null) {
                                    fragment = SecondTabFragment.newInstance(bundle);
                                } else {
                                    fragment = mSecondTabFragment.get(columnID);
                                }
                                mAdapter.addFragment(fragment, columnName);
                            } else {
                                setArticleListFragment(columnID, columnName, bundle);
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        setArticleListFragment(columnID, columnName, bundle);
                    }
                }
            }
        }
        // Attaching the adapter and then binding the tab strip to the pager builds one tab per
        // added page; onPageSelected(0) marks the first tab as selected.
        mViewPager.setAdapter(mAdapter);
        mTablayout.setViewPager(mViewPager);
        mTablayout.onPageSelected(0);
    }

    /**
     * Shared by the plain-column branches: it reuses the article list stored for this column ID if
     * there is one, otherwise makes a new one, and adds it under the column name.
     */
    private void setArticleListFragment(int columnID, String columnName, Bundle bundle) {
        ArticleListFragment fragment;
        if (mArticleListHashMap.get(columnID) == null) {
            fragment = ArticleListFragment.newInstance(bundle);

        } else {
            fragment = mArticleListHashMap.get(columnID);
        }
        mAdapter.addFragment(fragment, columnName);

    }

    /**
     * The error is toasted after any cached reply has been replayed; with no cache, only the toast
     * appears.
     */
    @Override
    public void onFail(String error) {
        loadCache();
        ToastUtils.showShort(mActivity, error);
    }

    /**
     * The cached JSON is parsed back into a FirstLevelColumn and run through onSuccess as if it
     * had just arrived, which also writes it back to the cache.
     */
    private void loadCache() {
        String asString = ACache.get(mActivity).getAsString("file_name_column_cache_" + mCid);
        if (TextUtils.isEmpty(asString)) {
            return;
        }
        FirstLevelColumn result = mGson.fromJson(asString, FirstLevelColumn.class);
        onSuccess(result);
    }

    /**
     * Receives the final column list at the end of every onSuccess call, including replays from
     * loadCache.
     */
    public interface onLoadColumnDataSuccess {
        void loadColumnDataSuccess(List<ColumnsBean> allList);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home;
    }

    /**
     * Runs on the main thread as EventBus delivers it. It rebuilds the pager from the event's list
     * but, unlike onSuccess, saves nothing and does not call the listener; an empty list leaves
     * the pager unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadHomeColumns(MessageEvent.ReLoadHomeColumns columnsBeans) {
        Loger.e("123","收到更新homefragment的消息--------------");
        List<ColumnsBean> mColumns = columnsBeans.getmColumns();
        setColumnData(mColumns);
    }

    /**
     * position indexes mCitysValue, which lines up with the names in mCitysData that the popup
     * shows; taps before site config loads are ignored. Unlike setCityData, it does not save the
     * choice.
     */
    @Override
    public void click(int position) {
        if (mCitysValue!=null){
            String s = mCitysValue.get(position);
            Loger.e("123","----------选择城市为--------"+s);
            if (mSearchFragment != null) {
                setTabTitle(s);
                mSearchFragment.getNetData(s, mRootColumnID);
            }
        }
    }


    /**
     * mTablayout is null before binding and after unbind clears it, so calls made then do nothing.
     */
    public void selectTab(int position) {
        if (mTablayout!=null){
            mTablayout.setCurrentTab(position);
        }
    }

}
