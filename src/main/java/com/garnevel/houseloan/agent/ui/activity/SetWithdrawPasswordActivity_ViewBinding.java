/*
 * Connects the activity's two text inputs, its code-request and submit buttons and its two clear
 * icons to the activity's fields. Clicks on the four clickable views all go to the activity's
 * single onClickEvent method, which can tell them apart by the View it receives. Lookups use
 * ButterKnife's required variants, so the activity's layout must already hold every id listed.
 * unbind clears the bindings, and a second call throws.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

/** Binds the views and click handlers of {@link SetWithdrawPasswordActivity}. */
public class SetWithdrawPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value marks the bindings as cleared.
     */
    private SetWithdrawPasswordActivity target;
    /**
     * Keeps the clickable views apart from the activity's typed fields, so unbind can still reach
     * them to remove listeners after those fields are nulled.
     */
    private View viewObtainCode;
    private View viewButton;
    private View viewDelUsername;
    private View viewDelObtainCode;

    @UiThread
    public SetWithdrawPasswordActivity_ViewBinding(SetWithdrawPasswordActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetWithdrawPasswordActivity_ViewBinding(final SetWithdrawPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.forgetPassWord_uerName = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_uerName, "field 'forgetPassWord_uerName'", EditText.class);
        target.forgetPassWord_code_input = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_code_input, "field 'forgetPassWord_code_input'", EditText.class);
        // A single lookup serves both the field and the click handler. castView then checks that
        // the view really is the expected type, here a TextView.
        view = Utils.findRequiredView(source, R.id.forgetPassWord_obtainCode, "field 'forgetPassWord_obtainCode' and method 'onClickEvent'");
        target.forgetPassWord_obtainCode = Utils.castView(view, R.id.forgetPassWord_obtainCode, "field 'forgetPassWord_obtainCode'", TextView.class);
        viewObtainCode = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks. Each handler passes the
        // clicked view through, so onClickEvent can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgetPassWord_button, "field 'forgetPassWord_button' and method 'onClickEvent'");
        target.forgetPassWord_button = Utils.castView(view, R.id.forgetPassWord_button, "field 'forgetPassWord_button'", TextView.class);
        viewButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_del_username, "field 'iv_del_username' and method 'onClickEvent'");
        target.iv_del_username = Utils.castView(view, R.id.iv_del_username, "field 'iv_del_username'", ImageView.class);
        viewDelUsername = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_del_obtainCode, "field 'iv_del_obtainCode' and method 'onClickEvent'");
        target.iv_del_obtainCode = Utils.castView(view, R.id.iv_del_obtainCode, "field 'iv_del_obtainCode'", ImageView.class);
        viewDelObtainCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetWithdrawPasswordActivity target = this.target;
        // A repeated unbind fails fast instead of dereferencing views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgetPassWord_uerName = null;
        target.forgetPassWord_code_input = null;
        target.forgetPassWord_obtainCode = null;
        target.forgetPassWord_button = null;
        target.iv_del_username = null;
        target.iv_del_obtainCode = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // activity, so the views no longer keep the activity reachable.
        viewObtainCode.setOnClickListener(null);
        viewObtainCode = null;
        viewButton.setOnClickListener(null);
        viewButton = null;
        viewDelUsername.setOnClickListener(null);
        viewDelUsername = null;
        viewDelObtainCode.setOnClickListener(null);
        viewDelObtainCode = null;
    }
}
