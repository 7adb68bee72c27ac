/*
 * Calls CommentPresent directly, with no screen, against the comment server that NewsServerRule
 * runs for the class. The test posts a comment on article 1001, then requests that article's
 * comment list and expects the new comment first. Each call reports into an Answer, which the test
 * reads through await.
 */
package com.android.grrb.comment;

import com.android.grrb.Answer;
import com.android.grrb.NewsServerRule;
import com.android.grrb.comment.bean.CommentListBean;
import com.android.grrb.comment.bean.SubmitCommentBean;
import com.android.grrb.comment.present.CommentPresent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CommentPresentTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    @Test
    public void aPostedCommentIsListedFirst() {
        CommentPresent present = new CommentPresent();
        // As CommentBaseActivity.postComment calls it: sid, article, type, parent, uid, name, text.
        Answer<SubmitCommentBean> posted = new Answer<>();
        present.postComment(1, 1001, 0, 0, 2, "李华", "说得好，支持！", posted);
        // The list is requested only after the post has answered without error, so the comment is
        // stored before it is read back.
        assertNull(posted.await().error);

        Answer<CommentListBean> listed = new Answer<>();
        present.getCommentList(1001, 0, 0, 0, true, listed);
        CommentListBean.ListBean newest = listed.await().value.getList().get(0);
        assertEquals("说得好，支持！", newest.getContent());
        assertEquals("李华", newest.getUserName());
    }
}
