/*
 * Collects a quick property valuation inquiry and submits it. The user picks a city and district
 * from a bottom dialog with two wheels, and picks a community, building and house through
 * SearchActivity, which come back as an AddressBean event. The user also types a floor area and
 * picks a house type from the same dialog, now showing one wheel. Each choice stores codes in
 * fields and then re-checks the submit button, which is enabled only when all five shown values
 * are non-blank. Requests go out through sendRequest with codes 98, 101 and 102, and onResponse
 * dispatches on the same codes: a city list opens the city picker, a house type dictionary opens
 * the house type picker, and a submit result opens InquirySuccessActivity under code 2001, whose
 * RESULT_OK clears the house fields. One dialog and one pair of wheels serve both pickers, so each
 * show rewires adapters and button listeners, and no picker opens while the dialog is already
 * showing.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.ArrayWheelAdapter;
import com.garnevel.houseloan.agent.bean.AddressBean;
import com.garnevel.houseloan.agent.bean.DictCommonBean;
import com.garnevel.houseloan.agent.bean.OpenAreaBean;
import com.garnevel.houseloan.agent.bean.SubmitQuickInquiryBean;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.BaseFragment;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.ui.activity.InquirySuccessActivity;
import com.garnevel.houseloan.agent.ui.activity.SearchActivity;
import com.garnevel.houseloan.agent.util.ClickUtils;
import com.garnevel.houseloan.agent.util.DecimalInputWatcher;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快速询价
 */

