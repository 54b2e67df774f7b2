/*
 * Binds the views of ForgetPassword2Activity's layout into that activity's fields: two EditTexts,
 * a TextView button, two ImageViews and a LinearLayout. Three of these views send their clicks to
 * the activity's onClickEvent. The constructor looks up and assigns every view, and unbind later
 * clears those fields and removes the click listeners. Each instance can be unbound once.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class ForgetPassword2Activity_ViewBinding implements Unbinder {
    private ForgetPassword2Activity target;
    /**
     * These three views are kept here, apart from the target's fields, so that unbind can still
     * detach their listeners after it has nulled the fields.
     */
    private View viewForgetPassWordButton;
    private View viewIvDelPassword;
    private View viewIvDelConfirmpassword;

    @UiThread
    public ForgetPassword2Activity_ViewBinding(ForgetPassword2Activity target) {
        // The window's decor view is used as the search root, so the activity's content view must
        // already be set when this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPassword2Activity_ViewBinding(final ForgetPassword2Activity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException if no view with this id exists under
        // source or if the view is of the wrong type.
        target.forgetPassWord_password_input = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_password_input, "field 'forgetPassWord_password_input'", EditText.class);
        target.forgetPassWord_ConfirmPassWord = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_ConfirmPassWord, "field 'forgetPassWord_ConfirmPassWord'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forgetPassWord_button, "field 'forgetPassWord_button' and method 'onClickEvent'");
        target.forgetPassWord_button = Utils.castView(view, R.id.forgetPassWord_button, "field 'forgetPassWord_button'", TextView.class);
        viewForgetPassWordButton = view;
        // A debouncing listener ignores a second click that arrives before the first one is
        // released, so a quick double tap calls onClickEvent only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All three clickable views call the same handler, so onClickEvent has to tell
                // them apart by the clicked view's id.
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_del_password, "field 'iv_del_password' and method 'onClickEvent'");
        target.iv_del_password = Utils.castView(view, R.id.iv_del_password, "field 'iv_del_password'", ImageView.class);
        viewIvDelPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_del_confirmpassword, "field 'iv_del_confirmpassword' and method 'onClickEvent'");
        target.iv_del_confirmpassword = Utils.castView(view, R.id.iv_del_confirmpassword, "field 'iv_del_confirmpassword'", ImageView.class);
        viewIvDelConfirmpassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPassword2Activity target = this.target;
        // Calling unbind a second time throws here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgetPassWord_password_input = null;
        target.forgetPassWord_ConfirmPassWord = null;
        target.forgetPassWord_button = null;
        target.iv_del_password = null;
        target.iv_del_confirmpassword = null;
        target.ll_btn = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // activity, which lets the activity be garbage collected.
        viewForgetPassWordButton.setOnClickListener(null);
        viewForgetPassWordButton = null;
        viewIvDelPassword.setOnClickListener(null);
        viewIvDelPassword = null;
        viewIvDelConfirmpassword.setOnClickListener(null);
        viewIvDelConfirmpassword = null;
    }
}
