/*
 * Full-screen comment page: reads the article from the intent extra intent_article, places a
 * CommentListFragment in R.id.framelayout and hands that article to its base class, which gets no
 * web view or URL here.
 */
package com.android.grrb.comment.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.android.grrb.R;
import com.android.grrb.base.WebAndCommentBaseActivity;
import com.android.grrb.home.bean.Article;
import com.just.agentweb.AgentWeb;

public class CommentActivity extends WebAndCommentBaseActivity {

    private int lastFileID = 0;
    private int rowNum = 0;
    private Article mArticle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        CommentListFragment framelayout = (CommentListFragment) supportFragmentManager.findFragmentById(R.id.framelayout);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when none is found. The bundle carries whatever mArticle holds when this
        // runs.
        if (framelayout==null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_article", mArticle);
            // The activity passes itself as the click callback, so taps on a comment reach the
            // activity's clickComment.
            CommentListFragment commentListFragment = CommentListFragment.newInstance(bundle, this);
            supportFragmentManager.beginTransaction().add(R.id.framelayout, commentListFragment).commit();
        }
    }

    @Override
    protected void initNet() {

    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mArticle= (Article) intent.getSerializableExtra("intent_article");
    }

    //评论布局中返回参数
    @Override
    public int getArticleID() {
        // Throws a NullPointerException if the intent carried no intent_article extra.
        return mArticle.getFileID();
    }
    //评论布局中返回参数
    @Override
    public Article getArticle() {
        return mArticle;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected String initTitle() {
        return "评论";
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String getCurrentUrl() {
        return null;
    }

    @Override
    public AgentWeb getWebView() {
        return null;
    }
}
