/*
 * Shows four inquiry-order lists in a pager, with four text tabs above it. A tap on a tab moves
 * the pager, and the page listener recolors the tabs, so the blue highlight always follows the
 * visible page. The tabs array links each tab to its page index, and selectTab reads it.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.FragmentListPagerAdapter;
import com.garnevel.houseloan.agent.common.BaseFragment;

import java.util.ArrayList;

/**
 * 询价订单：全部 / 进行中 / 已完成 / 已终止 四个列表，文字标签与左右滑动切换。
 */
public class PriceBillFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_stop)
    TextView tv_stop;
    Unbinder unbinder;

    private TextView[] tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_price_bill, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Array order is page order, and selectTab relies on index i meaning page i.
        tabs = new TextView[]{tv_all, tv_progress, tv_complete, tv_stop};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new PriceBillAllFragment());
        fragments.add(new PriceBillStatus1Fragment());
        fragments.add(new PriceBillStatus2Fragment());
        fragments.add(new PriceBillStatus3Fragment());
        // 四个列表都保持存活，切换时不重建
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        // The pager, not the click handler, updates the tab colors, so swipes and taps both end up
        // in selectTab.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener only fires on later page changes, so the first tab is highlighted here by
        // hand.
        selectTab(0);
        return view;
    }

    /**
     * Paints the tab at position blue and every other tab grey. With position 2, only tv_complete
     * turns blue.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Resolves the color each time through the fragment's resources, so it must be called
            // only while the fragment is attached.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.color_0C9BFF : R.color.color_3F3F3F));
        }
    }

    /**
     * ButterKnife routes clicks from all four tabs to this method, and each case maps a tab to its
     * page index.
     */
    @OnClick({R.id.tv_all, R.id.tv_progress, R.id.tv_complete, R.id.tv_stop})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_progress:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_complete:
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_stop:
                viewpager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
