/*
 * Shows a two-page price-inquiry screen whose tab strip and ViewPager are kept on the same page in
 * both directions. The start page comes from the "sub_tab" extra. Later switches come from a
 * SearchEventBean on the EventBus, or from a successful activity result that sends the user back
 * to the first page. A Result event carrying RESULT_CODE_3011 closes the screen. setListeners
 * binds the views and builds the tabs before registering on the EventBus, and onDestroy
 * unregisters.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.tab.OnTabSelectListener;
import com.garnevel.houseloan.agent.tab.TabEntity;
import com.garnevel.houseloan.agent.tab.ITabEntity;
import com.garnevel.houseloan.agent.adapter.FragmentListPagerAdapter;
import com.garnevel.houseloan.agent.bean.SearchEventBean;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.ui.fragment.ArtificialAskFragment;
import com.garnevel.houseloan.agent.ui.fragment.QuickInquiryFragment;
import com.garnevel.houseloan.agent.view.CommonTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts two pages: QuickInquiryFragment (0) and ArtificialAskFragment (1), matching tabTitles. The
 * tab strip and the pager mirror each other's selection.
 */
public class ConsultPriceActivity extends BaseActivity {


	@BindView(R.id.ll_back)
	View llBack;
	@BindView(R.id.mViewPager)
	ViewPager mViewPager;
	@BindView(R.id.tl_4)
	CommonTabLayout mTabLayout_4;

	/**
	 * Page fragments in pager order. Index 0 is the quick inquiry page and index 1 the manual one,
	 * and this order must match tabTitles so that a tab position and a page position mean the same
	 * page.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentListPagerAdapter pagerAdapter;
	private QuickInquiryFragment quickInquiryFragment;
	/**
	 * Page index shared by initTabs, showSubTab and the event and result handlers. The value is
	 * passed to the pager and tab strip without a range check, so callers should send 0 or 1.
	 */
	private int subTabIndex = 0;
	/**
	 * Tab labels. The count here sets how many tabs initTabs builds, and it must equal the number
	 * of fragments added.
	 */
	private String[] tabTitles = {"极速询价", "人工询价"};

	/**
	 * Filled once in initTabs. Calling initTabs a second time would append duplicate tabs.
	 */
	private ArrayList<ITabEntity> tabEntities = new ArrayList<>();

	/**
	 * 点击事件
	 *
	 * @param v
	 */
	@OnClick({R.id.ll_back})
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.ll_back: {

				finish();
			}
			break;
		}
	}

	/**
	 * 设置监听
	 */
	@Override
	public void loadData() {
		llBack.setOnClickListener(this);
		// Tab taps move the pager, and the page-change listener below moves the tab strip.
		// Together they keep the two views on the same index however the user navigates.
		mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				mViewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
		// Swipes change the page without any tab tap, so this listener is the only thing that
		// keeps the tab strip in step after a swipe.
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

	/**
	 * 初始化传过来的数据
	 */
	@Override
	public void initData() {

		Bundle extras = getExtraBundle();
		// getInt returns 0 when "sub_tab" is absent. initTabs and showSubTab both read
		// subTabIndex.
		subTabIndex = extras.getInt("sub_tab");

	}

	/**
	 * 初始化view
	 */
	@Override
	public void initView() {

		setContentWithMode(R.layout.activity_ask_price, PageMode.NO_TOPBAR_DEFAULT_PAGE);
	}

	/**
	 * 绑定控件、创建页面并注册事件
	 */
	@Override
	public void setListeners() {

		// Binding must come first because initTabs uses mTabLayout_4 and mViewPager.
		ButterKnife.bind(ConsultPriceActivity.this);
		initTabs();

		EventBus.getDefault().register(this);
	}

	/**
	 * 切换到当前子标签
	 */
	private void showSubTab() {
		// Sets both views directly rather than relying on the listeners. The tab strip is then
		// correct even when the pager is already on subTabIndex and fires no page change.
		mViewPager.setCurrentItem(subTabIndex);
		mTabLayout_4.setCurrentTab(subTabIndex);
	}

	/**
	 * 创建fragment
	 */
	private void initTabs() {

		for (int i = 0; i < tabTitles.length; i++) {
			tabEntities.add(new TabEntity(tabTitles[i]));
		}
		mTabLayout_4.setTabData(tabEntities);
		// The tab is selected before the adapter exists, so the strip shows the requested tab
		// right away.
		mTabLayout_4.setCurrentTab(subTabIndex);


		quickInquiryFragment = new QuickInquiryFragment();
		fragments.add(quickInquiryFragment);
		fragments.add(new ArtificialAskFragment());

		// With two pages, a limit of 1 keeps both alive.
		mViewPager.setOffscreenPageLimit(1);
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(pagerAdapter);
		// Runs after setAdapter because the pager has no pages to select before that. For example,
		// sub_tab = 1 opens on the manual inquiry page.
		mViewPager.setCurrentItem(subTabIndex);

	}

	// 返回成功时回到第一个标签
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches only on resultCode. Any result other than RESULT_OK leaves the current page as
		// it is.
		switch (resultCode) {
			case Activity.RESULT_OK:
				// Only the valuation result (QuickInquiryFragment's request 2001; the fragment bits
				// are masked off) returns to tab 0. Photo picks on the manual tab stay there.
				if ((requestCode & 0xffff) != 2001) break;
				// Resets the shared index as well as the views, so a later showSubTab call also
				// lands on page 0.
				subTabIndex = 0;
				showSubTab();
				break;
		}
	}

	/**
	 * 接收搜索事件并切换标签
	 *
	 * @param bean
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSearchEvent(SearchEventBean bean) {

		// For example, an event with subIndex 1 switches both the pager and the tab strip to the
		// manual inquiry page.
		subTabIndex = bean.getSubIndex();
		showSubTab();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(Result result) {
		int code = result.getCode();
		// This subscriber gets every posted Result, and only this one code closes the screen.
		if (code == AppConstants.RESULT_CODE_3011) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in setListeners. Without it the bus would keep a reference to
		// this finished activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void goBack() {

	}

	@Override
	public void onRetry() {

	}


}
