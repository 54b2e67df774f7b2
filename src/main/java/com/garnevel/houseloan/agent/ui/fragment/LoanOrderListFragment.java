/*
 * Shows loan orders as a paged list that can be refreshed, extended with load-more, or reloaded
 * from the empty view, and every one of these paths goes through requestOrderList and a single
 * response branch. Each request carries the page number and a query time. The reply to page 1
 * replaces the adapter's list, later pages are appended, and the reply's time is kept for the next
 * request. The shared currentPage field is reset to 1 on refresh, first load, empty-view taps and
 * a 3004 event. It is advanced on load-more and stepped back when a later page fails or comes back
 * empty. Tapping a row opens that order's detail URL through openWebPage.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.LoanOrderListAdapter;
import com.garnevel.houseloan.agent.bean.LoanOrderListBean;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BasePageFragment;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.ui.activity.ConsultPriceActivity;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoanOrderListFragment extends BasePageFragment {

    /**
     * Holds only the last page received; the adapter's own list is the full set on screen.
     */
    private List<LoanOrderListBean.LoanListBean> loanList;
    private LoanOrderListAdapter adapter;

    @Override
    protected void initView() {
        // Registering here pairs with the unregister in onDestroyView, so each created view
        // registers exactly once.
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 10));
        adapter = new LoanOrderListAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new LoanOrderListAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes the adapter's accumulated list, not loanList, which holds just
                // the latest page.
                String orderNum = adapter.getLoans().get(position).getOrderNum();
                String pid = DeviceUtils.getPid(getActivity());
                String userId = UserPrefs.getUserId();
                // The format string receives pid, order number and user id in that order;
                // Locale.US keeps formatting independent of the device locale.
                String url = String.format(Locale.US, ApiUrls.loanDetailPageUrl, pid, orderNum, userId);
                openWebPage("申请订单详情", url);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        //设置 Header
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                // Refresh reloads from page 1 without showing progress; every request in this
                // class sends inquiry status "2".
                requestOrderList(currentPage, pageSize, "2", false);
            }
        });

        //设置 Footer
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request, so currentPage names the page being
                // asked for when the response arrives.
                currentPage++;
                requestOrderList(currentPage, pageSize, "2", false);
            }
        });
        //空数据时点击重新加载
        emptyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPage = 1;
                requestOrderList(currentPage, pageSize, "2", false);
            }
        });
        //无数据时跳转询价，否则重新加载
        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // emptyIsNoData picks the action: with no orders the button opens the price
                // inquiry screen, otherwise it retries page 1.
                if (emptyIsNoData) {
                    startActivity(ConsultPriceActivity.class);
                } else {
                    currentPage = 1;
                    requestOrderList(currentPage, pageSize, "2", false);
                }
            }
        });

    }


    @Override
    protected void loadData() {
        currentPage = 1;
        // Only this first load asks sendRequest to show progress; every other trigger passes
        // false.
        requestOrderList(currentPage, pageSize, "2", true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The parameters shadow the fields of the same names, so the page-1 check below reads the page
     * passed in.
     */
    private void requestOrderList(int currentPage, int pageSize, String type, boolean isShowProgress) {
        if (currentPage == 1) {
            // Starting over clears the query time, so page 1 goes out with an empty queryTime and
            // later pages carry the retTime of the previous reply.
            pageTag = "";
        }
        //拼接url
        RequestBuilder builder = new RequestBuilder(ApiUrls.queryLoanOrderListUrl);
        builder.addParam("pid", DeviceUtils.getPid(getActivity()));
        builder.addParam("userId", UserPrefs.getUserId());
        builder.addParam("inquiryStatus", type);
        builder.addParam("curPage", currentPage + "");
        builder.addParam("pageSize", pageSize + "");
        builder.addParam("queryTime", pageTag);

        // 35 is the request tag that onResponse switches on; the reply is parsed into
        // LoanOrderListBean.
        sendRequest(35, builder, LoanOrderListBean.class, isShowProgress);

    }

    @Override
    public void onResponse(okhttp3.Call call, int reqType, ResponseBean jsonBean) {
        super.onResponse(call, reqType, jsonBean);
        switch (reqType) {
            case 35:
                // A reply that arrives after the view is gone finds its views unbound; it is dropped.
                if (refreshLayout == null) {
                    return;
                }
                // Both indicators are finished before any outcome is examined, so neither spinner
                // is left running after success, error or an empty page.
                refreshLayout.finishRefresh();//结束刷新
                refreshLayout.finishLoadMore();//结束加载刷新
                // A true result from handleError is treated as success; false goes to the error
                // branch below.
                if (handleError(jsonBean)) {
                    LoanOrderListBean loanOrderListBean = (LoanOrderListBean) jsonBean.getData();
                    if (loanOrderListBean != null) {
                        // The time is kept even when the list is empty, so the next request sends
                        // the newest one.
                        pageTag = loanOrderListBean.getRetTime();
                    }
                    if (loanOrderListBean != null && loanOrderListBean.getLoanList() != null && loanOrderListBean.getLoanList().size() > 0) {
                        loanList = loanOrderListBean.getLoanList();
                        // currentPage here is the field, already advanced by load-more, so a value
                        // of 1 means the list starts over.
                        if (currentPage == 1) {
                            hideEmptyView();
                            adapter.setLoans(loanList);
                        } else {
                            adapter.getLoans().addAll(loanList);
                        }
                        // Load-more stays enabled while fewer rows are shown than the total: with
                        // totalRows 25, showing 20 keeps it on and showing 25 turns it off.
                        refreshLayout.setEnableLoadMore(adapter.getLoans().size() < loanOrderListBean.getTotalRows());
                        adapter.setTotalCountAndRefresh(loanOrderListBean.getTotalRows());
                    } else {
                        if (currentPage == 1) {
                            showNoDataView();
                        } else {
                            // Steps back so the next load-more asks for this page again.
                            currentPage--;
                        }
                    }
                } else {
                    if (currentPage == 1) {
                        // On page 1 a failure shows the network error view when
                        // handleErrorSilently returns true and the no-data view otherwise; on
                        // later pages the rows already shown are kept and the page is stepped
                        // back.
                        if (handleErrorSilently(jsonBean)) {
                            showNetworkErrorView();
                        } else {
                            showNoDataView();
                        }
                    } else {
                        currentPage--;
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Result theResult) {
        // Reloads page 1 only for result code 3004 while a session is logged in, and ignores other
        // results; the MAIN thread mode means the request and view updates start on the UI thread.
        if (theResult.getCode() == AppConstants.RESULT_CODE_3004 && SessionManager.isLoggedIn()) {
            currentPage = 1;
            requestOrderList(currentPage, pageSize, "2", false);
        }
    }

    @Override
    public void showNoDataView() {
        super.showNoDataView();
        // Replaces the base class's empty text with the no-application-orders message.
        emptyTxt.setText(R.string.title_no_apply_order);
    }

    @Override
    public void onClickEvent(View v) {

    }

}
