/*
 * Feeds a view pager fixed fragments and tab titles from two parallel lists given at construction.
 */
package vellavio.android.com.live.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class LiveDetailsAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragments;

    public LiveDetailsAdapter(FragmentManager fm, ArrayList<String> titleList, ArrayList<Fragment> fragments) {
        super(fm);
        this.titleList = titleList;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone. titleList needs at least as many
        // entries, index for index, or getPageTitle throws.
        return fragments == null ? 0 :fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
