/*
 * Connects MsgNoticeActivity's back view, view pager and tab layout to the views with the ids
 * ll_back, mViewPager and tl_4, and sends clicks on the back view to onClickEvent. unbind nulls
 * those fields and removes the click listener, and it throws if called a second time.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.view.CommonTabLayout;

public class MsgNoticeActivity_ViewBinding implements Unbinder {
    private MsgNoticeActivity target;

    private View viewLlBack;

    @UiThread
    public MsgNoticeActivity_ViewBinding(MsgNoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgNoticeActivity_ViewBinding(final MsgNoticeActivity target, View source) {
        this.target = target;

        View view;
        // llBack is stored as a plain View, so no cast is applied.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClickEvent'");
        target.llBack = view;
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // Typed lookups fail at bind time if the view is missing or of another class.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout_4 = Utils.findRequiredViewAsType(source, R.id.tl_4, "field 'mTabLayout_4'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.mViewPager = null;
        target.mTabLayout_4 = null;

        // Removing the listener keeps the back view from calling the unbound activity.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
    }
}
