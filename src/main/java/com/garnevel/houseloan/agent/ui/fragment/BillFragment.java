/*
 * Shows two order lists, price-inquiry bills and loan-application bills, as ViewPager pages under
 * a tab bar, and keeps the selected tab and page in step in both directions. onCreateView reads
 * the starting tab from the arguments, binds the views, registers on EventBus, builds the tabs and
 * pager, and then attaches the sync listeners. Result events from EventBus can switch the visible
 * page while a user is logged in. The EventBus registration made in bindViews is undone in
 * onDestroyView.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.FragmentListPagerAdapter;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseFragment;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.tab.ITabEntity;
import com.garnevel.houseloan.agent.tab.OnTabSelectListener;
import com.garnevel.houseloan.agent.tab.TabEntity;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.view.CommonTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillFragment extends BaseFragment{

    @BindView(R.id.tl_4)
    CommonTabLayout mTabLayout_4;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    Unbinder unbinder;

    /**
     * The child fragments are created once per BillFragment, so they are reused whenever the view
     * is recreated.
     */
    private PriceBillFragment priceBillFragment=new PriceBillFragment();
    private LoanBillFragment loanBillFragment=new LoanBillFragment();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Stays 0, the price tab, when there are no arguments; getInt also gives 0 when TAB_INDEX is
     * absent.
     */
    private int tabIndex=0;
    private String[] tabTitles={"询价订单","申请订单"};
    private ArrayList<ITabEntity> tabEntities = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        // Must run before bindViews, because setupTabsAndPager reads tabIndex.
        readArguments();
        bindViews(view);
        setupListeners();
        return view;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            tabIndex = args.getInt("TAB_INDEX");
        }
    }

    /**
     * Bind the views.
     */
    private void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Registration happens once for each created view and is matched by the unregister call in
        // onDestroyView.
        EventBus.getDefault().register(this);
        setupTabsAndPager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Prepare the tab layout and ViewPager.
     */
    private void setupTabsAndPager() {
        // The lists outlive a destroyed view; a new view starts them afresh.
        tabEntities.clear();
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        mTabLayout_4.setTabData(tabEntities);
        // Called after setTabData so that the index refers to the tabs just set.
        mTabLayout_4.setCurrentTab(tabIndex);
        fragments.add(priceBillFragment);
        fragments.add(loanBillFragment);
        // With only two pages, a limit of 2 keeps both pages alive when the user switches between
        // them.
        mViewPager.setOffscreenPageLimit(2);
        FragmentListPagerAdapter pagerAdapter =
                new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // For example, TAB_INDEX 1 opens the pager on the loan-application page, matching the tab
        // chosen above.
        mViewPager.setCurrentItem(tabIndex);
    }

    /**
     * Set up listeners.
     */
    private void setupListeners() {
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each listener updates only the other widget, so a tap moves the page and a swipe
                // moves the tab.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout_4.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClickEvent(View view) {

    }

    /**
     * MAIN thread mode makes the widget calls below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Result event) {
        // RESULT_CODE_3005 moves to page 1 and RESULT_CODE_3006 to page 0, only while logged in;
        // other codes are ignored.
        if (event.getCode() == AppConstants.RESULT_CODE_3005) {
            if (SessionManager.isLoggedIn()) {
                // The tab and the page are both set directly instead of relying on the page
                // listener.
                mTabLayout_4.setCurrentTab(1);
                mViewPager.setCurrentItem(1);
            }
        }else if (event.getCode() == AppConstants.RESULT_CODE_3006) {
            if (SessionManager.isLoggedIn()) {
                mTabLayout_4.setCurrentTab(0);
                mViewPager.setCurrentItem(0);
            }
        }
    }
}
