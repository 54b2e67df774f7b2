/*
 * Pages through image URLs, creating a fresh ImageWallFragment for each page with its URL in the
 * arguments Bundle under the key "url". Because getItemPosition returns POSITION_NONE, the pager
 * treats every existing page as changed on notifyDataSetChanged. All pages are then rebuilt from
 * the current list.
 */
package com.garnevel.houseloan.agent.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garnevel.houseloan.agent.ui.fragment.ImageWallFragment;

import java.util.ArrayList;

public class UrlPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> urls;

    public UrlPagerAdapter(FragmentManager fm, ArrayList<String> urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    // 创建Fragment对象，通过参数Bundle把图片地址传给Fragment
    public ImageWallFragment createFragment(int position) {
        ImageWallFragment itemFragment = new ImageWallFragment();

        Bundle args = new Bundle();
        args.putString("url", urls.get(position));
        itemFragment.setArguments(args);

        return itemFragment;
    }

    // 有多少Fragment
    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an exception.
        if (urls == null) return 0;
        return urls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
