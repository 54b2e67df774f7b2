/*
 * Shows the outcome of a quick price inquiry passed in the launching bundle and sends the user
 * onward. initData reads the result bean, setListeners binds the views and attaches an
 * InquiryPriceAdapter built from it, and loadData fills in the valuation and picks one of three
 * layouts from the isOptimization code. The submit button either returns RESULT_OK so the caller
 * can retry the valuation, or opens SelectProductActivity with the inquiry code. Both paths then
 * finish this screen.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.InquiryPriceAdapter;
import com.garnevel.houseloan.agent.bean.SubmitQuickInquiryBean;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.network.utils.StringUtils;

/**
 * 快速询价成功
 */
public class InquirySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_house_valuation)
    TextView tv_house_valuation;
    @BindView(R.id.recyclerview_product)
    RecyclerView productRecyclerview;
    @BindView(R.id.btn_submit_apply)
    TextView btn_submit_apply;
    private InquiryPriceAdapter productAdapter;
    private SubmitQuickInquiryBean inquiryResult;
    @BindView(R.id.ll_valuation_success)
    LinearLayout ll_valuation_success;
    @BindView(R.id.ll_valuation_fail)
    LinearLayout ll_valuation_fail;

    @Override
    public void initView() {
        setContentView(R.layout.activity_inquiry_success);
    }

    @Override
    public void initData() {
        Bundle bundle = getExtraBundle();
        // If the key is absent, getSerializable gives null, and loadData then leaves every view
        // untouched.
        inquiryResult = (SubmitQuickInquiryBean)bundle.getSerializable("inquiryResult");
    }

    @Override
    public void setListeners() {

        // Binding must come before the recycler view is used below, or productRecyclerview would
        // still be null.
        ButterKnife.bind(this);
        topBar.setTitle("询价成功");
        topBar.setLineVisible(true);
        // 产品列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productRecyclerview.setLayoutManager(layoutManager);
        // The adapter is built from the whole result bean, and loadData calls notifyDataSetChanged
        // on it, so setListeners must run before loadData.
        productAdapter = new InquiryPriceAdapter(this, inquiryResult);
        productRecyclerview.setAdapter(productAdapter);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        if (inquiryResult!=null){
            tv_house_valuation.setText(StringUtils.nullToDash(inquiryResult.getTotalPrice()));

            // An empty code, or any value other than 0, 1 or 2, leaves every section at its layout
            // default.
            if (!StringUtils.isEmpty(inquiryResult.getIsOptimization())){
                // 2：显示产品列表；1：估值成功；0：估值失败
                if ("2".equals(inquiryResult.getIsOptimization())){
                    ll_valuation_success.setVisibility(View.GONE);
                    ll_valuation_fail.setVisibility(View.GONE);
                    btn_submit_apply.setText("选择产品报单");
                    productAdapter.notifyDataSetChanged();
                    productRecyclerview.setVisibility(View.VISIBLE);
                }else if ("1".equals(inquiryResult.getIsOptimization())){
                    ll_valuation_success.setVisibility(View.VISIBLE);
                    ll_valuation_fail.setVisibility(View.GONE);
                    btn_submit_apply.setText("查看本市全部产品");
                    productRecyclerview.setVisibility(View.GONE);
                }else if ("0".equals(inquiryResult.getIsOptimization())){
                    ll_valuation_success.setVisibility(View.GONE);
                    ll_valuation_fail.setVisibility(View.VISIBLE);
                    topBar.setTitle("估值失败");
                    btn_submit_apply.setText("重新估值");
                    productRecyclerview.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    @OnClick({R.id.btn_submit_apply})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_apply:
                // 重新估值
                if ("0".equals(inquiryResult.getIsOptimization())){
                    setResult(RESULT_OK);
                }else {
                    // 进入选择产品页
                    Bundle bundle = new Bundle();
                    bundle.putString("inquiryCode", inquiryResult.getInquiryCode());
                    bundle.putString("isOptimization", inquiryResult.getIsOptimization());
                    startActivity(SelectProductActivity.class, bundle);
                }
                // Both branches finish, so this page is not left behind the product page or the
                // retry.
                finish();
                break;
        }
    }


    @Override
    public void goBack() {
        // Back also reports RESULT_OK, so by result code alone the caller cannot tell it apart
        // from the retry button.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRetry() {

    }
}
