/*
 * Drives one room screen: LiveBaseActivity calls getIntentData, initView and then initNet, so the
 * views and listeners exist before any request goes out. Requests answer off the main thread
 * through the three listener interfaces, and every callback hops to the UI thread. The topic fills
 * the header, join and like answers update the counts, a comment answer clears the box and may
 * reload the chat tab, and share builds a room link from the cached config.
 */
package vellavio.android.com.live.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.grrb.ActivityUtils;
import com.android.grrb.ReadApplication;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.LiveDetailsAdapter;
import vellavio.android.com.live.base.LiveBaseActivity;
import vellavio.android.com.live.bean.ClickCountBean;
import vellavio.android.com.live.bean.ClickZanReturnBean;
import vellavio.android.com.live.bean.CommentBean;
import vellavio.android.com.live.bean.LiveTopicBean;
import vellavio.android.com.live.present.LivePresent;

/**
 * One live room: its topic and counts, the host's messages ("直播") and the audience chat ("互动")
 * as tabs, and a bottom bar to comment, like and share. Extras: "LIVE_ID" (int) and "is_live"
 * (boolean, false for a replay).
 */
public class LiveDetailsActivity extends LiveBaseActivity implements LivePresent.LoadListener<Object>,
        LivePresent.ClickZanReturnListener, LivePresent.CommentRuturnListener {
    /**
     * The type the event requests send for a live room, and the share event's eventType (0 joins
     * the room and 1 is a like, see ClickCountBean).
     */
    private static final int TYPE_LIVE = 1;
    private static final int EVENT_SHARE = 2;

    /**
     * From the is_live extra, false when absent; picks the 直播中 or 回看 label.
     */
    private boolean mIsLive;
    /**
     * From the LIVE_ID extra, 0 when absent.
     */
    private int mLiveId;
    /**
     * Created in initNet, after initView; the listeners set there only reach it once tapped.
     */
    private LivePresent mPresent;
    /**
     * Null until the topic arrives; a share before then sends the link without title, description
     * or image.
     */
    private LiveTopicBean mTopic;
    /**
     * Kept so a comment shown without review can reload the chat tab.
     */
    private ChatRoomFragment mChatRoomFragment;
    private TextView mTextTitle;
    private TextView mTextTime;
    private TextView mTextDescription;
    private TextView mTextClick;
    private TextView mTextPraise;
    private ImageView mImageCover;
    private EditText mEditComment;

    @Override
    public int getContentLayout() {
        return R.layout.activity_live_details;
    }

    @Override
    public void getIntentData() {
        mIsLive = getIntent().getBooleanExtra("is_live", false);
        mLiveId = getIntent().getIntExtra("LIVE_ID", 0);
    }

    @Override
    public void initView() {
        findViewById(R.id.image_live_back).setOnClickListener(v -> finish());
        mTextTitle = findViewById(R.id.text_live_title);
        mTextTime = findViewById(R.id.text_live_time);
        mTextDescription = findViewById(R.id.text_live_description);
        mTextClick = findViewById(R.id.text_live_click);
        mTextPraise = findViewById(R.id.text_live_praise);
        mImageCover = findViewById(R.id.image_live_cover);
        mEditComment = findViewById(R.id.edit_live_comment);
        // Placeholder label; loadData later adds the begin time to it.
        mTextTime.setText(mIsLive ? "直播中" : "回看");

        // Made before the pager so changeComment can reach this tab directly.
        mChatRoomFragment = ChatRoomFragment.newInstance(mLiveId);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(LiveRoomFragment.newInstance(mLiveId, mIsLive));
        fragments.add(mChatRoomFragment);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Titles and fragments match by index: 直播 is LiveRoomFragment, 互动 is the chat.
        viewPager.setAdapter(new LiveDetailsAdapter(getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList("直播", "互动")), fragments));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.text_live_send).setOnClickListener(v -> postComment());
        mTextPraise.setOnClickListener(v -> {
            // One like per visit: the selected state marks it as given.
            if (!mTextPraise.isSelected()) {
                // eventType 1 is a like; a failed like leaves the button unselected, so it can be
                // tapped again.
                mPresent.takeParkInOrClickZan(newEvent(1), this);
            }
        });
        findViewById(R.id.text_live_share).setOnClickListener(v -> share());
    }

    @Override
    public void initNet() {
        mPresent = new LivePresent(this);
        // The topic comes back in loadData as a LiveTopicBean.
        mPresent.getLiveTopic(mLiveId);
        // Joining the room counts the visit and answers with the room's counts.
        mPresent.takeParkInOrClickZan(newEvent(0), this);
    }

    /**
     * Builds a join or like event: for room 42 and a like it carries id "42", eventType 1, type
     * TYPE_LIVE and the post_sid resource.
     */
    private ClickCountBean newEvent(int eventType) {
        ClickCountBean bean = new ClickCountBean();
        bean.setId(String.valueOf(mLiveId));
        bean.setSid(getString(R.string.post_sid));
        bean.setEventType(eventType);
        bean.setType(TYPE_LIVE);
        return bean;
    }

    private void postComment() {
        // Trimmed, so a comment of only spaces counts as empty.
        String content = mEditComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(this, "请输入评论内容");
            return;
        }
        // Reads the cached login and also refreshes mUid and mUserdesign in LiveBaseActivity.
        Account account = getAccountInfo();
        if (account == null) {
            // Not logged in: login opens and the typed text stays, since only changeComment clears
            // the box.
            ActivityUtils.routeLoginActivity(this);
            return;
        }
        CommentBean bean = new CommentBean();
        bean.setLiveID(mLiveId);
        bean.setSid(getString(R.string.post_sid));
        bean.setUserID(account.getUid());
        bean.setUserName(account.getNickName());
        bean.setUserImg(account.getFaceUrl());
        bean.setContent(content);
        mPresent.postLiveCommentData(bean, this);
    }

    /**
     * Opens the share board on the room's page and reports the share.
     */
    private void share() {
        // With no cached config the app's share base url is used, otherwise the config's webUrl;
        // for room 42 either way the link ends in /live.html?liveid=42.
        String config = ACache.get(DependsApplication.getInstance()).getAsString("cache_config");
        String webUrl = TextUtils.isEmpty(config) ? ReadApplication.getInstance().getShareBaseUrl()
                : new Gson().fromJson(config, AppConfig.class).getWebUrl();
        ShareInfoBean info = new ShareInfoBean();
        info.url = webUrl + "/live.html?liveid=" + mLiveId;
        info.articleID = String.valueOf(mLiveId);
        if (mTopic != null) {
            info.articleTitle = mTopic.getTitle();
            info.articleDesc = mTopic.getDescription();
            info.imageUrl = mTopic.getImageUrl();
        }
        UmengShareUtils.getInstance().setPlatform(null);
        UmengShareUtils.getInstance().shareTo(this, info);
        // Sent right after shareTo returns, independent of whether the user finishes a share.
        mPresent.postShareEvent(getString(R.string.post_sid), String.valueOf(mLiveId), TYPE_LIVE, EVENT_SHARE);
    }

    /**
     * The room's topic; the share request's raw answer also arrives here and is not used.
     * Called off the main thread.
     */
    @Override
    public void loadData(Object data) {
        if (data instanceof LiveTopicBean) {
            runOnUiThread(() -> {
                // Set inside the UI runnable, so mTopic is written on the main thread where
                // share() reads it.
                mTopic = (LiveTopicBean) data;
                mTextTitle.setText(mTopic.getTitle());
                mTextDescription.setText(mTopic.getDescription());
                // Replaces the placeholder label from initView with the label plus the begin time.
                mTextTime.setText((mIsLive ? "直播中  " : "回看  ") + mTopic.getBeginTime());
                // The topic's counts show first; a later join or like answer overwrites them.
                setCounts(mTopic.getCountClick(), mTopic.getCountPraise());
                Glide.with(this).load(mTopic.getImageUrl()).placeholder(R.drawable.image_bg_livefragment_placehold)
                        .centerCrop().into(mImageCover);
            });
        }
    }

    /**
     * No paging on this screen, so later pages have nothing to do.
     */
    @Override
    public void loadMore(Object data) {
    }

    @Override
    public void loadError(String msg) {
        // Errors arrive off the main thread like the data, so the toast is posted to it.
        runOnUiThread(() -> ToastUtils.showShort(this, msg));
    }

    /**
     * For 12 clicks and 3 likes this shows "12人参与" and "赞 3".
     */
    private void setCounts(int countClick, int countPraise) {
        mTextClick.setText(countClick + "人参与");
        mTextPraise.setText("赞 " + countPraise);
    }

    @Override
    public void clickZanSuccess(ClickZanReturnBean clickZanReturnBean) {
        runOnUiThread(() -> {
            // The like is marked as given only once the server has accepted it.
            mTextPraise.setSelected(true);
            setCounts(clickZanReturnBean.getCountClick(), clickZanReturnBean.getCountPraise());
        });
    }

    @Override
    public void clickZanFail(String msg) {
        runOnUiThread(() -> ToastUtils.showShort(this, msg));
    }

    @Override
    public void onEventstatisticsSuccess(ClickZanReturnBean clickZanReturnBean) {
        // Join answer: updates the counts but leaves the like button unselected.
        runOnUiThread(() -> setCounts(clickZanReturnBean.getCountClick(), clickZanReturnBean.getCountPraise()));
    }

    /**
     * The comment went through; with noAudit 1 it shows at once, otherwise after review.
     */
    @Override
    public void changeComment(CommentBean commentBean, int noAudit) {
        runOnUiThread(() -> {
            // The box is cleared whether or not the comment needs review.
            mEditComment.setText("");
            if (noAudit == 1) {
                ToastUtils.showShort(this, "评论成功");
                // Reloads the chat tab so the new comment appears.
                mChatRoomFragment.refresh();
            } else {
                ToastUtils.showShort(this, "评论成功，审核通过后显示");
            }
        });
    }

    @Override
    public void postCommmentFail(String msg) {
        // Posted to the main thread like the other failure toasts.
        runOnUiThread(() -> ToastUtils.showShort(this, msg));
    }
}
