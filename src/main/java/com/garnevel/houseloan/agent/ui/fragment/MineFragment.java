/*
 * Drives the account screen: it switches between a logged-in and a logged-out layout, shows the
 * user's balance figures, and sends taps on each row to an activity, an in-app web page or a
 * "coming soon" toast. Each onStart re-reads the login state and, when logged in, fills the
 * profile from stored preferences and requests the account figures; pull-to-refresh repeats that
 * request. Requests go through sendRequest with an integer id, and onResponse switches on that id,
 * so each request method and its case must use the same number. Withdrawal is a chain of requests
 * (certification, bank cards, payment password), each started from the previous one's response,
 * ending in the withdraw screen or a tip dialog that links to the missing step. The account field
 * and the is_show_amount preference are shared by the click handler and the response handler to
 * show or mask amounts.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.BankCardListBean;
import com.garnevel.houseloan.agent.bean.BindBankCardInfoBean;
import com.garnevel.houseloan.agent.bean.IsCertificationBean;
import com.garnevel.houseloan.agent.bean.UserAccount;
import com.garnevel.houseloan.agent.bean.WhetherSetPaymentPasswordBean;
import com.garnevel.houseloan.agent.common.BaseFragment;
import com.garnevel.houseloan.agent.common.GlideUtils;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.ui.activity.BankCardListActivity;
import com.garnevel.houseloan.agent.ui.activity.BindBankCardActivity;
import com.garnevel.houseloan.agent.ui.activity.CertificationActivity;
import com.garnevel.houseloan.agent.ui.activity.FeedbackActivity;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.RevisingPersonalDataAcitivity;
import com.garnevel.houseloan.agent.ui.activity.SetWithdrawPasswordActivity;
import com.garnevel.houseloan.agent.ui.activity.SettingActivity;
import com.garnevel.houseloan.agent.ui.activity.WithdrawDepositActivity;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Fragment whose views are bound by ButterKnife in initViews and released in onDestroyView; clicks
 * arrive through the inherited onClickEvent and responses through the inherited onResponse.
 */
