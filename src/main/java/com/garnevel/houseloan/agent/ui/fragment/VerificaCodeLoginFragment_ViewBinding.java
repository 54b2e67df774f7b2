/*
 * Wires the verification-code login layout to VerificaCodeLoginFragment. Two edit texts and the
 * button container are only stored in fragment fields; four views are stored and also forward
 * clicks; the register and forgot-password views only forward clicks and have no fragment field.
 * Every click goes through a debounced listener to onClickEvent, which switches on view id.
 * unbind, allowed once, nulls the seven fragment fields and detaches all six listeners through the
 * views kept here.
 */
package com.garnevel.houseloan.agent.ui.fragment;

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

public class VerificaCodeLoginFragment_ViewBinding implements Unbinder {
    private VerificaCodeLoginFragment target;

    /**
     * Kept because unbind needs them after clearing the fragment fields, and because two of these
     * views have no fragment field at all.
     */
    private View ivDelPhoneView;
    private View tvVerificaCodeView;
    private View ivDelCodeView;
    private View btnLoginView;
    private View loginSignView;
    private View loginForgetPasswordView;

    @UiThread
    public VerificaCodeLoginFragment_ViewBinding(final VerificaCodeLoginFragment target, View source) {
        this.target = target;

        View view;
        // Stores the view without a listener, failing with an error that names the field if the id
        // is absent or the view is not an EditText.
        target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'et_login_phone'", EditText.class);
        // The description names both the field and the method, so an error from a missing id says
        // what needed the view.
        view = Utils.findRequiredView(source, R.id.iv_del_phone, "field 'iv_del_phone' and method 'onClickEvent'");
        target.iv_del_phone = Utils.castView(view, R.id.iv_del_phone, "field 'iv_del_phone'", ImageView.class);
        ivDelPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // The send-code button gets a debounced listener like the others; onClickEvent then sends
        // only when no countdown is running.
        view = Utils.findRequiredView(source, R.id.tv_verifica_code, "field 'tv_verifica_code' and method 'onClickEvent'");
        target.tv_verifica_code = Utils.castView(view, R.id.tv_verifica_code, "field 'tv_verifica_code'", TextView.class);
        tvVerificaCodeView = view;
        // Repeat clicks arriving before the previous one has been handled are ignored, so one
        // quick double tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_del_code, "field 'iv_del_code' and method 'onClickEvent'");
        target.iv_del_code = Utils.castView(view, R.id.iv_del_code, "field 'iv_del_code'", ImageView.class);
        ivDelCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.et_verifica_code = Utils.findRequiredViewAsType(source, R.id.et_verifica_code, "field 'et_verifica_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClickEvent'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
        // Click-only view: it is kept only in loginSignView, since the fragment has no field for
        // it.
        view = Utils.findRequiredView(source, R.id.login_sign, "method 'onClickEvent'");
        loginSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_forgetPassword, "method 'onClickEvent'");
        loginForgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificaCodeLoginFragment target = this.target;
        // A second call throws here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_login_phone = null;
        target.iv_del_phone = null;
        target.tv_verifica_code = null;
        target.iv_del_code = null;
        target.et_verifica_code = null;
        target.btn_login = null;
        target.ll_btn = null;

        // Detaching each listener releases the anonymous class's hold on the fragment, after which
        // the kept view reference is dropped too.
        ivDelPhoneView.setOnClickListener(null);
        ivDelPhoneView = null;
        tvVerificaCodeView.setOnClickListener(null);
        tvVerificaCodeView = null;
        ivDelCodeView.setOnClickListener(null);
        ivDelCodeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        loginSignView.setOnClickListener(null);
        loginSignView = null;
        loginForgetPasswordView.setOnClickListener(null);
        loginForgetPasswordView = null;
    }
}
