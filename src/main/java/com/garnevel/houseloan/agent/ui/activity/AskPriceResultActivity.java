/*
 * Confirmation page shown after a manual price inquiry is submitted. Both targets receive a
 * Bundle, and both buttons finish this page so it is not left in the back stack. "View details"
 * passes the inquiryCode read in initData to PriceBillDetailActivity. "Return" sends MainActivity
 * a current_position of 0.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseActivity;

/**
 * 人工询价提交成功：显示楼盘名称，可查看该询价单详情或回到首页。
 * 参数（嵌套 Bundle）：estateName、inquiryCode。
 */
public class AskPriceResultActivity extends BaseActivity {

    @BindView(R.id.btn_detail)
    TextView btn_detail;
    @BindView(R.id.btn_return)
    TextView btn_return;
    @BindView(R.id.tv_house_name)
    TextView tv_house_name;

    private String inquiryCode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_ask_price_result);
    }

    @Override
    public void initData() {
        inquiryCode = getExtraString("inquiryCode");
    }

    @Override
    public void setListeners() {
        // The @BindView fields only become non-null here, so any code that touches them, such as
        // loadData setting tv_house_name, must run after setListeners.
        ButterKnife.bind(this);
        topBar.setTitle("提交成功");
        topBar.setLineVisible(true);
    }

    @Override
    public void loadData() {
        tv_house_name.setText(getExtraString("estateName"));
    }

    @OnClick({R.id.btn_detail, R.id.btn_return})
    @Override
    public void onClickEvent(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_detail:
                bundle.putString("inquiryCode", inquiryCode);
                startActivity(PriceBillDetailActivity.class, bundle);
                finish();
                break;
            case R.id.btn_return:
                // Position 0 is the tab MainActivity is asked to show, which the page's "return to
                // home" wording matches.
                bundle.putInt("current_position", 0);
                startActivity(MainActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onRetry() {
    }
}
