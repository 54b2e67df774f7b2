/*
 * Binds the form of VerificationPhonenumberActivity: two input fields and four clickable views,
 * the obtain-code text, the button and two delete icons, whose clicks all go to the single
 * onClickEvent method through debouncing listeners. Every lookup is required, so the activity's
 * layout must contain all six ids before construction. unbind clears the activity's fields, then
 * detaches the four listeners through the views held here, and throws if called twice.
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

public class VerificationPhonenumberActivity_ViewBinding implements Unbinder {
  private VerificationPhonenumberActivity target;

  /**
   * These four view fields mirror the clickable views so their listeners can still be removed
   * after unbind has nulled the activity's own fields.
   */
  private View viewObtainCode;

  private View viewButton;

  private View viewDelUsername;

  private View viewDelObtainCode;

  @UiThread
  public VerificationPhonenumberActivity_ViewBinding(VerificationPhonenumberActivity target) {
    // Uses the window's decor view as root, so all ids are searched across the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationPhonenumberActivity_ViewBinding(final VerificationPhonenumberActivity target,
      View source) {
    this.target = target;

    View view;
    target.forgetPassWord_uerName = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_uerName, "field 'forgetPassWord_uerName'", EditText.class);
    target.forgetPassWord_code_input = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_code_input, "field 'forgetPassWord_code_input'", EditText.class);
    // findRequiredView fails with a message naming both the field and the method when the id is
    // missing; castView then fails if the found view is not a TextView.
    view = Utils.findRequiredView(source, R.id.forgetPassWord_obtainCode, "field 'forgetPassWord_obtainCode' and method 'onClickEvent'");
    target.forgetPassWord_obtainCode = Utils.castView(view, R.id.forgetPassWord_obtainCode, "field 'forgetPassWord_obtainCode'", TextView.class);
    viewObtainCode = view;
    // All four listeners call the same onClickEvent, so that method must tell the views apart by
    // their ids.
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
    VerificationPhonenumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as released before any field is cleared.
    this.target = null;

    target.forgetPassWord_uerName = null;
    target.forgetPassWord_code_input = null;
    target.forgetPassWord_obtainCode = null;
    target.forgetPassWord_button = null;
    target.iv_del_username = null;
    target.iv_del_obtainCode = null;

    // The listeners hold the activity through the target captured in the constructor, so detaching
    // them drops that reference from the views.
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
