/*
 * Shortcut screen of tiles. Two tiles open web calculators through openWebPage, and three start
 * query activities only once checkLogin passes. A tap counter on tv_environment shows the current
 * API environment on every sixth tap. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseFragment;
import com.garnevel.houseloan.agent.network.ApiEnvironment;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.ui.activity.QueryCreditActivity;
import com.garnevel.houseloan.agent.ui.activity.QueryNotarizationActivity;
import com.garnevel.houseloan.agent.ui.activity.QueryRealEstateActivity;
import com.garnevel.houseloan.agent.util.ToastUtil;

/**
 * 快捷方式
 */

public class UseFragment extends BaseFragment {
    @BindView(R.id.ll_use_1)
    LinearLayout ll_use_1;
    @BindView(R.id.ll_use_2)
    LinearLayout ll_use_2;
    @BindView(R.id.ll_use_5)
    LinearLayout ll_use_5;
    @BindView(R.id.ll_use_6)
    LinearLayout ll_use_6;
    @BindView(R.id.ll_use_7)
    LinearLayout ll_use_7;
    @BindView(R.id.tv_environment)
    TextView tv_environment;
    Unbinder unbinder;
    /**
     * Counts taps on tv_environment and is never reset. It lives with the fragment instance, so it
     * carries over when the view is rebuilt.
     */
    private int clickCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        //创建绑定引用，在F中需要使用的控件数据
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * All six ids route here, including the environment label.
     */
    @OnClick({R.id.ll_use_1,R.id.tv_environment,R.id.ll_use_2, R.id.ll_use_5, R.id.ll_use_6, R.id.ll_use_7})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.ll_use_1:
                openWebPage("还款计算器", ApiUrls.loanCalculationPageUrl);
                break;
            case R.id.ll_use_2:
                openWebPage("佣金试算", ApiUrls.commissionCalculationPageUrl);
                break;

            case R.id.ll_use_5:
                // When checkLogin returns false, nothing is opened. The same gate guards each of
                // the three query tiles.
                if (!checkLogin()) {
                    return;
                }
                startActivity(QueryRealEstateActivity.class);
                break;
            case R.id.ll_use_6:
                if (!checkLogin()) {
                    return;
                }
                startActivity(QueryNotarizationActivity.class);
                break;
            case R.id.ll_use_7:
                if (!checkLogin()) {
                    return;
                }
                startActivity(QueryCreditActivity.class);
                break;
            case R.id.tv_environment:
                //每点击六次提示当前环境
                clickCount ++;
                // Taps 6, 12, 18 and so on show a toast, and the taps between show nothing.
                if (clickCount%6==0){
                    // An environment other than these three shows no toast.
                    if (ApiEnvironment.Environment.RELEASE==ApiEnvironment.environment){
                        ToastUtil.showLong(getActivity(), "生产环境");
                    }else if (ApiEnvironment.Environment.UAT==ApiEnvironment.environment){
                        ToastUtil.showLong(getActivity(), "准生产环境");
                    }else if (ApiEnvironment.Environment.CS==ApiEnvironment.environment){
                        ToastUtil.showLong(getActivity(), "集成环境");
                    }
                }

                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ButterKnife.bind in bindView and nulls the bound views.
        unbinder.unbind();
    }

}
