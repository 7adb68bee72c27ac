/*
 * Full-screen gallery for one article's pictures. The Article arrives in the launching Intent, and
 * its file ID drives a view-count event, a detail request and the share link. The detail's images
 * are appended to mData, which initViewPager gives to the pager adapter. Selecting a page updates
 * the counter and caption through setNumInfo, and tapping a page swaps the caption panel for the
 * download bar. The pager's bottom margin is kept equal to the caption panel's measured height.
 * Downloading asks for storage permissions before saving the current image.
 */
package com.android.grrb.home.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.grrb.R;
import com.android.grrb.comment.base.CommentBaseActivity;
import com.android.grrb.home.adapter.HomeImagePageAdapter;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ArticleDetail;
import com.android.grrb.home.bean.EventBean;
import com.android.grrb.home.present.ArticleDetailPresent;
import com.android.grrb.home.present.CollectPresent;
import com.android.grrb.home.utils.AnimationUtils;
import com.android.grrb.home.utils.MediaUtils;
import com.android.grrb.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;

public class ImageActivity extends CommentBaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private HomeImagePageAdapter mHomeImagePageAdapter;
    private TextView mTitle;
    private TextView mDesc;
    private List<ArticleDetail.ImagesBean> mData = new ArrayList<>();
    private Article mArticle;
    /**
     * Taken from the Article in initData; initNet and setShareData read it, so initData must run
     * before them.
     */
    private int mArticleID;
    /**
     * Measured height of the caption panel, and 0 until the posted measurement in initAnimation
     * has run.
     */
    private int mBottomHeight;
    private View mShareView;
    private File mInstallApkFile;
    private ScrollView mScrollView;
    private TextView mNum;
    //返回按钮
    private View mImageReturn;

    @Override
    public int getArticleID() {
        return mArticleID;
    }

    @Override
    public int getType() {
        // Sent as the type argument of the view-count event in initNet.
        return 0;
    }

    @Override
    public Article getArticle() {
        return mArticle;
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_image_new;
    }


    @Override
    protected void initData(Intent intent) {
        mArticle = (Article) intent.getSerializableExtra("article");
        // The Intent must carry an Article under "article"; without it getFileID is called on
        // null.
        mArticleID = mArticle.getFileID();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        // initViewPager must come first, because initAnimation sets a listener on the adapter it
        // creates, and the page listener below uses mViewPager.
        initViewPager();
        initAnimation();

        findViewById(R.id.iv_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current image is null before any images have loaded, which gives the failure
                // toast instead of a save.
                ArticleDetail.ImagesBean currenData = getCurrenData();
                if (currenData == null) {
                    Toast.makeText(ImageActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }else {
                    RxPermissions rxPermissions = new RxPermissions(ImageActivity.this);
                    // RxPermissions emits a single true only when both storage permissions are
                    // granted, so one refusal is enough to skip the save.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    MediaUtils.saveImage(ImageActivity.this, currenData.getImageUrl());
                                } else {
                                    Toast.makeText(ImageActivity.this, "权限拒绝", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
        mTitle = findViewById(R.id.tv_title);
        mDesc = findViewById(R.id.tv_desc);
        mScrollView = findViewById(R.id.sv_scroll);
        mShareView = findViewById(R.id.linear_share);
        mImageReturn = findViewById(R.id.image_return);
        mImageReturn.setOnClickListener((v) -> {
            finish();
        });

        mShareView.setOnClickListener((v) -> {
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        });

        mNum = findViewById(R.id.tv_num);
        // Only page selection matters here; it refreshes the counter and caption for the new page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setNumInfo(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 打开分享面板
     */
    public void shareShow() {
        int currentItem = mViewPager.getCurrentItem();
        // Until the images have loaded, the article's own picture is shared.
        String image = currentItem < mData.size() ? mData.get(currentItem).getImageUrl() : mArticle.getPic1();
        setShareData(mArticle.getTitle(), image, mArticle.getAbstractX());
    }


    public void setShareData(String shareTitle, String shareImg, String shareAbstract) {
        // For article 42 this gives getWebUrl() followed by "/news.html?id=42"; the same ID is
        // also stored as a string in articleID.
        String url = getWebUrl()+ "/news.html?id=" + mArticleID;
        ShareInfoBean infoBean = new ShareInfoBean();
        // An empty title falls back to the app name, and an empty abstract falls back to a fixed
        // tagline.
        if (TextUtils.isEmpty(shareTitle)) {
            infoBean.articleTitle = getString(R.string.app_name);
        } else {
            infoBean.articleTitle = shareTitle;
        }
        infoBean.imageUrl = shareImg;
        if (TextUtils.isEmpty(shareAbstract)) {
            infoBean.articleDesc = "——检察日报客户端";;
        } else {
            infoBean.articleDesc = shareAbstract;
        }
        infoBean.url = url;
        infoBean.articleID = String.valueOf(mArticleID);
        UmengShareUtils.getInstance().shareTo(this,infoBean);
    }

    @Override
    protected void initNet() {
        super.initNet();
        String postSid = getString(R.string.post_sid);
        int sid = Integer.parseInt(postSid);
        CollectPresent collectPresent = new CollectPresent();//阅读统计
        // The view-count result is only logged, and a failure is ignored.
        collectPresent.updateEvent(sid, getArticleID(), getType(), 0, new RequestCallback<EventBean>() {
            @Override
            public void onSuccess(EventBean data) {
                Loger.e("123", "文章浏览事件统计成功-------");
            }

            @Override
            public void onFail(String msg) {
            }
        });

        new ArticleDetailPresent().getArticleDetail(mArticleID, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail data) {
                mTitle.setText(data.getTitle());
                Object object = data.getImages();
                // The images field is untyped, and a bare number there means there is no image
                // list. Any other value is turned back into JSON and parsed as a list of
                // ImagesBean. A parse error only shows a toast.
                if (object != null && !(object instanceof Integer) && !(object instanceof Double)) {
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ArticleDetail.ImagesBean>>() {
                        }.getType();
                        List<ArticleDetail.ImagesBean> images = gson.fromJson(gson.toJson(object), type);
                        if (images != null) {
                            mData.addAll(images);
                            mHomeImagePageAdapter.notifyDataSetChanged();
                            // Fills the counter and caption for the first page, since
                            // onPageSelected does not fire for the initial page.
                            setNumInfo(0);
                            readArticle();
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(ImageActivity.this, "数据解析错误！");
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    private void initAnimation() {
        LinearLayout information = (LinearLayout) findViewById(R.id.ll_info);
        RelativeLayout rlOptionList = (RelativeLayout) findViewById(R.id.rl_down);
        // Posting defers the work until the caption panel has been laid out, so its measured
        // height is real. The download bar starts hidden.
        information.post(() -> {
            AnimationUtils.hideView(rlOptionList, 1, false);
            mBottomHeight = information.getMeasuredHeight();
            refreshHeight();
        });
        // A tap on any page toggles which of the two panels is visible.
        mHomeImagePageAdapter.setOnItemClickListener((bean, id) -> {
            if (information.getVisibility() == View.VISIBLE) {
                AnimationUtils.hideView(information, true);
                AnimationUtils.showView(rlOptionList);
            } else {
                AnimationUtils.hideView(rlOptionList);
                AnimationUtils.showView(information);
            }

        });
    }

    /**
     * Runs after the posted measurement and on every resume, so the pager ends above the caption
     * panel.
     */
    private void refreshHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.bottomMargin = mBottomHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHeight();
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.viewpager);
        mHomeImagePageAdapter = new HomeImagePageAdapter(this);
        mHomeImagePageAdapter.setData(mData);
        mViewPager.setAdapter(mHomeImagePageAdapter);
    }

    public void setNumInfo(int position) {
        // The position is shown 1-based against the total, so the third of five images shows 3 and
        // 5. The caption scroll is then reset to the top for the new text.
        String info = String.format(getResources().getString(R.string.viewpage_num), (position + 1), mHomeImagePageAdapter.getData().size());
        mNum.setText(info);
        ArticleDetail.ImagesBean bean = mHomeImagePageAdapter.getData().get(position);
        mDesc.setText(bean.getSummary());
        mScrollView.scrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        getCurrenData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returns null while the adapter holds no images; callers treat null as nothing to save.
     */
    public ArticleDetail.ImagesBean getCurrenData() {
        int currentItem = mViewPager.getCurrentItem();
        List<ArticleDetail.ImagesBean> data = mHomeImagePageAdapter.getData();
        if (data == null || data.size() < currentItem || data.size() == 0) {
            return null;
        }
        return data.get(currentItem);
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }
}
