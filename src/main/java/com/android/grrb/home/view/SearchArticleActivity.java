/*
 * Search screen with an input field, a search icon, a clear icon and a hot-news list, above a
 * SearchFragment that shows the results. initNet fetches hot news and appends it to mData;
 * initView gives mData to the hot-news adapter. initView also attaches or reuses the fragment and
 * wires the input. The keyboard search action and the icon both pass the trimmed text to the
 * fragment's getNetSearch. The fragment's searchOver callback hides the hot list, and the clear
 * icon shows it again.
 */
package com.android.grrb.home.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.home.adapter.HotNewsAdapter;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.HotNewsBean;
import com.android.grrb.home.inter.SearchOverListener;
import com.android.grrb.home.present.SearchArticlesPresent;
import com.android.grrb.utils.SoftInputManager;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchArticleActivity extends BaseActivity implements TextView.OnEditorActionListener, SearchOverListener {


    @BindView(R.id.et_search)
    EditText mEdittext;
    @BindView(R.id.image_search)
    ImageView mImageSearch;
    @BindView(R.id.image_close)
    ImageView mImageClose;
    @BindView(R.id.recycler_hot)
    RecyclerView mRecyclerHot;
    @BindView(R.id.linear_hot)
    LinearLayout mLinearHot;
    private int rowNum = 0;
    private SoftInputManager softInputManager;
    private SearchFragment mFragment;
    private String mKeyWordsStr;
    /**
     * The hot-news list given to mHotNewsAdapter. Each successful fetch appends to it.
     */
    private ArrayList<Article> mData = new ArrayList<>();
    private NewsAdapter mNewsAdapter;
    private HotNewsAdapter mHotNewsAdapter;
    private SearchArticlesPresent searchArticlesPresent;
    private SearchArticlesPresent mPresent;

    @Override
    protected void initNet() {
        super.initNet();
        searchArticlesPresent = new SearchArticlesPresent();
        searchArticlesPresent.getHotNews(new RefreshLoadMoreCallback<HotNewsBean>() {
            @Override
            public void onSuccess(HotNewsBean hotNewsBean) {
                // A null bean, a null list or an empty list leaves the hot list unchanged.
                if(hotNewsBean==null || hotNewsBean.getList()==null || hotNewsBean.getList().size()==0){
                    return;
                }

                List<Article> data = hotNewsBean.getList();
                // Appends rather than replaces, then notifies the adapter so the new rows appear.
                mData.addAll(data);
                mHotNewsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void loadMore(HotNewsBean hotNewsBean) {

            }

            @Override
            public void loadMoreFail(String msg) {

            }
        });


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when none is found under R.id.framelayout.
        mFragment = (SearchFragment) fragmentManager.findFragmentById(R.id.framelayout);

        if (mFragment == null) {
            mFragment = SearchFragment.newInstance(new Bundle());
            fragmentManager.beginTransaction()
                    .add(R.id.framelayout, mFragment)
                    .commit();
        }
        // Also set on the fragment restored after a recreation, which has lost its listener.
        mFragment.setSearchOverListener(this);

        // Used to hide the keyboard when the search key is pressed.
        softInputManager = SoftInputManager.from(mEdittext);
        mEdittext.setOnEditorActionListener(this);

        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String ts = s.toString();
                // The clear icon shows only while the field has text.
                mImageClose.setVisibility(TextUtils.isEmpty(ts) ? View.GONE : View.VISIBLE);
            }
        });

        //图标点击搜索


        mImageSearch.setOnClickListener(view -> {
            // Unlike onEditorAction, the icon path neither stores the keyword in mKeyWordsStr nor
            // hides the keyboard.
            search(mEdittext.getText().toString().trim());
        });

        mImageClose.setOnClickListener(view -> {
            // Clearing the text brings back the hot list that searchOver hid.
            mEdittext.setText(null);
            mLinearHot.setVisibility(View.VISIBLE);
        });


        mHotNewsAdapter = new HotNewsAdapter(R.layout.item_hot_news);
        mHotNewsAdapter.setNewData(mData);

        mRecyclerHot.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerHot.setNestedScrollingEnabled(false);
        mRecyclerHot.setHasFixedSize(true);
        mRecyclerHot.setFocusable(false);
        mRecyclerHot.setAdapter(mHotNewsAdapter);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's search action is consumed, by returning true; other actions return
        // false and get their default handling.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            mKeyWordsStr = mEdittext.getText().toString().trim();

            softInputManager.hide();

            search(mKeyWordsStr);

            return true;
        }
        return false;
    }

    /**
     * 搜索
     *
     * @param keyword
     */
    private void search(String keyword) {

        // The first argument is always true here, and an empty keyword is passed on unchanged.
        mFragment.getNetSearch(true, keyword);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected String initTitle() {
        return "搜索";
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    /**
     * 搜索结束后隐藏热门新闻布局
     *
     * @param isOver
     */
    @Override
    public void searchOver(boolean isOver) {
        // isOver is ignored: any call hides the hot list.
        mLinearHot.setVisibility(View.GONE);
    }
}
