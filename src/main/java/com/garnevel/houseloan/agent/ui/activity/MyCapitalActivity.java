/*
 * Screen marked deprecated that shows the my_capital layout without a top bar. When iv_capital_1
 * is tapped, it opens a one-button dialog that explains how total assets are summed. Most
 * lifecycle hooks are empty, and setListeners only binds views so that the click handler gets
 * attached.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.view.DownloadDialog;
import com.garnevel.houseloan.agent.view.OneButtonDialog;

@Deprecated
public class MyCapitalActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentWithMode(R.layout.activity_my_capital, PageMode.NO_TOPBAR_DEFAULT_PAGE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    @OnClick(R.id.iv_capital_1)
    public void onClickEvent(View v) {
        // Only iv_capital_1 is bound to this handler, so no other id reaches the switch.
        switch (v.getId()) {
            case R.id.iv_capital_1:
                showTotalAssetsDialog();
                break;
        }
    }

    /**
     * Cancel and confirm both just dismiss; the dialog takes a DownloadDialog.ActionListener as
     * its callback type.
     */
    protected void showTotalAssetsDialog() {
        final OneButtonDialog dialog = new OneButtonDialog(this);
        dialog.setContent("账户余额＋待收收益＋提现冻结\n＝资产总额");
        dialog.setOkText("知道了");
        dialog.setClickListener(new DownloadDialog.ActionListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
