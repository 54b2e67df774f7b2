/*
 * Hosts five order lists in a swipeable pager and keeps a radio tab row in step with it. The radio
 * listener moves the pager, and the page listener checks the matching radio button. Both listeners
 * are attached before the first button is checked, so that initial check also drives the pager to
 * page 0. Bindings made in onCreateView are released in onDestroyView.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.FragmentListPagerAdapter;
import com.garnevel.houseloan.agent.common.BaseFragment;

import java.util.ArrayList;

/**
 * 申请订单：按状态 "0"~"4" 分五个列表，单选标签与左右滑动互相同步。
 */
public class LoanBillFragment extends BaseFragment {

    @BindView(R.id.rg_tabs)
    RadioGroup mRadioGroup;
    @BindView(R.id.vp_loan_order)
    ViewPager mViewPager;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_bill, container, false);
        unbinder = ButterKnife.bind(this, view);
        // List position is the page index, and tab i must sit at the same position in the radio
        // group.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrderStatus0Fragment());
        fragments.add(new OrderStatus1Fragment());
        fragments.add(new LoanOrderListFragment());
        fragments.add(new OrderStatus3Fragment());
        fragments.add(new OrderStatus4Fragment());
        // A limit of 4 with five pages keeps every list alive, so switching tabs never rebuilds a
        // page.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        // 标签的顺序即页面的顺序
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // indexOfChild counts every child of the group, so the group must hold only
                // RadioButtons in page order; any other child view would shift every index by one.
                mViewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // When the user swipes, the matching button is checked, which fires the radio listener and
        // asks the pager for the page it is already on.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
            }
        });
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
        return view;
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fields no longer point at the destroyed view.
        unbinder.unbind();
    }
}
