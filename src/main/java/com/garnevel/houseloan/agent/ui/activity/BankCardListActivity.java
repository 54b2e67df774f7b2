/*
 * Lists the user's bound bank cards in a RecyclerView with pull-to-refresh, and starts card
 * binding once the user is identity-verified. Every load goes through loadBankCards as request 22,
 * whose response replaces the whole list and switches between the list, an empty view and a
 * network-error view. Adding a card checks the cached certification flag first and asks the server
 * (request 117) only when that flag is not "1". The activity stays registered on EventBus from
 * initData to onDestroy and finishes itself when a matching Result event arrives.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.BankCardAdapter;
import com.garnevel.houseloan.agent.bean.BankCardListBean;
import com.garnevel.houseloan.agent.bean.BindBankCardInfoBean;
import com.garnevel.houseloan.agent.bean.IsCertificationBean;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BankCardAdapter adapter;
    private LinearLayout netErrorLayout;
    private LinearLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;

    private List<BindBankCardInfoBean> bankCards;
    /**
     * Never changed in this class, so loadBankCards always asks for page 1 and resets queryTime
     * first.
     */
    private int curPage = 1;
    /**
     * Up to 50 cards per request, and only the first page is requested.
     */
    private static final int PAGE_SIZE = 50;
    private String queryTime = "";
    /**
     * Lets onResume skip the first resume, when loadData has already started a load.
     */
    private boolean isFirstResume = true;

    @Override
    public void initView() {
        setContentView(R.layout.layout_bank_card_list);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy; EventBus rejects a second registration of
        // the same subscriber, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        bankCards = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
    }

    @Override
    public void setListeners() {
        topBar.setTitle("我的银行卡");
        recyclerView = findViewById(R.id.rv_bank_card_list);
        refreshLayout = findViewById(R.id.bank_card_list_refresh_layout);
        netErrorLayout = findViewById(R.id.ll_bank_card_net_error);
        emptyLayout = findViewById(R.id.ll_bank_card_empty);
        findViewById(R.id.bt_add_bank_card).setOnClickListener(this);
        findViewById(R.id.bt_bank_card_refresh).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        adapter = new BankCardAdapter(this, bankCards);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 10));
        // Pull-to-refresh reloads with false for showProgress, so no progress dialog appears over
        // the refresh header.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setEnableLoadMore(false);
        loadBankCards(true);
    }

    /**
     * The layout argument is ignored.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadBankCards(false);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.bt_bank_card_refresh://刷新
                netErrorLayout.setVisibility(View.GONE);
                // autoRefresh fires the refresh listener set in loadData, which calls
                // loadBankCards(false).
                refreshLayout.autoRefresh();
                break;
            case R.id.bt_add_bank_card://添加银行卡
                // A cached flag of "1" goes straight to binding; anything else asks the server,
                // and request 117 can then store the new flag.
                if ("1".equals(UserPrefs.getIsCertification())) {
                    startActivity(BindBankCardActivity.class);
                } else {
                    checkCertification();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the binding page, reload the list with a progress
        // dialog.
        if (!isFirstResume) {
            loadBankCards(true);
        }
        isFirstResume = false;
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        // After the base class's handling, the list is reloaded with a progress dialog.
        loadBankCards(true);
    }

    /**
     * 加载银行卡列表
     */
    private void loadBankCards(boolean showProgress) {
        // On page 1 queryTime is cleared, so the request starts a fresh listing and ignores the
        // retTime kept from the last response.
        if (curPage == 1) {
            queryTime = "";
        }
        RequestBuilder request = new RequestBuilder(ApiUrls.queryBankCardUrl);
        request.addParam("pid", DeviceUtils.getPid(this));
        request.addParam("userId", PrefsHelper.getString("user_id"));
        request.addParam("curPage", curPage);
        request.addParam("pageSize", PAGE_SIZE);
        request.addParam("queryTime", queryTime);
        requestData(22, request, BankCardListBean.class, showProgress);
    }

    @Override
    public void onRetry() {

    }

    /**
     * 判断用户是否是实名认证
     */
    private void checkCertification() {
        RequestBuilder request = new RequestBuilder(ApiUrls.whetherAuthenticationUrl);
        request.addParam("pid", DeviceUtils.getPid(this));
        request.addParam("userId", UserPrefs.getUserId());
        requestData(117, request, IsCertificationBean.class);
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        switch (requestCode) {
            case 22://银行卡列表
                // Both finish calls run whatever the outcome, so the refresh header stops in every
                // case.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if ("200".equals(response.getCode())) {
                    BankCardListBean listBean = (BankCardListBean) response.getData();
                    queryTime = listBean.getRetTime();
                    List<BindBankCardInfoBean> dataList = listBean.getList();
                    // Success replaces the whole list instead of appending; a null or empty list
                    // clears it and shows the empty view.
                    if (dataList != null && dataList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        netErrorLayout.setVisibility(View.GONE);
                        bankCards.clear();
                        bankCards.addAll(dataList);
                        adapter.notifyDataSetChanged();
                    } else if (dataList == null || dataList.size() == 0) {
                        bankCards.clear();
                        adapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.VISIBLE);
                        netErrorLayout.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the network-error view appears only when nothing is listed; with
                    // cards already shown, handleError reports the failure and the old list stays.
                    if (bankCards.size() == 0) {
                        netErrorLayout.setVisibility(View.VISIBLE);
                    } else {
                        handleError(response);
                    }
                }
                break;
            case 117://是否认证
                if (handleError(response)) {
                    IsCertificationBean certificationBean = (IsCertificationBean) response.getData();
                    if ("1".equals(certificationBean.getIsIdentification())) {
                        // Clears UserPrefs, stores the server's certification flag, name and ID
                        // card number through PrefsHelper, and then opens binding.
                        UserPrefs.clear();
                        PrefsHelper.putString("user_is_certification", certificationBean.getIsIdentification());
                        PrefsHelper.putString("user_name", certificationBean.getName());
                        PrefsHelper.putString("user_idcard", certificationBean.getIdCard());
                        startActivity(BindBankCardActivity.class);
                    } else {
                        // Tag 1 makes the dialog's OK button open CertificationActivity.
                        showCertificationDialog("您需要先实名认证才可绑卡", 1);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 收到 3001 事件时关闭该页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Result result) {
        // Runs on the main thread; events with any other code are ignored.
        if (result.getCode() == AppConstants.RESULT_CODE_3001) {

            finish();
        }
    }

    private void showCertificationDialog(String tip, final int tag) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.dialog_no_bg);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_is_can_withdraw_deposit_layout, null);
        dialogBuilder.setView(view);
        TextView contentView = view.findViewById(R.id.tv_tip);
        contentView.setText(tip);
        Button bt_ok = view.findViewById(R.id.bt_ok);
        bt_ok.setText("去实名认证");
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        final Dialog dialog = dialogBuilder.create();

        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only tag 1 starts CertificationActivity; any other tag just dismisses.
                if (tag == 1) {//认证
                    startActivity(CertificationActivity.class);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
