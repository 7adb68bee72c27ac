/*
 * Shows one media account's header and two tabs of pages, and lets the user follow or unfollow it.
 * initData takes the media id and name from the launching intent, initNet asks WorkerNumPresent
 * for the details, and loadData fills the header, sets the follow button from isSubscribed and
 * builds the tabs on the first result only. A follow or unfollow click goes to the presenter. Its
 * success callbacks fetch the details again and post ReLoadMysubscribe and
 * NotifyWebViewJsLoginSuccess, and a received ReLoadMysubscribe also fetches them again.
 */
package com.android.grrb.wemedia.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.GlideUtils;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.workenum.adapter.WorkerViewPagerAdapter;
import com.android.grrb.workenum.bean.MediaDetailBean;
import com.android.grrb.workenum.bean.WorkerNumBaseBean;
import com.android.grrb.workenum.present.WorkerNumPresent;
import com.android.grrb.workenum.view.HotMediaFragment;
import com.android.grrb.workenum.view.WorkerNumSummaryFragment;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.android.grrb.utils.Loger;

@BindEventBus
public class WeMediaDetailsActivity extends BaseActivity implements WorkerNumPresent.LoadListener<MediaDetailBean>,
        WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>,
        WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {
    /**
     * Set to -1 when the intent has no "intent_media_id" extra, and that value is still sent to
     * the presenter as it stands.
     */
    private int media_id;
    private String media_name;
    private SlidingTabLayout mTabLayout;
    private TextView mFollow;
    private ViewPager mViewPgaer;
    private WorkerNumSummaryFragment workerNumSummaryFragment;
    private WorkerViewPagerAdapter workerViewPagerAdapter;
    private ImageView mImageView;
    private TextView mMediaName;
    private TextView mMediaDescription;
    /**
     * Subscription flag from the last load. 1 shows the button as followed and 0 makes a click
     * subscribe. Any other value makes a click unsubscribe without the button showing as followed.
     */
    private int isSubscribed;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        media_id = getIntent().getIntExtra("intent_media_id", -1);
        media_name = getIntent().getStringExtra("intent_media_NAME");
    }

    @Override
    protected String initTitle() {
        // Falls back to the app name when the intent gave no name or an empty one. loadData later
        // overwrites the title text with the name from the server.
        return TextUtils.isEmpty(media_name) ? getResources().getString(R.string.app_name) : media_name;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_workernum_details;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        View view = findViewById(R.id.view_div);
        view.setVisibility(View.GONE);
        mTabLayout = findViewById(R.id.tablayout);
        mViewPgaer = findViewById(R.id.viewpager);
        mImageView = findViewById(R.id.image);
        mMediaName = findViewById(R.id.text_name);
        mMediaDescription = findViewById(R.id.text_description);

        mFollow = findViewById(R.id.follow);
        // Without account info the click only opens login, so nothing is sent and the button stays
        // as it is.
        mFollow.setOnClickListener(v -> {
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(this);
            } else {
                if (isSubscribed == 0) {
                    WorkerNumPresent.newInstance().subWeMedia(media_id, mUid, mUserdesign, this, -1);
                } else {
                    WorkerNumPresent.newInstance().unSubWeMedia(media_id, mUid, mUserdesign, -1, this);
                }
            }
        });
    }


    @Override
    public void initNet() {
        // The returned account is not used here. The request reads mUid and mUserdesign as they
        // stand when it is made.
        getAccountInfo();
        WorkerNumPresent.newInstance().getMediaDetails(media_id, mUid, mUserdesign, this);

    }

    @Override
    public void loadError(String message) {

    }

    @Override
    public void loadData(MediaDetailBean detailBean) {
        // Fields are read on the calling thread, and the views are touched only inside
        // runOnUiThread, which posts the work to the main thread when needed.
        MediaDetailBean.MediaBean media = detailBean.getMedia();
        String mediaName = media.getMediaName();
        String des = media.getDescription();
        media.getFansCount();
        String imgPath = media.getMediaFace();
        // This holds the short description, and that is what the description view shows. The full
        // description in des only goes to the tab fragments.
        String mediaFace = media.getShortDescription();
        // Stored before the UI runnable, so a click after this load picks subscribe or unsubscribe
        // from the fresh value.
        isSubscribed = media.getIsSubscribed();
        runOnUiThread(() -> {
            setAddFollow(isSubscribed == 1);
            mTitleText.setText(mediaName);
            mMediaName.setText(mediaName);
            mMediaDescription.setText(mediaFace);
            GlideUtils.get().loadImage(Glide.with(this), this, imgPath, mImageView, R.drawable.me_icon_head);
            // The tabs are built on the first load only: a new adapter would find the old pages by
            // their tags and only show them, with their views gone. On a follow or unfollow the
            // articles tab reloads itself on ReLoadMysubscribe.
            if (workerViewPagerAdapter != null) {
                return;
            }
            // The same bundle goes to both tab fragments, so they share the id, name and
            // description from this first load.
            Bundle bundle = new Bundle();
            bundle.putInt("tag", 3);
            bundle.putInt("intent_media_id", media_id);
            bundle.putString("intent_media_NAME", mediaName);
            bundle.putString("des", des);
            workerViewPagerAdapter = new WorkerViewPagerAdapter(getSupportFragmentManager());
            workerViewPagerAdapter.addFragment(HotMediaFragment.newInstance(bundle), "文章");
            workerNumSummaryFragment = WorkerNumSummaryFragment.newInstance(bundle);
            workerViewPagerAdapter.addFragment(workerNumSummaryFragment, "简介");
            mViewPgaer.setAdapter(workerViewPagerAdapter);
            mTabLayout.setViewPager(mViewPgaer);

        });
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    /**
     * true gives the selected, followed style in grey text. false gives the unselected style in
     * red, inviting a follow.
     */
    private void setAddFollow(boolean b) {
        if (b) {
            mFollow.setSelected(true);
            mFollow.setText("已关注");
            mFollow.setTextColor(getResources().getColor(R.color.text_color_bbbb));
        } else {
            mFollow.setSelected(false);
            mFollow.setText("关注");
            mFollow.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * The button changes state after a follow only through this refetch and the loadData that
     * follows it. Nothing sets it directly here.
     */
    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean second, int relocation) {
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());
    }


    /**
     * A failed follow leaves isSubscribed and the button as they were.
     */
    @Override
    public void addFollowMediaFail(String message, int relocation) {
    }

    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean second, int relocation) {
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());

    }

    /**
     * Runs on the main thread for each ReLoadMysubscribe and refetches the details. Only the
     * header and button refresh, since loadData returns early once the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe events) {
        Loger.e("123", "收到更新界面的消息--------------");
        initNet();
    }


    @Override
    public void unSubscribeFail(String message, int relocation) {
    }
}
