package com.garnevel.houseloan.agent.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.network.HttpCallback;
import com.garnevel.houseloan.agent.network.JsonResultCallback;
import com.garnevel.houseloan.agent.network.ErrorHandler;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.dialog.LoadingDialog;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.PageTracker;
import com.garnevel.houseloan.agent.util.PermissionUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.ToastUtil;
import com.garnevel.houseloan.agent.ui.activity.CommonWebActivity;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Fragment基类
 * 提供通用的功能和UI交互方法
 * <p>
 * 功能包括：
 * - Toast提示
 * - Loading对话框控制
 * - Activity跳转
 * - 网络请求（带回调）
 * - Page统计
 * - 权限请求处理
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        PermissionUtils.PermissionCallback, HttpCallback {

    /**
     * 权限请求码
     */
    protected static final int PERMISSION_REQUEST_CODE = 0x7B;

    /**
     * 权限回调接口
     */
    public interface PermissionListener {
        /**
         * 权限已授予
         */
        void onGranted();
    }

    /**
     * Application实例
     */
    private BaseApplication app;

    /**
     * 权限回调
     */
    private PermissionListener permissionCallback;

    /**
     * Loading对话框
     */
    private LoadingDialog loadingDialog;

    /**
     * 正在执行的网络请求列表（用于取消请求）
     */
    private ArrayList<Call> pendingCalls;

    /**
     * Toast实例
     */
    private Toast toast;

    /**
     * Runs first so that app is set before any toast; showToast called before onCreate would pass
     * a null context.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化Application实例
        app = BaseApplication.getInstance();
    }

    /**
     * Paired with onPause; both report under the simple class name, so subclasses sharing a name
     * are counted as one page.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 统计页面开始
        PageTracker.trackFragmentStart(this, getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // 统计页面结束
        PageTracker.trackFragmentEnd(this, getClass().getSimpleName());
    }

    @Override
    public void onClick(View view) {
        onClickEvent(view);
    }

    // ==================== Toast提示 ====================

    /**
     * 显示Toast提示
     *
     * @param message 提示内容
     */
    public void showToast(String message) {
        // Uses the application context, so the toast does not hold a reference to the hosting
        // activity.
        ToastUtil.showShort(app, message);
    }

    // ==================== Loading对话框 ====================

    /**
     * 显示Loading对话框
     */
    protected void showLoading() {
        // The dialog is created once, bound to the activity at the first call, and reused
        // afterwards. Exceptions are swallowed so that showing on a finishing or detached activity
        // does not crash.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示Loading对话框（带消息）
     *
     * @param message 提示消息
     */
    protected void showLoadingWithMessage(String message) {
        // The dialog is created once and reused; the message is applied on every call.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.setMessage(message);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭Loading对话框
     */
    public void dismissLoading() {
        // Nothing happens if loading was never shown. The dialog is kept for reuse rather than
        // released.
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ==================== 网络请求 ====================

    /**
     * 发送网络请求（默认显示Loading）
     *
     * @param tag      请求标识（用于响应回调）
     * @param builder  请求构建器
     * @param dataType 响应数据类型
     * @return JsonResultCallback 用于处理请求结果
     */
    protected JsonResultCallback sendRequest(int tag, RequestBuilder builder, Type dataType) {
        // Shows loading by default; use the four-argument form for background requests.
        return sendRequest(tag, builder, dataType, true);
    }

    /**
     * 发送网络请求
     *
     * @param tag      请求标识（用于响应回调）
     * @param builder  请求构建器
     * @param dataType 响应数据类型
     * @param loading  是否显示Loading
     * @return JsonResultCallback 用于处理请求结果
     */
    protected JsonResultCallback sendRequest(int tag, RequestBuilder builder, Type dataType, boolean loading) {
        // 检查当前对象是否实现了HttpCallback接口
        if (!(this instanceof HttpCallback)) {
            return null;
        }
        // 创建结果回调
        JsonResultCallback resultCallback = new JsonResultCallback(getActivity(), dataType);
        // 执行请求
        Call call = resultCallback.execute(tag, builder, this, loading);
        // 跟踪请求（用于取消）
        trackCall(call);
        return resultCallback;
    }

    /**
     * 处理错误响应
     *
     * @param response 错误响应
     */
    public boolean handleError(ResponseBean response) {
        return ErrorHandler.handleError(getActivity(), response);
    }

    /**
     * 处理错误响应
     *
     * @param response 错误响应
     * @param hasToast 是否显示错误提示
     */
    public boolean handleError(ResponseBean response, boolean hasToast) {
        return ErrorHandler.handleError(getActivity(), response, hasToast);
    }

    /**
     * 处理错误响应
     *
     * @param response 错误响应
     */
    public boolean handleErrorSilently(ResponseBean response) {
        return ErrorHandler.handleErrorSilently(response);
    }

    /**
     * 跟踪请求（添加到待处理列表）
     *
     * @param call 需要跟踪的请求
     */
    private void trackCall(Call call) {
        // Null calls are never stored, so the list holds only real calls.
        if (call == null) {
            return;
        }
        if (pendingCalls == null) {
            pendingCalls = new ArrayList<>();
        }
        pendingCalls.add(call);
    }

    /**
     * 取消请求
     *
     * @param call 需要取消的请求，如果为null则取消所有
     */
    private void cancelCall(Call call) {
        // No-op when nothing is tracked; the list is created lazily on the first tracked call.
        if (pendingCalls == null || pendingCalls.size() == 0) {
            return;
        }
        // 取消指定的请求
        if (call != null) {
            // A given call is cancelled only when isCanceled() returns false; in the null branch
            // every item gets cancel() with no such check.
            if (!call.isCanceled()) {
                call.cancel();
            }
            pendingCalls.remove(call);
        } else {
            // 取消所有请求
            for (Call item : pendingCalls) {
                if (item != null) {
                    item.cancel();
                }
            }
            pendingCalls.clear();
        }
    }

    /**
     * HTTP请求结果回调
     *
     * @param call 请求对象
     * @param tag  请求标识
     * @param data 响应结果
     */
    @Override
    public void onResponse(Call call, int tag, ResponseBean data) {
        // 请求完成后取消跟踪
        cancelCall(call);
    }

    /**
     * 取消仍在进行的请求，回调不再送到已销毁的Fragment
     */
    @Override
    public void onDestroy() {
        cancelCall(null);
        super.onDestroy();
    }

    /**
     * 请求失败处理
     *
     * @param message 错误信息
     */
    @Override
    public void onFailure(String message) {
        // 已登录时退出登录并跳转到登录页
        if (SessionManager.isLoggedIn()) {
            SessionManager.logout();
            BaseApplication.getInstance().clearSession();

            // 跳转到登录页面
            Bundle bundle = new Bundle();
            // The login page is opened with close disabled, so the user cannot back out into
            // logged-in screens.
            bundle.putBoolean(IntentKeys.EXTRA_CAN_CLOSE, false);
            ActivityNavigator.startActivity(getActivity(), LoginActivity.class, bundle);
        }
    }

    // ==================== Activity跳转 ====================

    /**
     * 启动Activity
     *
     * @param clazz Activity类
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(clazz, null);
    }

    /**
     * 启动Activity（带参数）
     *
     * @param clazz  Activity类
     * @param bundle 传递的参数
     */
    protected void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        // A request code of -1 makes startActivityForResult behave like a plain start; no result
        // is delivered back.
        startActivityWithCode(clazz, bundle, -1);
    }

    /**
     * 启动Activity（带结果回调）
     *
     * @param clazz       Activity类
     * @param bundle      传递的参数
     * @param requestCode 请求码
     */
    protected void startActivityWithCode(Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
        // Silently does nothing when the fragment is detached or no class is given.
        if (clazz == null || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            // Extras are nested under EXTRA_BUNDLE, not placed at the top level of the intent.
            intent.putExtra(IntentKeys.EXTRA_BUNDLE, bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    // ==================== 通用页面 ====================

    /**
     * 打开WebView页面
     *
     * @param title 页面标题
     * @param url   页面URL
     */
    protected void openWebPage(String title, String url) {
        openWebPage(title, url, null);
    }

    /**
     * 打开WebView页面（带参数）
     *
     * @param title  页面标题
     * @param url    页面URL
     * @param params 参数
     */
    protected void openWebPage(String title, String url, JSONObject params) {
        // Returns without opening anything when ActivityNavigator reports it is unavailable.
        if (!ActivityNavigator.isClickAllowed()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.EXTRA_TITLE, title);
        bundle.putString(IntentKeys.EXTRA_URL, url);
        if (params != null) {
            // Params travel as a JSON string; when params is null the key is absent.
            bundle.putString(IntentKeys.EXTRA_PARAMS, params.toString());
        }
        startActivity(CommonWebActivity.class, bundle);
    }

    /**
     * 打开WebView页面（带结果回调）
     *
     * @param requestCode 请求码
     * @param title       页面标题
     * @param url         页面URL
     * @param params      参数
     */
    protected void openWebPageForResult(int requestCode, String title, String url, HashMap<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.EXTRA_TITLE, title);
        bundle.putString(IntentKeys.EXTRA_URL, url);
        bundle.putBoolean(IntentKeys.EXTRA_NEED_RESULT, true);
        // The map is stored as a Serializable and may be null. This path skips the availability
        // check that openWebPage makes.
        bundle.putSerializable(IntentKeys.EXTRA_MAP, params);
        startActivityWithCode(CommonWebActivity.class, bundle, requestCode);
    }

    // ==================== 用户状态 ====================

    /**
     * 检查用户是否已登录，未登录则跳转到登录页
     *
     * @return true表示已登录
     */
    protected boolean checkLogin() {
        // Returns false right after starting login; callers should stop, because the result
        // arrives later.
        boolean isLoggedIn = SessionManager.isLoggedIn();
        if (!isLoggedIn) {
            startActivity(LoginActivity.class);
        }
        return isLoggedIn;
    }

    // ==================== 权限请求 ====================

    /**
     * 请求权限并设置回调
     *
     * @param callback   权限回调
     * @param messageRes 权限说明文本资源ID
     * @param permissions 需要申请的权限列表
     */
    public void requestPermissionsWithCallback(PermissionListener callback, int messageRes, String... permissions) {
        // Only one callback is held, so a newer request replaces any pending one. It is stored
        // before the check so a later grant can reach it.
        this.permissionCallback = callback;
        // 检查是否已有权限
        if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
            // When permissions are already held, the callback runs synchronously, before this
            // method returns.
            if (this.permissionCallback != null) {
                this.permissionCallback.onGranted();
            }
        } else {
            // 申请权限
            PermissionUtils.requestPermissions(this, getString(messageRes), PERMISSION_REQUEST_CODE, permissions);
        }
    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限列表
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils receives this fragment as its callback and routes the results to the
        // methods below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限已授予
     */
    @Override
    public void onPermissionsGranted() {
        if (permissionCallback != null) {
            permissionCallback.onGranted();
        }
    }

    /**
     * 权限被拒绝回调
     *
     * @param requestCode      请求码
     * @param deniedPermissions 被拒绝的权限列表
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        // 提示用户去设置页手动授权
        PermissionUtils.showPermissionSettingDialog(this, getString(R.string.perm_tip),
                R.string.setting, R.string.cancel, null, deniedPermissions);
    }

    /**
     * 权限授予成功回调
     *
     * @param requestCode    请求码
     * @param grantedPermissions 授予的权限列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {
        // 无需处理
    }

    /**
     * 去设置页的提示已在 onPermissionsDenied 里显示
     */
    @Override
    public void showPermissionSettingDialog(int requestCode, List<String> deniedPermissions) {
    }

    /**
     * 子类实现此方法处理点击事件
     *
     * @param view 被点击的View
     */
    public abstract void onClickEvent(View view);
}
