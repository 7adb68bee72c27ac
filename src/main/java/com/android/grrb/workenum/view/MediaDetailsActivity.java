/*
 * The detail screen for one media account: a header with avatar, name, short description and a
 * follow button, above two ViewPager tabs for the article list and the summary. initNet fetches
 * the account details, and loadData fills the header and the subscription flag. The follow button
 * subscribes or unsubscribes depending on that flag. A successful change reloads the details and
 * posts events so that HotMediaFragment and any other subscriber refresh.
 */
package com.android.grrb.workenum.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.GlideUtils;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.workenum.adapter.WorkerViewPagerAdapter;
import com.android.grrb.workenum.bean.MediaDetailBean;
import com.android.grrb.workenum.bean.WorkerNumBaseBean;
import com.android.grrb.workenum.present.WorkerNumPresent;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.android.grrb.utils.Loger;
import vellavio.android.com.live.base.LiveBaseActivity;

/**
 * 自媒体详情界面(包括文章，简介界面)
 */
@BindEventBus
public class MediaDetailsActivity extends LiveBaseActivity implements WorkerNumPresent.LoadListener<MediaDetailBean>, WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>, WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {
    private TabLayout mTabLayout;
    private ViewPager mViewPgaer;
    private WorkerViewPagerAdapter workerViewPagerAdapter;
    private int media_id;
    private ImageView mImageView;
    private TextView mMediaName;
    private TextView mMediaDescription;
    private TextView mFollow;
    private WorkerNumSummaryFragment workerNumSummaryFragment;
    /**
     * Stays 0 until loadData runs, so a click before the details arrive sends a subscribe request.
     */
    private int isSubscribed;//是否已关注,1-是,0-否

    @Override
    public int getContentLayout() {
        return R.layout.activity_workernum_details;
    }

    @Override
    public void getIntentData() {
        // The id defaults to -1 when the intent carries no "intent_media_id" extra. That id is
        // used for the details request and the follow actions and is put into the fragments'
        // bundle.
        media_id = getIntent().getIntExtra("intent_media_id", -1);
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left_navagation_back).setOnClickListener(v -> finish());
        /**tabLayout 的加载*/
        mTabLayout = findViewById(R.id.tabLayout);
        /**viewPager 的加载*/
        mViewPgaer = findViewById(R.id.viewpager);
        mImageView = findViewById(R.id.image);
        mMediaName = findViewById(R.id.text_name);
        mMediaDescription = findViewById(R.id.text_description);
        mFollow = findViewById(R.id.follow);
        mFollow.setOnClickListener(v -> {
            // Logging in comes first. Then the stored flag, not the button's look, decides which
            // request is sent, and -1 is passed as the position because no list row is involved.
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(MediaDetailsActivity.this);
                return;
            }
            if (isSubscribed == 0) {
                //添加关注
                WorkerNumPresent.newInstance().subWeMedia(media_id, mUid, mUserdesign, this, -1);
            } else {
                //取消关注
                WorkerNumPresent.newInstance().unSubWeMedia(media_id, mUid, mUserdesign, -1, this);
            }
        });
        // One Bundle instance, with tag 3 and the media id under "media_id", is given as arguments
        // to both tab fragments.
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 3);
        bundle.putInt("media_id", media_id);
        /**设置viewPager*/
        workerViewPagerAdapter = new WorkerViewPagerAdapter(getSupportFragmentManager());
        workerViewPagerAdapter.addFragment(HotMediaFragment.newInstance(bundle), "文章");//将fragment添加到适配器
        workerNumSummaryFragment = WorkerNumSummaryFragment.newInstance(bundle);
        workerViewPagerAdapter.addFragment(workerNumSummaryFragment, "简介");//将fragment添加到适配器
        mViewPgaer.setAdapter(workerViewPagerAdapter);
        // setupWithViewPager takes the tab titles from the adapter, in the order the fragments
        // were added.
        mTabLayout.setupWithViewPager(mViewPgaer);
    }

    @Override
    public void initNet() {
        getAccountInfo();
        // getAccountInfo runs just before mUid and mUserdesign are passed on with the request.
        WorkerNumPresent.newInstance().getMediaDetails(media_id, mUid, mUserdesign, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData(MediaDetailBean bean) {
        // The subscription flag is set on the callback thread, and the views are updated inside
        // runOnUiThread.
        MediaDetailBean.MediaBean mediaBean = bean.getMedia();
        String mediaName = mediaBean.getMediaName();
        mediaBean.getDescription();
        mediaBean.getFansCount();
        String mediaFace = mediaBean.getMediaFace();
        String shortDescription = mediaBean.getShortDescription();
        /**已关注为1，未关注为0*/
        isSubscribed = mediaBean.getIsSubscribed();
        runOnUiThread(() -> {
            // The button is drawn as followed only when the flag is exactly 1. Any other value
            // shows it as not followed.
            setAddFollow(isSubscribed == 1);
            mMediaName.setText(mediaName);
            mMediaDescription.setText(shortDescription);
            GlideUtils.get().loadImage(Glide.with(this), this, mediaFace, mImageView, R.drawable.me_icon_head);
        });
    }

    private void setAddFollow(boolean isAdd) {
        // The selected state, text and color change together, so the button's background can
        // follow the selected state.
        if (isAdd) {
            mFollow.setSelected(true);
            mFollow.setText("已关注");
            mFollow.setTextColor(getResources().getColor(R.color.text_color_bbbb));
        } else {
            mFollow.setSelected(false);
            mFollow.setText("关注");
            mFollow.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public void loadError(String msg) {

    }

    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean bean, int position) {
        // The details are fetched again so that the flag and the button show the server's new
        // state. The two events then tell other screens, including this activity's reLoadList, to
        // reload.
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());
    }

    @Override
    public void addFollowMediaFail(String msg, int position) {

    }

    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean bean, int position) {
        // The same refresh steps as after a successful follow, so both directions leave every
        // listening screen reloaded.
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());
    }

    @Override
    public void unSubscribeFail(String msg, int position) {

    }

    /**
     * 订阅或取消关注后更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe mysubscribe) {
        // Called on the main thread for every ReLoadMysubscribe event, including those this
        // activity posts itself, and fetches the account details again.
        Loger.e("123", "收到更新界面的消息--------------");
        initNet();
    }
}
