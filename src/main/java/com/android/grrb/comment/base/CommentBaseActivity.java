/*
 * Supplies the shared bottom bar for article screens: praise, favorite, comment list and reply
 * input. Subclasses give the article ID and may override the type, the article and the hooks for
 * sharing and for refreshing the comment list. initView adjusts the bar and marks a praise already
 * recorded in the local ACache list. initNet creates the CollectPresent that checkGreat and
 * checkCollect later use, fetches the favorite state for logged-in users and loads the praise
 * count. Comment text goes from the lazily built bottom sheet through commitComment and
 * postComment, and the result comes back to this class's ShowStatusCallBack methods, which close
 * the sheet and broadcast a comment-list update.
 */
package com.android.grrb.comment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.base.BaseBean;
import com.android.grrb.comment.bean.SubmitCommentBean;
import com.android.grrb.comment.present.CommentPresent;
import com.android.grrb.comment.view.CommentActivity;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.EventBean;
import com.android.grrb.home.bean.IsCollectBean;
import com.android.grrb.home.present.CollectPresent;
import com.android.grrb.home.present.ReadArticlePresent;
import com.android.grrb.home.view.ImageActivity;
import com.android.grrb.home.view.NewsDetailsActivity;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.utils.SoftInputManager;
import com.android.grrb.viewutils.ProgressUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.callback.ShowStatusCallBack;
import com.android.grrb.wemedia.present.WeMediaUpdateEventPresent;
import com.android.grrb.widget.MyBottomSheetDialog;
import com.android.grrb.workenum.view.WorkerNumNewsDetailsActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.utils.ToastUtils;

public abstract class CommentBaseActivity extends BaseActivity implements ShowStatusCallBack<SubmitCommentBean>, CommentBaseFragment.CommentItemClickCallback {
    @BindView(R.id.layout_back)
    LinearLayout mLayoutBack;
    @BindView(R.id.tv_comment_num)
    TextView mTextNum;
    @BindView(R.id.linear_comment)
    RelativeLayout mLayoutComment;
    @BindView(R.id.linear_share)
    LinearLayout mLayoutShare;
    @BindView(R.id.img_collect)
    ImageView mImageCollect;
    @BindView(R.id.img_collect_cancel)
    ImageView mImageCollectCancle;
    @BindView(R.id.frame_collect)
    FrameLayout mLayoutCollect;
    @BindView(R.id.tv_detail_praise_num)
    TextView mTvPraiseNum;
    @BindView(R.id.linear_great)
    RelativeLayout mLayoutGreat;
    @BindView(R.id.img_praise)
    ImageView mImagePraise;
    @BindView(R.id.img_praise_cancle)
    ImageView mImagePraiseCancle;

    @BindView(R.id.linear_edit)
    LinearLayout mLayoutEdit;
    @BindView(R.id.content_bottom)
    LinearLayout mCommentLayout;

    private CollectPresent mPresent;//文章收藏
    /**
     * Parent comment ID as text, "0" for a top-level comment; it is set on every showCommentDialog
     * call and parsed back to an int in commitComment.
     */
    private String mParentID = "0";
    private String mParentUsername = "";
    private SoftInputManager mSoftmanager;
    private MyBottomSheetDialog.Builder mBuidler;
    protected EditText mCommentEdit;