public class QuickInquiryFragment extends BaseFragment {
    //选择城区
    @BindView(R.id.tv_chose_city)
    TextView tvChoseCity;
    @BindView(R.id.ll_chose_city)
    LinearLayout llChoseCity;
    //所在小区
    @BindView(R.id.tv_area_name)
    TextView tvAreaName;
    @BindView(R.id.ll_area_name)
    LinearLayout llAreaName;
    //房屋住址
    @BindView(R.id.tv_house_addr)
    TextView tvHouseAddr;
    @BindView(R.id.ll_house_addr)
    LinearLayout llHouseAddr;
    //房屋面积
    @BindView(R.id.et_area_space)
    EditText etAreaSpace;
    @BindView(R.id.ll_area_space)
    LinearLayout llAreaSpace;
    //房屋用途
    @BindView(R.id.tv_house_type)
    TextView tvHouseType;
    @BindView(R.id.ll_house_type)
    LinearLayout llHouseType;
    //提交询价
    @BindView(R.id.btn_submit_quick_inquiry)
    TextView btnSubmitQuickInquiry;
    //快速询价布局
    @BindView(R.id.ll_quick_inquiry)
    LinearLayout llQuickInquiry;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.ll_house_line)
    View ll_house_line;
    /**
     * Set in onAttach and cleared in onDetach. initViews uses it as the Dialog context, so the
     * fragment must be attached before its view is created.
     */
    private BaseActivity activity;
    /**
     * Single bottom dialog shared by the city picker and the house type picker, and built once per
     * fragment view.
     */
    private Dialog dialog;
    /**
     * cityWheel shows city names in city mode and house type names in house type mode. areaWheel
     * is used only in city mode and is hidden otherwise.
     */
    private WheelView cityWheel, areaWheel;
    private TextView pickerTitle, pickerCancel, pickerSure;


    /**
     * Filled from response 98. City wheel positions index straight into this list, so it must keep
     * the same order as the names given to cityWheel.
     */
    private List<OpenAreaBean.CityBean> cityList = new ArrayList<>();

    /**
     * Filled from response 102. confirmHouseType reads dictValue at the house type wheel position,
     * so its order must match the displayed names.
     */
    private List<DictCommonBean.DictBean> houseTypeList = new ArrayList<>();


    /**
     * Set by bindView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * cityCode and areaCode come from confirmCityPick, the community, building and house values
     * from onAddressEvent, and houseType from confirmHouseType. submitInquiry sends them as held,
     * so any value not yet set goes out as null.
     */
    private String cityCode, areaCode, communityCode, communityName, buildingCode, buildingName, houseCode, houseName, houseType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_inquiry, container, false);
        // Must run before initViews, which uses the bound views. It also registers for EventBus,
        // so onAddressEvent can arrive from now on.
        bindView(view);
        initViews();
        return view;
    }

    private void bindView(View view) {
        //创建绑定引用，在F中需要使用的控件数据
        unbinder = ButterKnife.bind(this, view);
        //注册事件监听
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        // A fresh view has all five fields empty, so the button starts disabled.
        setSubmitEnabled(false);
        // Re-evaluates the submit button on every edit of the floor area.
        etAreaSpace.addTextChangedListener(areaSpaceWatcher);
        etAreaSpace.addTextChangedListener(new DecimalInputWatcher(etAreaSpace, 9));
        // Inflated without a parent because it becomes the dialog's content view.
        View pickerView = LayoutInflater.from(getActivity()).inflate(R.layout.window_popu, null);
        pickerTitle = pickerView.findViewById(R.id.item_title);
        cityWheel = pickerView.findViewById(R.id.pickerView_city);
        areaWheel = pickerView.findViewById(R.id.pickerView_area);
        pickerCancel = pickerView.findViewById(R.id.item_cancel);
        pickerSure = pickerView.findViewById(R.id.item_sure);
        dialog = new Dialog(activity, R.style.bottom_dialog_transparent);
        dialog.setContentView(pickerView);

        DisplayMetrics dm = new DisplayMetrics();
        int heightPixels = dm.heightPixels;

        // getWindow can return null, and then the bottom placement and animation are skipped.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);//设置对话框置于底部居中
            window.setWindowAnimations(R.style.bottom_dialog_window_style);//设置弹出动画
            // The attributes are edited on this object and only take effect through setAttributes
            // below.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = 0;//设置水平位置
            attributes.y = heightPixels;//设置垂直位置
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;//满屏宽度
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
            window.setAttributes(attributes);
            dialog.setCanceledOnTouchOutside(true);//点击外部取消
        }
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in bindView. It stops onAddressEvent from
        // touching views that unbind has just nulled.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // The picker belongs to this view; a new one is built with the next view.
        dialog.dismiss();
    }

    /**
     * The ButterKnife binding wires these four ids to this method with a debouncing listener.
     */
    @OnClick({R.id.ll_chose_city, R.id.ll_area_name, R.id.ll_house_type, R.id.btn_submit_quick_inquiry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chose_city:    //请求城市列表
                requestCityList();
                break;
            case R.id.ll_area_name:
                // The community search is scoped to the chosen city and district, so both codes
                // must be filled first. A city picked with no district leaves areaCode empty.
                if (!StringUtils.isEmpty(cityCode) && !StringUtils.isEmpty(areaCode)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cityCode", cityCode);
                    bundle.putString("areaCode", areaCode);
                    startActivity(SearchActivity.class, bundle);
                } else {
                    showToast("请选择所在城区");
                }
                break;
            case R.id.ll_house_type:
                requestHouseTypes();
                break;
            case R.id.btn_submit_quick_inquiry:
                // A tap that ClickUtils.isFastClick reports as too quick is dropped, so one press
                // does not send two inquiries.
                if (ClickUtils.isFastClick()){
                    return;
                }
                submitInquiry();
                break;

        }
    }