public class MineFragment extends BaseFragment {
    /**
     * Kept so onDestroyView can release the bindings made in initViews.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_mine_header)
    CircleImageView iv_mine_header;
    @BindView(R.id.rl_mine_data)
    RelativeLayout rl_mine_data;
    @BindView(R.id.ll_mine_login)
    LinearLayout ll_mine_login;
    @BindView(R.id.btn_sign_out)
    Button btn_sign_out;
    @BindView(R.id.tv_mine_nickname)
    TextView tv_mine_nickname;
    @BindView(R.id.tv_mine_phone)
    TextView tv_mine_phone;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bt_mine_withdraw_deposit)
    TextView bt_mine_withdraw_deposit;
    @BindView(R.id.mine_tv_capital)
    TextView mine_tv_capital;
    @BindView(R.id.mine_tv_earned)
    TextView mine_tv_earned;
    @BindView(R.id.mine_tv_duein)
    TextView mine_tv_duein;
    @BindView(R.id.mine_iv_show)
    ImageView mine_iv_show;
    @BindView(R.id.ll_mine_4)
    LinearLayout ll_mine_4;
    @BindView(R.id.ll_mine_5)
    LinearLayout ll_mine_5;
    @BindView(R.id.ll_mine_6)
    LinearLayout ll_mine_6;
    @BindView(R.id.ll_mine_7)
    LinearLayout ll_mine_7;
    @BindView(R.id.ll_mine_8)
    LinearLayout ll_mine_8;
    @BindView(R.id.ll_mine_9)
    LinearLayout ll_mine_9;
    @BindView(R.id.ll_mine_10)
    LinearLayout ll_mine_10;
    @BindView(R.id.ll_mine_11)
    LinearLayout ll_mine_11;
    @BindView(R.id.ll_mine_12)
    LinearLayout ll_mine_12;
    @BindView(R.id.ll_mine_13)
    LinearLayout ll_mine_13;
    @BindView(R.id.ll_mine_14)
    LinearLayout ll_mine_14;
    @BindView(R.id.ll_mine_logined)
    LinearLayout ll_mine_logined;

    /**
     * Null until the first successful id-38 response; read by the eye toggle to show figures and
     * by the payment-password case to pass the raw balance.
     */
    private UserAccount account;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from login, settings or profile editing refreshes
        // the layout and the figures.
        updateLoginState();
    }

    private void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Removes the listener ButterKnife attached for this button, so withdrawal stays
        // untappable until an id-38 response reports a balance above zero.
        bt_mine_withdraw_deposit.setOnClickListener(null);
        // Only pull-down refresh is used; the list never pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // When logged in, the spinner is stopped in the id-38 case of onResponse;
                // otherwise nothing is requested, so it must be finished here or it keeps
                // spinning.
                if (SessionManager.isLoggedIn()) {
                    requestAccount();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }


    private void updateLoginState() {
        if (SessionManager.isLoggedIn()) {
            ll_mine_logined.setVisibility(View.VISIBLE);
            rl_mine_data.setVisibility(View.VISIBLE);
            iv_setting.setVisibility(View.VISIBLE);
            ll_mine_login.setVisibility(View.GONE);
            btn_sign_out.setVisibility(View.GONE);

            // Falls back to the text "nickname not set" when no nickname is stored.
            if (!StringUtils.isEmpty(UserPrefs.getNickName())) {
                tv_mine_nickname.setText(UserPrefs.getNickName());
            } else {
                tv_mine_nickname.setText("未设置昵称");
            }
            String phone = PrefsHelper.getString("user_phone");
            // The stored phone is shown only in masked form.
            tv_mine_phone.setText(StringUtils.maskPhone(phone));

            String photoUrl = PrefsHelper.getString("user_photo_url");
            // With no stored photo URL the default icon is loaded directly; otherwise the same
            // icon is the placeholder while loading and the image shown if loading fails.
            if (StringUtils.isEmpty(photoUrl)) {
                GlideUtils.withFragment(this).load(R.drawable.icon_mine_1).into(iv_mine_header);
            } else {
                GlideUtils.withFragment(this)
                        .load(photoUrl)
                        .placeholder(R.drawable.icon_mine_1)
                        .error(R.drawable.icon_mine_1)
                        .into(iv_mine_header);
            }
            // Each logged-in start also fetches fresh account figures.
            requestAccount();

        } else {
            // In the logged-out layout btn_sign_out is shown, and its click case opens
            // LoginActivity, so here it serves as the login entry.
            ll_mine_logined.setVisibility(View.GONE);
            rl_mine_data.setVisibility(View.GONE);
            iv_setting.setVisibility(View.GONE);
            ll_mine_login.setVisibility(View.VISIBLE);
            btn_sign_out.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.iv_setting, R.id.btn_sign_out, R.id.bt_mine_withdraw_deposit, R.id.mine_tv_capital, R.id.mine_iv_show, R.id.ll_mine_4, R.id.ll_mine_5, R.id.ll_mine_6,
            R.id.ll_mine_7, R.id.ll_mine_8, R.id.ll_mine_9, R.id.ll_mine_10, R.id.ll_mine_11, R.id.ll_mine_12, R.id.ll_mine_13, R.id.ll_mine_14, R.id.rl_mine_data
    })
    public void onClickEvent(View view) {
        // Most cases call checkLogin first and return when it is false; rows 6, 9 and 10 only show
        // a "coming soon" toast, and help, about and contact open their pages without that check.
        switch (view.getId()) {
            case R.id.rl_mine_data://个人资料
                if (!checkLogin()) return;
                startActivity(RevisingPersonalDataAcitivity.class);
                break;

            case R.id.iv_setting://设置
                if (!checkLogin()) return;
                startActivity(SettingActivity.class);
                break;

            case R.id.btn_sign_out://登录
                if (!checkLogin()) return;
                startActivity(LoginActivity.class);
                break;

            case R.id.mine_iv_show://资产显示隐藏的眼睛
                if (!checkLogin()) return;
                // Flips the stored flag on every tap; a missing flag reads as false, so the first
                // tap sets it to true.
                if (PrefsHelper.getBoolean("is_show_amount")) {
                    PrefsHelper.putBoolean("is_show_amount", false);
                } else {
                    PrefsHelper.putBoolean("is_show_amount", true);
                }

                // After the flip, false means amounts are shown (or "--" when no account has
                // loaded yet) with the open-eye icon, and true masks all three with "****" and the
                // other icon.
                if (!PrefsHelper.getBoolean("is_show_amount")) {  //不隐藏
                    if (account == null) {
                        mine_tv_capital.setText("--");
                        mine_tv_earned.setText("--");
                        mine_tv_duein.setText("--");
                    } else {
                        mine_tv_capital.setText(formatAmount(account.getAccountBalance()));
                        mine_tv_earned.setText(formatAmount(account.getTotalReturnFee()));
                        mine_tv_duein.setText(formatAmount(account.getAmountToReturn()));
                    }
                    mine_iv_show.setImageResource(R.drawable.icon_mine_2_2);
                } else {
                    mine_tv_capital.setText("****");
                    mine_tv_earned.setText("****");
                    mine_tv_duein.setText("****");
                    mine_iv_show.setImageResource(R.drawable.icon_mine_2_1);
                }
                break;

            case R.id.bt_mine_withdraw_deposit://提现
                if (!checkLogin()) return;
                // Returns early when ActivityNavigator.isClickAllowed reports false, so no request
                // is started for that tap.
                if (!ActivityNavigator.isClickAllowed()) return;
                // A cached certification value of "1" skips the certification query and goes
                // straight to the bank-card check (id 22); any other value queries it first (id
                // 117).
                if ("1".equals(UserPrefs.getIsCertification())) {
                    requestBankCardList();
                } else {
                    requestCertificationStatus();
                }
                break;

            case R.id.ll_mine_4://资金明细
                if (!checkLogin()) return;

                // The web page gets the device pid and the user id as query parameters.
                openWebPage("资金明细", ApiUrls.capitalDetailsPageUrl +
                        "?pid=" + DeviceUtils.getPid(getActivity()) +
                        "&userId=" + UserPrefs.getUserId());
                break;

            case R.id.ll_mine_5://佣金管理
                if (!checkLogin()) return;
                openWebPage("佣金管理", ApiUrls.commissionListPageUrl +
                        "?pid=" + DeviceUtils.getPid(getActivity()) +
                        "&userId=" + UserPrefs.getUserId());
                break;

            case R.id.ll_mine_6:
                    showToast("敬请期待");
                break;

            case R.id.ll_mine_7://收款账号
                if (!checkLogin()) return;
                startActivity(BankCardListActivity.class);
                break;

            case R.id.ll_mine_8://邀请好友
                if (!checkLogin()) return;
                // inviteFriendsPageUrl is a format string whose placeholders take the pid, user id
                // and phone in that order; Locale.US keeps the formatting independent of the
                // device locale.
                String inviteFriendsUrl = String.format(Locale.US, ApiUrls.inviteFriendsPageUrl, DeviceUtils.getPid(getActivity()), UserPrefs.getUserId(), UserPrefs.getPhone());
                openWebPage("邀请好友", inviteFriendsUrl);
                break;

            case R.id.ll_mine_9:
                showToast("敬请期待");
                break;

            case R.id.ll_mine_10:
                showToast("敬请期待");
                break;

            case R.id.ll_mine_11://帮助中心
                openWebPage("帮助中心", ApiUrls.helpCenterPageUrl);
                break;

            case R.id.ll_mine_12://关于我们
                String versionName = DeviceUtils.getVersionName(getActivity());
                // aboutUsPageUrl is a format string filled with the app's version name.
                openWebPage("关于我们", String.format(Locale.US, ApiUrls.aboutUsPageUrl, versionName));
                break;

            case R.id.ll_mine_13://联系我们
                openWebPage("联系我们", ApiUrls.contactUsPageUrl);
                break;

            case R.id.ll_mine_14://意见反馈
                if (!checkLogin()) return;
                startActivity(FeedbackActivity.class);
                break;

        }
    }

    /**
     * Answered in the id-38 case of onResponse; takes the user id from the user_id preference,
     * while requestCertificationStatus uses UserPrefs.getUserId().
     */
    private void requestAccount() {
        RequestBuilder request = new RequestBuilder(ApiUrls.queryReturnFeeAccountUrl);
        request.addParam("pid", DeviceUtils.getPid(getActivity()));
        request.addParam("userId", PrefsHelper.getString("user_id"));
        sendRequest(38, request, UserAccount.class, false);
    }

    private void requestBankCardList() {
        RequestBuilder request = new RequestBuilder(ApiUrls.queryBankCardUrl);
        request.addParam("pid", DeviceUtils.getPid(getActivity()));
        request.addParam("userId", PrefsHelper.getString("user_id"));
        // Asks for the first page of at most 10 cards; the id-22 case only checks whether the list
        // has any entry.
        request.addParam("curPage", 1);
        request.addParam("pageSize", 10);
        sendRequest(22, request, BankCardListBean.class, false);
    }

    private void requestPaymentPasswordStatus() {
        RequestBuilder request = new RequestBuilder(ApiUrls.whetherSetUpPaymentPasswordUrl);
        request.addParam("pid", DeviceUtils.getPid(getActivity()));
        request.addParam("userId", PrefsHelper.getString("user_id"));
        // The only request here that passes true as sendRequest's last argument; its answer comes
        // back as id 39.
        sendRequest(39, request, WhetherSetPaymentPasswordBean.class, true);
    }

    private void requestCertificationStatus() {
        RequestBuilder request = new RequestBuilder(ApiUrls.whetherAuthenticationUrl);
        request.addParam("pid", DeviceUtils.getPid(getActivity()));
        request.addParam("userId", UserPrefs.getUserId());
        // Answered in the id-117 case, which continues to the bank-card check when the user is
        // certified.
        sendRequest(117, request, IsCertificationBean.class, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in initViews.
        unbinder.unbind();
    }

    @Override
    public void onResponse(Call call, int requestId, ResponseBean response) {
        super.onResponse(call, requestId, response);
        // Each case matches the id passed to sendRequest by one request method, and each reads the
        // payload only when handleError returns true.
        switch (requestId) {
            case 22://判断是否绑定银行卡

                if (handleError(response)) {
                    List<BindBankCardInfoBean> list = ((BankCardListBean)response.getData()).getList();
                    // A non-null, non-empty card list moves on to the payment-password check;
                    // otherwise a type-1 dialog offers to bind a card.
                    if (list != null && list.size() > 0) {  //绑定了银行卡
                        requestPaymentPasswordStatus();
                    } else {
                        showTipDialog("您需要先绑定银行卡才可提现", 1, "确定");
                    }
                }
                break;

            case 39://获取用户当前设置支付密码状态
                if (handleError(response)) {
                    WhetherSetPaymentPasswordBean data = (WhetherSetPaymentPasswordBean) response.getData();
                    String isPayPass = data.getIsPayPass();
                    // "1" means a payment password is set; any other value, null included, shows
                    // the type-2 dialog that leads to setting one.
                    if ("1".equals(isPayPass)) {//设置过
                        Bundle bundle = new Bundle();
                        // Passes the capital text as currently displayed (formatted, or "****"
                        // when masked) together with the raw balance from account.
                        bundle.putString("balanceOfAccount", mine_tv_capital.getText().toString());
                        bundle.putDouble("balanceValue", account.getAccountBalance());
                        startActivity(WithdrawDepositActivity.class, bundle);
                    } else {   //没有设置支付密码
                        showTipDialog("您还未设置支付密码，请先设置支付密码", 2, "去设置");
                    }
                }
                break;

            case 117://查询是否认证
                if (handleError(response)) {

                    IsCertificationBean bean = (IsCertificationBean) response.getData();
                    // When certified, the identity fields are written after UserPrefs.clear(), so
                    // they survive the clear, and the flow continues to the bank-card check.
                    if ("1".equals(bean.getIsIdentification())) {
                        UserPrefs.clear();
                        PrefsHelper.putString("user_is_certification", bean.getIsIdentification());
                        PrefsHelper.putString("user_name", bean.getName());
                        PrefsHelper.putString("user_idcard", bean.getIdCard());

                        requestBankCardList(); //判断是否绑定银行卡
                    } else {
                        // Not certified: a type-3 dialog offers to open CertificationActivity.
                        showTipDialog("您需要先实名认证才可提现", 3, "去实名认证");
                    }
                }
                break;
            case 38://查询账户详细信息
                // Stops the refresh spinner before the handleError check, so it also stops when
                // the response is an error.
                refreshLayout.finishRefresh();
                if (handleError(response)) {
                    account = (UserAccount) response.getData();
                    // With amounts shown, the withdraw button is enabled only for a balance above
                    // zero: 0.0 or a negative value gets the disabled background and no listener,
                    // while 12.5 gets the login-style background and this fragment as its
                    // listener.
                    if (!PrefsHelper.getBoolean("is_show_amount")) {
                        double balance = account.getAccountBalance();
                        mine_tv_capital.setText(formatAmount(balance));
                        mine_tv_earned.setText(formatAmount(account.getTotalReturnFee()));
                        mine_tv_duein.setText(formatAmount(account.getAmountToReturn()));
                        if (StringUtils.isEmpty("" + balance) || !(balance > 0)) {//提现可用资金为空 或者等于 0不可提现
                            bt_mine_withdraw_deposit.setBackground(getResources().getDrawable(R.drawable.bg_button_disable));
                            bt_mine_withdraw_deposit.setOnClickListener(null);
                        } else {
                            bt_mine_withdraw_deposit.setBackground(getResources().getDrawable(R.drawable.bg_login_button));
                            bt_mine_withdraw_deposit.setOnClickListener(this);
                        }
                    } else {
                        // With amounts masked only the texts change; the withdraw button keeps
                        // whatever state it had before.
                        mine_tv_capital.setText("****");
                        mine_tv_earned.setText("****");
                        mine_tv_duein.setText("****");
                    }
                }
                break;
        }
    }

    /**
     * 格式化金额：千位分隔，保留两位小数
     *
     * @return String
     */
    public String formatAmount(double amount) {
        // Rounds to two decimals with at least one integer digit and groups thousands: 1234567.891
        // gives "1,234,567.89", 0 gives "0.00", -5 gives "-5.00"; the separator symbols follow the
        // default locale.
        String pattern = "#,##0.00";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(amount);
    }

    /**
     * @param type 1:绑定银行卡 2:设置支付密码 3:去实名认证
     */
    private void showTipDialog(String msg, final int type, String btnText) {
        // Builds the tip dialog from a custom layout; the message and the confirm-button text come
        // from the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_no_bg);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_is_can_withdraw_deposit_layout, null);
        builder.setView(view);
        ((TextView) view.findViewById(R.id.tv_tip)).setText(msg);
        ((Button) view.findViewById(R.id.bt_ok)).setText(btnText);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The dialog is created before the buttons are wired so both listeners can capture it and
        // dismiss it.
        final Dialog dialog = builder.create();
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens card binding, 2 payment-password setup and 3 certification; any
                // other value only dismisses the dialog.
                switch (type) {
                    case 1:  //绑定银行卡
                        startActivity(BindBankCardActivity.class);
                        break;
                    case 2: //设置支付密码
                        startActivity(SetWithdrawPasswordActivity.class);
                        break;
                    case 3://去实名认证
                        startActivity(CertificationActivity.class);
                        break;
                }
                // Dismisses the dialog after starting the chosen activity, so it is gone when the
                // user returns.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
