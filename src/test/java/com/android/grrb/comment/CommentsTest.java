/*
 * Walks the comment screen of photo set 1003 as a user would: opening it from the feed, writing in
 * the bottom sheet, replying to a row, writing while signed out, and tapping during a reload. The
 * tests that post sign in first. They then poll the RecyclerView until the new row is laid out,
 * because the post and the list reload that follows both finish asynchronously. In the list, hot
 * comments sit on top and the newest ones below them.
 */
package com.android.grrb.comment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.comment.view.CommentActivity;
import com.android.grrb.home.view.LoginActivity;
import com.android.grrb.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.android.grrb.UserSteps.follow;
import static com.android.grrb.UserSteps.home;
import static com.android.grrb.UserSteps.openFromFeed;
import static com.android.grrb.UserSteps.row;
import static com.android.grrb.UserSteps.signIn;
import static com.android.grrb.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comments of the home feed's photo set 1003 (seed: two liked comments and a reply), opened by
 * its bottom bar's comment button; written in the bar's bottom sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * Reaches the comment screen the way a user does: opens item 1003 from the home feed, taps its
     * bottom bar's comment button, and takes the CommentActivity that tap starts.
     */
    private static CommentActivity openComments() {
        Activity photoSet = openFromFeed(home(), 1003);
        photoSet.findViewById(R.id.linear_comment).performClick();
        return follow(photoSet);
    }

    /**
     * Fills the sheet's text box and taps its send button. Returning the same sheet lets a test
     * send again from it after a refusal.
     */
    private static Dialog send(Dialog sheet, String content) {
        ((EditText) sheet.findViewById(R.id.edit_comment)).setText(content);
        sheet.findViewById(R.id.comment_btn_right).performClick();
        return sheet;
    }

    @Test
    public void aPostedCommentLeadsTheNewestUnderTheHotOnes() {
        signIn();
        CommentActivity comments = openComments();
        RecyclerView list = comments.findViewById(R.id.recycler);
        // Before any post, row 0 carries the hot-comments heading and the most liked seed comment.
        assertEquals("最热评论", text(list.getChildAt(0), R.id.text_head));
        assertEquals("照片拍得很有现场感。", text(list.getChildAt(0), R.id.text_content));

        comments.findViewById(R.id.linear_edit).performClick();
        // Whitespace alone counts as empty: the toast refuses it, and the latest dialog is still
        // the sheet itself.
        Dialog sheet = send(ShadowDialog.getLatestDialog(), "  ");
        // Refused before sending: no progress dialog came up.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertSame(sheet, ShadowDialog.getLatestDialog());

        send(sheet, "岗位信息很有用");
        // row returns null until a row with that text is laid out, so this waits out both the post
        // and the reload it brings.
        NewsServerRule.idleUntil(() -> row(list, R.id.text_content, "岗位信息很有用") != null);
        assertFalse(sheet.isShowing());
        View posted = row(list, R.id.text_content, "岗位信息很有用");
        // Rows 0 and 1 are the two liked seed comments under the hot heading, so the newest
        // comment starts at index 2 and carries its own heading.
        assertEquals(2, list.indexOfChild(posted));
        assertEquals("最新评论", text(posted, R.id.text_head));
        assertEquals("张明", text(posted, R.id.text_name));
    }

    @Test
    public void tappingACommentAnswersIt() {
        signIn();
        CommentActivity comments = openComments();
        RecyclerView list = comments.findViewById(R.id.recycler);
        row(list, R.id.text_content, "招聘会上岗位确实多。").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Tapping a row opens the sheet as a reply, and its hint names that row's author.
        assertEquals("回复 王工", ((EditText) sheet.findViewById(R.id.edit_comment)).getHint().toString());

        send(sheet, "制造业岗位最多");
        NewsServerRule.idleUntil(() -> row(list, R.id.text_content, "制造业岗位最多") != null);
        View reply = row(list, R.id.text_content, "制造业岗位最多");
        // A reply row shows the parent block, filled with the parent comment's author and text.
        assertEquals(View.VISIBLE, reply.findViewById(R.id.layout_parent_comment).getVisibility());
        assertEquals("王工", text(reply, R.id.text_parent_name));
        assertEquals("招聘会上岗位确实多。", text(reply, R.id.text_parent_content));
    }

    @Test
    public void writingWhenSignedOutOpensLogin() {
        // There is no signIn here, so tapping the edit bar starts LoginActivity instead of opening
        // the sheet.
        CommentActivity comments = openComments();
        comments.findViewById(R.id.linear_edit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapWhileTheListReloadsIsIgnoredAndTheListComesBack() {
        CommentActivity comments = openComments();
        RecyclerView list = comments.findViewById(R.id.recycler);
        // The row count and the hot row are taken before the reload, so the test can wait for the
        // same list to come back.
        int rows = list.getAdapter().getItemCount();
        View hot = row(list, R.id.text_content, "照片拍得很有现场感。");
        // A comment was posted: the list reloads, and the user taps before the server replies.
        EventBus.getDefault().post(new MessageEvent.UpdateNewsCommentList());
        // hot is a view bound before the reload, and it is clicked while the new list is still on
        // its way.
        hot.performClick();

        // Waits until the row count matches again and layout has finished. The test passes if the
        // tap caused no failure and row 0 is again the hot comment.
        NewsServerRule.idleUntil(() -> list.getAdapter().getItemCount() == rows && !list.isLayoutRequested());
        assertEquals("最热评论", text(list.getChildAt(0), R.id.text_head));
        assertEquals("照片拍得很有现场感。", text(list.getChildAt(0), R.id.text_content));
    }
}
