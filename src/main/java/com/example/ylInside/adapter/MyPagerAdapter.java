/*
 * Serves a fixed array of fragments to a ViewPager by position, with each page title taken from
 * the list entry at the same index.
 */
package com.example.ylInside.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the fragments the caller gives, titled by the caller's titles (same order).
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private Fragment[] fragments;

    /**
     * Both arrays are held, not copied; titles needs at least fragments.length entries, since
     * getCount comes from fragments alone.
     */
    public MyPagerAdapter(FragmentManager fm, List<String> titles, Fragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
