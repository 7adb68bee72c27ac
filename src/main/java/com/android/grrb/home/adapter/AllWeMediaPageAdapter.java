/*
 * Feeds a ViewPager from fragments and tab titles that are added in pairs and held in two parallel
 * lists. A page that leaves the window is hidden rather than destroyed and is shown again when the
 * pager instantiates it. Each fragment therefore stays attached to the manager for the adapter's
 * life.
 */
package com.android.grrb.home.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AllWeMediaPageAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragments;
    private FragmentManager mFm;

    public AllWeMediaPageAdapter(FragmentManager fm) {
        super(fm);
        mFm = fm;
        titleList = new ArrayList<>();
        fragments = new ArrayList<>();

    }

    /**
     * Both lists grow together, so one position indexes a fragment and its title alike.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    /**
     * Replaces a title in place. The position must already exist in the list.
     */
    public void setTitleText(int position, String title) {
        titleList.set(position, title);
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    /**
     * super is not called, so the fragment is never detached. It is only hidden, and
     * instantiateItem shows it again later.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = fragments.get(position);
        mFm.beginTransaction().hide(fragment).commit();
    }
}
