/*
 * Lists the user's loan orders with inquiry status "3" in a paged pull-to-refresh list. initView
 * wires the list, item clicks, refresh, load-more and the empty-view buttons. Those handlers,
 * loadData and an event-bus handler reload through requestOrders, which sends request code 35.
 * onResponse replaces the adapter's rows for page 1 or appends them for later pages. It also
 * stores the server's retTime in pageTag, which the next page sends as queryTime. currentPage,
 * pageSize, pageTag, emptyIsNoData and the refresh and empty views come from BasePageFragment, and
 * every path here shares them, so they must stay consistent between request and reply.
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

public class OrderStatus3Fragment extends BasePageFragment {
    /**
     * Holds the accumulated rows: item clicks index into its list, and onResponse compares that
     * list's size with totalRows.
     */
    private LoanOrderListAdapter orderAdapter;
    /**
     * Only the latest page from the server; the adapter keeps the full list.
     */
    private List<LoanOrderListBean.LoanListBean> loanList;

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroyView, so onMessageEvent receives events only while
        // the view exists.
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 10));
        orderAdapter = new LoanOrderListAdapter(getActivity());
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setItemClickListener(new LoanOrderListAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's own list, the same one that onResponse replaces
                // or extends.
                String orderNum = orderAdapter.getLoans().get(position).getOrderNum();
                String companyId = DeviceUtils.getPid(getActivity());
                String userId = UserPrefs.getUserId();
                // 跳转到订单详情
                openWebPage("申请订单详情", String.format(Locale.US, ApiUrls.loanDetailPageUrl, companyId, orderNum, userId));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, and requestOrders then clears pageTag so
                // that no earlier retTime is sent.
                currentPage = 1;
                requestOrders(currentPage, pageSize, "3", false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. onResponse steps it back on an empty or
                // failed reply, so if page 3 fails, currentPage returns to 2 and the next
                // load-more asks for page 3 again.
                currentPage++;
                requestOrders(currentPage, pageSize, "3", false);
            }
        });

        emptyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty area retries from page 1 without a progress indicator.
                currentPage = 1;
                requestOrders(currentPage, pageSize, "3", false);
            }
        });
        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When emptyIsNoData is true the button opens ConsultPriceActivity; otherwise it
                // retries page 1.
                if (emptyIsNoData) {
                    // 跳转到询价
                    startActivity(ConsultPriceActivity.class);
                } else {
                    currentPage = 1;
                    requestOrders(currentPage, pageSize, "3", false);
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void loadData() {
        currentPage = 1;
        // The only call here that passes true for isShowProgress; the gesture and event reloads
        // pass false.
        requestOrders(currentPage, pageSize, "3", true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求贷款订单列表
     */
    private void requestOrders(int curPage, int pageSize, String inquiryStatus, boolean isShowProgress) {
        // Page 1 starts without a query time; every later page sends the retTime from the previous
        // reply.
        if (curPage == 1) {
            pageTag = "";
        }
        RequestBuilder builder = new RequestBuilder(ApiUrls.queryLoanOrderListUrl);
        builder.addParam("pid", DeviceUtils.getPid(getActivity()));
        builder.addParam("userId", UserPrefs.getUserId());
        builder.addParam("inquiryStatus", inquiryStatus);
        builder.addParam("curPage", curPage + "");
        builder.addParam("pageSize", pageSize + "");
        builder.addParam("queryTime", pageTag);
        // 35 is the code that onResponse switches on to recognise this reply.
        sendRequest(35, builder, LoanOrderListBean.class, isShowProgress);
    }

    @Override
    public void onResponse(okhttp3.Call call, int requestCode, ResponseBean responseBean) {
        super.onResponse(call, requestCode, responseBean);
        switch (requestCode) {
            case 35:
                // A reply that arrives after the view is gone finds its views unbound; it is dropped.
                if (refreshLayout == null) {
                    return;
                }
                // Both finish calls run because one handler serves both refresh and load-more,
                // whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The true branch reads the reply's data; the else branch handles failures by
                // page.
                if (handleError(responseBean)) {
                    LoanOrderListBean loanOrderListBean = (LoanOrderListBean) responseBean.getData();
                    if (loanOrderListBean != null) {
                        // retTime is saved even when the list turns out empty, so the next query
                        // time follows the latest reply.
                        pageTag = loanOrderListBean.getRetTime();
                    }
                    if (loanOrderListBean == null || loanOrderListBean.getLoanList() == null
                            || loanOrderListBean.getLoanList().size() <= 0) {
                        if (currentPage == 1) {
                            showNoDataView();
                        } else {
                            // Steps back so the next load-more asks for this page again.
                            currentPage--;
                        }
                        return;
                    }

                    loanList = loanOrderListBean.getLoanList();
                    // Page 1 replaces the adapter's rows and clears the empty view; later pages
                    // are appended to the adapter's existing list.
                    if (currentPage == 1) {
                        hideEmptyView();
                        orderAdapter.setLoans(loanList);
                    } else {
                        orderAdapter.getLoans().addAll(loanList);
                    }
                    // Load-more stays on while fewer rows are held than totalRows. For example,
                    // with 10 rows per page and totalRows 25, it is still on after 20 rows and
                    // turns off after page 3 brings 25.
                    refreshLayout.setEnableLoadMore(orderAdapter.getLoans().size() >= loanOrderListBean.getTotalRows() ? false : true);
                    orderAdapter.setTotalCountAndRefresh(loanOrderListBean.getTotalRows());
                } else {
                    if (currentPage == 1) {
                        // On a first-page failure, handleErrorSilently chooses between the
                        // network-error view and the no-data view.
                        if (handleErrorSilently(responseBean)) {
                            showNetworkErrorView();
                        } else {
                            // 显示暂无订单
                            showNoDataView();
                        }
                    } else {
                        // A failed later page rolls back the increment from onLoadMore and leaves
                        // the shown rows as they were.
                        currentPage--;
                    }
                }
                break;
        }
    }

    /**
     * 接收event方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Result event) {
        // Delivered on the main thread; only RESULT_CODE_3004 is acted on, and only while
        // SessionManager reports a login, reloading from page 1.
        switch (event.getCode()) {
            case AppConstants.RESULT_CODE_3004:
                if (SessionManager.isLoggedIn()) {
                    currentPage = 1;
                    requestOrders(currentPage, pageSize, "3", false);
                }
                break;
        }
    }

    @Override
    public void showNoDataView() {
        super.showNoDataView();
        // After the base class shows the empty view, this list's own no-order text replaces the
        // message.
        emptyTxt.setText(R.string.title_no_apply_order);
    }
}
