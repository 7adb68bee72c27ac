/*
 * Builds the app's home screen: a bottom navigation bar of columns, a content frame that shows one
 * column fragment at a time, and a left drawer that holds a CustomColumnFragment. initView calls
 * loadAllColumns, which fills the shared AppDateCommon parentColumns list from remote
 * bottom-channel config or from a local string array. It then hands off to initBottomTab, which
 * inflates one tab per column and shows tab 0 through showFragment. showFragment hides every
 * non-drawer fragment and shows a fragment cached per column style, then adjusts the toolbar.
 * EventBus subscribers handle version-update prompts and push messages, which are resolved into an
 * Article and opened through ArticleRouteListener.
 */
package com.android.grrb;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.android.grrb.active.view.ActiveFragment;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.greenhouse.GreenHouseFragment;
import com.android.grrb.helper.AppDateCommon;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.NewColumn;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ArticleDetail;
import com.android.grrb.home.listener.ArticleRouteListener;
import com.android.grrb.home.listener.ScrollFirstTabListener;
import com.android.grrb.home.present.ArticleDetailPresent;
import com.android.grrb.home.view.ArticleListFragment;
import com.android.grrb.home.view.CustomColumnFragment;
import com.android.grrb.home.view.HomeFragment;
import com.android.grrb.home.view.HomeVideoFragment;
import com.android.grrb.umeng.UmengMessageBean;
import com.android.grrb.user.UserCenterFragment;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.video.PhotographerFragment;
import com.android.grrb.web.WebViewFragment;
import com.android.grrb.welcome.callback.RequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.bean.Address;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;
import vellavio.android.com.live.ui.LiveFragment;

/**
 * The class implements ScrollFirstTabListener so the home fragment can ask it to open the drawer.
 * Its Subscribe methods only get events once this instance is registered with EventBus. Sticky
 * subscribers also get the last matching event posted before registration.
 */
@BindEventBus
public class HomeActivity extends BaseActivity implements ScrollFirstTabListener {
    /**
     * One fragment cache per column style, keyed by columnID, so switching back to a tab reuses
     * its fragment instead of adding a new one. Two columns of the same style with the same
     * columnID share one fragment. Web fragments are keyed by linkUrl instead.
     */
    private HashMap<Integer, HomeFragment> HomeFragmentMap = new HashMap<>();
    private HashMap<Integer, ArticleListFragment> ArticleFragmentMap = new HashMap<>();
    private HashMap<Integer, ActiveFragment> ActiveFragmentMap = new HashMap<>();
    private HashMap<Integer, LiveFragment> LiveFragmentMap = new HashMap<>();
    private HashMap<Integer, HomeVideoFragment> HomeVideoFragmentMap = new HashMap<>();
    private HashMap<Integer, GreenHouseFragment> GreenHouseFragmentMap = new HashMap<>();
    private HashMap<String, WebViewFragment> WebViewFragmentMap = new HashMap<>();
    private HashMap<Integer, UserCenterFragment> UserCenterFragmentMap = new HashMap<>();

    private HashMap<Integer, PhotographerFragment> mPhotographerFragmentHashMap = new HashMap<>();

    /**
     * Reassigned on each showFragment call. It is used only within that call, where it is
     * committed at the end.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Index of the tab last passed to showFragment. It starts at -1 so the first call always
     * proceeds. It is not reset when initBottomTab rebuilds the tabs, so showFragment(0) after a
     * reload does nothing if tab 0 was already showing.
     */
    private int lastIndex = -1;

