/*
 * Supplies a ViewPager with fragments and tab titles kept in two parallel lists filled by
 * addFragment. Pages are never removed from the FragmentManager: instantiateItem shows a fragment
 * and destroyItem hides it without calling super. POSITION_NONE makes the pager rebuild every page
 * on notifyDataSetChanged.
 */
package com.android.grrb.workenum.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class WorkerViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titleList;
    private  FragmentManager fm;

    public WorkerViewPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;

        titleList = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    /**
     * Adds to both lists together so that the index i in getItem and the position in getPageTitle
     * always match.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @NonNull
    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // A fragment hidden by destroyItem is reattached by super and must be shown again here, or
        // its page would stay blank.
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment frag = (Fragment) object;
        // The fragment is only hidden, so its state and views stay in memory while it is off
        // screen.
        fm.beginTransaction().hide(frag).commit();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