    /**
     * Last known favorite state. It decides add or remove in checkCollect and changes only after a
     * successful request or a status fetch.
     */
    private boolean IsCollect = false;
    private int TYPE = 0;
    /**
     * Hides parts of the bar by concrete subclass type: the comment screen keeps only the input
     * field, and the detail screens lose just the back button.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        if (this instanceof CommentActivity) {
            mLayoutBack.setVisibility(View.GONE);
            mLayoutComment.setVisibility(View.GONE);
            mLayoutShare.setVisibility(View.GONE);
            mLayoutCollect.setVisibility(View.GONE);
            mLayoutGreat.setVisibility(View.GONE);
        }
        if (this instanceof NewsDetailsActivity) {
            mLayoutBack.setVisibility(View.GONE);
        }
        if(this instanceof WorkerNumNewsDetailsActivity){
            mLayoutBack.setVisibility(View.GONE);
        }
        if(this instanceof ImageActivity){
            mLayoutBack.setVisibility(View.GONE);
        }

        mTextNum.setVisibility(View.GONE);

        if(getArticle() != null){
            int count =getArticle().getCountDiscuss();
            mTextNum.setText(String.valueOf(count));
        }

        // The praised-article cache is a list like "#12#345#", so matching "#id#" finds whole IDs
        // only: article 34 looks for "#34#" and does not match "#345#".
        String value = ACache.get(this).getAsString("file_name_article_cache");
        if (!TextUtils.isEmpty(value)) {
            if(value.contains("#" + getArticleID() + "#")){
                mImagePraise.setVisibility(View.GONE);
                mImagePraiseCancle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Routes bar clicks to overridable handlers; checkShare does nothing unless a subclass
     * overrides it.
     */
    @OnClick({R.id.frame_collect,R.id.layout_back,R.id.linear_comment,R.id.linear_edit,
             R.id.linear_great,R.id.linear_share
    })
    public void onViewClicked(View view){

        switch (view.getId()){
            case R.id.frame_collect:
                checkCollect();
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.linear_comment:
                checkComment();
                break;

            case R.id.linear_edit:
                check();
                break;

            case R.id.linear_great:
                checkGreat();
                break;

            case R.id.linear_share:
                checkShare();
                break;
        }
    }

    protected void checkComment(){
        ActivityUtils.routeCommentActivity(this, getArticle());
    }

    protected void checkShare(){
    }

