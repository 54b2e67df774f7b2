/*
 * A base screen that runs four subclass hooks in order from onCreate: initView, initData,
 * setListeners and loadData. Layouts set from the hooks are wrapped by mode, by default under a
 * top bar with a hidden fallback page that requestData reveals when there is no network. Requests
 * started through requestData have their calls kept in a list, which a response trims and
 * onDestroy cancels in full. Each onResume runs a gesture lock check driven by a static unlocked
 * flag and a stored timestamp. The class also relays permission results to a listener, starts
 * screens with extras nested under EXTRA_BUNDLE, and pins font scale in getResources.
 */
package com.garnevel.houseloan.agent.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.network.ErrorHandler;
import com.garnevel.houseloan.agent.network.HttpCallback;
import com.garnevel.houseloan.agent.network.JsonResultCallback;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.dialog.LoadingDialog;
import com.garnevel.houseloan.agent.network.utils.NetworkUtils;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.PageTracker;
import com.garnevel.houseloan.agent.util.PermissionUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.StatusBarUtils;
import com.garnevel.houseloan.agent.util.ToastUtil;
import com.garnevel.houseloan.agent.ui.activity.CommonWebActivity;
import com.garnevel.houseloan.agent.ui.activity.GestureUnlockActivity;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.view.TopBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        PermissionUtils.PermissionCallback, HttpCallback, TopBar.OnTopbarClickListener {

    private Toast toast;
    /**
     * Set in onCreate before any hook runs, so subclasses can use it from initView on; showToast
     * passes it as the toast context.
     */
    public BaseApplication app;
    private LoadingDialog loadingDialog;
    /**
     * Created on first use by addRequestCall; holds the calls returned by
     * JsonResultCallback.execute until onResponse removes one or onDestroy cancels them all.
     */
    private ArrayList<okhttp3.Call> requestCalls;
    /**
     * Only the most recent listener is kept: each requestPermissions call replaces it, and
     * onPermissionsGranted() invokes whichever is stored.
     */
    private OnPermissionGrantedListener permissionListener;
    /**
     * When false, checkGestureUnlock returns early and onResume does not mark the session unlocked
     * for this screen.
     */
    private boolean checkGesture = true;

    /**
     * contentLayout is set only in the top-bar modes and defaultPageLayout only in
     * CONTAIN_TOPBAR_DEFAULT_PAGE; showContentView and showDefaultPage touch both, so they need
     * that mode.
     */
    private LinearLayout contentLayout;
    private LinearLayout defaultPageLayout;
    private View noNetworkView;
    private View noDataView;
    private TextView setNetworkButton;
    /**
     * Null until setContentWithMode runs, so refreshContent and the offline branch of requestData
     * do nothing before a layout is set.
     */
    private PageMode pageMode;

    public enum PageMode {
        NO_TOPBAR_DEFAULT_PAGE,  //没有TopBar
        CONTAIN_TOPBAR,          //包含TopBar，没有默认页面
        CONTAIN_TOPBAR_DEFAULT_PAGE //包含TopBar，有默认页面
    }

    public interface OnPermissionGrantedListener {
        void onGranted();
    }

    protected TopBar topBar;


    protected static final int PERMISSION_REQUEST_CODE = 123;

    /**
     * The status bar is styled after initView, once the subclass has set its layout, and loadData
     * runs last so views and listeners exist when it starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app=BaseApplication.getInstance();
        initView();
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils.setLightStatusBar(this, true);
        initData();
        setListeners();
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Every click routed here goes to onClickEvent, so subclasses can register this activity
        // as the listener for all their views.
        onClickEvent(v);
    }

    /**
     * First hook; the layout set here is in place before initData, setListeners and loadData run.
     */
    public abstract void initView();

    public abstract void initData();

    public abstract void setListeners();

    public abstract void onClickEvent(View view);

    public abstract void loadData();


    /**
     * Only switches visibility back to the content; it does not reload data, and it does nothing
     * in the other modes.
     */
    protected void refreshContent() {
        if (pageMode == PageMode.CONTAIN_TOPBAR_DEFAULT_PAGE) {
            showContentView();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // A plain setContentView(int) call from a subclass therefore gets the top bar and the
        // default page.
        setContentWithMode(layoutResID, PageMode.CONTAIN_TOPBAR_DEFAULT_PAGE);
    }

    /*
       加载View的时候需要选择对应的PageMode
     */
    public void setContentWithMode(int layoutResID, PageMode mode) {
        // The mode is stored before branching because refreshContent and requestData later decide
        // their behaviour from it.
        pageMode = mode;
        switch (mode) {
            case NO_TOPBAR_DEFAULT_PAGE:
                super.setContentView(layoutResID);
                break;
            case CONTAIN_TOPBAR:
                setContentWithTopBar(layoutResID);
                break;
            case CONTAIN_TOPBAR_DEFAULT_PAGE:
                initDefaultPage(layoutResID);
                break;
            default:
                break;
        }
    }


    /**
     * Wraps the screen layout in activity_base, with the top bar above and the layout in
     * lt_base_main. The layout is stretched to MATCH_PARENT both ways. It is
     * inflated with no parent, so its root's own layout_ attributes are replaced by these params.
     */
    private void setContentWithTopBar(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        topBar = findViewById(R.id.topbar_base);
        // The back control is shown and top bar clicks are delivered to this activity through
        // TopBar.OnTopbarClickListener.
        topBar.setLeftVisible(true);
        topBar.setOnTopbarClickListener(this);
        contentLayout = findViewById(R.id.lt_base_main);
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        contentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /*
        初始化缺省页：无网络页和无数据页
     */
    private void initDefaultPage(int layoutResID) {
        setContentWithTopBar(layoutResID);
        defaultPageLayout = findViewById(R.id.lt_base_default_page);
        // Both fallback views are inflated without a parent; their size comes from the params
        // given when they are added.
        noNetworkView = LayoutInflater.from(this).inflate(R.layout.layout_no_network, null);
        setNetworkButton = noNetworkView.findViewById(R.id.btn_base_set_network);
        // Retry only calls refreshContent, which shows the content area again; a subclass wanting
        // to refetch has to do so itself.
        setNetworkButton.setOnClickListener(v -> onNetworkRetryClick(v));
        noDataView = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null);
        // An empty click listener makes the view clickable, so it consumes taps.
        noDataView.setOnClickListener(v -> doNothing(v));
        loadNoNetworkView();
    }

    private static void doNothing(View view) {

    }

    private void onNetworkRetryClick(View view) {
        refreshContent();
    }

    private void loadNoNetworkView() {
        // Clearing first keeps exactly one fallback view in the container.
        if (defaultPageLayout.getChildCount() > 0) {
            defaultPageLayout.removeAllViews();
        }
        defaultPageLayout.addView(noNetworkView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The fallback is added but left hidden; it appears only when showDefaultPage is called,
        // for example from the offline check in requestData.
        showContentView();
    }

    /**
     * Optional white style for subclasses; it needs topBar, which exists only in the two top-bar
     * modes.
     */
    protected void initTopBarStyle() {
        topBar.setBackground(R.color.white);
        topBar.setTitleColor(ContextCompat.getColor(this, R.color.color_3F3F3F));
        topBar.setLeftTextColor(ContextCompat.getColor(this, R.color.color_3F3F3F));
        topBar.setRightTextColor(ContextCompat.getColor(this, R.color.color_3F3F3F));
        topBar.setLeftImage(R.drawable.ic_back_black);
        topBar.setLineVisible(true);
    }

    protected void showContentView() {
        contentLayout.setVisibility(View.VISIBLE);
        defaultPageLayout.setVisibility(View.GONE);
    }

    protected void showDefaultPage() {
        contentLayout.setVisibility(View.GONE);
        defaultPageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Tracking uses the class's simple name, matching the end call in onPause.
        PageTracker.trackPageStart(this, getClass().getSimpleName());

        //验证手势密码
        checkGestureUnlock();
        // After the check, the session is marked unlocked for screens taking part in it, unless
        // the check opened the unlock screen (only a drawn gesture unlocks it then).
        // gesture_time is reset to 0, which checkGestureUnlock reads as no background timestamp.
        if (checkGesture && !BaseApplication.gestureUnlocked
                && !(SessionManager.isLoggedIn() && PrefsHelper.getBoolean("gesture_is_open"))) {
            BaseApplication.gestureUnlocked = true;
        }
        // The write happens only when a timestamp is stored, so a normal resume with 0 stored does
        // not touch preferences.
        if (PrefsHelper.getLong("gesture_time") != 0) {
            PrefsHelper.putLong("gesture_time", 0L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // Paired with the start calls in onResume for the same simple name.
        PageTracker.trackPageEnd(this, getClass().getSimpleName());
    }

    public void showToast(String msg) {
        ToastUtil.showShort(app,msg);
    }

    protected void showLoading() {
        try {
            // The dialog is built once and reused; touching outside does not close it, and any
            // exception while showing is printed and swallowed.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoadingWithMessage(String message){
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.setMessage(message);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        // Does nothing if the dialog was never created, so it can be called unconditionally, as
        // onDestroy does.
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected JsonResultCallback requestData(int requestCode, RequestBuilder rb, Type type) {
        // Same as the four-argument form with the loading dialog shown.
        return requestData(requestCode, rb, type, true);
    }

    protected JsonResultCallback requestData(int requestCode, RequestBuilder rb, Type type, boolean showLoading) {
        // 先判断当前无网络时，不再继续请求数据
        if (rb.isCancelable() && pageMode == PageMode.CONTAIN_TOPBAR_DEFAULT_PAGE && !NetworkUtils.isNetworkAvailable(this)) {
            showDefaultPage();
            return null;
        }

        if (!(this instanceof HttpCallback)) {
            return null;
        }
        // This activity is the HttpCallback, so results come back to onResponse and onFailure; the
        // returned call is tracked, and a null call is skipped by addRequestCall.
        JsonResultCallback callback = new JsonResultCallback(this, type);
        addRequestCall(callback.execute(requestCode, rb, this, showLoading));
        return callback;
    }

    public boolean handleError(ResponseBean resBean) {
        return ErrorHandler.handleError(this, resBean);
    }

    public boolean handleErrorWithFlag(ResponseBean resBean, boolean showToast) {
        // Same as handleError, with showToast passed through to choose whether ErrorHandler shows
        // a toast.
        return ErrorHandler.handleError(this, resBean, showToast);
    }

    public boolean handleErrorSilently(ResponseBean resBean) {
        return ErrorHandler.handleErrorSilently(resBean);
    }

    private void addRequestCall(okhttp3.Call call) {
        if (call == null) {
            return;
        }
        if (requestCalls == null) {
            requestCalls = new ArrayList<>();
        }
        requestCalls.add(call);
    }

    private void cancelRequest(okhttp3.Call call) {
        // A null call means cancel and forget every tracked call; otherwise only that call is
        // cancelled if still live and removed. Example: after a response for call A, A leaves the
        // list and onDestroy no longer touches it.
        if (requestCalls == null || requestCalls.size() == 0) {
            return;
        }

        if (call != null) {
            if (!call.isCanceled()) {
                call.cancel();
            }
            requestCalls.remove(call);
        } else {
            for (okhttp3.Call requestCall : requestCalls) {
                if (requestCall != null) {
                    requestCall.cancel();
                }
            }
            requestCalls.clear();
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, int requestCode, ResponseBean resBean) {
        // The base version only drops the finished call from the tracked list; an override that
        // skips super leaves it there until onDestroy.
        cancelRequest(call);
    }

    @Override
    public void onFailure(String errMsg) {
        // Any failure reported here ends a logged-in session and opens login with
        // EXTRA_CAN_CLOSE false. When not logged in, nothing happens.
        if (SessionManager.isLoggedIn()) {
            SessionManager.logout();
            BaseApplication.getInstance().clearSession();
            Bundle bundle = new Bundle();
            bundle.putBoolean(IntentKeys.EXTRA_CAN_CLOSE, false);
            ActivityNavigator.startActivity(this, LoginActivity.class, bundle);
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels every tracked request and closes the loading dialog before teardown.
        cancelRequest(null);
        dismissLoading();
        super.onDestroy();
    }

    public void startActivity(Class<? extends Activity> targetClass) {
        // Starts with a null bundle, so no EXTRA_BUNDLE extra is added.
        startActivity(targetClass, null);
    }

    protected void startActivity(Class<? extends Activity> targetClass, Bundle bundle) {
        // Request code -1 is negative, and startActivityForResult then starts the screen without
        // delivering a result back.
        startActivityWithCode(targetClass, bundle, -1);
    }

    protected void startActivityWithCode(Class<? extends Activity> targetClass, Bundle bundle,
                                         int requestCode) {
        // A null class is ignored. The bundle is nested under EXTRA_BUNDLE, which is where
        // getExtraString and getExtraBundle read it.
        if (targetClass == null) {
            return;
        }
        Intent intent = new Intent(this, targetClass);
        if (bundle != null) {
            intent.putExtra(IntentKeys.EXTRA_BUNDLE, bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 调转到web浏览器
     *
     * @param title bar标题
     * @param url   跳转的地址
     */
    protected void openWebPage(String title, String url) {
        // No extra params are added to the bundle.
        openWebPage(title, url, null);
    }

    protected void openWebPage(String title, String url, JSONObject params) {
        // Skipped when isClickAllowed is false. params travel as their JSON string.
        if (!ActivityNavigator.isClickAllowed()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.EXTRA_URL, url);
        bundle.putString(IntentKeys.EXTRA_TITLE, title);
        if (params != null) {
            bundle.putString(IntentKeys.EXTRA_PARAMS, params.toString());
        }
        startActivity(CommonWebActivity.class, bundle);
    }

    protected void openWebPageForResult(int requestCode, String url, String title,
                                        HashMap<String, String> headers) {
        // Unlike openWebPage, this does not consult isClickAllowed. It marks the page as POST and
        // passes headers; HashMap is Serializable, so it fits the bundle.
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.EXTRA_URL, url);
        bundle.putString(IntentKeys.EXTRA_TITLE, title);
        bundle.putBoolean(IntentKeys.EXTRA_POST, true);
        bundle.putSerializable(IntentKeys.EXTRA_HEADERS, headers);
        startActivityWithCode(CommonWebActivity.class, bundle, requestCode);
    }

    protected String getExtraString(String key) {
        // Returns "" instead of null when there is no nested bundle, when the key is absent, or
        // when it maps to null.
        Bundle bundle = getIntent().getBundleExtra(IntentKeys.EXTRA_BUNDLE);
        if (bundle == null) {
            return "";
        }
        return bundle.getString(key, "");
    }

    protected Bundle getExtraBundle() {
        // A fresh empty bundle is returned when none was passed; changes to it are not written
        // back to the intent.
        Bundle bundle = getIntent().getBundleExtra(IntentKeys.EXTRA_BUNDLE);
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    /**
     * 登录校验
     */
    protected boolean checkLogin() {
        boolean isLogin = SessionManager.isLoggedIn();
        if (!isLogin) {
            // Login is opened without a bundle, so EXTRA_CAN_CLOSE is not set here, unlike in
            // onFailure.
            startActivity(LoginActivity.class);
        }
        return isLogin;
    }

    public void setCheckGesture(boolean checkGesture) {
        // Takes effect at the next onResume, so it has to be set before then, for example from
        // initData.
        this.checkGesture = checkGesture;
    }

    /**
     * 检测设置了手势密码的界面，回到前台需要验证手势密码
     */
    private void checkGestureUnlock() {
        // Nothing happens unless the user is logged in, this screen takes part, and
        // gesture_is_open is stored as true.
        if (!SessionManager.isLoggedIn()) {
            return;
        }
        if (!checkGesture) {
            return;
        }
        if (!PrefsHelper.getBoolean("gesture_is_open")) {
            return;
        }
        // A locked session always opens the unlock screen; otherwise the screen opens only when a
        // timestamp exists and at least AppConstants.FIVE_MINUTES_MILLIS has passed since it was
        // stored.
        if (!BaseApplication.gestureUnlocked) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentKeys.EXTRA_GESTURE_MODE, "0");
            startActivity(GestureUnlockActivity.class, bundle);
        } else {
            long nowTime = System.currentTimeMillis();
            long gestureTime = PrefsHelper.getLong("gesture_time");
            // 回退到前台前没有切后台,不处理
            if (gestureTime == 0) {
                return;
            }
            // With gesture_time stored as T, a resume at T plus FIVE_MINUTES_MILLIS or later
            // clears the unlocked flag and opens the unlock screen; an earlier resume changes
            // nothing.
            if (nowTime - gestureTime >= AppConstants.FIVE_MINUTES_MILLIS) {
                BaseApplication.gestureUnlocked = false;
                Bundle bundle = new Bundle();
                bundle.putString(IntentKeys.EXTRA_GESTURE_MODE, "0");
                startActivity(GestureUnlockActivity.class, bundle);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity onTouchEvent receives only touches that no view consumed; on such an
        // ACTION_DOWN the keyboard is hidden for the focused view before normal handling.
        InputMethodManager manager = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * tip is a string resource id for the rationale text. When all permissions are already held,
     * the listener runs at once; otherwise PermissionUtils asks and reports back through
     * onRequestPermissionsResult.
     */
    public void requestPermissions(OnPermissionGrantedListener permissionListener, int tip,
                                   String... permissions) {
        this.permissionListener = permissionListener;
        if (PermissionUtils.hasPermissions(this, permissions)) {
            if (this.permissionListener != null) {
                this.permissionListener.onGranted();
            }
        } else {
            PermissionUtils.requestPermissions(this, getString(tip), PERMISSION_REQUEST_CODE,
                    permissions);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionUtils with this activity as the callback, which leads to
        // onPermissionsGranted() and then the stored listener.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted() {
        if (permissionListener != null) {
            permissionListener.onGranted();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void showPermissionSettingDialog(int buttonClickTag, List<String> deniedPermissions) {
        // buttonClickTag is not used here; the dialog always shows perm_tip with setting and
        // cancel buttons.
        PermissionUtils.showPermissionSettingDialog(this, getString(R.string.perm_tip),
                R.string.setting, R.string.cancel, null, deniedPermissions);
    }

    // 设置字体的缩放比例为手机默认设置(默认比例为1.0f)
    @Override
    public Resources getResources() {
        // Every call applies a default Configuration, so fontScale stays 1.0 whatever the system
        // setting; the other configuration fields are reset to their defaults as well.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
