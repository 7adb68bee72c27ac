/*
 * Edits the home tab list two ways, in CustomColumnActivity and in Home's drawer, then checks the
 * tab names Home shows afterwards. In both places a long press on a tile turns on edit mode, a
 * tile's close button removes it, and text_over saves. The subscribed and unsubscribed lists kept
 * by SpColumnsHelper are checked too. Each editor works on the same eight seed tabs.
 */
package com.android.grrb.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.home.view.CustomColumnActivity;
import com.android.grrb.home.view.SearchKeyWordFragment;
import com.android.grrb.utils.SpColumnsHelper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tabs as the user customises them: on the editor screen (the home tab's 编辑) and in
 * Home's drawer; Home follows each saved change.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomColumnTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    private static List<String> names(List<ColumnsBean> columns) {
        return columns.stream().map(ColumnsBean::getColumnName).collect(Collectors.toList());
    }

    /**
     * The editor's grid of the home tabs, put in edit mode by a long press on a tile.
     */
    private static RecyclerView editing(View editor) {
        // The long press goes to the tile at position 1, and the short settle lets edit mode take
        // effect.
        RecyclerView grid = editor.findViewById(R.id.recycler_1);
        grid.getChildAt(1).performLongClick();
        NewsServerRule.settle(200);
        return grid;
    }

    /**
     * position is the tile's place among the grid's child views at the moment of the call.
     */
    private static void remove(RecyclerView grid, int position) {
        grid.getChildAt(position).findViewById(R.id.layout_close).performClick();
        NewsServerRule.settle(200);
    }

    @Test
    public void theEditorScreenReordersAndRemovesTabsAndHomeFollows() {
        HomeActivity home = HomeStart.home().get();
        // Page 5 is visited first, so its fragment already exists when the tabs change.
        HomeStart.page(home, 5);
        HomeStart.page(home, 0);

        home.findViewById(R.id.text_customcolumn).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        ActivityController<CustomColumnActivity> editor = Robolectric.buildActivity(CustomColumnActivity.class, edit).setup();
        NewsServerRule.settle(500);
        Activity screen = editor.get();
        RecyclerView grid = editing(screen.findViewById(R.id.framelayout));
        assertEquals(8, grid.getAdapter().getItemCount());

        // Moves tile 2 to position 1, then removes the tile now at 3. With seed order 要闻, 时政, 视频,
        // 图片, 专题, 本地, 直播, 记者号, this swaps 时政 and 视频 and drops 图片, giving the lists checked below.
        HomeStart.drag(grid, 2, 1);
        remove(grid, 3);
        screen.findViewById(R.id.text_over).performClick();
        NewsServerRule.settle(500);

        List<String> tabs = Arrays.asList("要闻", "视频", "时政", "专题", "本地", "直播", "记者号");
        assertEquals(tabs, HomeStart.tabs(home));
        assertEquals(tabs, names(SpColumnsHelper.getSubColumnsList(home)));
        assertEquals(Arrays.asList("图片"), names(SpColumnsHelper.getUnSubColumnsList(home)));
        // The local-news page, shown before the change, is there at its new place.
        assertTrue(HomeStart.page(home, 4) instanceof SearchKeyWordFragment);
        editor.pause().stop().destroy();
    }

    @Test
    public void theDrawerKeepsFiveTabsAndAddsOneBack() {
        HomeActivity home = HomeStart.home().get();
        home.findViewById(R.id.image_custom_column).performClick();
        NewsServerRule.settle(1000);
        View drawer = home.findViewById(R.id.framelayout);
        RecyclerView grid = editing(drawer);

        // Removing from the end: tiles 7, 6 and 5 go, leaving five.
        remove(grid, 7);
        remove(grid, 6);
        remove(grid, 5);
        assertEquals(5, grid.getAdapter().getItemCount());
        // A fourth removal is refused at five tabs, and a toast explains why.
        remove(grid, 4);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("栏目需要保留至少5个,无法删除!!", ShadowToast.getTextOfLatestToast());

        // A tap on a removed column (the section below) adds it back at the end.
        RecyclerView removed = drawer.findViewById(R.id.recycler_2);
        // Child 1 of that section is 直播, which the final check expects at the end of the tab list.
        removed.getChildAt(1).performClick();
        NewsServerRule.settle(200);

        drawer.findViewById(R.id.text_over).performClick();
        NewsServerRule.settle(1000);
        assertEquals(Arrays.asList("要闻", "时政", "视频", "图片", "专题", "直播"), HomeStart.tabs(home));
    }
}
