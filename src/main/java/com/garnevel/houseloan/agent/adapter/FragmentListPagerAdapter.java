/*
 * Pages through a caller-supplied list of fragments using FragmentStatePagerAdapter, which may
 * destroy pages that leave view and keep only their saved state. Every page title is an empty
 * string.
 */
package com.garnevel.houseloan.agent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read by reference on every getItem and getCount call, so the page count follows the list's
     * current size.
     */
    ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
