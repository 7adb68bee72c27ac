/*
 * Checks the user centre's history and my-comments lists for a user signed in with
 * UserSteps.signIn, against the seeded comments and articles of NewsServerRule's server. Each test
 * calls signIn before home, opens an entry under the user-centre tab with openFromUserCentre, and
 * finds rows by their text with UserSteps.row. Results are judged from the next started intent,
 * the row texts or the list's child count.
 */
package com.android.grrb.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.view.ImageActivity;
import com.android.grrb.workenum.view.WorkerNumNewsDetailsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.android.grrb.UserSteps.follow;
import static com.android.grrb.UserSteps.home;
import static com.android.grrb.UserSteps.openFromFeed;
import static com.android.grrb.UserSteps.row;
import static com.android.grrb.UserSteps.signIn;
import static com.android.grrb.UserSteps.tapTab;
import static com.android.grrb.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre's lists of what the signed-in user did: reading history and my comments (the
 * seed's user 张明 has comments on article 1001, photo set 1003 and media article 9001).
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreListsTest {

    /**
     * Shared by every test in the class; selectedCommentsAreDeleted counts the rows before
     * deleting instead of assuming a fixed number.
     */
    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * Switches Home to the tab with the user-centre label, clicks the entry view by its id and
     * returns the activity that follow builds from the intent Home started.
     */
    private static Activity openFromUserCentre(HomeActivity home, int entry) {
        tapTab(home, "我的");
        home.findViewById(entry).performClick();
        return follow(home);
    }

    /**
     * A tap, then the frame a user waits before the next one.
     */
    private static void tap(View view) {
        view.performClick();
        // Gives each tap 200 ms to take effect before the next one; the delete test relies on this
        // between entering edit mode and selecting rows.
        NewsServerRule.settle(200);
    }

    /**
     * Opening photo set 1003 from the feed must record it, and the first history row must show
     * that set's title.
     */
    @Test
    public void aPhotoSetReadIsInTheHistory() {
        signIn();
        HomeActivity home = home();
        openFromFeed(home, 1003);

        Activity history = openFromUserCentre(home, R.id.layout_history);
        RecyclerView list = history.findViewById(R.id.recycler);
        assertEquals("春季招聘会提供岗位超十万个", text(list.getChildAt(0), R.id.text_title));
    }

    /**
     * Rows open by the type of what they comment on: the media article's row starts
     * WorkerNumNewsDetailsActivity, and the photo set's row starts ImageActivity.
     */
    @Test
    public void aCommentOpensWhatItIsOnByItsType() {
        signIn();
        HomeActivity home = home();
        Activity mine = openFromUserCentre(home, R.id.layout_mycomment);
        RecyclerView list = mine.findViewById(R.id.recycler);

        row(list, R.id.text_comment_content, "工会动态很及时。").performClick();
        Intent media = shadowOf(mine).getNextStartedActivity();
        assertEquals(WorkerNumNewsDetailsActivity.class.getName(), media.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails against 9001 instead of passing.
        assertEquals(9001, media.getIntExtra("news_data", 0));

        row(list, R.id.text_comment_content, "哪些行业岗位最多？").performClick();
        // The photo-set row's intent is read only after a 1000 ms settle, unlike the media row's,
        // which is read at once.
        NewsServerRule.settle(1000);
        Intent photoSet = shadowOf(mine).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), photoSet.getComponent().getClassName());
    }

    @Test
    public void selectedCommentsAreDeleted() {
        signIn();
        HomeActivity home = home();
        Activity mine = openFromUserCentre(home, R.id.layout_mycomment);
        RecyclerView list = mine.findViewById(R.id.recycler);
        // getChildCount counts laid-out row views, not adapter items, so this before-and-after
        // comparison holds only while every comment row is on screen.
        int count = list.getChildCount();

        // Edit mode first, then two rows selected; the delete button must be visible once
        // something is selected.
        tap(mine.findViewById(R.id.text_edit));
        tap(row(list, R.id.text_comment_content, "同意，期待明年。"));
        tap(row(list, R.id.text_comment_content, "技能大赛办得好，为一线职工点赞！"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.comment_delete).getVisibility());
        mine.findViewById(R.id.comment_delete).performClick();
        // After the delete request settles the list has lost exactly the two selected rows while
        // the third comment stays.
        NewsServerRule.settle(1500);
        assertEquals(count - 2, list.getChildCount());

        assertNull(row(list, R.id.text_comment_content, "同意，期待明年。"));
        assertNull(row(list, R.id.text_comment_content, "技能大赛办得好，为一线职工点赞！"));
        assertNotNull(row(list, R.id.text_comment_content, "工会动态很及时。"));
        // The edit toggle shows its edit label again, so deleting also leaves edit mode.
        assertEquals("编辑", text(mine.getWindow().getDecorView(), R.id.text_edit));
    }
}
