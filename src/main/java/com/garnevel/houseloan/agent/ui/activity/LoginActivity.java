/*
 * Hosts two login pages, one for a password and one for a verification code, in a ViewPager kept
 * in step with a CommonTabLayout. initData reads from the launching bundle whether the screen may
 * be closed. setListeners binds the views and builds the tabs and fragments, and loadData applies
 * the close rule and links tab taps and page swipes in both directions. A close, when allowed,
 * clears the stored businessType preference before finishing.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.tab.ITabEntity;
import com.garnevel.houseloan.agent.tab.OnTabSelectListener;
import com.garnevel.houseloan.agent.tab.TabEntity;
import com.garnevel.houseloan.agent.adapter.FragmentListPagerAdapter;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.ui.fragment.PasswordLoginFragment;
import com.garnevel.houseloan.agent.ui.fragment.VerificaCodeLoginFragment;
import com.garnevel.houseloan.agent.view.CommonTabLayout;

import java.util.ArrayList;

/***
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tl_4)
    CommonTabLayout mTabLayout_4;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_close)
    View llClose;

    private PasswordLoginFragment passwordLoginFragment;
    private VerificaCodeLoginFragment verificationCodeLoginFragment;
    /**
     * initTabs appends to this list and to tabEntities, so it must run only once per instance.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * The index of the first page shown; 0 is the password page because fragments are added in
     * that order.
     */
    private int initialPage = 0;
    private String[] tabTitles = {"密码登录", "验证码登录"};
    /**
     * Holds one entry per tabTitles element, in the same order as the fragments, so tab index i
     * matches page i.
     */
    private ArrayList<ITabEntity> tabEntities = new ArrayList<>();
    //是否可以关闭
    private boolean canClose;

    @Override
    public void onRetry() {
    }

    @Override
    public void initView() {
        setContentWithMode(R.layout.activity_login, PageMode.NO_TOPBAR_DEFAULT_PAGE);
    }

    @Override
    public void initData() {
        Bundle bundle = getExtraBundle();
        // When the bundle lacks EXTRA_CAN_CLOSE, closing is allowed.
        canClose = bundle.getBoolean(IntentKeys.EXTRA_CAN_CLOSE, true);
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        initTabs();

    }

    /*
     * 初始化标签和页面
     * */
    private void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        mTabLayout_4.setTabData(tabEntities);
        passwordLoginFragment = new PasswordLoginFragment();

        verificationCodeLoginFragment = new VerificaCodeLoginFragment();


        fragments.add(passwordLoginFragment);
        fragments.add(verificationCodeLoginFragment);
        // A limit of 2 keeps both fragments attached while off screen, so switching tabs does not
        // destroy the other page's view.
        mViewPager.setOffscreenPageLimit(2);

        this.mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setCurrentItem(initialPage);
    }

    @Override
    public void loadData() {
        if (!canClose) {
            // INVISIBLE rather than GONE keeps the close area's space in the layout. The click
            // listener is still set below, which is why onClickEvent checks canClose again.
            llClose.setVisibility(View.INVISIBLE);
        }
        llClose.setOnClickListener(this);
        // This listener and the page listener below mirror each other: a tab tap moves the pager
        // and a swipe moves the tab, so both stay on the same index.
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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


    @OnClick(R.id.ll_close)
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                // If closing is not allowed, the click is ignored and neither the preference nor
                // the screen changes.
                if (canClose) {
                    PrefsHelper.putString("businessType", "");
                    finish();
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void goBack() {

    }
}
