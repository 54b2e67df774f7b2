/*
 * Binds the views of a RevisingPersonalDataAcitivity to its fields by resource id and sends clicks
 * on five rows to the target's onViewClicked, then undoes all of it in unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * Each clickable view is also kept in this object so that unbind can detach its listener. unbind
 * may run only once, because the target reference doubles as the "still bound" flag.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.view.CircleImageView;

public class RevisingPersonalDataAcitivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null marks the bindings as cleared, and a second unbind then
   * throws.
   */
  private RevisingPersonalDataAcitivity target;

  /**
   * Clickable views are kept here and not only on the target, so unbind can remove each listener
   * even where the target has no matching field.
   */
  private View viewUploadHeadimage;

  private View viewPhoneNumber;

  private View viewUserName;

  private View viewUserCity;

  private View viewCertification;

  @UiThread
  public RevisingPersonalDataAcitivity_ViewBinding(RevisingPersonalDataAcitivity target) {
    // Uses the decor view as the root, so lookups cover the whole window content. The activity's
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RevisingPersonalDataAcitivity_ViewBinding(final RevisingPersonalDataAcitivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // its message names the field. A layout missing any of these ids fails here at bind time, not
    // later.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    // The view is fetched once as a plain View so that the same object is cast into the field,
    // stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_upload_headimage, "field 'rlUploadHeadimage' and method 'onViewClicked'");
    target.rlUploadHeadimage = Utils.castView(view, R.id.rl_upload_headimage, "field 'rlUploadHeadimage'", RelativeLayout.class);
    viewUploadHeadimage = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession.
    // Every row here forwards to the same target method, which must tell the rows apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone_number, "field 'rlPhoneNumber' and method 'onViewClicked'");
    target.rlPhoneNumber = Utils.castView(view, R.id.rl_phone_number, "field 'rlPhoneNumber'", RelativeLayout.class);
    viewPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_name, "field 'rlUserName' and method 'onViewClicked'");
    target.rlUserName = Utils.castView(view, R.id.rl_user_name, "field 'rlUserName'", RelativeLayout.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'tvUserCity'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_city, "field 'rlUserCity' and method 'onViewClicked'");
    target.rlUserCity = Utils.castView(view, R.id.rl_user_city, "field 'rlUserCity'", RelativeLayout.class);
    viewUserCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_certification_name = Utils.findRequiredViewAsType(source, R.id.tv_certification_name, "field 'tv_certification_name'", TextView.class);
    // The certification row has no field on the target and only gets a click listener, so
    // viewCertification is its only reference.
    view = Utils.findRequiredView(source, R.id.rl_certification, "method 'onViewClicked'");
    viewCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RevisingPersonalDataAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so an exception in the steps below still leaves this binder marked as
    // unbound.
    this.target = null;

    target.tvHeader = null;
    target.ivHeader = null;
    target.rlUploadHeadimage = null;
    target.tvPhoneNumber = null;
    target.tvNumber = null;
    target.rlPhoneNumber = null;
    target.tvUserName = null;
    target.tvName = null;
    target.rlUserName = null;
    target.tvUserCity = null;
    target.tvCity = null;
    target.rlUserCity = null;
    target.tv_certification_name = null;

    // Each anonymous listener captures the target. Removing the listeners stops the views from
    // keeping the activity reachable after unbind.
    viewUploadHeadimage.setOnClickListener(null);
    viewUploadHeadimage = null;
    viewPhoneNumber.setOnClickListener(null);
    viewPhoneNumber = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewUserCity.setOnClickListener(null);
    viewUserCity = null;
    viewCertification.setOnClickListener(null);
    viewCertification = null;
  }
}
