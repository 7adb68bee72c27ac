/*
 * Abstract fragment that adds comment, share and praise actions for an Article to BaseFragment.
 * Comment routing opens the article and posts a sticky event asking the detail screen to scroll to
 * its comments. Sharing builds a news.html link and hands a ShareInfoBean to ShareHelper. Praising
 * goes through CollectPresent and records the article id in an ACache string, so a repeat praise
 * is refused locally. A bottom-sheet comment editor is built once, reused, and posts through
 * CommentPresent; subclasses supply the context and update their own counters through the abstract
 * setters.
 */
package com.android.grrb.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.grrb.R;
import com.android.grrb.comment.bean.SubmitCommentBean;
import com.android.grrb.comment.present.CommentPresent;
import com.android.grrb.helper.AccountHelper;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.EventBean;
import com.android.grrb.home.listener.ArticleRouteListener;
import com.android.grrb.home.present.CollectPresent;
import com.android.grrb.home.utils.ShareHelper;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.utils.SoftInputManager;
import com.android.grrb.viewutils.ProgressUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.callback.ShowStatusCallBack;
import com.android.grrb.widget.MyBottomSheetDialog;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.utils.ToastUtils;

public abstract class CommentSharePraiseAbsFragment extends BaseFragment {

    /**
     * Built on the first showCommentDialog call and then reused; its view, editor and soft-input
     * manager are created together.
     */
    private MyBottomSheetDialog.Builder mBuidler;
    private SoftInputManager mSoftmanager;
    private EditText mCommentEdit;
    /**
     * Article from the last share or praise action; setShareData and postComment read its file id,
     * so checkShare or checkPraise must run before either.
     */
    private Article mArticle;

    protected void checkComment(Context context,Article article, int position) {
        // The context is cast to Activity, so callers must pass an activity context.
        ArticleRouteListener listener = new ArticleRouteListener(article);
        listener.onClick((Activity) context);
        // Posted as sticky so the detail screen, opened just before, still gets the event when it
        // registers later.
        EventBus.getDefault().postSticky(new MessageEvent.NewsDetailsScrollComment());
    }

    protected void checkShare(Article article, int position) {
        mArticle = article;
        setShareData(article.getTitle(), article.getPic1(), article.getAbstractX());
    }

    private void setShareData(String title, String cover, String contentSummary) {
        // The link is the account helper's web URL plus "/news.html?id=" and the file id; id 123
        // gives "…/news.html?id=123".
        final String articlePath = AccountHelper.get().getWebUrl() + "/news.html?id=" + mArticle.getFileID();
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        // An empty title or summary falls back to the app name, so neither text on the share card
        // is blank.
        if (TextUtils.isEmpty(title)) {
            shareInfoBean.articleTitle = getPageContext().getString(R.string.app_name);
        } else {
            shareInfoBean.articleTitle = title;
        }

        shareInfoBean.imageUrl = cover;
        if (TextUtils.isEmpty(contentSummary)) {
            shareInfoBean.articleDesc = getPageContext().getString(R.string.app_name);
        } else {
            shareInfoBean.articleDesc = contentSummary;
        }
        shareInfoBean.url = articlePath;

        shareInfoBean.articleID = String.valueOf(mArticle.getFileID());
        ShareHelper.getInstance().init(mActivity, shareInfoBean, null).share();
    }

    protected void checkPraise(final Article article, final int position) {
        mArticle = article;
        String fileDataStr = ACache.get(getPageContext()).getAsString("file_name_article_cache");
        // Praised ids are kept in one '#'-delimited string such as "#12#34#"; searching for "#id#"
        // stops id 12 from matching 112.
        if (!TextUtils.isEmpty(fileDataStr) && fileDataStr.contains("#" + article.getFileID() + "#")) {
            ToastUtils.showShort(getPageContext(), "您已经点过赞了");
        } else {
            // The post_sid string resource must hold an integer, or parseInt throws before any
            // request is made.
            new CollectPresent().updateEvent(Integer.parseInt(getPageContext().getString(R.string.post_sid)), mArticle.getFileID(), 0, 2, new RequestCallback<EventBean>() {
                @Override
                public void onSuccess(EventBean data) {
                    // The server's praise count updates the item at position before the id is
                    // recorded as praised.
                    setPraiseViewCount(data.getCountPraise(), position);
                    // The cache is read again at success time instead of reusing fileDataStr, so
                    // ids saved in the meantime are kept.
                    String fileData = ACache.get(getPageContext()).getAsString("file_name_article_cache");
                    if (TextUtils.isEmpty(fileData)) {
                        // The first entry gets both delimiters; later entries append "id#" after
                        // the existing trailing '#'.
                        fileData = "#" + article.getFileID() + "#";
                    } else {
                        fileData += (article.getFileID() + "#");
                    }
                    ACache.get(getPageContext()).put("file_name_article_cache", fileData);
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(getPageContext(), message);
                }
            });
        }
    }


