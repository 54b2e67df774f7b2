/*
 * Shows the details of one loan product as a screen of labelled text rows. The product and inquiry
 * codes arrive in the launch extras, are kept in fields, and are sent to the product detail
 * endpoint under request code 53. onResponse matches that code and, for a usable result,
 * showDetail fills every row. ButterKnife binds the row fields in setListeners, which relies on
 * initView having already set the layout. refreshContent repeats the same request, so a refresh
 * redraws the rows from fresh data.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.ProductDetailResult;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SpanUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;

import okhttp3.Call;

public class ProductDetailActivity extends BaseActivity{

    /**
     * Each row field is null until ButterKnife.bind runs in setListeners. showDetail assumes all
     * of them are bound.
     */
    @BindView(R.id.item_product_name)
    TextView item_product_name;
    @BindView(R.id.item_product_tag1)
    TextView item_product_tag1;
    @BindView(R.id.item_product_tag2)
    TextView item_product_tag2;
    @BindView(R.id.item_product_tag3)
    TextView item_product_tag3;
    @BindView(R.id.item_month_rate)
    TextView item_month_rate;
    @BindView(R.id.item_loan_amount_limit)
    TextView item_loan_amount_limit;
    @BindView(R.id.item_loan_month)
    TextView item_loan_month;
    @BindView(R.id.item_loan_period_type)
    TextView item_loan_period_type;
    @BindView(R.id.item_apply_data)
    TextView item_apply_data;
    @BindView(R.id.item_mortgage_type)
    TextView item_mortgage_type;
    @BindView(R.id.item_cost_type)
    TextView item_cost_type;
    @BindView(R.id.item_loan_type)
    TextView item_loan_type;
    @BindView(R.id.item_repayment_type)
    TextView item_repayment_type;
    @BindView(R.id.item_age_range)
    TextView item_age_range;
    @BindView(R.id.item_house_age)
    TextView item_house_age;
    @BindView(R.id.item_house_area)
    TextView item_house_area;
    @BindView(R.id.item_house_type)
    TextView item_house_type;
    @BindView(R.id.item_credit_require)
    TextView item_credit_require;
    @BindView(R.id.item_mortgage_rate)
    TextView item_mortgage_rate;
    @BindView(R.id.item_mortgage_rate_standard)
    TextView item_mortgage_rate_standard;
    @BindView(R.id.item_support_extension)
    TextView item_support_extension;
    @BindView(R.id.item_service_cost)
    TextView item_service_cost;
    @BindView(R.id.item_ahead_repayment)
    TextView item_ahead_repayment;

    /**
     * Read from the launch extras in initData and sent with every detail request, including
     * refreshes. If a key is missing, the field stays null.
     */
    private String productCode;
    private String inquiryCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The layout must be set here before setListeners binds the views, since the binding
        // searches the window's content for each row id.
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    public void initData() {
        Bundle bundle = getExtraBundle();
        // The activity expects to be launched with extras carrying both codes.
        productCode = bundle.getString("productCode");
        inquiryCode = bundle.getString("inquiryCode");
    }

    @Override
    public void setListeners() {
        // Binding happens here rather than in initView, so any code that touches the row fields
        // must run after this call.
        ButterKnife.bind(this);
        topBar.setTitle("产品详情");
        topBar.setLineVisible(true);
    }

    @Override
    public void loadData() {
        // Reads the productCode field set in initData, so initData has to have run before this.
        requestProductDetail(productCode);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        // Repeats the request with the stored codes. The response rewrites every row except the
        // period-type label, which keeps its old text when the new type is neither "0" nor "1".
        requestProductDetail(productCode);
    }

    /**
     * The parameter shadows the productCode field, while inquiryCode comes straight from the
     * field; both callers pass the field, so the two codes come from the same launch.
     */
    public void requestProductDetail(String productCode) {
        RequestBuilder builder = new RequestBuilder(ApiUrls.productDetailUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("userId", UserPrefs.getUserId());
        builder.addParam("productCode", productCode);
        builder.addParam("version", DeviceUtils.getVersionName(this));
        builder.addParam("inquiryCode", inquiryCode);
        // 53 is the request code that onResponse switches on, so changing it here means changing
        // the case there too. ProductDetailResult.class is passed as the expected type of the
        // response data.
        requestData(53, builder, ProductDetailResult.class);
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        // The base handler runs first for every response; request codes other than 53 pass through
        // the switch untouched.
        super.onResponse(call,requestCode,response);
        switch (requestCode) {
            case 53:
                // showDetail runs only when handleError returns true and the data is non-null;
                // otherwise the rows keep whatever they showed before.
                if (handleError(response)) {
                    ProductDetailResult detail = (ProductDetailResult) response.getData();
                    if (detail != null) {
                        showDetail(detail);
                    }
                }
                break;
        }
    }

    /**
     * Fills each row from one field of the result. Most rows show "--" when StringUtils.isEmpty
     * holds, and range rows show "--" unless both ends are present.
     */
    private void showDetail(ProductDetailResult detail) {
        item_product_name.setText(StringUtils.nullToDash(detail.getProductName()));
        String tagsStr = detail.getProductTagName();
        // With no tags, all three tag views are hidden.
        if (StringUtils.isEmpty(tagsStr)) {
            item_product_tag1.setVisibility(View.GONE);
            item_product_tag2.setVisibility(View.GONE);
            item_product_tag3.setVisibility(View.GONE);
        } else {
            // Tags come as one comma-separated string. "a,b,c" fills all three views, "a,b" hides
            // the third, "a," hides the second and third, and anything past the third entry is not
            // shown.
            if (tagsStr.contains(",")) {
                // A leading comma keeps an empty first entry: ",b" splits to ["", "b"], so tag1 is
                // visible with empty text and tag2 shows "b".
                String[] strs = tagsStr.split(",");
                item_product_tag1.setText(strs[0]);
                item_product_tag2.setText(strs.length >= 2 ? strs[1] : "");
                item_product_tag1.setVisibility(View.VISIBLE);
                item_product_tag2.setVisibility(strs.length >= 2 ? View.VISIBLE : View.GONE);
                if (strs.length >= 3) {
                    item_product_tag3.setText(strs[2]);
                    item_product_tag3.setVisibility(View.VISIBLE);
                } else {
                    item_product_tag3.setVisibility(View.GONE);
                }

            } else {
                // A single tag with no comma fills only the first view.
                item_product_tag1.setText(tagsStr);
                item_product_tag1.setVisibility(View.VISIBLE);
                item_product_tag2.setVisibility(View.GONE);
                item_product_tag3.setVisibility(View.GONE);
            }
        }

        //月利率
        SpannableStringBuilder minRateSpan = SpanUtils.sizeSpan(this, null, StringUtils.parseDecimal(detail.getMinMCompRate()) + "%", "%", 12);
        // The max rate is a separate span, prefixed with "~", and appended to the min. The row
        // reads "<min>%~<max>%", and each "%" gets the same treatment from sizeSpan.
        SpannableStringBuilder maxRateSpan = SpanUtils.sizeSpan(this, null, "~" + StringUtils.parseDecimal(detail.getMaxMCompRate()) + "%", "%", 12);
        // append adds maxRateSpan onto minRateSpan and returns it, so the TextView receives both
        // parts in order.
        item_month_rate.setText(minRateSpan.append(maxRateSpan));
        //贷款额度
        item_loan_amount_limit.setText(detail.getMinLoanAmount() + "-" + detail.getMaxLoanAmount());

        //贷款期限
        String loanPeriodsStr = detail.getLoanPeriods();
        // Only the first and last entries are used, in the order given, with no sorting: "3,6,12"
        // shows "3-12", "12" shows "12", and "6," splits to ["6"] and shows "6-6".
        if(StringUtils.isEmpty(loanPeriodsStr)){
            item_loan_month.setText("--");
        }else {
            if (loanPeriodsStr.contains(",")) {
                String[] strs = loanPeriodsStr.split(",");
                item_loan_month.setText(strs[0] + "-" + strs[strs.length - 1]);
            } else {
                item_loan_month.setText(loanPeriodsStr);
            }
        }
        //（贷款期限）类型
        String loanPeriodTypeStr = detail.getLoanPeriodType();
        // "0" labels the period in days and "1" in months. Any other value leaves the label's
        // previous text, from the layout or an earlier load.
        if ("0".equals(loanPeriodTypeStr)) {
            item_loan_period_type.setText("期限(天)");
        } else if ("1".equals(loanPeriodTypeStr)) {
            item_loan_period_type.setText("期限(月)");
        }
        //所需资料
        item_apply_data.setText(detail.getAttachedMaterial());

        // Min "22" and max "60" give "22-60周岁"; if either end is empty the row shows "--". House
        // age, area and mortgage rate follow the same rule with their own units.
        if (StringUtils.isEmpty(detail.getMinAge()) || StringUtils.isEmpty(detail.getMaxAge())) {
            item_age_range.setText("--");
        } else {
            item_age_range.setText(detail.getMinAge() + "-" + detail.getMaxAge() + "周岁");
        }

        if (StringUtils.isEmpty(detail.getHouseAgeMin()) || StringUtils.isEmpty(detail.getHouseAgeMax())) {
            item_house_age.setText("--");
        } else {
            item_house_age.setText(detail.getHouseAgeMin() + "-" + detail.getHouseAgeMax() + "年");
        }

        if (StringUtils.isEmpty(detail.getHouseAreaMin()) || StringUtils.isEmpty(detail.getHouseAreaMax())) {
            item_house_area.setText("--");
        } else {
            item_house_area.setText(detail.getHouseAreaMin() + "-" + detail.getHouseAreaMax() + "㎡");
        }

        if (StringUtils.isEmpty(detail.getCreditRequire())) {
            item_credit_require.setText("--");//征信要求
        } else {
            item_credit_require.setText(detail.getCreditRequire());
        }

        // Min "50" and max "70" give "50-70%".
        if (StringUtils.isEmpty(detail.getMinMortgageRate()) || StringUtils.isEmpty(detail.getMaxMortgageRate())) {
            item_mortgage_rate.setText("--");//抵押率范围
        } else {
            item_mortgage_rate.setText(detail.getMinMortgageRate() + "-" + detail.getMaxMortgageRate() + "%");//抵押率范围
        }

        if (StringUtils.isEmpty(detail.getMortgageRateRemarks())) {
            item_mortgage_rate_standard.setText("--");//抵押率依据标准
        } else {
            item_mortgage_rate_standard.setText(detail.getMortgageRateRemarks());//抵押率依据标准
        }

        if (StringUtils.isEmpty(detail.getMortgageTypeName())) {
            item_mortgage_type.setText("--");//抵押类型
        } else {
            item_mortgage_type.setText(detail.getMortgageTypeName());//抵押类型
        }

        if (StringUtils.isEmpty(detail.getIsSupportExtensionName())) {
            item_support_extension.setText("--");//是否支持展期
        } else {
            item_support_extension.setText(detail.getIsSupportExtensionName());//是否支持展期
        }


        //房屋类型
        String houseTypeStr = detail.getHouseType();
        // Each comma-separated code is mapped through AppConstants.getHouseTypeLabel, and "、" goes
        // before every label but the first, so "1,3" gives the label of "1", then "、", then the
        // label of "3".
        if (StringUtils.isEmpty(houseTypeStr)) {
            item_house_type.setText("--");
        } else {
            if (houseTypeStr.contains(",")) {
                String[] houseTypes = houseTypeStr.split(",");
                String houseTypeValues = "";
                for (int i = 0; i < houseTypes.length; i++) {
                    if (i != 0) houseTypeValues += "、";
                    houseTypeValues += AppConstants.getHouseTypeLabel(houseTypes[i]);
                }
                item_house_type.setText(houseTypeValues);
            } else {
                item_house_type.setText(AppConstants.getHouseTypeLabel(houseTypeStr));
            }
        }

        // The rows from here on show the value as given, or "--" when it is empty.
        if (StringUtils.isEmpty(detail.getServiceFeeModeName())) {
            item_cost_type.setText("--");//服务费收取方式
        } else {
            item_cost_type.setText(detail.getServiceFeeModeName());//服务费收取方式
        }

        if (StringUtils.isEmpty(detail.getProcessFee())) {
            item_service_cost.setText("--");//服务费
        } else {
            item_service_cost.setText(detail.getProcessFee());//服务费
        }

        if (StringUtils.isEmpty(detail.getLendModeName())) {
            item_loan_type.setText("--");//放款方式
        } else {
            item_loan_type.setText(detail.getLendModeName());//放款方式
        }

        if (StringUtils.isEmpty(detail.getRepaymentModeName())) {
            item_repayment_type.setText("--");//还款方式
        } else {
            item_repayment_type.setText(detail.getRepaymentModeName());//还款方式
        }

        if (StringUtils.isEmpty(detail.getAdvanceRepayRule())) {
            item_ahead_repayment.setText("--");//提前还款规则
        } else {
            item_ahead_repayment.setText(detail.getAdvanceRepayRule());//提前还款规则
        }
    }
}
