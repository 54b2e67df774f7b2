/*
 * Attaches a fixed list of fragments to one container and shows one at a time by hiding the rest.
 * The constructor adds every fragment hidden and then shows index 0. showFragment stores the index
 * that getCurrentFragment later reads.
 */
package com.garnevel.houseloan.agent.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {

    private int currentIndex;
    private ArrayList<Fragment> fragments;
    private int containerId;
    private FragmentManager fragmentManager;

    public FragmentSwitcher(FragmentManager fragmentManager, int contentId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = contentId;
        this.fragments = fragments;
        addAllFragments();
    }

    private void addAllFragments() {
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        showFragment(0);
    }

    public void showFragment(int index) {
        Fragment fragment;
        FragmentTransaction transaction;
        // Each fragment gets its own committed transaction. An index outside the list hides them
        // all but is still stored, and getCurrentFragment then throws IndexOutOfBoundsException,
        // as it also does for an empty list.
        for (int i = 0; i < fragments.size(); i++) {
            transaction = fragmentManager.beginTransaction();
            fragment = fragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        this.currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }
}
