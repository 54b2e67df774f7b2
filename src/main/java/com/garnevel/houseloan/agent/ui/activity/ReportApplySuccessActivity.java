/*
 * Shows the report success screen and sends the user on to MainActivity with extras that select
 * which position to open. initView sets the layout and setListeners then binds views and
 * configures the top bar, so binding finds the views only if initView has run first. The return
 * button, the detail button and the back action all pass is_clear_fragment as true; only the
 * detail button also posts an event and finishes this screen.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.service.Result;

import org.greenrobot.eventbus.EventBus;

public class ReportApplySuccessActivity extends BaseActivity {

    @BindView(R.id.btn_return)
    TextView btn_return;
    @BindView(R.id.btn_detail)
    TextView btn_detail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_report_apply_success);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        // Binding needs the content view set in initView to be in place, since the views are
        // looked up from the window.
        ButterKnife.bind(this);
        topBar.setTitle("报单成功");
        topBar.setLineVisible(true);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onRetry() {

    }

    @OnClick({R.id.btn_detail, R.id.btn_return})
    @Override
    public void onClickEvent(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_return:
                bundle.putInt("current_position", 0);
                bundle.putBoolean("is_clear_fragment", true);
                startActivity(MainActivity.class, bundle);
                break;
            // Besides selecting position 1, this adds sub_tab_pos 1, posts a Result with
            // RESULT_CODE_3005 on the default EventBus for any subscriber, and finishes, so this
            // screen leaves the back stack, unlike after the return button.
            case R.id.btn_detail:
                bundle.putInt("current_position", 1);
                bundle.putBoolean("is_clear_fragment", true);
                bundle.putInt("sub_tab_pos", 1);
                startActivity(MainActivity.class, bundle);
                EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3005));
                finish();
                break;
        }
    }

    @Override
    public void goBack() {
        // Back selects position 1 like the detail button, but without sub_tab_pos or the event,
        // and does not call finish here.
        Bundle bundle = new Bundle();
        bundle.putInt("current_position", 1);
        bundle.putBoolean("is_clear_fragment", true);
        startActivity(MainActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
