/*
 * Shows credit-check locations for a city as markers on an AMap map, and lets the user pick a
 * city, narrow the map to one location, view its details, call it, or open a route in an installed
 * navigation app. loadData reads the saved city code and calls requestLocations. onResponse, keyed
 * by request ids 32 (city list) and 128 (locations), fills cities and locations and redraws the
 * markers through MarkerAdapter. One bottom dialog built in setListeners serves both the city
 * picker and the location picker through showPopup, and onPopupConfirm applies the choice.
 * selectedIndex, set by marker taps and the location picker, tells the navigation options which
 * markerAdapter entry to route to.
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
 * QueryCreditActivity.java
 * <p>
 * 描述：查看徵信点
 */
public class QueryCreditActivity extends BaseActivity implements AMap
        .OnMapLoadedListener, AMap.OnMarkerClickListener {
    /**
     * Set by QueryCreditActivity_ViewBinding when ButterKnife.bind runs in setListeners. A click
     * here requests the city list.
     */
    @BindView(R.id.tv_select_city)
    TextView tv_select_city;
    /**
     * A click here opens the location picker. Its text is reset to 全部 whenever a new city is
     * confirmed.
     */
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    private MapView mapView;
    private AMap aMap;
    /**
     * City sent as cityCode with each location request. It starts from UserPrefs and is replaced
     * when a city is confirmed.
     */
    private String cityCode;
    /**
     * Replaced as a whole by each successful city-list reply. City picker positions index into
     * this list, so it must be the list the picker was built from.
     */
    private List<OpenCityBean.CityBean> cities = new ArrayList<>();
    private Dialog cityDialog;//地区弹窗
    private TextView popupTitle, popupSure, popupCancel;//地区弹窗
    private WheelView cityWheel, areaWheel;//地区选择控件
    private IosSpinnerPopup2 spinnerPopup;//底部弹窗
    /**
     * Locations of the current city in server order. It is cleared on every location reply,
     * whether the reply succeeds or fails.
     */
    private List<LocationBean.AddrBean> locations = new ArrayList<>();
    /**
     * Rebuilt on each redraw. It holds either all locations or only the single picked one, so an
     * index into it depends on which list it was built with.
     */
    private MarkerAdapter markerAdapter;
    private Dialog locationDialog;//点位弹窗
    private TextView locationTitle, locationAddress, locationTel, locationTime;//点位信息
    /**
     * Index of the last tapped marker or picked location, and -1 until either happens. The
     * navigation options read it.
     */
    private int selectedIndex = -1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_map_mark);
    }

    /**
     * MapView must receive onCreate with the saved state before getMap is called, which is why
     * initMap runs after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {
        if (aMap == null) {
            // The map controller is fetched only once; the null check keeps the existing one if
            // initMap runs again.
            aMap = mapView.getMap();
        }
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.getUiSettings().setLogoBottomMargin(-100);//隐藏logo
        aMap.getUiSettings().setZoomControlsEnabled(false);//右下角 缩放
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void setListeners() {
        // The bound fields are null until this runs, so the text set in loadData depends on this
        // step happening first.
        ButterKnife.bind(this);
        topBar.setTitle(getString(R.string.use_7));
        topBar.setLineVisible(true);

        // The picker dialog is built once here. showPopup sets its title, wheel data and button
        // listeners again each time it opens.
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_popu, null);
        popupTitle = contentView.findViewById(R.id.item_title);
        cityWheel = contentView.findViewById(R.id.pickerView_city);
        areaWheel = contentView.findViewById(R.id.pickerView_area);
        popupCancel = contentView.findViewById(R.id.item_cancel);
        popupSure = contentView.findViewById(R.id.item_sure);
        cityDialog = new Dialog(this, R.style.bottom_dialog_transparent);
        cityDialog.setContentView(contentView);
        DisplayMetrics dm = new DisplayMetrics();
        int screenHeight = dm.heightPixels;
        Window dialogWindow = cityDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.bottom_dialog_window_style);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = screenHeight;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            cityDialog.setCanceledOnTouchOutside(true);
        }

        // Detail dialog for one location. showLocationInfo fills it before onMarkerClick shows it.
        View view = LayoutInflater.from(this).inflate(R.layout.window_popup_location, null);
        locationDialog = new Dialog(this, R.style.bottom_dialog_transparent);
        locationDialog.setContentView(view);

        locationTitle = view.findViewById(R.id.item_title);
        locationAddress = view.findViewById(R.id.item_address);
        locationTime = view.findViewById(R.id.item_time);
        locationTel = view.findViewById(R.id.item_tel);
        // The activity is the listener for these three rows, and onClickEvent has a case for each
        // of these ids.
        view.findViewById(R.id.item_navigation).setOnClickListener(this);
        view.findViewById(R.id.item_tel).setOnClickListener(this);
        view.findViewById(R.id.item_cancel).setOnClickListener(this);


        Window dialogWin = locationDialog.getWindow();
        if (dialogWin != null) {
            dialogWin.setGravity(Gravity.BOTTOM);
            dialogWin.setWindowAnimations(R.style.bottom_dialog_window_style);
            WindowManager.LayoutParams lp = dialogWin.getAttributes();
            lp.x = 0;
            lp.y = screenHeight;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWin.setAttributes(lp);
            locationDialog.setCanceledOnTouchOutside(true);
        }

        // Entries of the navigation chooser. The switch below assumes this order: 0 AMap, 1 Baidu,
        // 2 Tencent, 3 cancel.
        String[] stringArray = getResources().getStringArray(R.array.selectMap);
        List<String> selectItems = new ArrayList<>();
        selectItems.addAll(Arrays.asList(stringArray));
        // getItemText reads from selectItems, a copy of the same strings, so labels match
        // positions.
        IosSpinnerAdapter arrayAdapter = new IosSpinnerAdapter(this,
                Arrays.asList(stringArray)) {
            @Override
            public String getItemText(int position) {
                return selectItems.get(position);
            }

        };

        // The item_navigation case shows this chooser after closing the detail dialog. Each app
        // option first checks that the app is installed and shows map_tip if not. If selectedIndex
        // finds no entry in markerAdapter, the option returns without starting anything.
        spinnerPopup = new IosSpinnerPopup2(this, arrayAdapter,
                (parent, itemView, position, id) -> {
                    switch (position) {
                        case 0://高德
                            if (MapNavigator.isAmapInstalled()) {
                                LocationBean.AddrBean location = markerAdapter.getAddrBean(selectedIndex);
                                if (location == null) return;

                                // Setting the package sends this view intent only to the AMap app,
                                // which opens its route screen.
                                Intent intentAMap = new Intent();
                                intentAMap.setAction(Intent.ACTION_VIEW);
                                intentAMap.setPackage("com.autonavi.minimap");
                                intentAMap.addCategory(Intent.CATEGORY_DEFAULT);
                                // The coordinates are passed to AMap unchanged, the name URI-encoded.
                                intentAMap.setData(Uri.parse("androidamap://route?sourceApplication=SnailHouse"
                                        + "&dlat=" + location
                                        .getLatitude() + "&dlon=" + location.getLongitude() + "&dname=" + Uri.encode(location.getName()) + "&dev=0&t=0"));

                                startActivity(intentAMap);
                            } else {
                                showToast(getString(R.string.map_tip));
                            }
                            break;
                        case 1://百度
                            if (MapNavigator.isBaiduMapInstalled()) {
                                LocationBean.AddrBean location = markerAdapter.getAddrBean(selectedIndex);
                                if (location == null) return;
                                // toBaiduCoordinates takes longitude first. Its elements are passed to
                                // buildBaiduNavigationUri as index 1, then index 0.
                                double[] doubleBd09 = MapNavigator.toBaiduCoordinates(location.getLongitude(), location.getLatitude());
                                // If building the URI or starting the intent throws, the stack
                                // trace is printed and no app opens.
                                try {
                                    String uri = MapNavigator
                                            .buildBaiduNavigationUri(String
                                                            .valueOf(doubleBd09[1]), String
                                                            .valueOf(doubleBd09[0]),
                                                    location.getName(), "", "SnailHouse");
                                    // The intent has only data, so the system picks whichever app
                                    // handles that URI scheme.
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse(uri));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast(getString(R.string.map_tip));
                            }
                            break;
                        case 2://腾讯
                            if (MapNavigator.isTencentMapInstalled()) {
                                LocationBean.AddrBean location = markerAdapter.getAddrBean(selectedIndex);
                                if (location == null) return;
                                // The destination is the encoded name plus "latitude,longitude";
                                // the start is the device's current location.
                                Uri tencentUri = Uri
                                        .parse("qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=CurrentLocation&to=" + Uri.encode(location
                                                .getName()) + "&tocoord=" + location
                                                .getLatitude() + "," + location
                                                .getLongitude() + "&policy=0&referer=YOUR_TENCENT_MAP_KEY");
                                Intent intentTencent = new Intent(Intent.ACTION_VIEW, tencentUri);
                                startActivity(intentTencent);
                            } else {
                                showToast(getString(R.string.map_tip));
                            }
                            break;
                        case 3://取消
                            // Only the cancel entry dismisses the popup here.
                            spinnerPopup.dismissPopup();
                            break;
                        default:
                            break;
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        // Both values come from saved preferences. If the city code is empty, no locations are
        // requested and a toast reports it.
        cityCode = UserPrefs.getCityCode();
        String defaultCity = UserPrefs.getCity();
        if (!StringUtils.isEmpty(defaultCity)) {
            tv_select_city.setText(defaultCity);
        }
        if (!StringUtils.isEmpty(cityCode)) {
            requestLocations();
        } else {
            showToast("所在城市编码为空！");
        }
    }

    @OnClick({R.id.tv_select_city, R.id.tv_filter})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                // Before any locations have loaded, there is nothing to pick from.
                if (locations.size() == 0) return;
                List<String> locationItems = new ArrayList<>();
                for (int position = 0; position < locations.size(); position ++ ) {
                    locationItems.add(locations.get(position).getName());
                }
                showPopup(tv_filter, locationItems, false);
                break;
            case R.id.tv_select_city:
                requestCityList();
                break;
            case R.id.item_navigation:
                // A click that arrives after the dialog has closed is ignored. Navigation
                // continues in the chooser popup.
                if (!locationDialog.isShowing()) return;
                locationDialog.dismiss();
                spinnerPopup.showPopup();
                break;
            case R.id.item_tel:
                // Reads the number shown in the dialog. An empty row is hidden by showLocationInfo.
                String phone = locationTel.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) return;
                showCallDialog(phone);
                break;
            case R.id.item_cancel:
                if (!locationDialog.isShowing()) return;
                locationDialog.dismiss();
                break;
        }
    }

    /**
     * 获取开通城市列表
     */
    private void requestCityList() {
        // Request id 32 routes the reply to the city branch of onResponse.
        RequestBuilder builder = new RequestBuilder(ApiUrls.findCityListUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        requestData(32, builder, OpenCityBean.class);
    }

    /**
     * 征信点
     */
    private void requestLocations() {
        // Sends the device pid, user id, current cityCode and the fixed judgeFlag "G". Id 128
        // routes the reply to the location branch.
        RequestBuilder builder = new RequestBuilder(ApiUrls.queryLocationsUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("userId", UserPrefs.getUserId());
        builder.addParam("cityCode", cityCode);
        builder.addParam("judgeFlag", "G");
        requestData(128, builder, LocationBean.class);
    }

    @Override
    public void onResponse(Call call, int id, ResponseBean responseBean) {
        super.onResponse(call, id, responseBean);
        if (responseBean == null) return;
        switch (id) {
            case 32:
                // The reply data is used only when handleError returns true.
                if (handleError(responseBean)) {
                    OpenCityBean cityBean = (OpenCityBean) responseBean.getData();
                    if (cityBean != null) {
                        // If the data is null, the previous cities stay and the picker shows them.
                        cities = cityBean.getCityList();
                    }

                    List<String> strings = new ArrayList<>();
                    for (int position = 0; position < cities.size(); position ++ ) {
                        strings.add(cities.get(position).getCity());
                    }
                    showPopup(tv_select_city, strings, true);
                }
                break;
            case 128:
                if (handleError(responseBean)) {
                    // Old entries and markers are dropped before the new data is read, so an empty
                    // reply leaves a blank map.
                    locations.clear();
                    aMap.clear();

                    LocationBean locationBean = (LocationBean) responseBean.getData();
                    if (locationBean != null) {
                        List<LocationBean.AddrBean> addrBeans = locationBean
                                .getLocationsList();
                        // With no entries, nothing is drawn and markerAdapter keeps its previous
                        // instance.
                        if (addrBeans.size() > 0) {
                            locations.addAll(addrBeans);

                            // Marker indexes here match positions in locations. Each redraw calls
                            // removeFromMap, addToMap and zoomToSpan in that order.
                            markerAdapter = new MarkerAdapter(aMap, locations);
                            markerAdapter.removeFromMap();
                            markerAdapter.addToMap();
                            markerAdapter.zoomToSpan();
                        }
                    }

                } else {
                    // A failed reply also empties the list and the map.
                    locations.clear();
                    aMap.clear();
                }
                break;
        }
    }

    /**
     * 底部弹窗
     */
    private void showPopup(TextView tvView, List<String> strings,
            boolean isCity) {
        // cityDialog is shared by the city and location pickers. A second request while it is open
        // is ignored, and so is an empty list, which has nothing to confirm.
        if (cityDialog.isShowing() || strings.isEmpty()) return;
        //显示什么
        if (isCity) {
            popupTitle.setText("请选择城市");
        } else {
            popupTitle.setText("请选择征信点");
        }
        //隐藏区
        areaWheel.setVisibility(View.GONE);
        //不循环滚动
        cityWheel.setCyclic(false);
        //初始化地址数据
        cityWheel.setAdapter(new ArrayWheelAdapter<>(strings));
        //确定
        popupSure.setOnClickListener(view -> onPopupConfirm(tvView, strings, isCity, view));
        //取消
        popupCancel.setOnClickListener(view -> onPopupCancel(view));
        cityDialog.show();
    }

    /**
     * 地区确定
     */
    private void onPopupConfirm(TextView tvView, List strings, boolean isCity, View view) {
        // Example: cities [A, B, C] with the wheel on 1 sets the label to B, sets cityCode to B's
        // code and requests B's locations.
        int position = cityWheel.getCurrentItem();
        tvView.setText((String) strings.get(position));
        if (isCity) {
            tv_filter.setText("全部");
            cityCode = cities.get(position).getCityCode();
            requestLocations();
        } else {
            // The picked position is an index into locations. Afterwards the map shows only that
            // entry, so markerAdapter holds a single item.
            selectedIndex = position;
            List<LocationBean.AddrBean> addrs = new ArrayList<>();
            addrs.add(locations.get(position));
            if (locations.size() > 0) {
                aMap.clear();
                markerAdapter = new MarkerAdapter(aMap, addrs);
                markerAdapter.removeFromMap();
                markerAdapter.addToMap();
                markerAdapter.zoomToSpan();
            }
        }
        // The dialog closes after either branch.
        cityDialog.dismiss();
    }

    /**
     * 地区取消
     */
    private void onPopupCancel(View view) {
        cityDialog.dismiss();
    }

    /**
     * 拨号
     */
    private void showCallDialog(String message) {
        // Shows the number with a call button and a cancel button; only the call button dials.
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setMessage(message);
        dialog.setPositiveButton("呼叫", view -> dialNumber(message, dialog, view));
        dialog.setNegativeButton("取消", view -> dismissDialog(dialog, view));
        dialog.showDialog();
    }

    /**
     * 拨号
     */
    private void dialNumber(String phoneNumber, ConfirmDialog dialog, View view) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);
        dialog.dismissDialog();
    }

    private static void dismissDialog(ConfirmDialog dialog, View view) {
        dialog.dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each activity lifecycle call forwarded to it; these overrides pass on
        // resume, pause, state saving and destroy.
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
        // Stores the map state in the same bundle that onCreate later passes to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The animation runs on every tap, even when the detail dialog is already open.
        marker.startAnimation();
        if (locationDialog.isShowing()) {
            return true;
        } else {
            // The marker's attached object is read as an int index into markerAdapter. Example: a
            // marker carrying 2 sets selectedIndex to 2 and shows entry 2.
            Object object = marker.getObject();
            if (object == null) return true;
            selectedIndex = (int) object;
            showLocationInfo((int) object);
            locationDialog.show();
        }
        // Every path returns true, which consumes the tap so the map skips its default marker
        // handling.
        return true;
    }

    /**
     * Inner class so createMarkerIcon can inflate views with the activity as context.
     */
    public class MarkerAdapter extends MarkerOverlay {

        //用户看到的需要显示的点位数据
        public MarkerAdapter(AMap aMap, List<LocationBean.AddrBean> locations) {
            // MarkerOverlay receives the map and this list of entries.
            super(aMap, locations);

        }

        @Override
        protected BitmapDescriptor createMarkerIcon(int index) {
            // Each marker icon is this layout rendered to a bitmap, with the entry's title from
            // getTitle.
            View markerView = View.inflate(QueryCreditActivity.this,
                    R.layout.item_map_mark, null);
            TextView title = markerView.findViewById(R.id.title);
            title.setText(getTitle(index));
            return BitmapDescriptorFactory.fromView(markerView);
        }
    }

    /**
     * 点位信息
     */
    private void showLocationInfo(int index) {
        // If the index has no entry in the current markerAdapter list, the dialog keeps its
        // previous text.
        LocationBean.AddrBean bean = markerAdapter.getAddrBean(index);
        if (bean == null) return;

        locationTitle.setText(bean.getName());
        locationAddress.setText(bean.getAddress());

        // Empty time and phone rows are hidden, and the item_tel click case relies on this.
        if (StringUtils.isEmpty(bean.getWorkingTime())) {
            locationTime.setVisibility(View.GONE);
        } else {
            locationTime.setVisibility(View.VISIBLE);
            locationTime.setText(bean.getWorkingTime());
        }

        if (StringUtils.isEmpty(bean.getPhone())) {
            locationTel.setVisibility(View.GONE);
        } else {
            locationTel.setVisibility(View.VISIBLE);
            locationTel.setText(bean.getPhone());
        }
    }
}
