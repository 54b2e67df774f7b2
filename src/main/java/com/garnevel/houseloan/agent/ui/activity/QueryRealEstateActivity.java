/*
 * Shows a city's locations as markers on an AMap map and lets the user switch city, narrow the map
 * to one location, view a location's details, start navigation to it, or dial its phone. loadData
 * reads the saved city code and requests locations. onResponse routes each reply by request code
 * (32 for the city list, 128 for locations) and rebuilds the marker overlay. Two bottom-sheet
 * dialogs built once in setListeners are reused: cityDialog serves both the city picker and the
 * location filter, and locationDialog shows a tapped marker's details. selectedIndex is set by a
 * marker tap or the filter picker, and navigation and the details sheet read the current overlay
 * at that index.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.contrarywind.view.WheelView;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.ArrayWheelAdapter;
import com.garnevel.houseloan.agent.bean.LocationBean;
import com.garnevel.houseloan.agent.bean.OpenCityBean;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.util.ConfirmDialog;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.MapNavigator;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.MarkerOverlay;
import com.garnevel.houseloan.agent.view.iosspinner.IosSpinnerAdapter;
import com.garnevel.houseloan.agent.view.iosspinner.IosSpinnerPopup2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * Description:查询房产信息
 */
public class QueryRealEstateActivity extends BaseActivity implements
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    /**
     * Filled with the saved city in loadData and with the chosen name after a city pick; tapping
     * it fetches the city list, and the picker opens when that reply arrives.
     */
    @BindView(R.id.tv_select_city)
    TextView tv_select_city;
    @BindView(R.id.tv_filter)
    TextView tv_filter;

    private MapView mapView;
    private AMap mMap;
    //弹框
    private Dialog cityDialog;
    private Dialog locationDialog;
    /**
     * areaPicker is hidden every time showPicker runs, so cityPicker is the only wheel used, for
     * both the city list and the location filter.
     */
    private WheelView cityPicker, areaPicker;
    private TextView pickerTitle, pickerCancel, pickerSure;
    //数据
    private String cityCode;
    /**
     * Wheel positions from the city picker index this list directly in onPickerConfirm, so it must
     * be the same list whose names were put in the picker.
     */
    private List<OpenCityBean.CityBean> cities = new ArrayList<>();
    /**
     * The filter picker is built from these names in the same order, so a wheel position is also
     * an index into this list.
     */
    private List<LocationBean.AddrBean> locations = new ArrayList<>();
    /**
     * Replaced each time markers are redrawn; getAddrBean resolves an index against the list it
     * was built with, which after a filter pick is a one-item list.
     */
    private MapMarkerOverlay markerOverlay;
    //选中的marker的信息
    private TextView markerTitle, markerAddress, markerTime, markerTel;
    /**
     * Stays -1 until a marker tap or a filter choice sets it.
     */
    private int selectedIndex = -1;//当前选中的地址信息
    private IosSpinnerPopup2 actionPopup;

    @Override
    public void initView() {
        // onCreate looks up R.id.map right after super.onCreate, so this layout must be the
        // content view by then.
        setContentView(R.layout.activity_map_mark);
    }

    @Override
    public void setListeners() {
        // Must run before tv_select_city or tv_filter is touched, since the binding fills those
        // fields.
        ButterKnife.bind(this);

        topBar.setTitle(getString(R.string.use_5));
        topBar.setLineVisible(true);
        //初始化city-window
        View windowView = LayoutInflater.from(this).inflate(R.layout.window_popu, null);
        pickerTitle = windowView.findViewById(R.id.item_title);
        cityPicker = windowView.findViewById(R.id.pickerView_city);
        areaPicker = windowView.findViewById(R.id.pickerView_area);
        pickerCancel = windowView.findViewById(R.id.item_cancel);
        pickerSure = windowView.findViewById(R.id.item_sure);
        // One dialog and one wheel are shared by both pickers; showPicker swaps the title, adapter
        // and button listeners on each open.
        cityDialog = new Dialog(this, R.style.bottom_dialog_transparent);
        cityDialog.setContentView(windowView);

        //初始化window
        DisplayMetrics dm = new DisplayMetrics();
        int winHeight = dm.heightPixels;
        Window window = cityDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);//可设置dialog的位置
            window.setWindowAnimations(R.style.bottom_dialog_window_style);//设置窗口弹出动画
            WindowManager.LayoutParams layoutParams = window.getAttributes();//获取对话框当前的参数值
            layoutParams.x = 0;
            layoutParams.y = winHeight;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            // A tap outside the sheet dismisses it without running the confirm handler.
            cityDialog.setCanceledOnTouchOutside(true);
        }

        //地址信息弹框
        View locationView = LayoutInflater.from(this).inflate(R.layout.window_popup_location, null);
        locationDialog = new Dialog(this, R.style.bottom_dialog_transparent);
        locationDialog.setContentView(locationView);
        markerTitle = locationView.findViewById(R.id.item_title);
        markerAddress = locationView.findViewById(R.id.item_address);
        markerTime = locationView.findViewById(R.id.item_time);
        markerTel = locationView.findViewById(R.id.item_tel);
        // Clicks on the sheet's buttons are handled by this activity and arrive in onClickEvent
        // under their view ids.
        locationView.findViewById(R.id.item_navigation).setOnClickListener(this);
        locationView.findViewById(R.id.item_tel).setOnClickListener(this);
        locationView.findViewById(R.id.item_cancel).setOnClickListener(this);

        //初始化locationDialog
        //初始化window
        Window locationWindow = locationDialog.getWindow();
        if (locationWindow != null) {
            locationWindow.setGravity(Gravity.BOTTOM);//可设置dialog的位置
            locationWindow.setWindowAnimations(R.style.bottom_dialog_window_style);//设置窗口弹出动画
            WindowManager.LayoutParams layoutParams = locationWindow.getAttributes();//获取对话框当前的参数值
            layoutParams.x = 0;
            layoutParams.y = winHeight;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            locationWindow.setAttributes(layoutParams);
            locationDialog.setCanceledOnTouchOutside(true);
        }

        //初始化弹出框
        String[] actionTypes = getResources().getStringArray(R.array.selectMap);
        //新建一个
        final List<String> items = new ArrayList<String>();
        // items is a copy of the same array the adapter receives, so getItemText returns the entry
        // at the same position.
        items.addAll(Arrays.asList(actionTypes));
        IosSpinnerAdapter adapter = new IosSpinnerAdapter(this, Arrays.asList(actionTypes)) {

            @Override
            public String getItemText(int position) {
                return items.get(position);
            }
        };
        //导航地图选择
        actionPopup = new IosSpinnerPopup2(this, adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0://高德地图
                        if (MapNavigator.isAmapInstalled()) {
                            LocationBean.AddrBean addrBean = markerOverlay.getAddrBean(selectedIndex);
                            if (addrBean == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setPackage("com.autonavi.minimap");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The destination is given by latitude and longitude, with the
                            // URL-encoded location name as its label.
                            intent.setData(Uri.parse("androidamap://route?sourceApplication=SampleApp&dlat="
                                    + addrBean.getLatitude() + "&dlon=" +
                                    addrBean.getLongitude() + "&dname=" + Uri.encode(addrBean.getName()) + "&dev=0&t=0"));
                            startActivity(intent);
                        } else {
                            showToast(getString(R.string.map_tip));
                        }
                        break;
                    case 1:
                        if (MapNavigator.isBaiduMapInstalled()) {
                            LocationBean.AddrBean addrBean = markerOverlay.getAddrBean(selectedIndex);
                            if (addrBean == null) {
                                return;
                            }
                            // Coordinates are converted with MapNavigator before the URI is built;
                            // any exception from building the URI or starting the activity is
                            // printed and swallowed.
                            double[] bd09 = MapNavigator.toBaiduCoordinates(addrBean.getLongitude(),
                                    addrBean.getLatitude());
                            try {
                                String url = MapNavigator.buildBaiduNavigationUri(String.valueOf(bd09[1]),
                                        String.valueOf(bd09[0]),
                                        addrBean.getName(), "", "SampleApp");
                                Intent intent = new Intent();
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(getString(R.string.map_tip));
                        }
                        break;
                    case 2:
                        if (MapNavigator.isTencentMapInstalled()) {
                            LocationBean.AddrBean addrBean = markerOverlay.getAddrBean(selectedIndex);
                            if (addrBean == null) {
                                return;
                            }
                            //路线规划腾讯
                            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置" +
                                    "&fromcoord=CurrentLocation&to=" + Uri.encode(addrBean.getName()) + "&tocoord=" +
                                    addrBean.getLatitude() + "," + addrBean.getLongitude() + "&policy=0&referer=YOUR_TENCENT_MAP_KEY");
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            startActivity(intent);
                        } else {
                            showToast(getString(R.string.map_tip));
                        }
                        break;
                    case 3://取消
                        actionPopup.dismissPopup();
                        break;
                }

            }
        });
    }

    @Override
    public void loadData() {
        // The city code stored in preferences picks which locations are requested on first load.
        cityCode = UserPrefs.getCityCode();
        String city = UserPrefs.getCity();
        if (!StringUtils.isEmpty(city)) {
            tv_select_city.setText(city);
        }
        // With no stored code, no request is made and the map stays without markers until a city
        // is picked.
        if (!StringUtils.isEmpty(cityCode)) {
            requestLocations();
        } else {
            showToast("所在城市编码为空！");
        }
    }

    @Override
    @OnClick({R.id.tv_filter, R.id.tv_select_city})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_select_city:
                requestCityList();
                break;
            case R.id.tv_filter:
                // The filter has nothing to offer until a locations reply has filled the list.
                if (locations.size() == 0) {
                    return;
                }
                List<String> data = new ArrayList<>();
                for (int i = 0; i < locations.size(); i++) {
                    data.add(locations.get(i).getName());
                }
                // Passing false makes the confirm handler treat the pick as a location and set
                // selectedIndex.
                showPicker(tv_filter, data, false);
                break;
            case R.id.item_cancel:
                // Clicks are ignored unless the details sheet is showing.
                if (!locationDialog.isShowing()) {
                    return;
                }
                locationDialog.dismiss();
                break;
            case R.id.item_navigation:
                if (!locationDialog.isShowing()) {
                    return;
                }
                locationDialog.dismiss();
                // The details sheet is closed before the navigation popup opens; selectedIndex
                // keeps the chosen location for the popup's handler.
                actionPopup.showPopup();
                break;
            case R.id.item_tel:
                // The number is read back from the sheet's text, so it is whatever showLocationInfo
                // last filled in. An empty value does nothing.
                String phone = markerTel.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    return;
                }
                callPhone(phone);
                break;
            default:
                break;
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {
        // The existing map object is reused if already set.
        if (mMap == null) {
            mMap = mapView.getMap();
        }
        mMap.setOnMarkerClickListener(this);
        mMap.setOnMapLoadedListener(this);
        mMap.getUiSettings().setLogoBottomMargin(-100);
        mMap.getUiSettings().setZoomControlsEnabled(false);
    }


    //获取开通城市列表
    private void requestCityList() {
        RequestBuilder builder = new RequestBuilder(ApiUrls.findCityListUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        // Request code 32 tags this reply so onResponse opens the city picker with it.
        requestData(32, builder, OpenCityBean.class);
    }

    /**
     * 获取坐标地址
     */
    private void requestLocations() {
        RequestBuilder builder = new RequestBuilder(ApiUrls.queryLocationsUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("userId", UserPrefs.getUserId());
        builder.addParam("cityCode", cityCode);
        builder.addParam("judgeFlag", "J");
        // Request code 128 tags this reply so onResponse redraws the markers.
        requestData(128, builder, LocationBean.class);
    }


    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        // A null response is dropped after the base class has handled it.
        if (response == null) {
            return;
        }
        switch (requestCode) {
            case 32:
                // When handleError returns true, the reply's city list replaces cities; if the
                // data is null, the previous list is kept and shown in the picker.
                if (handleError(response)) {
                    OpenCityBean cityBean = ((OpenCityBean) response.getData());
                    if (cityBean != null) {
                        cities = cityBean.getCityList();
                    }
                    List<String> cityList = new ArrayList<>();
                    for (int i = 0; i < cities.size(); i++) {
                        cityList.add(cities.get(i).getCity());
                    }
                    showPicker(tv_select_city, cityList, true);
                }
                break;
            case 128:
                if (handleError(response)) {
                    // The list and the map are cleared before new data is added, so markers and
                    // filter entries from the previous city do not remain; an empty reply leaves
                    // the map blank.
                    locations.clear();
                    mMap.clear();
                    LocationBean locationBean = ((LocationBean) response.getData());
                    if (locationBean != null && locationBean.getLocationsList().size() > 0) {
                        locations.addAll(locationBean.getLocationsList());
                        markerOverlay = new MapMarkerOverlay(mMap, locations);
                        // The new overlay is drawn, then the camera is fitted so that every marker
                        // is in view.
                        markerOverlay.removeFromMap();
                        markerOverlay.addToMap();
                        markerOverlay.zoomToSpan();
                    }
                } else {
                    // A failed reply also clears the list and the map.
                    locations.clear();
                    mMap.clear();
                }
                break;
        }
    }

    private void showPicker(TextView tv, List<String> data, boolean isCity) {
        // Ignores a second open while the sheet is up, so the listener of the visible picker is
        // not replaced mid-use, and an empty list, which has nothing to confirm.
        if (cityDialog.isShowing() || data.isEmpty()) {
            return;
        }
        if (isCity) {
            pickerTitle.setText("请选择城市");
        } else {
            pickerTitle.setText("请选择建委");
        }
        areaPicker.setVisibility(View.GONE);
        cityPicker.setCyclic(false);
        cityPicker.setAdapter(new ArrayWheelAdapter<>(data));
        // The lambda captures tv, data and isCity for this open, so one confirm button serves both
        // pickers.
        pickerSure.setOnClickListener(view -> onPickerConfirm(tv, data, isCity, view));
        pickerCancel.setOnClickListener(this::onPickerCancel);
        cityDialog.show();
    }

    private void onPickerConfirm(TextView tv, List data, boolean isCity, View view) {
        // The wheel position indexes data and also cities or locations, which share its order.
        int currentItem = cityPicker.getCurrentItem();
        tv.setText((CharSequence) data.get(currentItem));
        if (isCity) {
            // A new city resets the filter label and requests fresh locations; the reply clears
            // the map and redraws every marker.
            cityCode = cities.get(currentItem).getCityCode();
            tv_filter.setText("全部");
            requestLocations();
        } else {
            // Example: picking the third name gives currentItem 2; the map is cleared and redrawn
            // with a one-item list holding locations.get(2), and the camera fits that single
            // marker.
            selectedIndex = currentItem;
            List<LocationBean.AddrBean> addrBeanList = new ArrayList<>();
            addrBeanList.add(locations.get(currentItem));
            if (locations.size() > 0) {
                mMap.clear();
                markerOverlay = new MapMarkerOverlay(mMap, addrBeanList);
                markerOverlay.removeFromMap();
                markerOverlay.addToMap();
                markerOverlay.zoomToSpan();
            }
        }
        // The sheet is closed after either branch has acted.
        cityDialog.dismiss();
    }


    private void onPickerCancel(View view) {
        cityDialog.dismiss();
    }

    //拨打电话,提示弹框
    private void callPhone(String phone) {
        // Asks for confirmation with the number as the message before anything is dialed.
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setMessage(phone);
        dialog.setPositiveButton("呼叫", v -> dialNumber(phone, dialog, v));
        dialog.setNegativeButton("取消", v -> cancelDialog(dialog, v));
        dialog.showDialog();
    }

    private void dialNumber(String phone, ConfirmDialog confirmDialog, View v) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call there.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        confirmDialog.dismissDialog();
    }

    private static void cancelDialog(ConfirmDialog confirmDialog, View v) {
        confirmDialog.dismissDialog();
    }

    //地图标记
    public class MapMarkerOverlay extends MarkerOverlay {

        public MapMarkerOverlay(AMap amap, List<LocationBean.AddrBean> addrList) {
            super(amap, addrList);
        }

        @Override
        protected BitmapDescriptor createMarkerIcon(int index) {
            // A fresh view is inflated for each marker and turned into a bitmap by
            // BitmapDescriptorFactory.fromView.
            View view = View.inflate(QueryRealEstateActivity.this, R.layout.item_map_mark, null);
            TextView textView = view.findViewById(R.id.title);
            String title = this.getTitle(index);
            textView.setText(title);
            return BitmapDescriptorFactory.fromView(view);
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The animation starts before the guards, so every tap animates the marker even when no
        // sheet opens.
        marker.startAnimation();
        if (locationDialog.isShowing()) {
            return true;
        }
        // A marker's object holds its index in the overlay's list; markers without one are
        // ignored, and every path returns true.
        if (marker.getObject() == null) {
            return true;
        }
        selectedIndex = (int) marker.getObject();
        showLocationInfo(selectedIndex);
        // The sheet's fields are filled before it is shown.
        locationDialog.show();
        return true;
    }

    //根据Index填充弹框
    private void showLocationInfo(int selectedIndex) {
        // If the overlay has no entry at this index, the method returns at once and the sheet
        // keeps whatever it showed last.
        LocationBean.AddrBean addrBean = markerOverlay.getAddrBean(selectedIndex);
        if (addrBean == null) {
            return;
        }
        markerTitle.setText(addrBean.getName());
        markerAddress.setText(addrBean.getAddress());
        // An empty working time or phone hides that row instead of showing a blank line.
        if (StringUtils.isEmpty(addrBean.getWorkingTime())) {
            markerTime.setVisibility(View.GONE);
        } else {
            markerTime.setVisibility(View.VISIBLE);
            markerTime.setText(addrBean.getWorkingTime());
        }
        if (StringUtils.isEmpty(addrBean.getPhone())) {
            markerTel.setVisibility(View.GONE);
        } else {
            markerTel.setVisibility(View.VISIBLE);
            markerTel.setText(addrBean.getPhone());
        }
    }

    @Override
    public void onMapLoaded() {

    }
}
