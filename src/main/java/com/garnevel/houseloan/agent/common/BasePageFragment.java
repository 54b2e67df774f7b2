/*
 * A list page fragment: it inflates a layout with a refresh layout, a RecyclerView and an empty
 * view, binds them with Butter Knife, and then runs the initView hook. loadData runs once per
 * fragment instance, the first time the fragment is visible with a view, triggered from
 * setUserVisibleHint or onResume and guarded by pendingLoad. The empty view switches between a
 * no-data state and a network-error state, recorded in emptyIsNoData. currentPage and pageSize are
 * paging values for subclasses to use in their requests.
 */
package com.garnevel.houseloan.agent.common;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnevel.houseloan.agent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BasePageFragment extends BaseFragment {

    @BindView(R.id.fragment_refreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_recyclerview)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.empty_img)
    protected ImageView emptyImg;
    @BindView(R.id.empty_txt)
    protected TextView emptyTxt;
    @BindView(R.id.empty_btn)
    protected TextView emptyBtn;
    @BindView(R.id.empty_ll)
    protected LinearLayout emptyLL;

    protected String pageTag;
    private Unbinder unbinder;
    /**
     * Set to false after the first load and never reset, so a recreated view does not trigger
     * loadData again.
     */
    private boolean pendingLoad = true;
    private boolean viewCreated = false;
    protected int currentPage = 1;//默认从第一页开始显示数据
    protected final int pageSize = 15;
    /**
     * True after showNoDataView and false after showNetworkErrorView; hideEmptyView leaves it
     * unchanged.
     */
    protected boolean emptyIsNoData =true;//默认为真，缺省页为无数据状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        // Views are bound before initView, so the hook can use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        viewCreated = true;
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //setUserVisibleHint BaseFragment的可见状态发生变化的时候回调
        if (isVisibleToUser && viewCreated && pendingLoad) {
            loadData();
            pendingLoad = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a fragment whose visibility hint was already true when its view was created,
        // which setUserVisibleHint cannot catch.
        if (getUserVisibleHint() && pendingLoad) {
            loadData();
            pendingLoad = false;
        }
    }

    protected void loadData() {

    }

    protected void initView() {

    }

    public void showNoDataView() {
        emptyImg.setImageResource(R.drawable.ic_bill_no_data);
        emptyTxt.setText(R.string.title_no_order);
        emptyBtn.setText(R.string.btn_apply);
        mRecyclerView.setVisibility(View.GONE);
        emptyLL.setVisibility(View.VISIBLE);
        emptyIsNoData = true;
    }

    public void showNetworkErrorView() {
        emptyImg.setImageResource(R.drawable.ic_network_error);
        emptyTxt.setText(R.string.title_no_network);
        emptyBtn.setText(R.string.btn_refresh);
        mRecyclerView.setVisibility(View.GONE);
        emptyLL.setVisibility(View.VISIBLE);
        emptyIsNoData = false;
    }

    public void hideEmptyView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        emptyLL.setVisibility(View.GONE);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are nulled here, and viewCreated turns false so a visibility change
        // before a new view exists will not load.
        unbinder.unbind();
        viewCreated = false;
    }


}
