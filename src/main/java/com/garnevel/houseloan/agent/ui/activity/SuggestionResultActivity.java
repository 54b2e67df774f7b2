/*
 * Success screen that reads an inquiry code from its extras and offers two buttons, one back to
 * MainActivity and one to PriceBillDetailActivity. Every exit, by either button or by goBack,
 * first posts a Result carrying RESULT_CODE_3009 on the default EventBus and then finishes this
 * activity.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.service.Result;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class SuggestionResultActivity extends BaseActivity {

    private String inquiryCode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_suggestion_result);
    }

    @Override
    public void initData() {
        // Stays null if the extras carry no inquiryCode key, and onClickEvent then forwards null
        // to the detail screen.
        inquiryCode = getExtraBundle().getString("inquiryCode");
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        topBar.setTitle("提交成功");
        topBar.setLineVisible(true);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.btn_return, R.id.btn_detail})
    @Override
    public void onClickEvent(View view) {
        // Posted before the switch so subscribers are told whichever of the two buttons was
        // pressed.
        EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3009));
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_return:
                bundle.putInt("current_position", 0);
                bundle.putBoolean("is_clear_fragment", true);
                // Finishing right after each start keeps this screen off the back stack, so back
                // from the next screen does not return here.
                startActivity(MainActivity.class, bundle);
                finish();
                break;
            case R.id.btn_detail:
                bundle.putString("inquiryCode", inquiryCode);
                startActivity(PriceBillDetailActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void goBack() {
        EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3009));
        finish();
    }

    @Override
    public void onRetry() {
    }
}
