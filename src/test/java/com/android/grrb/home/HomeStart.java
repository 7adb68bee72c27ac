package com.android.grrb.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.adapter.HomeViewPagerAdapter;
import com.android.grrb.welcome.view.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the home tests share: the program's start as a user makes it (the splash, the consent on a
 * first start, the home screen the splash opens), the home tab's pages, and a drag in a grid.
 */
final class HomeStart {

    private HomeStart() {
    }

    /**
     * Starts the app at its launcher screen and follows it to HomeActivity, with its first answers in.
     */
    static ActivityController<HomeActivity> home() {
        ActivityController<SplashActivity> splashScreen = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity splash = splashScreen.get();
        NewsServerRule.settle(3000);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.text_confirm).performClick();
        }
        for (int i = 0; i < 40 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            NewsServerRule.settle(500);
        }
        // As Android does: the finishing splash pauses, the home screen comes up, the splash goes.
        splashScreen.pause();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        splashScreen.stop().destroy();
        NewsServerRule.settle(3000);
        return home;
    }

    static ViewPager pager(Activity home) {
        return home.findViewById(R.id.viewpager);
    }

    /**
     * The page the home tab shows at that position, after a swipe to it.
     */
    static Fragment page(Activity home, int position) {
        ViewPager pager = pager(home);
        pager.setCurrentItem(position);
        NewsServerRule.settle(1000);
        return ((HomeViewPagerAdapter) pager.getAdapter()).getItem(position);
    }

    static List<String> tabs(Activity home) {
        ViewPager pager = pager(home);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    /**
     * A finger's drag of the grid's tile at {@code from} to just before the tile at {@code to}, as
     * the grid's ItemTouchHelper follows it once the drag has begun.
     */
    static void drag(RecyclerView grid, int from, int to) {
        View tile = grid.getChildAt(from);
        View target = grid.getChildAt(to);
        ItemTouchHelper helper = (ItemTouchHelper) grid.getItemDecorationAt(0);
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        float toX = target.getLeft() + target.getWidth() / 2f - 20;
        float toY = target.getTop() + target.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        helper.startDrag(grid.getChildViewHolder(tile));
        for (int step = 1; step <= 10; step++) {
            touch(grid, MotionEvent.ACTION_MOVE, x + (toX - x) * step / 10, y + (toY - y) * step / 10);
            NewsServerRule.settle(100);
        }
        touch(grid, MotionEvent.ACTION_UP, toX, toY);
        NewsServerRule.settle(500);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