//======================================网络请求===============================================//

    /**
     * 请求城市列表
     */
    private void requestCityList() {
        // Answered in onResponse under code 98, which opens the city picker.
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryAreaListUrl);
        requestBuilder.addParam("pid", DeviceUtils.getDeviceId(getActivity()));
        requestBuilder.addParam("userId", UserPrefs.getUserId());
        sendRequest(98, requestBuilder, OpenAreaBean.class);
    }

    /**
     * 请求房屋种类
     */
    public void requestHouseTypes() {
        // dictCode BUILDING_TYPE selects the house type dictionary. The answer arrives under code
        // 102.
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryDictCodeUrl);
        requestBuilder.addParam("pid", DeviceUtils.getDeviceId(getActivity()));
        requestBuilder.addParam("userId", UserPrefs.getUserId());
        requestBuilder.addParam("dictCode", "BUILDING_TYPE");
        sendRequest(102, requestBuilder, DictCommonBean.class);
    }

    /**
     * 提交询价申请
     */
    private void submitInquiry() {
        // Nothing is validated here. The enabled state of the button is the only gate, and the
        // codes are sent as they stand.
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.intelligentInquiryUrl);
        requestBuilder.addParam("pid", DeviceUtils.getDeviceId(getActivity()));
        requestBuilder.addParam("userId", UserPrefs.getUserId());
        requestBuilder.addParam("cityCode", cityCode);
        requestBuilder.addParam("areaCode", areaCode);
        requestBuilder.addParam("area", etAreaSpace.getText().toString().trim());
        requestBuilder.addParam("houseType", houseType);
        requestBuilder.addParam("communityCode", communityCode);
        requestBuilder.addParam("communityName", communityName);
        requestBuilder.addParam("buildingCode", buildingCode);
        requestBuilder.addParam("buildingName", buildingName);
        requestBuilder.addParam("houseCode", houseCode);
        requestBuilder.addParam("houseName", houseName);
        requestBuilder.addParam("evaluateOrg", "1");
        // Plain Java concatenation with no separator, e.g. community "A", building "3栋", house
        // "101" gives "A3栋101". A null part becomes the text "null".
        requestBuilder.addParam("address", communityName + buildingName + houseName);
        sendRequest(101, requestBuilder, SubmitQuickInquiryBean.class);

    }

