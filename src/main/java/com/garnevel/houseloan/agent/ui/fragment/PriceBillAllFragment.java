/*
 * Shows one paged list of inquiry orders, requested with inquiryStatus "0", in a pull-to-refresh
 * RecyclerView. Refresh, load-more and empty-view taps each set the inherited currentPage and call
 * loadData, which posts request code 7 to the inquiry-order list URL. onResponse replaces the
 * adapter rows on page 1, appends them on later pages, and steps currentPage back when a later
 * page fails or is empty. The inherited pageTag carries each response's time value into the next
 * request and is cleared for page 1. Row taps open other screens, and an EventBus event reloads
 * page 1.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.listener.ItemClickListener;
import com.garnevel.houseloan.agent.adapter.PriceBillAdapter;
import com.garnevel.houseloan.agent.bean.PriceBillBean;
import com.garnevel.houseloan.agent.common.BasePageFragment;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.ui.activity.ConsultPriceActivity;
import com.garnevel.houseloan.agent.ui.activity.PriceBillDetailActivity;
import com.garnevel.houseloan.agent.ui.activity.SelectProductActivity;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.UserPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PriceBillAllFragment extends BasePageFragment implements ItemClickListener {

    /**
     * Created in initView with mode 0; onResponse fills it and compares its size with totalRows to
     * decide whether more pages exist.
     */
    private PriceBillAdapter adapter;

    /**
     * Registers with EventBus first; onDestroyView unregisters, so the two must stay paired,
     * because EventBus throws if the same instance is registered twice.
     */
    @Override
    protected void initView() {
        //注册订阅者
        EventBus.getDefault().register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The second argument selects the adapter mode; here it matches the status "0" that every
        // request of this class sends.
        adapter = new PriceBillAdapter(getActivity(),0);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // Pull-to-refresh always restarts from page 1 and passes showProgress false.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                currentPage = 1;
                loadData(currentPage, pageSize, "0",false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The page is bumped before the request; onResponse undoes the bump when this page
                // fails or is empty, so the next pull asks for the same page again.
                currentPage++;
                loadData(currentPage, pageSize, "0", false);
            }
        });
        emptyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                loadData(currentPage, pageSize, "0", false);
            }
        });

        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // emptyIsNoData picks between the two empty states: with no orders the button
                // starts a new inquiry, and after a failure it retries page 1.
                if (emptyIsNoData) {//无数据状态
                    //立即询价
                    startActivity(ConsultPriceActivity.class);
                } else {//网络异常时的重试
                    //加载数据
                    currentPage = 1;
                    loadData(currentPage, pageSize, "0", false);
                }
            }
        });
    }

    /**
     * Initial load; it is the only trigger here that passes showProgress true.
     */
    @Override
    protected void loadData() {
        currentPage = 1;
        loadData(currentPage, pageSize, "0", true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Page 1 clears pageTag so a fresh listing sends an empty queryTime, while later pages send
     * the retTime of the previous response; after page 1 returns retTime T, the page-2 request
     * carries queryTime T.
     */
    public void loadData(int curPage, int pageSize, String inquiryStatus, boolean showProgress) {
        if (curPage == 1) {
            pageTag = "";
        }
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryInquiryOrderListUrl);
        requestBuilder.addParam("pid", DeviceUtils.getDeviceId(getActivity()));
        requestBuilder.addParam("userId", UserPrefs.getUserId());
        requestBuilder.addParam("curPage", curPage);
        requestBuilder.addParam("pageSize", pageSize);
        requestBuilder.addParam("inquiryStatus", inquiryStatus);
        requestBuilder.addParam("queryTime", pageTag);
        // Request code 7 is the only code onResponse handles, and the body is parsed as
        // PriceBillBean.
        sendRequest(7, requestBuilder, PriceBillBean.class, showProgress);
    }

    @Override
    public void onResponse(okhttp3.Call call, int requestCode, ResponseBean responseBean) {
        super.onResponse(call, requestCode, responseBean);
        switch (requestCode) {
            case 7:
                // With no refreshLayout the response is dropped before any view or counter is
                // touched.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (handleError(responseBean)) {
                    PriceBillBean priceBillBean = (PriceBillBean) responseBean.getData();
                    if (priceBillBean != null) {
                        // Stored even when the list below is empty, so the next request still
                        // sends the newest retTime.
                        pageTag = priceBillBean.getRetTime();
                    }
                    // A missing or empty list means no orders on page 1 but the end of data on
                    // later pages, where the counter drops back, for example from 3 to 2.
                    if (priceBillBean == null||priceBillBean.getInquiryList()==null||priceBillBean.getInquiryList().size()<=0) {
                        if (currentPage == 1) {
                            showNoDataView();
                        } else {
                            currentPage--;
                        }
                        return;
                    }
                    List<PriceBillBean.InquiryList> list = priceBillBean.getInquiryList();
                    // Page 1 replaces the rows and hides any empty view; later pages append to the
                    // adapter's own list in place.
                    if (currentPage == 1) {
                        hideEmptyView();
                        adapter.setData(list);
                    } else {
                        adapter.getData().addAll(list);
                    }
                    // Load-more is switched off once the held rows reach totalRows: with totalRows
                    // 25, holding 20 keeps it on and holding 25 turns it off.
                    refreshLayout.setEnableLoadMore(adapter.getData().size() >= priceBillBean.getTotalRows()?false:true);
                    adapter.setTotalRows(priceBillBean.getTotalRows());
                } else if (currentPage == 1) {
                    if (handleErrorSilently(responseBean)) {
                        showNetworkErrorView();
                    } else {
                        showNoDataView();
                    }
                } else {
                    currentPage--;
                }
                break;
        }
    }

    @Override
    public void showNoDataView() {
        super.showNoDataView();
        // Swaps the base empty text for the no-price-order message on every no-data path of this
        // class.
        emptyTxt.setText(R.string.title_no_price_order);
    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * The object is cast to InquiryList without a check, so the adapter must pass that type; tags
     * "3" and "4" open the same screen with the same bundle, and tag "2" ignores the bundle.
     */
    @Override
    public void onItemClick(String tag, Object object) {
        Bundle data = new Bundle();
        PriceBillBean.InquiryList inquiry = (PriceBillBean.InquiryList) object;
        data.putString("inquiryCode", inquiry.getInquiryCode());
        data.putString("isOptimization", inquiry.getIsRecProduct());
        switch (tag) {
            //查询账单详情
            case "1":
                startActivity(PriceBillDetailActivity.class,data);
                break;

            //立即询价
            case "2":
                startActivity(ConsultPriceActivity.class);
                break;

            //选择产品
            case "3":
                startActivity(SelectProductActivity.class,data);
                break;

            case "4":
                startActivity(SelectProductActivity.class,data);
                break;

            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so the reload may touch views; on RESULT_CODE_3004 it reloads
     * page 1 only while a session is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Result event){
        switch (event.getCode()) {
            case AppConstants.RESULT_CODE_3004:
                if (SessionManager.isLoggedIn()) {
                    currentPage = 1;
                    loadData(currentPage, pageSize, "0", false);
                }
                break;
        }
    }
}
