/*
 * Shows the locations returned by the server for one city as map markers, and lets the user change
 * the city or narrow the map to one location through a bottom wheel picker. loadData reads the
 * stored city code and requests locations. onResponse with code 128 fills addrList and rebuilds
 * markerOverlay. Tapping a marker stores its index in selectedIndex. showLocationInfo and the
 * map-app handlers then read that entry back through markerOverlay. Choosing a city first requests
 * the city list (code 32), and its response opens the picker. mapView gets every lifecycle
 * callback forwarded from the activity. The dialogs and popup that the click and marker handlers
 * use are created in setListeners.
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
import com.amap.api.maps.UiSettings;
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
 * onMarkerClick casts each marker's attached object to int, so every marker it handles must carry
 * an Integer index into the overlay's list.
 */
public class QueryNotarizationActivity extends BaseActivity implements
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    private MapView mapView;
    private AMap aMap;
    /**
     * Stays null until the first location response with a non-empty list. After that it is
     * replaced on each such response and on each location picked in the picker.
     */
    private LocationMarkerOverlay markerOverlay;
    private Dialog cityPickerDialog;
    private WheelView cityWheel;
    private WheelView areaWheel;
    private TextView pickerTitle;
    private TextView pickerCancel;
    private TextView pickerConfirm;
    private Dialog locationDialog;
    private TextView locationName;
    private TextView locationAddress;
    private TextView locationTime;
    private TextView locationPhone;
    /**
     * Taken from user prefs in loadData and replaced when a city is confirmed in the picker. It is
     * sent with every location request.
     */
    private String cityCode;
    @BindView(R.id.tv_select_city)
    TextView tv_select_city;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    //所有城市列表
    private List<OpenCityBean.CityBean> cityList = new ArrayList<>();
    //公证处列表
    private List<LocationBean.AddrBean> addrList = new ArrayList<>();
    /**
     * Menu of map apps opened from the details sheet's navigation button. Positions 0 to 2 launch
     * an app and position 3 only closes the menu.
     */
    private IosSpinnerPopup2 spinnerPopup;
    /**
     * Stays -1 until a marker is tapped or a location is picked. It is read as an index through
     * markerOverlay, not directly into addrList.
     */
    private int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);
        // This must run before initMap, because getMap is called on this view there.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {
        // The AMap instance is fetched once and kept; later calls reuse it.
        if (this.aMap == null) {
            this.aMap = this.mapView.getMap();
        }
        // The activity itself handles marker taps and the map-loaded callback.
        this.aMap.setOnMarkerClickListener(this);
        this.aMap.setOnMapLoadedListener(this);

        UiSettings uiSettings = this.aMap.getUiSettings();
        // A negative bottom margin of -100 moves the map logo down from its usual place.
        uiSettings.setLogoBottomMargin(-100);
        uiSettings.setZoomControlsEnabled(false);
    }

    /**
     * Required by OnMapLoadedListener; nothing is done once the map has loaded.
     */
    @Override
    public void onMapLoaded() {
    }

    /**
     * Every path returns true, so the click always counts as handled. The marker animates even
     * when no details are shown.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //marker动画
        marker.startAnimation();
        // While the details sheet is open, further taps only animate. The sheet keeps the location
        // it is already showing.
        if (locationDialog.isShowing()) {
            return true;
        }
        if (marker.getObject() == null) {
            return true;
        }
        // For example, a marker whose object is 2 sets selectedIndex to 2, and showLocationInfo
        // then shows the overlay's third entry.
        selectedIndex = (int) marker.getObject();  //前提条件，为该marker设置对象；
        showLocationInfo(selectedIndex);
        locationDialog.show();
        return true;
    }


    /**
     * Each lifecycle callback here is passed to mapView so the map resumes, pauses, saves its
     * state and is destroyed along with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mapView.onDestroy();
    }

    /**
     * The layout holds the map view and the two text views that the ButterKnife binding looks up.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_map_mark);
    }


    @Override
    public void setListeners() {
        // Binding assigns tv_select_city and tv_filter and routes their clicks to onClickEvent.
        // Both fields are null until this call runs.
        ButterKnife.bind(this);
        //设置标题
        topBar.setTitle(getString(R.string.use_6));
        topBar.setLineVisible(true);
        // The picker sheet has two wheels. showPicker hides the area wheel, so only cityWheel is
        // ever used for a choice.
        View pickerView = LayoutInflater.from(this).inflate(R.layout.window_popu, null);
        this.pickerTitle = pickerView.findViewById(R.id.item_title);
        this.cityWheel = pickerView.findViewById(R.id.pickerView_city);
        this.areaWheel = pickerView.findViewById(R.id.pickerView_area);
        this.pickerCancel = pickerView.findViewById(R.id.item_cancel);
        this.pickerConfirm = pickerView.findViewById(R.id.item_sure);
        this.cityPickerDialog = new Dialog(this, R.style.bottom_dialog_transparent);
        this.cityPickerDialog.setContentView(pickerView);
        DisplayMetrics metrics = new DisplayMetrics();
        int screenHeight = metrics.heightPixels;
        Window dialogWindow = this.cityPickerDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.bottom_dialog_window_style);
            // Both bottom sheets are pinned to the bottom edge, span the full width, wrap their
            // content height and use the same window animation.
            WindowManager.LayoutParams att = dialogWindow.getAttributes();
            att.x = 0;
            att.y = screenHeight;
            att.width = WindowManager.LayoutParams.MATCH_PARENT;
            att.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //将属性设置给窗体；
            dialogWindow.setAttributes(att);
            this.cityPickerDialog.setCanceledOnTouchOutside(true);
        }
        // The details sheet shown for a tapped marker. Its navigation, phone and cancel views use
        // this activity as click listener, and their ids are handled in onClickEvent.
        View view = LayoutInflater.from(this).inflate(R.layout.window_popup_location, null);
        this.locationDialog = new Dialog(this, R.style.bottom_dialog_transparent);
        this.locationDialog.setContentView(view);
        this.locationName = view.findViewById(R.id.item_title);
        this.locationAddress = view.findViewById(R.id.item_address);
        this.locationTime = view.findViewById(R.id.item_time);
        this.locationPhone = view.findViewById(R.id.item_tel);
        view.findViewById(R.id.item_navigation).setOnClickListener(this);
        view.findViewById(R.id.item_tel).setOnClickListener(this);
        view.findViewById(R.id.item_cancel).setOnClickListener(this);

        Window locationWindow = this.locationDialog.getWindow();
        if (locationWindow != null) {
            locationWindow.setGravity(Gravity.BOTTOM);
            locationWindow.setWindowAnimations(R.style.bottom_dialog_window_style);
            WindowManager.LayoutParams att = locationWindow.getAttributes();
            att.x = 0;
            att.y = screenHeight;
            att.width = WindowManager.LayoutParams.MATCH_PARENT;
            att.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //将属性设置给窗体；
            locationWindow.setAttributes(att);
            this.locationDialog.setCanceledOnTouchOutside(true);
        }
        // The order of this string array must match the switch positions 0 to 3 in the item click
        // handler below.
        String[] mapApps = getResources().getStringArray(
                R.array.selectMap);

        // getItemText returns its labels from this copy of the array.
        final ArrayList<String> labels = new ArrayList<>();
        labels.addAll(Arrays.asList(mapApps));
        IosSpinnerAdapter spinnerAdapter = new IosSpinnerAdapter(
                this, Arrays.asList(mapApps)) {
            @Override
            public String getItemText(int position) {
                return labels.get(position);
            }
        };
        spinnerPopup = new IosSpinnerPopup2(
                this, spinnerAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The position selects which map app receives a route to the selected location.
                // Every launching branch first checks that the app is installed, otherwise it
                // shows a toast.
                switch (position) {
                    // 阿里地图
                    case 0:
                        if (MapNavigator.isAmapInstalled()) {
                            // selectedIndex may be -1 or not match this overlay, in which case
                            // getAddrBean yields null and nothing is launched.
                            LocationBean.AddrBean bean = markerOverlay.getAddrBean(selectedIndex);
                            if (bean == null) {
                                return;
                            }
                            // The view intent is limited to one app package, and its route URI
                            // carries the destination latitude, longitude and URL-encoded name.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setPackage("com.autonavi.minimap");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("androidamap://route?sourceApplication=SampleApp&"
                                    + "dlat=" + bean.getLatitude()
                                    + "&dlon=" + bean.getLongitude() + "&dname=" + Uri.encode(bean.getName())
                                    + "&dev=0&t=0"));
                            startActivity(intent);
                        } else {
                            showToast(getString(R.string.map_tip));
                        }
                        break;
                    case 1:
                        // 百度地图
                        if (MapNavigator.isBaiduMapInstalled()) {
                            LocationBean.AddrBean bean = markerOverlay.getAddrBean(selectedIndex);
                            if (bean == null) {
                                return;
                            }
                            // The location is converted with toBaiduCoordinates before it is passed
                            // to the Baidu app. Element 1 is passed before element 0, matching the
                            // parameter order buildBaiduNavigationUri takes.
                            double[] bd09 = MapNavigator.toBaiduCoordinates(bean.getLongitude(), bean.getLatitude());
                            // A failure while building the URI or starting the activity is only
                            // printed, so the menu click then has no visible effect.
                            try {
                                String uri = MapNavigator
                                        .buildBaiduNavigationUri(
                                                String.valueOf(bd09[1]),
                                                String.valueOf(bd09[0]),
                                                bean.getName(), "",
                                                "SampleApp");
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
                    case 2:
                        // 腾讯地图
                        if (MapNavigator.isTencentMapInstalled()) {
                            LocationBean.AddrBean bean = markerOverlay.getAddrBean(selectedIndex);
                            if (bean == null) {
                                return;
                            }
                            // The destination name is URL-encoded and its coordinates are passed
                            // as latitude then longitude.
                            Uri tencentUri = Uri.parse("qqmap://map/routeplan?type=drive"
                                    + "&from=我的位置&fromcoord=CurrentLocation"
                                    + "&to=" + Uri.encode(bean.getName()) + "&tocoord=" + bean.getLatitude()
                                    + "," + bean.getLongitude() + "&policy=0"
                                    + "&referer=YOUR_TENCENT_MAP_KEY");
                            Intent tencentIntent = new Intent(Intent.ACTION_VIEW, tencentUri);
                            startActivity(tencentIntent);
                        } else {
                            showToast(getString(R.string.map_tip));
                        }
                        break;
                    case 3:
                        spinnerPopup.dismissPopup();
                        break;
                }
            }
        });

    }

    @Override
    public void loadData() {
        // The city label is only overwritten when a stored name exists; otherwise it keeps the
        // layout's text.
        this.cityCode = UserPrefs.getCityCode();
        String city = UserPrefs.getCity();
        if (!StringUtils.isEmpty(city)) {
            tv_select_city.setText(city);
        }
        // Without a stored city code no request is sent, so the map stays empty and a toast is
        // shown.
        if (!StringUtils.isEmpty(this.cityCode)) {
            requestLocations();
        } else {
            showToast("所在城市编码为空！");
        }

    }

    /**
     * The annotation wires only the two top views. The sheet's views added in setListeners also
     * land in this same switch.
     */
    @OnClick({R.id.tv_select_city, R.id.tv_filter})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.item_tel:
                // The number is read back from the text view that showLocationInfo filled. A blank
                // number opens no dialog.
                String tel = this.locationPhone.getText().toString().trim();
                //调用打电话
                if (StringUtils.isEmpty(tel)) {
                    return;
                }
                showCallDialog(tel);
                break;
            case R.id.item_navigation:
                // Closes the details sheet and opens the map-app menu. The menu's handlers still
                // use the selectedIndex set by the tap.
                if (!this.locationDialog.isShowing()) {
                    return;
                }
                this.locationDialog.dismiss();
                this.spinnerPopup.showPopup();
                break;
            case R.id.item_cancel:
                if (!this.locationDialog.isShowing()) {
                    return;
                }
                this.locationDialog.dismiss();
                break;
            case R.id.tv_select_city:
                // requestCityList only requests the city list; the picker opens only when that
                // response arrives (code 32).
                requestCityList();
                break;
            case R.id.tv_filter:
                // Names are listed in addrList order, so a picker position equals the index into
                // addrList. With no locations loaded, nothing opens.
                if (this.addrList.size() == 0) {
                    return;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < this.addrList.size(); i++) {
                    list.add(this.addrList.get(i).getName());
                }
                showPicker(tv_filter, list, false);
                break;
            default:
                break;
        }

    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * Request code 32 is how onResponse recognises this city-list reply.
     */
    private void requestCityList() {
        RequestBuilder builder = new RequestBuilder(ApiUrls.findCityListUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        requestData(32, builder, OpenCityBean.class);
    }


    /**
     * Request code 128 marks the location reply. The city code used is whatever cityCode holds at
     * the time of the call.
     */
    private void requestLocations() {
        RequestBuilder builder = new RequestBuilder(ApiUrls.queryLocationsUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("userId", UserPrefs.getUserId());
        builder.addParam("cityCode", this.cityCode);
        builder.addParam("judgeFlag", "C");
        requestData(128, builder, LocationBean.class);
    }

    @Override
    public void onResponse(Call call, final int requestCode,
                           ResponseBean response) {
        super.onResponse(call, requestCode, response);
        // A null response is ignored after the base class has handled it.
        if (response == null) {
            return;
        }
        switch (requestCode) {
            case 128:
                // When handleError returns true the data is used. Otherwise the old locations and
                // all map markers are dropped.
                if (handleError(response)) {
                    this.addrList.clear();
                    // The map is cleared before new markers are added, so an empty list leaves no
                    // markers at all.
                    this.aMap.clear();
                    LocationBean bean = (LocationBean) response.getData();
                    if (bean != null && bean.getLocationsList().size() > 0) {
                        this.addrList.addAll(bean.getLocationsList());
                        this.markerOverlay = new LocationMarkerOverlay(this.aMap, this.addrList);
                        this.markerOverlay.removeFromMap();
                        this.markerOverlay.addToMap();
                        this.markerOverlay.zoomToSpan();
                    }
                } else {
                    this.addrList.clear();
                    this.aMap.clear();
                }

                break;
            case 32:
                if (handleError(response)) {
                    // If the reply carries no data, the previously loaded cityList is kept and
                    // shown again.
                    OpenCityBean bean = (OpenCityBean) response.getData();
                    if (bean != null) {
                        this.cityList = bean.getCityList();
                    }
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < this.cityList.size(); i++) {
                        list.add(this.cityList.get(i).getCity());
                    }
                    // showPicker ignores an empty list, so an empty city list opens no picker.
                    showPicker(tv_select_city, list, true);
                }
                break;
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {

    }

    private void showPicker(final TextView tv, final List<String> list, final boolean isCity) {
        // If the picker is already open, the new list is dropped rather than replacing the one in
        // view. An empty list is dropped too, as it has nothing to confirm.
        if (this.cityPickerDialog.isShowing() || list.isEmpty()) {
            return;
        }
        if (isCity) {
            this.pickerTitle.setText("请选择城市");
        } else {
            this.pickerTitle.setText("请选择公证处");
        }
        this.areaWheel.setVisibility(View.GONE);
        // The wheel does not wrap around, so the first and last entries are its ends.
        this.cityWheel.setCyclic(false);
        this.cityWheel.setAdapter(new ArrayWheelAdapter<>(list));
        // The confirm listener is set again on each show so that it captures this list and target
        // view. Confirm therefore always indexes the list currently on screen.
        this.pickerConfirm.setOnClickListener(view -> onPickerConfirm(tv, list, isCity, view));
        this.pickerCancel.setOnClickListener(this::onPickerCancel);
        this.cityPickerDialog.show();

    }

    private void onPickerConfirm(final TextView tv, final List list, final boolean isCity, View view) {
        // The wheel position is also the index into the list that was shown.
        int currentItem = this.cityWheel.getCurrentItem();
        tv.setText((CharSequence) list.get(currentItem));
        //查询区域列表
        if (isCity) {
            // The city list was built in cityList order, so the same index finds the city. For
            // example, picking the third entry takes cityList.get(2)'s code, resets the filter
            // label and reloads the locations.
            this.cityCode = this.cityList.get(currentItem).getCityCode();
            this.tv_filter.setText("全部");
            requestLocations();
        } else {
            // The new overlay below holds only the chosen entry, so this index is a position in
            // addrList, not in that overlay.
            this.selectedIndex = currentItem;
            List<LocationBean.AddrBean> selected = new ArrayList<>();
            // For example, picking index 4 shows only addrList.get(4) as a single marker on a
            // cleared map.
            selected.add(this.addrList.get(currentItem));
            //显示需要聚焦显示的点
            if (this.addrList.size() > 0) {
                this.aMap.clear();
                this.markerOverlay = new LocationMarkerOverlay(this.aMap, selected);
                this.markerOverlay.removeFromMap();
                this.markerOverlay.addToMap();
                this.markerOverlay.zoomToSpan();
            }
        }

        // The picker closes after either mode has finished its work.
        this.cityPickerDialog.dismiss();
    }

    private void onPickerCancel(View view) {
        this.cityPickerDialog.dismiss();
    }

    /**
     * Shows the number with a call button and a cancel button. Only the call button starts the
     * dialer.
     */
    private void showCallDialog(final String tel) {
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setMessage(tel);
        dialog.setPositiveButton("呼叫", v -> onCallConfirm(tel, dialog, v));
        dialog.setNegativeButton("取消", v -> onCallCancel(dialog, v));
        dialog.showDialog();
    }

    private void onCallConfirm(final String tel, ConfirmDialog dialog, View view) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // flag starts it in a new task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        dialog.dismissDialog();
    }

    private static void onCallCancel(ConfirmDialog dialog, View view) {
        dialog.dismissDialog();
    }

    //点击标记之后显示的信息
    private void showLocationInfo(int index) {
        // The index is resolved through the overlay, so it refers to the overlay's own list. On a
        // null result the sheet keeps the text of the last location shown.
        LocationBean.AddrBean bean = this.markerOverlay.getAddrBean(index);
        if (bean == null) {
            return;
        }
        this.locationName.setText(bean.getName());
        this.locationAddress.setText(bean.getAddress());
        // The views are reused for each location, so visibility is set in both branches. An empty
        // working time or phone hides its row.
        if (StringUtils.isEmpty(bean.getWorkingTime())) {
            this.locationTime.setVisibility(View.GONE);
        } else {
            this.locationTime.setVisibility(View.VISIBLE);
            this.locationTime.setText(bean.getWorkingTime());
        }
        if (StringUtils.isEmpty(bean.getPhone())) {
            this.locationPhone.setVisibility(View.GONE);
        } else {
            this.locationPhone.setVisibility(View.VISIBLE);
            this.locationPhone.setText(bean.getPhone());
        }
    }

    /**
     * Each marker icon is drawn from the item_map_mark layout with the entry's title, then turned
     * into a bitmap. The inner class uses the activity as the context for inflating that layout.
     */
    public class LocationMarkerOverlay extends MarkerOverlay {
        public LocationMarkerOverlay(AMap amap, List<LocationBean.AddrBean> list) {
            super(amap, list);
        }

        @Override
        protected BitmapDescriptor createMarkerIcon(int index) {
            View view = View.inflate(QueryNotarizationActivity.this,
                    R.layout.item_map_mark, null);
            TextView title = view.findViewById(R.id.title);
            title.setText(getTitle(index));

            return BitmapDescriptorFactory.fromView(view);
        }
    }
}