//======================================网络响应===============================================//

    @Override
    public void onResponse(okhttp3.Call call, int requestCode, ResponseBean response) {
        // The base handler runs first, and a null response is then ignored.
        super.onResponse(call, requestCode, response);
        if (response == null) return;
        switch (requestCode) {
            case 98:
                // Work continues only when handleError returns true.
                if (handleError(response)) {
                    OpenAreaBean bean = (OpenAreaBean) response.getData();
                    if (bean != null) {
                        // The list is replaced only when data came back, otherwise the earlier
                        // list is kept.
                        cityList = bean.getCityList();
                    }
                    // With no city there is nothing to pick, and the wheels need a first city.
                    if (cityList == null || cityList.size() <= 0) {
                        break;
                    }
                    List<String> cityNameList = new ArrayList<>();
                    for (int i = 0; i < cityList.size(); i++) {
                        cityNameList.add(cityList.get(i).getCityName());
                    }
                    List<String> areaLists = new ArrayList<>();

                    //默认加载第一个城市的区列表
                    for (int i = 0; i < cityList.get(0).getAreaList().size(); i++) {
                        areaLists.add(cityList.get(0).getAreaList().get(i).getAreaName());
                    }

                    // Hides the keyboard so it does not sit over the bottom dialog.
                    DeviceUtils.hideSoftInput(getActivity());
                    showCityPicker(tvChoseCity, cityNameList, areaLists);
                }
                break;
            case 101:
                if (handleError(response)) {
                    SubmitQuickInquiryBean bean = (SubmitQuickInquiryBean) response.getData();
                    if (bean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("inquiryResult", bean);
                        // 2001 is the code that onActivityResult checks to clear the form after a
                        // successful inquiry.
                        startActivityWithCode(InquirySuccessActivity.class, bundle, 2001);
                    }
                }
                break;
            case 102:
                if (handleError(response)) {
                    DictCommonBean bean = (DictCommonBean) response.getData();
                    if (bean != null) {
                        // Display names are built in list order, so a wheel position maps back to
                        // the same entry's dictValue.
                        houseTypeList = bean.getDictList();
                        List<String> houseTypeLists = new ArrayList<>();
                        for (int i = 0; i < houseTypeList.size(); i++) {
                            houseTypeLists.add(houseTypeList.get(i).getDictName());
                        }
                        DeviceUtils.hideSoftInput(getActivity());
                        showHouseTypePicker(tvHouseType, houseTypeLists);
                    }
                }
                break;
        }
    }

    private void showCityPicker(View view, List<String> cityNameList, List<String> areaList) {
        // A second response arriving while the dialog is open does not rebuild it.
        if (dialog.isShowing()) return;
        pickerTitle.setText("请选择城区");
        areaWheel.setCyclic(false);
        cityWheel.setCyclic(false);
        // Made visible again because the house type picker hides it.
        areaWheel.setVisibility(View.VISIBLE);
        cityWheel.setAdapter(new ArrayWheelAdapter<>(cityNameList));
        cityWheel.setCurrentItem(0);
        //滚动城市时刷新区列表
        cityWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                List<String> areaLists = new ArrayList<>();
                if (cityList.get(index).getAreaList().size() == 0) {
                    areaLists.add("暂未开放");
                } else {
                    for (int i = 0; i < cityList.get(index).getAreaList().size(); i++) {
                        areaLists.add(cityList.get(index).getAreaList().get(i).getAreaName());
                    }
                }
                // 更新滚轮数据
                areaWheel.setAdapter(new ArrayWheelAdapter<>(areaLists));
                areaWheel.setCurrentItem(0);
            }
        });
        // The initial district list is the first city's, matching setCurrentItem(0) on the city
        // wheel.
        areaWheel.setAdapter(new ArrayWheelAdapter<>(areaList));
        areaWheel.setCurrentItem(0);
        // Listeners are replaced on every show, so the buttons act on whichever picker was opened
        // last.
        pickerCancel.setOnClickListener((cancelView) -> dismissCityPicker(cancelView));
        pickerSure.setOnClickListener((sureView) -> confirmCityPick(view, cityNameList, sureView));
        dialog.show();
    }

    private void dismissCityPicker(View view) {
        dialog.dismiss();
    }

    /**
     * cityNameList is indexed by the city wheel position.
     */
    private void confirmCityPick(View view, List<String> cityNameList, View sureView) {
        // Both wheel positions are read before the dialog closes.
        int currentItem = cityWheel.getCurrentItem();
        int areaItem = areaWheel.getCurrentItem();
        String cityCodes = "";
        String areaCodes = "";
        // The target passed by showCityPicker is tvChoseCity, so the cast holds.
        TextView textView = (TextView) view;
        //选择后显示开放的城市
        cityCodes = cityList.get(currentItem).getCityCode();
        if (cityList.get(currentItem).getAreaList() != null &&
                cityList.get(currentItem).getAreaList().size() > 0) {
            // Label is "City-District", e.g. "A" and "B" give "A-B". A city with no districts
            // shows "A-" and keeps areaCode "".
            textView.setText(cityNameList.get(currentItem) + "-" + cityList.get(currentItem).getAreaList().get(areaItem).getAreaName());
            areaCodes = cityList.get(currentItem).getAreaList().get(areaItem).getAreaCode();
        } else {
            textView.setText(cityNameList.get(currentItem) + "-");
        }
        dialog.dismiss();
        //如果前后两次cityCodes和areaCodes不同，则清空小区信息
        if (!StringUtils.isEmpty(this.cityCode) && !StringUtils.isEmpty(this.areaCode)) {
            if (!this.cityCode.equals(cityCodes) || !this.areaCode.equals(areaCodes)) {
                resetHouseInfo();
            }
        }
        this.cityCode = cityCodes;
        this.areaCode = areaCodes;
        // After a reset the shown fields are empty, so this disables the button.
        updateSubmitState();
    }


    private void showHouseTypePicker(View view, List<String> houseUseList) {
        // Same guard as the city picker, so an open dialog is not rewired.
        if (dialog.isShowing()) return;
        pickerTitle.setText("房屋种类");
        // Single-wheel mode: the district wheel is hidden and only cityWheel holds house types.
        areaWheel.setVisibility(View.GONE);
        cityWheel.setCyclic(false);
        cityWheel.setAdapter(new ArrayWheelAdapter<>(houseUseList));
        // Removes the city listener so that scrolling house types does not rebuild the district
        // wheel from cityList.
        cityWheel.setOnItemSelectedListener(null);
        pickerSure.setOnClickListener((sureView) -> confirmHouseType(view, houseUseList, sureView));
        pickerCancel.setOnClickListener((cancelView) -> dismissHouseTypePicker(cancelView));
        dialog.show();
    }

    private void confirmHouseType(View view, List<String> houseUseList, View sureView) {
        int currentItem = cityWheel.getCurrentItem();
        TextView textView = (TextView) view;
        // The same position indexes the display list and houseTypeList, which were built in the
        // same order.
        textView.setText(houseUseList.get(currentItem));
        houseType = houseTypeList.get(currentItem).getDictValue();
        dialog.dismiss();
        updateSubmitState();
    }

    private void dismissHouseTypePicker(View view) {
        dialog.dismiss();
    }