    /**
     * A praise is sent at most once per article on this device: an ID already in the cache only
     * shows a toast, with no request. For type 0 this needs mPresent from initNet.
     */
    protected void checkGreat(){
        String value = ACache.get(this).getAsString("file_name_article_cache");
        if (!TextUtils.isEmpty(value)) {
            if(value.contains("#" + getArticleID() + "#")){
                ToastUtils.showShort(this,"您已经点过赞了");
                return;
            }
        }

        // Type 0 goes through CollectPresent and type 2 through WeMediaUpdateEventPresent; any
        // other type sends nothing. The site ID comes from a string resource and must parse as an
        // integer.
        if(getType() == 0){
            mPresent.updateEvent(Integer.parseInt(getString(R.string.post_sid)),getArticleID(), getType(),2, new RequestCallback<EventBean>() {
                @Override
                public void onSuccess(EventBean bean) {
                    mTvPraiseNum.setText("" + bean.getCountPraise());
                    mImagePraise.setVisibility(View.GONE);
                    mImagePraiseCancle.setVisibility(View.VISIBLE);

                    // The cache is read again when the response arrives and the ID is appended:
                    // "#12#" plus article 34 gives "#12#34#", and an empty cache starts as "#34#".
                    String cache = ACache.get(CommentBaseActivity.this).getAsString("file_name_article_cache");
                    if (TextUtils.isEmpty(cache)) {
                        cache = "#" + getArticleID() + "#";
                    } else {
                        cache += getArticleID() + "#";
                    }
                    ACache.get(CommentBaseActivity.this).put("file_name_article_cache", cache);
                }
                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(CommentBaseActivity.this,message);
                }
            });
        }else if(getType() == 2){
            // The we-media response carries its count in getPraiseCount rather than
            // getCountPraise.
            WeMediaUpdateEventPresent.updateWeMeidaEvent(Integer.parseInt(getString(R.string.post_sid)), getArticleID(), getType(), 2, new RequestCallback<EventBean>() {
                @Override
                public void onSuccess(EventBean bean) {
                    Loger.e("123","--------------"+new Gson().toJson(bean));
                    mTvPraiseNum.setText("" + bean.getPraiseCount());
                    mImagePraise.setVisibility(View.GONE);
                    mImagePraiseCancle.setVisibility(View.VISIBLE);

                    String cache = ACache.get(CommentBaseActivity.this).getAsString("file_name_article_cache");
                    if (TextUtils.isEmpty(cache)) {
                        cache = "#" + getArticleID() + "#";
                    } else {
                        cache += getArticleID() + "#";
                    }
                    ACache.get(CommentBaseActivity.this).put("file_name_article_cache", cache);

                }
                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(CommentBaseActivity.this,message);
                }
            });
        }
    }

    /**
     * Must run before checkGreat or checkCollect, which use mPresent. Without an account no
     * favorite lookup is made and IsCollect stays false; a failed lookup also sets it to false.
     */
    @Override
    protected void initNet() {
        mPresent = new CollectPresent();
        Account account = getAccountInfo();
        if (account != null) {
            mPresent.getIsCollection(getArticleID(), account.getUid(), getType(),new RequestCallback<IsCollectBean>() {
                @Override
                public void onSuccess(IsCollectBean isCollectBean) {
                    if (isCollectBean.isIsFavorite()) {
                        if (mImageCollect != null) {
                            mImageCollect.setVisibility(View.GONE);
                        }
                        if (mImageCollectCancle != null) {
                            mImageCollectCancle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mImageCollect != null) {
                            mImageCollect.setVisibility(View.VISIBLE);
                        }
                        if (mImageCollectCancle != null) {
                            mImageCollectCancle.setVisibility(View.GONE);
                        }
                    }
                    IsCollect = isCollectBean.isIsFavorite();
                }

                @Override
                public void onFail(String msg) {
                    IsCollect = false;
                }
            });
        }

        // Type 0 reads article statistics; every other type, not only 2, reads we-media
        // statistics.
        if(getType() == 0){
            mPresent.getArticleStat(getArticleID(), new RequestCallback<EventBean>() {
                @Override
                public void onSuccess(EventBean bean) {
                    if (mTvPraiseNum != null) {
                        if (getType() == 0) {
                            mTvPraiseNum.setText("" + bean.getCountPraise());
                        } else {
                            mTvPraiseNum.setText("" + bean.getPraiseCount());
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(CommentBaseActivity.this, message);
                }
            });
        }else{
            WeMediaUpdateEventPresent.getWeMediaArticleState(getArticleID(), new RequestCallback<EventBean>() {
                @Override
                public void onSuccess(EventBean bean) {
                    if (mTvPraiseNum != null) {
                        mTvPraiseNum.setText("" + bean.getPraiseCount());
                    }
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(CommentBaseActivity.this, message);
                }
            });
        }
    }

    /**
     * Without an account the user is sent to login. Otherwise action 0 removes and 1 adds, chosen
     * by IsCollect; the icons and the flag change only on success, and a failure is silent.
     */
    protected void checkCollect() {
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(this);
        } else {
            mPresent.collectArticle(getArticleID(), getAccountInfo().getUid(), IsCollect ? 0 : 1, getType(), new RequestCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean s) {
                    if (IsCollect) {
                        mImageCollect.setVisibility(View.VISIBLE);
                        mImageCollectCancle.setVisibility(View.GONE);
                        IsCollect = false;
                        ToastUtils.showShort(CommentBaseActivity.this, "取消收藏!!");
                    } else {
                        mImageCollect.setVisibility(View.GONE);
                        mImageCollectCancle.setVisibility(View.VISIBLE);
                        IsCollect = true;
                        ToastUtils.showShort(CommentBaseActivity.this, "收藏成功!!");
                    }
                }

                @Override
                public void onFail(String message) {
                }
            });
        }
    }

    private void check(){
        // A resource flag lets guests comment; either way the sheet opens as a top-level comment
        // with parent ID 0.
        if (getResources().getBoolean(R.bool.is_guest_comment)) {
            showCommentDialog(true,0,"");
        } else {
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(this);
            } else {
                showCommentDialog(true,0,"");
            }
        }
    }

    /**
     * show true opens the sheet; show false closes it, clears the text and hides the keyboard. The
     * parent ID and name are stored on every call, including a close.
     */
    protected void showCommentDialog(boolean show ,int id,String name){
        mParentID = String.valueOf(id);
        mParentUsername = name;

        // The sheet and its listeners are built once. The send button reads mParentID when
        // pressed, so it uses whatever the latest call stored.
        if (mBuidler == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
            LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.bottom_sheet_dialog_layout);

            mCommentEdit = (EditText) view.findViewById(R.id.edit_comment);
            // Cancel comes back through this method with show false, which only dismisses the
            // sheet and resets the input.
            view.findViewById(R.id.comment_btn_left).setOnClickListener(v -> {
                showCommentDialog(false,id,"");
            });
            view.findViewById(R.id.comment_btn_right).setOnClickListener(v -> {
                String content = mCommentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(this, getString(R.string.comment_not_null));
                    return;
                }
                // 对话框只创建一次，回复对象取最近一次打开时的ID
                commitComment(content,mParentID);

            });

            // This is the same edit_comment view as mCommentEdit; the SoftInputManager is bound to
            // it for hiding the keyboard.
            EditText editText = (EditText) view.findViewById(R.id.edit_comment);
            mSoftmanager = SoftInputManager.from(editText);
            mBuidler = new MyBottomSheetDialog.Builder(this, view, mainLayout);
        }
        // A "回复 name" hint appears only for a reply with a positive ID and a non-empty name;
        // otherwise an earlier reply's hint is cleared.
        if(show) {
            if(id > 0 && !TextUtils.isEmpty(name)){
                mCommentEdit.setHint("回复 " + name);
            }else{
                mCommentEdit.setHint("");
            }

            mBuidler.show();
        }else{
            mBuidler.dismiss();
            mSoftmanager.hide();
            mCommentEdit.setText("");
        }
    }

    /**
     * Trimmed text longer than 140 characters is rejected before any request is made.
     */
    private void commitComment(String content,String id) {
        if (content.length() > 140) {
            ToastUtils.showShort(this, getString(R.string.comment_not_total140));
            return;
        }

        // Guests post as uid -1 under the base_mobile_user string; logged-in users post with their
        // uid and nickname.
        int uid;
        String username;
        Account mAccount= getAccountInfo();
        if(mAccount != null){
            uid = mAccount.getUid();
            username = mAccount.getNickName();
        }else{
            username = getString(R.string.base_mobile_user);
            uid = -1;
        }
        // Both the site ID resource and the stored parent ID are parsed with Integer.parseInt.
        postComment( Integer.parseInt(getString(R.string.post_sid)), Integer.parseInt(id), uid, username, content);
    }

    /**
     * A new CommentPresent is made for each post. Passing this sends progress and results to
     * showDialog, disMissDialog, onSuccess and onFail below.
     */
    protected void postComment( int sid, int parentId,int uid,String username,String commitContent){
        CommentPresent commentPresent = new CommentPresent();
        commentPresent.postComment(sid, getArticleID(), getType(), parentId, uid, username, commitContent,this);
    }

    @Override
    public void showDialog(String msg) {
        ProgressUtils.showProgressDialog(this, msg);
    }

    @Override
    public void disMissDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    /**
     * Closes the sheet and clears the input; mParentID keeps its value until the next
     * showCommentDialog call overwrites it.
     */
    @Override
    public void onSuccess(SubmitCommentBean submitCommentBean) {
        Loger.e("123", "评论成功-----------------------");

        ToastUtils.showLong(this, getString(R.string.commit_success));
        mBuidler.dismiss();
        mCommentEdit.setText("");
        // EventBus carries the refresh to other listening screens, and notifyJsUpdateCommentList
        // lets a subclass refresh its own page.
        EventBus.getDefault().post(new MessageEvent.UpdateNewsCommentList());
        notifyJsUpdateCommentList();
    }

    @Override
    public void onFail(String msg) {
        Loger.e("123", "评论失败-----------------------");
        ToastUtils.showShort(this, msg);
    }


    /**
     * Empty hook, called after each successful post.
     */
    public void notifyJsUpdateCommentList() {
    }


    /**
     * The default type 0 selects the article endpoints; a subclass returning 2 selects the
     * we-media ones in checkGreat.
     */
    public int getType() {
        return 0;
    }
    /**
     * Used by every request and by the praised-article cache key.
     */
    public abstract int getArticleID();

    /**
     * Reply request from CommentBaseFragment: opens the sheet with the tapped comment's ID and
     * author as the parent.
     */
    @Override
    public void clickComment(int id, String parentUsername) {
        showCommentDialog(true,id,parentUsername);
    }
    /**
     * The default is null, so initView leaves the count text unset and checkComment routes with a
     * null article.
     */
    public Article getArticle() {
        return null;
    }

    /**
     * 稿件阅读统计
     */
    public void readArticle() {
        // Only logged-in users are counted. mUid and mUserdesign are inherited fields, and both
        // outcomes are only logged.
        if (getAccountInfo() != null) {
            new ReadArticlePresent().readArticle(getArticleID(), mUid, mUserdesign, getType(), new RequestCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean o) {
                    Loger.e("123", "------稿件阅读统计成功");
                }

                @Override
                public void onFail(String msg) {
                    Loger.e("123", "------稿件阅读统计失败");
                }
            });
        }
    }
}
