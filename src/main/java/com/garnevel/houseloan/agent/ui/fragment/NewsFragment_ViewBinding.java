/*
 * Binds the views of NewsFragment's layout into the fragment's fields and clears them again. The
 * constructor looks each view up by id and assigns it, and unbind() nulls every field, so the
 * fragment must not use these views after unbinding.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind() sets it to null, which is how a second unbind is detected.
   */
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another type, so the
    // layout must contain all six views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
        target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
        target.emptyBtn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'emptyBtn'", TextView.class);
        target.emptyLL = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLL'", LinearLayout.class);
    }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // unbind() may run only once. A repeat call fails here rather than nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
      target.mRecyclerView = null;
      target.emptyImg = null;
      target.emptyTxt = null;
      target.emptyBtn = null;
      target.emptyLL = null;
    }
}
