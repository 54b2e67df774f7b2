/*
 * Binds the views of the SearchActivity layout into the activity's fields and sends clicks on six
 * of them to the activity's onViewClicked, using Butterknife's Utils lookups. The two-argument
 * constructor does every lookup against a given root view, and the one-argument form passes in the
 * window's decor view. Each clickable view is also kept in a private field so that unbind can
 * later detach its listener. unbind undoes the binding once: it nulls the activity's view fields,
 * removes the listeners, and throws if called again.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; a null value means the bindings were already
     * cleared, which is exactly what unbind checks.
     */
    private SearchActivity target;
    /**
     * These six references exist only so unbind can remove the click listeners; the activity's own
     * fields for the same views are nulled separately.
     */
    private View viewBack;
    private View viewDel;
    private View viewSearch;
    private View viewChoceBack1;
    private View viewChoceBack2;
    private View viewClearHistory;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // The decor view is the root for every lookup, so this must run after the activity's
        // content view is set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view so that the same instance is cast into the
        // activity field, stored for unbind, and given its listener.
        View view;
        // findRequiredView throws if the id is absent; the description names both the field and
        // the method, so the error says which binding needed the view.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        viewBack = view;
        // Butterknife's debouncing listener drops further clicks on any debounced view until its
        // posted re-enable runs on the main thread, so a rapid double tap delivers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six clickable views share onViewClicked, so the activity has to tell them
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType combines lookup and cast; if the layout holds a different view
        // type under this id, it throws instead of binding.
        target.etRoomAddress = Utils.findRequiredViewAsType(source, R.id.et_room_address, "field 'etRoomAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlRoomAddress = Utils.findRequiredViewAsType(source, R.id.rl_room_address, "field 'rlRoomAddress'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClicked'");
        target.tvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
        viewClearHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
        target.llNoSearchRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_search_record, "field 'llNoSearchRecord'", LinearLayout.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
        target.tvChoseName = Utils.findRequiredViewAsType(source, R.id.tv_chose_name, "field 'tvChoseName'", TextView.class);
        target.rl_current = Utils.findRequiredViewAsType(source, R.id.rl_current, "field 'rl_current'", RelativeLayout.class);
        target.ivChosesResidentialQuarters = Utils.findRequiredViewAsType(source, R.id.iv_choses_residential_quarters, "field 'ivChosesResidentialQuarters'", ImageView.class);
        target.rlChosesResidentialQuarters = Utils.findRequiredViewAsType(source, R.id.rl_choses_residential_quarters, "field 'rlChosesResidentialQuarters'", RelativeLayout.class);
        target.tvAlreadyChosenRq1 = Utils.findRequiredViewAsType(source, R.id.tv_already_chosen_rq1, "field 'tvAlreadyChosenRq1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_choce_back1, "field 'ivChoceBack1' and method 'onViewClicked'");
        target.ivChoceBack1 = Utils.castView(view, R.id.iv_choce_back1, "field 'ivChoceBack1'", ImageView.class);
        viewChoceBack1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llResidntialQuarters = Utils.findRequiredViewAsType(source, R.id.ll_residntial_quarters, "field 'llResidntialQuarters'", LinearLayout.class);
        target.tvAlreadyChosenRq2 = Utils.findRequiredViewAsType(source, R.id.tv_already_chosen_rq2, "field 'tvAlreadyChosenRq2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_choce_back2, "field 'ivChoceBack2' and method 'onViewClicked'");
        target.ivChoceBack2 = Utils.castView(view, R.id.iv_choce_back2, "field 'ivChoceBack2'", ImageView.class);
        viewChoceBack2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llResidentialBuilding = Utils.findRequiredViewAsType(source, R.id.ll_residential_building, "field 'llResidentialBuilding'", LinearLayout.class);
        target.llChoesCompre = Utils.findRequiredViewAsType(source, R.id.ll_choes_compre, "field 'llChoesCompre'", LinearLayout.class);
        target.llAlreadyChosen = Utils.findRequiredViewAsType(source, R.id.ll_already_chosen, "field 'llAlreadyChosen'", LinearLayout.class);
        target.searchHistoryRelust = Utils.findRequiredViewAsType(source, R.id.search_history_relust, "field 'searchHistoryRelust'", RecyclerView.class);
        target.searchHistoryList = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'searchHistoryList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
        target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
        viewDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llNoSearchRecord2 = Utils.findRequiredViewAsType(source, R.id.ll_no_search_record2, "field 'llNoSearchRecord2'", LinearLayout.class);
        target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
        // Bound as a plain View, so no cast and no type check happen for this id.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // This guard makes unbind one-shot: after the first call target is null, and any second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the activity is touched, so this binding counts as unbound
        // even if a later step fails.
        this.target = null;

        // Nulling every field drops the activity's references to the view hierarchy; any code in
        // the activity that reads these fields after unbind gets null.
        target.ll_back = null;
        target.etRoomAddress = null;
        target.tvSearch = null;
        target.rlRoomAddress = null;
        target.tvClearHistory = null;
        target.rlHistory = null;
        target.llNoSearchRecord = null;
        target.tvChange = null;
        target.tvChoseName = null;
        target.rl_current = null;
        target.ivChosesResidentialQuarters = null;
        target.rlChosesResidentialQuarters = null;
        target.tvAlreadyChosenRq1 = null;
        target.ivChoceBack1 = null;
        target.llResidntialQuarters = null;
        target.tvAlreadyChosenRq2 = null;
        target.ivChoceBack2 = null;
        target.llResidentialBuilding = null;
        target.llChoesCompre = null;
        target.llAlreadyChosen = null;
        target.searchHistoryRelust = null;
        target.searchHistoryList = null;
        target.ivDel = null;
        target.llNoSearchRecord2 = null;
        target.tvSearchResult = null;
        target.view_line = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds the activity as target; the stored reference is then dropped as well.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewClearHistory.setOnClickListener(null);
        viewClearHistory = null;
        viewChoceBack1.setOnClickListener(null);
        viewChoceBack1 = null;
        viewChoceBack2.setOnClickListener(null);
        viewChoceBack2 = null;
        viewDel.setOnClickListener(null);
        viewDel = null;
    }
}
