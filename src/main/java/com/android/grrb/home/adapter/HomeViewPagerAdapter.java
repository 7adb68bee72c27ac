/*
 * Feeds a ViewPager from fragments and titles added in pairs. It builds on
 * FragmentStatePagerAdapter but hides pages that leave the window instead of removing them, and
 * shows them again when they are instantiated. getItemPosition makes every page count as changed
 * on notifyDataSetChanged. saveState returns null, so the adapter saves no fragment state.
 */
package com.android.grrb.home.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
        titleList = new ArrayList<>();
        fragments = new ArrayList<>();
    }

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

    public void setTitleText(int position, String title) {
        titleList.set(position, title);
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // super is not called, so the fragment stays attached and is only hidden.
        Fragment fragment = (Fragment) object;
        fm.beginTransaction().hide(fragment).commit();

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged,
        // so replaced fragments or titles are shown.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() { return null; }

}
