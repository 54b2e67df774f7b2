/*
 * Connects a SettingNameActicity to its layout. The constructor finds the name field, two layout
 * containers and the submit button by id and stores them in the activity. Only the submit button
 * gets a debouncing click listener, which calls onViewClicked. unbind clears those fields,
 * detaches the listener through the kept submitView, and throws if called a second time.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class SettingNameActicity_ViewBinding implements Unbinder {
  private SettingNameActicity target;

  private View submitView;

  /**
   * Looks up ids under the window's decor view, which holds the activity's whole view tree.
   */
  @UiThread
  public SettingNameActicity_ViewBinding(SettingNameActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNameActicity_ViewBinding(final SettingNameActicity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.llSettingName = Utils.findRequiredViewAsType(source, R.id.ll_setting_name, "field 'llSettingName'", LinearLayout.class);
    // Throws if the id is missing, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.btn_submit_sure_name, "field 'btnSubmitSureName' and method 'onViewClicked'");
    target.btnSubmitSureName = Utils.castView(view, R.id.btn_submit_sure_name, "field 'btnSubmitSureName'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click is forwarded without the view because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNameActicity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.llSettingName = null;
    target.btnSubmitSureName = null;
    target.llBtn = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