    private void showCommentDialog(boolean isShow, int articleId, String replayUserName) {
        // The article id doubles as the reply id, which commitComment parses back to an int.
        String replyUseId = String.valueOf(articleId);
        // Views and listeners are created only once, and the lambdas capture articleId and
        // replyUseId from that first call; later calls change only the hint and visibility.
        if (mBuidler == null) {
            View view = LayoutInflater.from(getPageContext()).inflate(R.layout.layout_bottom_sheet_dialog, null);
            final LinearLayout bottomSheetLayout = view.findViewById(R.id.bottom_sheet_dialog_layout);
            mCommentEdit = view.findViewById(R.id.edit_comment);
            //取消按钮
            view.findViewById(R.id.comment_btn_left).setOnClickListener(v -> showCommentDialog(false, articleId, ""));
            //发布按钮
            view.findViewById(R.id.comment_btn_right).setOnClickListener(v -> {
                // Input is trimmed, so text made only of whitespace counts as empty and is
                // refused.
                String commentContent = mCommentEdit.getText().toString().trim();
                //进行评论，这里判断了评论是否为空
                if (TextUtils.isEmpty(commentContent)) {
                    ToastUtils.showShort(getPageContext(), getPageContext().getString(R.string.comment_not_null));
                    return;
                }
                commitComment(commentContent, replyUseId);
            });
            mCommentEdit = view.findViewById(R.id.edit_comment);
            // Tied to the editor so that closing the sheet can also hide the keyboard.
            mSoftmanager = SoftInputManager.from(mCommentEdit);
            mBuidler = new MyBottomSheetDialog.Builder(getPageContext(), view, bottomSheetLayout);
        }
        if (isShow) {
            // A reply hint appears only for a positive id with a name; otherwise the hint is
            // cleared so an earlier reply hint does not linger.
            if (articleId > 0 && !TextUtils.isEmpty(replayUserName)) {
                mCommentEdit.setHint("回复 " + replayUserName);
            } else {
                mCommentEdit.setHint("");
            }
            mBuidler.show();
        } else {
            // Closing also clears the typed text.
            mBuidler.dismiss();
            mSoftmanager.hide();
            mCommentEdit.setText("");
        }
    }

    private void commitComment(String commentContent, String replyUserID) {
        // Text longer than 140 characters is rejected before any account lookup or request.
        if (commentContent.length() > 140) {
            ToastUtils.showShort(getPageContext(), getPageContext().getString(R.string.comment_not_total140));
            return;
        }
        Account account = AccountHelper.get().getAccountInfo();
        // Without a logged-in account, the comment is sent with user id -1 and the
        // base_mobile_user string as nickname.
        int userID = -1;
        String nickName = getPageContext().getString(R.string.base_mobile_user);
        if (account != null) {
            userID = account.getUid();
            nickName = account.getNickName();
        }
        // Both post_sid and replyUserID are parsed as int; replyUserID is the article id that
        // showCommentDialog turned into a string.
        postComment(Integer.parseInt(getPageContext().getString(R.string.post_sid)), Integer.parseInt(replyUserID), userID, nickName, commentContent);
    }

    private void postComment(int sid, int rid, int userId, String userName, String msg) {
        // The comment is posted against mArticle's file id, so an article must already be set by a
        // share or praise action.
        new CommentPresent().postComment(sid, mArticle.getFileID(), 0, rid, userId, userName, msg, new ShowStatusCallBack<SubmitCommentBean>() {
            @Override
            public void showDialog(String showMessage) {
                ProgressUtils.showProgressDialog(getPageContext(), showMessage);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(SubmitCommentBean data) {
                Loger.e("123", "评论成功-----------------------");
                ToastUtils.showLong(getPageContext(), getPageContext().getString(R.string.commit_success));
                mBuidler.dismiss();
                mCommentEdit.setText("");
                // On success the sheet closes and the editor is cleared; setCommentViewCount
                // receives 0, not a count from the response.
                setCommentViewCount(0);
            }

            @Override
            public void onFail(String message) {
                Loger.e("123", "评论失败-----------------------");
                ToastUtils.showShort(getPageContext(), message);
            }
        });
    }

    /**
     * Used for resources, caches, toasts and dialogs, including inside request callbacks, so it
     * must still be valid when they return.
     */
    public abstract Context getPageContext();

    public abstract void setCommentViewCount(int count);

    /**
     * Called from checkPraise's success callback with the server's praise count and the position
     * the caller passed in.
     */
    public abstract void setPraiseViewCount(int count, int position);

    public abstract void setShareViewCount(int count);
}