    /**
     * Bound by ButterKnife from activity_home. mContentView is the frame_content container that
     * every tab fragment is added to, and mBottomNavigation receives one inflated item per column.
     */
    @BindView(R.id.frame_content)
    FrameLayout mContentView;
    @BindView(R.id.navigation_bottom)
    LinearLayout mBottomNavigation;
    /**
     * Toolbar views whose visibility setToolBarView switches for each column style.
     */
    @BindView(R.id.frame_title_logo)
    FrameLayout mFrameTitleLogo;
    @BindView(R.id.image_a)
    ImageView mImageA;
    @BindView(R.id.image_search)
    ImageView mImageSearch;
    @BindView(R.id.linear_search)
    LinearLayout mLinearSearch;
    @BindView(R.id.image_camera)
    ImageView mImageCamera;
    @BindView(R.id.image_date)
    ImageView mImageDate;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.image_ok)
    ImageView mImageOk;
    @BindView(R.id.image_title_logo)
    ImageView mImageTitleLogo;

    //自定义侧边栏
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    /**
     * The home-style fragment most recently shown. The drawer's clickItem callback uses it to
     * select a tab, and it stays null until a "home" column has been shown.
     */
    private HomeFragment homeFragment;

    /**
     * Column of the selected bottom tab. It is set to column 0 during initBottomTab and updated on
     * every tab click.
     */
    private NewColumn mCurrentColumn;
    /**
     * Refers to the same list object as AppDateCommon.getInstance().parentColumns, so the clear
     * and refill in loadAllColumns are visible here.
     */
    private ArrayList<NewColumn> parentColumns;

    public NewColumn getCurrentColumn() {
        return mCurrentColumn;
    }

    public void setCurrentColumn(NewColumn mCurrentColumn) {
        this.mCurrentColumn = mCurrentColumn;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        JzvdStd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected String initTitle() {
        return getString(R.string.app_name);
    }

    /**
     * The order matters: loadAllColumns must fill parentColumns before the drawer fragment is
     * built, because that step reads parentColumns.get(0). An empty column list would throw
     * IndexOutOfBoundsException there.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Opens the "file_name_sp" preferences, then records that the home screen has been reached
        // by storing false under "sp_key_isfirst".
        SharedPreferencesUtil.newInstance(this,"file_name_sp");
        SharedPreferencesUtil.saveBoolean("sp_key_isfirst", false);
        mImageSearch.setOnClickListener(view -> {
            ActivityUtils.routeSearchActivity(HomeActivity.this);
        });

        //底部栏目集合
        loadAllColumns();

        //自定义侧边栏
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager restores the drawer fragment into
        // R.id.framelayout. Looking it up first avoids adding a second copy.
        mFragment = (CustomColumnFragment) mFragmentManager.findFragmentById(R.id.framelayout);

        if (mFragment == null) {
            Bundle bundle = new Bundle();
            // The drawer fragment is keyed to the first bottom column, which may be the cached
            // city column that loadAllColumns substituted.
            bundle.putSerializable("intent_cid", AppDateCommon.getInstance().parentColumns.get(0).columnID);
            mFragment = CustomColumnFragment.newInstance(bundle, new CustomColumnFragment.onCloseDrawerLayoutlistener() {
                @Override
                public void closeDrawerLayout() {
                    // Lets the drawer fragment close the drawer it lives in.
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }

                @Override
                public void clickItem(int position) {
                    // A drawer item click selects the tab at that position inside the home
                    // fragment. If no home-style column has been shown yet, the click is ignored.
                    if (homeFragment != null) {
                        homeFragment.selectTab(position);
                    }
                }
            });
            // Added only when no restored instance exists. The drawer fragment is never hidden by
            // showFragment because of its CustomColumnFragment type check.
            mFragmentManager.beginTransaction()
                    .add(R.id.framelayout, mFragment)
                    .commit();
        }

        //设置左滑开启侧边栏
        setDrawerLeftEdgeSize(this,mDrawerLayout,0.15f);
        // Only the close event is handled. Each time the drawer closes, the drawer fragment
        // reloads its home column data, so edits made in the drawer are picked up.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (mFragment != null) {
                    mFragment.refreshHomeColumnData();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }
    /**
     * Rebuilds the column list from scratch and then rebuilds the bottom tabs. Remote config is
     * used only when config, its inner config and its bottom channel list are all non-null;
     * otherwise the local array R.array.column_from_local_data is used.
     */
    public void loadAllColumns() {
        // A JSON-serialized Address.CitysBean saved by the city picker. When it is present, it
        // replaces the ID of the first column in either branch.
        String mRefreshCityName = ACache.get(HomeActivity.this).getAsString("file_name_city_select");
        AppConfig appConfigInfo = getConfigInfo();
        if (appConfigInfo == null || appConfigInfo.getConfig() == null || appConfigInfo.getConfig().getBottomChannels() == null) {
            String[] columnString = getResources().getStringArray(R.array.column_from_local_data);
            //先清空，再初始化数据，避免重复添加栏目
            AppDateCommon.getInstance().parentColumns.clear();
            for (int i = 0; i < columnString.length; i++) {
                // Each local entry holds four comma-separated fields: name, numeric ID, image URL
                // and style. For example, "Local,12,icon,news" gives columnName "Local", columnID
                // 12, imgUrl "icon" and columnStyle "news". An entry with fewer than four fields
                // throws ArrayIndexOutOfBoundsException.
                String[] itemlist = columnString[i].split(",");
                NewColumn column = new NewColumn();
                column.columnName = itemlist[0];
                // Only index 0 is overridden. Its columnID becomes the cached city's cid, and the
                // city name is remembered in mSelectedCityName.
                if (!TextUtils.isEmpty(mRefreshCityName) && i == 0) {
                    Address.CitysBean citysBean = new Gson().fromJson(mRefreshCityName, Address.CitysBean.class);
                    column.columnID = citysBean.getCid();
                    mSelectedCityName = citysBean.getName();
                } else {
                    column.columnID = Integer.parseInt(itemlist[1]);
                }
                column.imgUrl = itemlist[2];
                column.columnStyle = itemlist[3];
                AppDateCommon.getInstance().parentColumns.add(column);
            }
        } else {
            List<AppConfig.ConfigBean.BottomChannelsBean> list = appConfigInfo.getConfig().getBottomChannels();
            //先清空，再初始化数据，避免重复添加栏目
            AppDateCommon.getInstance().parentColumns.clear();
            for (int i = 0; i < list.size(); i++) {
                AppConfig.ConfigBean.BottomChannelsBean bottomChannelsBean = list.get(i);

                String unselected = bottomChannelsBean.getIcon1();
                String selected = bottomChannelsBean.getIcon2();
                String key = bottomChannelsBean.getKey();
                String name = bottomChannelsBean.getName();
                // Trimmed because showFragment switches on exact style strings such as "news" or
                // "web", so surrounding spaces would match no case.
                String type = bottomChannelsBean.getType().trim(); //去掉首尾空格

                NewColumn column = new NewColumn();
                // A key containing "http" makes the column a link column, and its columnID stays
                // at its default. Any other non-empty key must parse as an int unless the city
                // override applies at index 0. An empty key leaves both linkUrl and columnID
                // unset.
                if (!TextUtils.isEmpty(key)) {
                    if (key.contains("http")) {
                        column.linkUrl = key;
                    } else {
                        if (!TextUtils.isEmpty(mRefreshCityName) && i == 0) {
                            Address.CitysBean citysBean = new Gson().fromJson(mRefreshCityName, Address.CitysBean.class);
                            column.columnID = citysBean.getCid();
                            mSelectedCityName = citysBean.getName();
                        } else {
                            column.columnID = Integer.parseInt(key);
                        }
                    }
                }
                column.columnName = name;
                // The config's getIcon1 value is stored in column.icon2 and getIcon2 in
                // column.icon1. initBottomTab and setSelectBottomNavigation load column.icon2 for
                // the selected tab and column.icon1 for the others.
                column.icon2 = unselected;
                column.icon1 = selected;
                column.columnStyle = type;
                AppDateCommon.getInstance().parentColumns.add(column);
            }
        }
        initBottomTab(AppDateCommon.getInstance().parentColumns);
    }

    private String deviceID;

    /**
     * Clears and re-inflates the bar so repeated calls from loadAllColumns do not stack tabs.
     * Child i of mBottomNavigation always corresponds to parentColumns[i], which
     * setSelectBottomNavigation depends on.
     */
    private void initBottomTab(final ArrayList<NewColumn> datas) {
        parentColumns = AppDateCommon.getInstance().parentColumns;
        int bottomTabCount = mBottomNavigation.getChildCount();
        final List<TextView> bottomItemViews = new ArrayList<>();
        final List<View> bottomViews = new ArrayList<>();
        if (bottomTabCount != 0) {
            mBottomNavigation.removeAllViews();
        }

        for (int i = 0; i < parentColumns.size(); i++) {
            NewColumn column = parentColumns.get(i);
            View item = LayoutInflater.from(this).inflate(R.layout.home_navigation_bottom_item, mBottomNavigation, false);
            final LinearLayout ll = (LinearLayout) item.findViewById(R.id.ll_navigation_bottom_item_news);
            // The tab index is stored as a string tag and parsed back in the click listener, so
            // each listener opens its own column.
            ll.setTag(i + "");
            ImageView icon = (ImageView) ll.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView tab = (TextView) ll.findViewById(R.id.tv_navigation_bottom_item_title);
            // Without config, icons are looked up by name as drawables. Tab i uses "ic_home_(i+1)"
            // and "ic_home_(i+1)_select", so i = 0 gives ic_home_1 and ic_home_1_select.
            // getIdentifier returns 0 when no such drawable exists.
            if (getConfigInfo() == null || getConfigInfo().getConfig() == null) {
                String icon1 = "ic_home_" + (i + 1);
                String icon2 = "ic_home_" + (i + 1) + "_select";
                int imgResIcon1 = getResources().getIdentifier(icon1, "drawable", getPackageName());
                int imgResIcon2 = getResources().getIdentifier(icon2, "drawable", getPackageName());
                icon.setImageResource(
                        i == 0 ? imgResIcon2 : imgResIcon1  //两张图片都放在drawable文件夹下
                );
                // Caching the resolved resource IDs on the column lets setSelectBottomNavigation
                // swap icons later without looking the names up again.
                column.localIcon1 = imgResIcon1;
                column.localIcon2 = imgResIcon2;
            } else {
                if (i == 0) {
                    Glide.with(this).asBitmap().load(column.icon2).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                } else {
                    Glide.with(this).asBitmap().load(column.icon1).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                }
            }

            tab.setTextColor(i == 0
                    ? AppColorUtils.getThemeColor() //选中状态的文字颜色
                    : getResources().getColor(R.color.gray));  //没有选中的状态的文字颜色
            // Tab 0 starts selected. Its fragment is shown while the loop is still running, before
            // the later tabs have been added to the bar.
            if (i == 0) {
                mCurrentColumn = parentColumns.get(i);
                showFragment(i);
            }
            tab.setText(column.columnName);

            // showFragment runs first; it returns early on a repeat tap of the current tab. The
            // current column and the icon and colour highlight are then updated either way.
            ll.setOnClickListener(v -> {
                int page = Integer.parseInt(ll.getTag().toString());
                showFragment(page);
                mCurrentColumn = parentColumns.get(page);
                setSelectBottomNavigation(parentColumns, page);
            });

            mBottomNavigation.addView(item);

            // Height is only known after layout, so it is read in a posted runnable. Every tab
            // writes the same static field, so the value left is the height of the last item
            // measured.
            ll.post(() -> mNavigationHeight = ll.getHeight());
        }
    }

    public static int mNavigationHeight;

    /**
     * Repaints every tab: the tab at position gets the selected icon and theme colour, and the
     * others get the unselected icon and gray. It uses the same config test as initBottomTab, so
     * local icons come from localIcon1/localIcon2 and remote ones from icon1/icon2.
     */
    private void setSelectBottomNavigation(ArrayList<NewColumn> columns, int position) {
        for (int i1 = 0; i1 < columns.size(); i1++) {
            NewColumn column = columns.get(i1);
            final ImageView imageView = (ImageView) mBottomNavigation.getChildAt(i1).findViewById(R.id.img_navigation_bottom_item_icon);
            final TextView textView = (TextView) mBottomNavigation.getChildAt(i1).findViewById(R.id.tv_navigation_bottom_item_title);
            if (getConfigInfo() == null || getConfigInfo().getConfig() == null) {
                imageView.setImageResource(
                        i1 == position ? column.localIcon2 : column.localIcon1
                );
            } else {
                if (i1 == position) {
                    Glide.with(this).asBitmap().load(column.icon2).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                } else {
                    Glide.with(this).asBitmap().load(column.icon1).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                }
            }

            textView.setTextColor(i1 == position
                    ? AppColorUtils.getThemeColor() //选中状态的文字颜色
                    : getResources().getColor(R.color.gray));  //没有选中的状态的文字颜色
        }
    }

    /**
     * Every column fragment reads its column ID from the "intent_cid" argument built here.
     */
    private Bundle getBundle(NewColumn column) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_cid", column.columnID);
        return bundle;
    }

    /**
     * Within one transaction, hides every fragment except the drawer, adds the target fragment if
     * its cache has none, shows it and commits. A columnStyle that matches no case leaves all tab
     * fragments hidden.
     */
    private void showFragment(int index) {
        //防止多次点击重复加载fragment
        if (lastIndex == index) {
            return;
        }
        lastIndex = index;
        FragmentManager mFragmentManager = getSupportFragmentManager();
        fragmentTransaction = mFragmentManager.beginTransaction();
        List<Fragment> allFragments = mFragmentManager.getFragments();
        // The hidden fragments include ones added by earlier calls, so only the chosen tab's
        // fragment remains visible after commit.
        for (int i = 0; i < allFragments.size(); i++) {
            //侧边栏Fragment不隐藏
            if (!(allFragments.get(i) instanceof CustomColumnFragment))
                fragmentTransaction.hide(mFragmentManager.getFragments().get(i));
        }
        NewColumn column = parentColumns.get(index);
        switch (column.columnStyle) {
            case "news":
                ArticleListFragment mArticleListFragment = ArticleFragmentMap.get(column.columnID);
                if (mArticleListFragment == null) {
                    mArticleListFragment = ArticleListFragment.newInstance(getBundle(column));
                    ArticleFragmentMap.put(column.columnID, mArticleListFragment);
                    fragmentTransaction.add(R.id.frame_content, mArticleListFragment, column.columnName);
                }
                fragmentTransaction.show(mArticleListFragment);
                setToolBarVisible(false);
                setToolBarView("news", column.columnName);
                break;
            case "home":
                homeFragment = HomeFragmentMap.get(column.columnID);
                if (homeFragment == null) {
                    // The callback passed to the home fragment reloads the drawer's list data
                    // through mFragment. Registering this activity as its scroll listener lets
                    // onScrollLeft open the drawer.
                    homeFragment = HomeFragment.newInstance(getBundle(column), (columnID) -> {
                        mFragment.initListData();
                    });
                    homeFragment.setScrollListener(HomeActivity.this);
                    HomeFragmentMap.put(column.columnID, homeFragment);
                    fragmentTransaction.add(R.id.frame_content, homeFragment, column.columnName);
                }
                fragmentTransaction.show(homeFragment);
                setToolBarVisible(false);
                setToolBarView("home", column.columnName);
                break;
            case "activity":
                ActiveFragment mActiveFragment = ActiveFragmentMap.get(column.columnID);
                if (mActiveFragment == null) {
                    mActiveFragment = ActiveFragment.newInstance(getBundle(column));
                    ActiveFragmentMap.put(column.columnID, mActiveFragment);
                    fragmentTransaction.add(R.id.frame_content, mActiveFragment, column.columnName);
                }
                fragmentTransaction.show(mActiveFragment);
                setToolBarVisible(false);
                // Activity columns get the "home" toolbar arrangement, with logo and search
                // visible.
                setToolBarView("home", column.columnName);
                break;
            case "greenbar":
                GreenHouseFragment mGreenHouseFragment = GreenHouseFragmentMap.get(column.columnID);
                if (mGreenHouseFragment == null) {
                    mGreenHouseFragment = GreenHouseFragment.newInstance(getBundle(column));
                    GreenHouseFragmentMap.put(column.columnID, mGreenHouseFragment);
                    fragmentTransaction.add(R.id.frame_content, mGreenHouseFragment, column.columnName);
                }
                fragmentTransaction.show(mGreenHouseFragment);
                setToolBarVisible(false);
                setToolBarView("greenbar", column.columnName);
                mTitleText.setText(column.columnName);
                break;
            case "live":
                LiveFragment mLiveOrderFragment = LiveFragmentMap.get(column.columnID);
                if (mLiveOrderFragment == null) {
                    // Created by class name through getInstance, so the arguments are attached
                    // afterwards with setArguments rather than through a factory.
                    mLiveOrderFragment = (LiveFragment) getInstance("vellavio.android.com.live.ui.LiveFragment");
                    mLiveOrderFragment.setArguments(getBundle(column));
                    LiveFragmentMap.put(column.columnID, mLiveOrderFragment);
                    fragmentTransaction.add(R.id.frame_content, mLiveOrderFragment, column.columnName);
                }
                setToolBarVisible(false);
                setToolBarView("live", column.columnName);
                mTitleText.setText(column.columnName);
                fragmentTransaction.show(mLiveOrderFragment);
                break;
            case "video":
                PhotographerFragment videoGalleryFragment = mPhotographerFragmentHashMap.get(column.columnID);
                if (videoGalleryFragment == null) {
                    // Arguments are set after creation and include intent_show_publish = true
                    // alongside the column ID.
                    videoGalleryFragment = PhotographerFragment.newInstance(null);
                    Bundle bundle = getBundle(column);
                    bundle.putBoolean("intent_show_publish",true);
                    videoGalleryFragment.setArguments(bundle);
                    mPhotographerFragmentHashMap.put(column.columnID, videoGalleryFragment);
                    fragmentTransaction.add(R.id.frame_content, videoGalleryFragment, column.columnName);
                }
                setToolBarVisible(false);
                setToolBarView("video", column.columnName);
                mTitleText.setText(column.columnName);
                fragmentTransaction.show(videoGalleryFragment);
                break;
            case "web":
                WebViewFragment mWebviewFragment = WebViewFragmentMap.get(column.linkUrl);
                if (mWebviewFragment == null) {
                    // Web fragments also receive the link URL and column name. They are cached by
                    // linkUrl, so two web columns with different URLs get separate fragments even
                    // if their IDs match.
                    Bundle bundle = getBundle(column);
                    bundle.putString("intent_url", column.linkUrl);
                    bundle.putString("intent_column_name", column.columnName);
                    mWebviewFragment = WebViewFragment.newInstance(bundle);
                    WebViewFragmentMap.put(column.linkUrl, mWebviewFragment);
                    fragmentTransaction.add(R.id.frame_content, mWebviewFragment, column.columnName);
                }
                setToolBarVisible(false);
                setToolBarView("web", column.columnName);
                fragmentTransaction.show(mWebviewFragment);
                break;
            case "user":
                UserCenterFragment mUserCenterFragment = UserCenterFragmentMap.get(column.columnID);
                if (mUserCenterFragment == null) {
                    mUserCenterFragment = UserCenterFragment.newInstance(getBundle(column));
                    UserCenterFragmentMap.put(column.columnID, mUserCenterFragment);
                    fragmentTransaction.add(R.id.frame_content, mUserCenterFragment, column.columnName);
                }
                fragmentTransaction.show(mUserCenterFragment);
                setToolBarVisible(false);
                setToolBarView("user", column.columnName);
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Starts from the base reset call, then turns on the views each style needs. The home style
     * shows the logo frame and search icon. Web shows either the logo, for the column named "数字报",
     * or the column name as the title text.
     */
    private void setToolBarView(String columnStyle, String columnName) {
        setToolBarAllChildViewGone();
        switch (columnStyle) {
            case "home":          //首页显示logo和搜索图标
                mImageA.setVisibility(View.GONE);
                mLinearSearch.setVisibility(View.GONE);
                mImageCamera.setVisibility(View.GONE);
                mImageDate.setVisibility(View.GONE);
                mFrameTitleLogo.setVisibility(View.VISIBLE);
                mImageSearch.setVisibility(View.VISIBLE);
                break;
            case "activity":
                mTitleText.setVisibility(View.VISIBLE);
                mImageCamera.setVisibility(View.GONE);
                mImageSearch.setVisibility(View.GONE);
                break;
            case "greenbar":
                mTitleText.setVisibility(View.VISIBLE);
                mImageCamera.setVisibility(View.VISIBLE);
                mImageSearch.setVisibility(View.GONE);
                break;
            case "live":
                mTitleText.setVisibility(View.VISIBLE);
                mImageCamera.setVisibility(View.GONE);
                mImageSearch.setVisibility(View.GONE);
                break;
            case "video":
                mTitleText.setVisibility(View.VISIBLE);
                mImageSearch.setVisibility(View.GONE);
                break;
            case "web":
                if (columnName.equals("数字报")) {
                    mTitleText.setVisibility(View.GONE);
                    mFrameTitleLogo.setVisibility(View.VISIBLE);
                } else {
                    mTitleText.setVisibility(View.VISIBLE);
                    mFrameTitleLogo.setVisibility(View.GONE);
                }
                mTitleText.setText(columnName);
                mImageCamera.setVisibility(View.GONE);
                mImageSearch.setVisibility(View.GONE);
                break;
            case "user":
                mImageSearch.setVisibility(View.GONE);
                break;
        }
    }

    //视频播放
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses or resumes JzvdStd playback together with the activity lifecycle.
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    /*
     *连续按两次返回键退出app
     * */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key handling runs in priority order. Leaving full-screen video comes first, then
        // closing an open drawer, and only then the double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JzvdStd.backPress()) {//退出视频全屏播放
                return true;
            }
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                // The first press, or any press more than 2000 ms after the last toast, shows the
                // toast and restarts the window. For example, a press at t = 10000 sets mExitTime
                // to 10000, and a second press at 11500 (1500 ms later) calls finish().
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScrollLeft() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    //自定义侧边栏
    private CustomColumnFragment mFragment;
    /**
     * Name of the cached city whose cid replaced the first column's ID in loadAllColumns.
     */
    private String mSelectedCityName;

    /**
     * Widens the edge zone in which a swipe starts opening the left drawer. It reads
     * DrawerLayout's private mLeftDragger and that helper's mEdgeSize by reflection. The new edge
     * is the larger of the current size and percent of the display width; for example, a 1080 px
     * wide display with 0.15 gives 162 px. If a field is missing or inaccessible, the exception is
     * swallowed and the drawer keeps its existing edge.
     */
    private void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float percent) {
        if (activity == null || drawerLayout == null) return;
        try {
            // 找到 ViewDragHelper 并设置 Accessible 为true
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);
            // 找到 edgeSizeField 并设置 Accessible 为true
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);
            // 设置新的边缘大小
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displaySize.x * percent)));
        } catch (NoSuchFieldException e) {
            // ignore
        } catch (IllegalArgumentException e) {
            // ignore
        } catch (IllegalAccessException e) {
            // ignore
        }
    }


    //接受到版本升级提醒,弹出版本升级框
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateVersion(MessageEvent.CheckUpdateVersion checkUpdateVersion) {
        Log.d("123", "首页接受到版本升级提醒,弹出更新提示");
        // The sticky copy is removed after delivery, so a later registration, such as a recreated
        // activity, does not show the update prompt again.
        MessageEvent.CheckUpdateVersion stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.CheckUpdateVersion.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        checkVersion();
    }

    /**
     * Receives a push posted before this activity registered (sticky) and one posted while it
     * runs: a sticky subscriber gets plain posts too, so one subscriber opens the article once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void clickPushMessageOpenNewsDetailssticky(MessageEvent.PushMessageOpenNews pushMessageOpenNews) {
        Log.d("123", "点击推送,打开新闻详情页面");
        // Removing the sticky copy keeps the same push from reopening the article the next time
        // the activity registers.
        MessageEvent.PushMessageOpenNews stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.PushMessageOpenNews.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        Article article = pushMessageOpenNews.getArticle();
        new ArticleRouteListener(article).onClick(HomeActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUmengPushMsg(MessageEvent.NotifyHomeGetUmengPushMsg_OnLine msg) {
        Loger.e("123", "-------------收到消息---------12");
        UmengMessageBean.ExtraBean bean = msg.getBean();
        if (bean == null) return;
        getArticle(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getUmengPushMsgSticky(MessageEvent.NotifyHomeGetUmengPushMsg_OffLine msg) {
        Loger.e("123", "-------------收到消息---------100");
        UmengMessageBean.ExtraBean bean = msg.getBean();
        if (bean == null) return;
        MessageEvent.NotifyHomeGetUmengPushMsg_OffLine stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.NotifyHomeGetUmengPushMsg_OffLine.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        getArticle(bean);
    }

    /**
     * Fetches the full article by the push's aid and copies the fields that routing needs into a
     * new Article before opening it. aid must be a numeric string, because Integer.parseInt throws
     * on null or non-numeric values. A failed request only shows the error message as a toast.
     */
    private void getArticle(UmengMessageBean.ExtraBean bean) {
        String aid = bean.getAid();
        bean.getOid();
        bean.getTi();
        bean.getTy();

        new ArticleDetailPresent().getArticleDetail(Integer.parseInt(aid), new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail target) {
                Article article = new Article();
                article.setFileID(target.getFileID());
                article.setArticleUrl(target.getArticleUrl());
                article.setLinkID(target.getLinkID());// 专题按linkID打开
                article.setColumnID(target.getColumnID());
                article.setColumnName(target.getColumnName());
                article.setAbstractX(target.getAbstractX());
                article.setArticleType(target.getArticleType());
                article.setCountDiscuss(target.getCountDiscuss());
                article.setPic1(target.getPic1());
                article.setPic2(target.getPic2());
                article.setPic3(target.getPic3());
                article.setTitle(target.getTitle());
                new ArticleRouteListener(article).onClick(HomeActivity.this);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(HomeActivity.this, message);
            }
        });
    }

    /**
     * On API 28 and above, lets window content extend into the display cutout area on short edges.
     * This is applied on every configuration change, before the superclass handles it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 检查版本是否不低于P
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 允许内容延伸到刘海区域
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);

        }
        super.onConfigurationChanged(newConfig);

    }
}
