/*
 * Hosts a SpecialFragment for one article passed as the "intent_article" extra, below a toolbar
 * with a back icon and a visible more icon. initData reads the article before initView puts it
 * into the fragment's arguments. Tapping the more icon calls shareShow, which builds a share entry
 * with the article's title, picture and page address and opens the share panel.
 */
package com.android.grrb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.home.bean.Article;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * 专题页面
 */
public class SpecialActivity extends BaseActivity {

    /**
     * Read from the intent in initData; initView and shareShow both use it.
     */
    private Article mArticle;
    private String description;

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected String initTitle() {
        return "专题";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mArticle = (Article) intent.getSerializableExtra("intent_article");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mImageMore.setVisibility(View.VISIBLE);
        description = SharedPreferencesUtil.getString("sp_key_subcolumns_", "");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A SpecialFragment already in the container is kept, so a second copy is not added on top
        // of it.
        SpecialFragment fragment = (SpecialFragment) fragmentManager.findFragmentById(R.id.framelayout);
        if (null == fragment) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_article", mArticle);
            fragment = SpecialFragment.newInstance(bundle);
            fragmentManager.beginTransaction().add(R.id.framelayout, fragment).commit();
        }
        // The more icon opens the share panel for this article.
        mImageMore.setOnClickListener(v -> shareShow());
    }

    @Override
    protected void initNet() {

    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    protected void shareShow() {
        // Example: for file id 42 the address is getWebUrl() followed by "/news.html?id=42".
        String websiteUrl = getWebUrl() + "/news.html" + "?id=" + mArticle.getFileID();
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.articleTitle = mArticle.getTitle();
        Log.e("title", mArticle.getTitle());
        // The description repeats the title.
        shareInfoBean.articleDesc = mArticle.getTitle();
        shareInfoBean.imageUrl = mArticle.getPic1();
        shareInfoBean.url = websiteUrl;
        // The same file id as in the address, as a string.
        shareInfoBean.articleID = String.valueOf(mArticle.getFileID());
        UmengShareUtils.getInstance().setPlatform(null);// 打开分享面板，不沿用上次分享的平台
        UmengShareUtils.getInstance().shareTo(this, shareInfoBean);
    }

}
