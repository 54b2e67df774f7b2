/*
 * Hosts two fragment tabs, trade messages and system notices, in a ViewPager linked both ways with
 * a CommonTabLayout: choosing a tab moves the pager and swiping the pager moves the tab. The
 * starting tab comes from the sub_tab int in the extra bundle and is applied in loadData, after
 * setListeners has built the tabs, fragments and adapter. tabTitles and the fragment list must
 * keep the same length and order, since one index selects both.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.FragmentListPagerAdapter;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.tab.ITabEntity;
import com.garnevel.houseloan.agent.tab.OnTabSelectListener;
import com.garnevel.houseloan.agent.tab.TabEntity;
import com.garnevel.houseloan.agent.ui.fragment.MsgListFragment;
import com.garnevel.houseloan.agent.ui.fragment.NoticeListFragment;
import com.garnevel.houseloan.agent.view.CommonTabLayout;

import java.util.ArrayList;

/**
 * 消息中心：交易消息（MsgListFragment）和系统通知（NoticeListFragment）两个标签，"sub_tab" 选中初始标签。
 */
public class MsgNoticeActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    View llBack;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.tl_4)
    CommonTabLayout mTabLayout_4;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<ITabEntity> tabEntities = new ArrayList<>();
    private String[] tabTitles = {"交易消息", "系统通知"};
    private int subTabIndex = 0;

    @Override
    public void initView() {
        setContentWithMode(R.layout.activity_msg_notice, PageMode.NO_TOPBAR_DEFAULT_PAGE);
    }

    @Override
    public void initData() {
        // Bundle.getInt returns 0 for a missing key, so without sub_tab the first tab opens.
        subTabIndex = getExtraBundle().getInt("sub_tab");
    }

    @Override
    public void setListeners() {
        // Views used below are null until this binding runs.
        ButterKnife.bind(this);
        for (String title : tabTitles) {
            tabEntities.add(new TabEntity(title));
        }
        mTabLayout_4.setTabData(tabEntities);
        fragments.add(new MsgListFragment());
        fragments.add(new NoticeListFragment());
        // A limit of 1 with two pages keeps both fragments alive while swiping back and forth.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip following swipes; the tab listener above covers the other
                // direction.
                mTabLayout_4.setCurrentTab(position);
            }
        });
    }

    @Override
    public void loadData() {
        // Both widgets are set directly because selecting page 0 when the pager is already there
        // reports no page change, so relying on one listener could leave them out of step.
        mTabLayout_4.setCurrentTab(subTabIndex);
        mViewPager.setCurrentItem(subTabIndex);
    }

    @OnClick(R.id.ll_back)
    @Override
    public void onClickEvent(View view) {
        // Same exit as goBack.
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onRetry() {
    }
}