//======================================其他方法===============================================//

    /**
     * 输入框监听器
     */
    private TextWatcher areaSpaceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change to the floor area re-checks the button.
            updateSubmitState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Checks the displayed texts, not the stored codes. trim makes whitespace-only input count as
     * empty.
     */
    private void updateSubmitState() {
        if (tvChoseCity.getText().toString().trim().length() > 0 &&
                tvAreaName.getText().toString().trim().length() > 0 &&
                tvHouseAddr.getText().toString().trim().length() > 0 &&
                etAreaSpace.getText().toString().trim().length() > 0 &&
                tvHouseType.getText().toString().trim().length() > 0
        ) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    @SuppressLint("NewApi")
    private void setSubmitEnabled(boolean isClickable) {
        // The enabled state uses bg_loan plus a shadow on the container, and the disabled state
        // uses bg_button_disable and no container background.
        if (isClickable) {
            btnSubmitQuickInquiry.setEnabled(true);
            btnSubmitQuickInquiry.setBackground(getResources().getDrawable(R.drawable.bg_loan));
            ll_btn.setBackground(getResources().getDrawable(R.drawable.bg_loan_pic_shadow));
        } else {
            btnSubmitQuickInquiry.setEnabled(false);
            btnSubmitQuickInquiry.setBackground(getResources().getDrawable(R.drawable.bg_button_disable));
            ll_btn.setBackground(null);
        }
    }


    /**
     * Delivered on the main thread so the view updates below are allowed. Any posted AddressBean
     * is handled while the view is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressBean address) {
        // The address row and its divider appear only once a house is chosen, and resetHouseInfo
        // hides them again.
        llHouseAddr.setVisibility(View.VISIBLE);
        ll_house_line.setVisibility(View.VISIBLE);
        // Shown as "Building-House", e.g. "3栋-101".
        tvHouseAddr.setText(address.getBuildingName() + "-" + address.getHouseName());
        tvAreaName.setText(address.getCommunityName());
        // Stored for submitInquiry, which also joins the three names into the address.
        communityCode = address.getCommunityCode();
        communityName = address.getCommunityName();
        buildingCode = address.getBuildingCode();
        buildingName = address.getBuildingName();
        houseCode = address.getHouseCode();
        houseName = address.getHouseName();
        updateSubmitState();
    }


    /**
     * 清空已选中的房屋信息
     */
    private void resetHouseInfo() {
        // Clears the shown texts and houseType but keeps cityCode, areaCode and the community,
        // building and house codes. Clearing etAreaSpace fires areaSpaceWatcher, which disables
        // the button because the name and address are already empty.
        tvAreaName.setText("");
        tvHouseAddr.setText("");
        etAreaSpace.setText("");
        tvHouseType.setText("");
        houseType = "";
        llHouseAddr.setVisibility(View.GONE);
        ll_house_line.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 2001 clears the form, ready for the next inquiry.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2001:
                    resetHouseInfo();
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Assumes the host activity is a BaseActivity.
            activity = (BaseActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment keeps no reference to its former host.
        activity = null;
    }

}
