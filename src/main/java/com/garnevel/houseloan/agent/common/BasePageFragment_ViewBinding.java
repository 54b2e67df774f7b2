/*
 * Butter Knife binding for BasePageFragment: the constructor looks up six required views by id in
 * the inflated layout and assigns them to the fragment's fields, and unbind clears those fields
 * and its own target reference.
 */
package com.garnevel.houseloan.agent.common;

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

public class BasePageFragment_ViewBinding implements Unbinder {
    private BasePageFragment target;

    @UiThread
    public BasePageFragment_ViewBinding(BasePageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the quoted field in the message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
        target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
        target.emptyBtn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'emptyBtn'", TextView.class);
        target.emptyLL = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLL'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePageFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView=null;
        target.emptyImg = null;
        target.emptyTxt = null;
        target.emptyBtn=null;
        target.emptyLL=null;
    }
}
