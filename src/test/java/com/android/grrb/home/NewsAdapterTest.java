/*
 * Fetches the first page of column 281 through AllColumnPresentImp, then puts those articles in a
 * NewsAdapter inside a bare RecyclerView in a plain themed activity. It asks the adapter for each
 * position's view type, creates and binds a row of that type, and checks that the row holds the
 * view marking its article type. The test passes only if all five types turn up on that one page.
 */
package com.android.grrb.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.Answer;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.home.present.AllColumnPresentImp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * NewsAdapter draws each article of a column in the row its type calls for.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAdapterTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    @Test
    public void eachArticleTypeGetsItsRow() {
        Answer<AllColumnMessage> page = new Answer<>();
        new AllColumnPresentImp().getArticleList(281, "", 0, 0, true, page);
        ArrayList<Article> articles = page.await().value.getList();
        // Gives ReadApplication a first column with columnID 281, the column fetched above, built
        // by Gson from JSON that sets only that field.
        ReadApplication.getInstance().setmFistColumn(new com.google.gson.Gson().fromJson("{\"columnID\":281}", ColumnsBean.class));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is applied before any row is inflated, so createViewHolder inflates the row
        // layouts under AppTheme.
        activity.setTheme(R.style.AppTheme);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FrameLayout parent = new FrameLayout(activity);
        NewsAdapter adapter = new NewsAdapter(articles);
        list.setAdapter(adapter);
        parent.addView(list);

        // Row type by article type: 0 news, 1 three pictures, 2 video, 3 link, 4 special topic, each
        // known by a view only its row has.
        int[] marks = {R.id.text_source, R.id.layout_threeimg, R.id.player_video, R.id.image_play, R.id.image};
        // Collects the distinct view types met, for the final check that the page covers them all.
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < articles.size(); i++) {
            // The type is used as an index into marks, so it must lie in 0..4; a type of 5 would
            // throw ArrayIndexOutOfBoundsException rather than fail an assertion.
            int type = adapter.getItemViewType(i);
            assertEquals(articles.get(i).getItemType(), type);
            // Create then bind runs the adapter's own row building for position i without any
            // layout pass.
            com.chad.library.adapter.base.viewholder.BaseViewHolder holder = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(holder, i);
            View mark = holder.itemView.findViewById(marks[type]);
            assertNotNull("row of type " + type, mark);
            seen.add(type);
        }
        // Since marks already limits types to 0..4, a set of size 5 means each of 0, 1, 2, 3 and 4
        // was drawn at least once.
        assertTrue("the first page holds every type: " + seen, seen.size() == 5);
    }
}
