/*
 * Reuses the NewReportApplyActivity form for a report built on an existing inquiry: it reads
 * inquiryCode after the parent's data, hides the district row and its divider once the parent has
 * set up its listeners, and supplies a form request aimed at saveDeclarationFormUrl that carries
 * inquiryCode.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;

/**
 * 按询价单报单：与 NewReportApplyActivity 同一张表单，城区来自询价单（城区一行隐藏），
 * 提交时带上 inquiryCode，走 saveDeclarationForm。
 * 参数（嵌套 Bundle）：productCodeList、loanPeriodType、inquiryCode。
 */
public class ReportApplyDetailActivity extends NewReportApplyActivity {

    @BindView(R.id.ll_chose_city_line)
    View llChoseCityLine;

    private String inquiryCode;

    @Override
    public void initData() {
        // The parent runs first so its own extras are read before inquiryCode is added.
        super.initData();
        inquiryCode = getExtraString("inquiryCode");
    }

    @Override
    public void setListeners() {
        // The parent's setup runs before the district row is hidden, so the hiding happens last.
        super.setListeners();
        // 城区已在询价单中，不再选择
        llChoseCity.setVisibility(View.GONE);
        llChoseCityLine.setVisibility(View.GONE);
    }

    @Override
    RequestBuilder formRequest() {
        // The inquiryCode parameter is already on the builder this method returns.
        return new RequestBuilder(ApiUrls.saveDeclarationFormUrl).addParam("inquiryCode", inquiryCode);
    }
}
