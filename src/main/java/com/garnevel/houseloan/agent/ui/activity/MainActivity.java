/*
 * Hosts the bottom tab bar and switches among five tab fragments inside the flt_main container.
 * setListeners binds the views, builds the MainTab array, clears any cached fragments and selects
 * currentTab. After that, tab-bar clicks and the bundles that onNewIntent handles both go through
 * selectTab, which hides the other tabs' fragments and shows or adds the chosen one.
 * getTabFragment caches fragment instances in fields and reuses them until clearFragments drops
 * them. onNewIntent also reads a pending business type and id from PrefsHelper and opens the
 * matching screen or web page before it handles the tab bundle, and two back presses within two
 * seconds exit the app.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.utils.LogUtils;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.ui.fragment.BillFragment;
import com.garnevel.houseloan.agent.ui.fragment.HomeFragment;
import com.garnevel.houseloan.agent.ui.fragment.MineFragment;
import com.garnevel.houseloan.agent.ui.fragment.NewsFragment;
import com.garnevel.houseloan.agent.ui.fragment.UseFragment;
import com.garnevel.houseloan.agent.view.CommonDialog;

import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity {
    @BindView(R.id.flt_main)
    FrameLayout fltMain;

    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.rlt_home)
    RelativeLayout rltHome;

    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.rlt_bill)
    RelativeLayout rltBill;

    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.rlt_use)
    RelativeLayout rltUse;

    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.rlt_mine)
    RelativeLayout rltMine;

    /**
     * Indexed by the TAB_* constants and filled by initTabs with one entry per tab, so its length
     * of 5 sets the valid range of positions.
     */
    private MainTab[] tabs;

    /**
     * Keys that handleTabIntent reads from the extra bundle: the tab to select, the sub-tab handed
     * to a newly built BillFragment, and whether cached fragments are dropped first.
     */
    public static final String CURRENT_POSITION_KEY = "current_position";
    public static final String SUB_TAB_POS_KEY = "sub_tab_pos";
    public static final String IS_CLEAR_FRAGMENT_KEY = "is_clear_fragment";

    //当前视图ID
    public int currentTab = 0;
    //主页为0
    public static final int TAB_HOME = 0;
    //订单为1
    public static final int TAB_BILL = 1;
    //使用为2
    public static final int TAB_USE = 2;
    //消息为3
    public static final int TAB_NEWS = 3;
    //我的为4
    public static final int TAB_MINE = 4;

    //显示的Fragment
    private Fragment homeFragment, billFragment, useFragment, newsFragment, mineFragment, currentFragment;
    /**
     * Both are reloaded from PrefsHelper on every onNewIntent; only businessType is reset to an
     * empty string, and only after a screen has been opened.
     */
    private String businessType, businessId;
    //订单默认页
    private int subTabPosition = 0;

    @Override
    public void initView() {
        setContentWithMode(R.layout.activity_main, PageMode.NO_TOPBAR_DEFAULT_PAGE);
    }

    @Override
    public void initData() {
        // When the launching bundle carries a non-empty SPLASH_AD_URL, that page is opened with an
        // empty title.
        String adUrl = getExtraBundle().getString("SPLASH_AD_URL");
        if (!StringUtils.isEmpty(adUrl)) {
            openWebPage("", adUrl);
        }
    }

    @Override
    public void setListeners() {
        // Binding must come first because initTabs passes tvHome and the other labels to MainTab,
        // and MainTab.setSelected calls methods on them that would fail on null views.
        ButterKnife.bind(this);
        // This builds the tab array. It must run before clearFragments and selectTab, which both
        // iterate tabs.
        initTabs();
        clearFragments();
        selectTab(currentTab);
    }

    @Override
    public void loadData() {
        // 通知是否开启
        boolean notificationEnabled = isNotificationEnabled(this);
        // When notifications are off, showNotificationDialog shows the prompt dialog.
        if (!notificationEnabled) {
            showNotificationDialog();//显示开启提示
        }
    }

    /*
     *   通知权限是否开启检测
     *   @param [context] context
     *   @return boolean
     */
    @SuppressLint("NewApi")
    public boolean isNotificationEnabled(Context context) {
        // Delegates to NotificationManagerCompat, which reports whether the user has blocked
        // notifications for this app.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    @OnClick({R.id.rlt_home, R.id.rlt_bill, R.id.rlt_use, R.id.rlt_news, R.id.rlt_mine})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.rlt_home:
                selectTab(TAB_HOME);
                break;
            case R.id.rlt_bill:
                // The bill tab is gated by checkLogin; when that returns false, the current tab
                // and its icons stay as they are.
                if (!checkLogin()) return;
                selectTab(TAB_BILL);
                break;
            case R.id.rlt_use:
                selectTab(TAB_USE);
                break;
            case R.id.rlt_news:
                selectTab(TAB_NEWS);
                break;
            case R.id.rlt_mine:
                selectTab(TAB_MINE);
                break;
            default:
                break;
        }
    }

    //创建底部各个标签
    private void initTabs() {
        // Every tab is built with keepAlive true, so switching tabs hides and shows fragments
        // instead of detaching them.
        this.tabs = new MainTab[5];
        tabs[TAB_HOME] = new MainTab(tvHome, R.drawable.ic_main_home_t, R.drawable.ic_main_home_f, true);
        tabs[TAB_BILL] = new MainTab(tvOrder, R.drawable.ic_main_bill_t, R.drawable.ic_main_bill_f, true);
        tabs[TAB_USE] = new MainTab(tvUse, R.drawable.ic_main_use_t, R.drawable.ic_main_use_f, true);
        tabs[TAB_NEWS] = new MainTab(tvNews, R.drawable.ic_main_news_t, R.drawable.ic_main_news_f, true);
        tabs[TAB_MINE] = new MainTab(tvMine, R.drawable.ic_main_mine_t, R.drawable.ic_main_mine_f, true);
    }

    private void clearFragments() {
        try {
            // Fragments are only attached through selectTab, which sets currentFragment. When
            // it is null, no transaction is opened.
            if (currentFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (MainTab mainTab : tabs) {
                    if (mainTab.getFragment() != null) {
                        transaction.remove(mainTab.getFragment());
                        mainTab.clearFragment();
                    }
                }
                // commit schedules the removals on the main thread; they are not applied by the
                // time this method returns.
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dropping the cached instances makes the next getTabFragment build fresh fragments.
        homeFragment = null;
        billFragment = null;
        useFragment = null;
        newsFragment = null;
        mineFragment = null;
        currentFragment = null;
    }

    /**
     * position must be 0 to 4. Any other value makes getTabFragment return null and makes
     * tabs[position] throw.
     */
    public void selectTab(int position) {
        //预先初始化对应primaryFragment
        Fragment fragment = getTabFragment(position);

        // After clearFragments, currentFragment is null, so this guard is skipped and the freshly
        // built fragment is always shown.
        if (currentFragment != null) {
            // A second tap on the visible tab returns here without touching icons, colors or
            // fragment transactions.
            if (fragment == currentFragment) {
                //tab重复点击
                return;
            }
        }

        //设置文本选中状态
        for (MainTab tab : tabs) {
            // Deselecting the other tabs queues a hide for each fragment they hold, before the
            // chosen tab's show or add is queued.
            if (tabs[position] != tab) {
                tab.setSelected(false);
            }
        }
        MainTab tab = tabs[position];
        // The fragment must be stored before setSelected(true), because attachFragment works on
        // the tab's stored fragment and does nothing while it is null.
        tab.setFragment(fragment);
        tab.setSelected(true);
        // currentTab is what setListeners passes to selectTab during setup.
        currentTab = position;

        //设置当前primaryFragment
        this.currentFragment = fragment;
    }

    /**
     * Returns the cached fragment for the position and creates it on first use. For example,
     * position 1 with subTabPosition 2 and no cached billFragment builds a BillFragment whose
     * arguments hold TAB_INDEX 2, and later calls reuse that instance even if subTabPosition
     * changes.
     */
    private Fragment getTabFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case TAB_HOME:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                fragment = homeFragment;
                break;
            case TAB_BILL:
                if (billFragment == null) {
                    billFragment = new BillFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("TAB_INDEX", subTabPosition);
                    billFragment.setArguments(bundle);
                }
                fragment = billFragment;
                break;
            case TAB_USE:
                if (useFragment == null) {
                    useFragment = new UseFragment();
                }
                fragment = useFragment;
                break;
            case TAB_NEWS:
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                }
                fragment = newsFragment;
                break;
            case TAB_MINE:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                fragment = mineFragment;
                break;
        }

        return fragment;
    }

    /**
     * Time of the last back press that showed the exit hint. Its starting value of 0 makes the
     * first press always show the hint.
     */
    private long lastBackPressTime = 0;
    private int defaultCode = 100;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with lastBackPressTime at 0, a press at 10000 ms shows the hint and stores
            // 10000. A press at 11500 (1500 later) exits, while one at 12500 (2500 later) shows
            // the hint again. A gap of exactly 2000 also exits, because the test is strictly
            // greater.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showToast("再按一次，退出程序");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                app.exitApp();
                return true;
            }
        } else {
            // Keys other than back, and back key-up events, get the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void goBack() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //处理intent逻辑
        businessType = PrefsHelper.getString("businessType");
        businessId = PrefsHelper.getString("businessId");
        if ("1".equals(businessType)) {//报价单详情
            // If the login check fails, the method returns here: businessType stays stored and
            // handleTabIntent does not run for this intent.
            if (!checkLogin()) return;
            Bundle bundle = new Bundle();
            bundle.putString("inquiryCode", businessId);
            startActivity(PriceBillDetailActivity.class, bundle);
            // Resetting the stored type keeps the same screen from opening again on the next new
            // intent; each branch below does the same after it opens its screen.
            PrefsHelper.putString("businessType", "");
        } else if ("2".equals(businessType)) {
            if (!checkLogin()) return;
            String deviceId = DeviceUtils.getDeviceId(this);
            String userId = UserPrefs.getUserId();
            // The loan detail URL is a format string, filled with the device id, the business id
            // and the user id in that order.
            openWebPage("申请订单详情", String.format(Locale.US, ApiUrls.loanDetailPageUrl, deviceId, businessId, userId));
            PrefsHelper.putString("businessType", "");
        } else if ("3".equals(businessType)) {//系统消息
            if (!checkLogin()) return;
            Bundle bundle = new Bundle();
            bundle.putInt("sub_tab", 0);
            startActivity(MsgNoticeActivity.class, bundle);
            PrefsHelper.putString("businessType", "");
        } else if ("4".equals(businessType)) {//资金明细
            if (!checkLogin()) return;
            String deviceId = DeviceUtils.getDeviceId(this);
            String userId = UserPrefs.getUserId();
            openWebPage("资金明细", ApiUrls.capitalDetailsPageUrl + "?pid=" + deviceId + "&userId=" + userId);
            PrefsHelper.putString("businessType", "");
        } else if ("5".equals(businessType)) {
            // This case has no login check and appends businessId directly to webHost.
            openWebPage("", ApiUrls.webHost + businessId);
            PrefsHelper.putString("businessType", "");
        }
        // Runs after any business screen has been launched, so the requested tab is switched
        // underneath it.
        handleTabIntent(intent);
    }

    /**
     * Does nothing unless the intent carries the extra bundle and that bundle contains
     * CURRENT_POSITION_KEY.
     */
    public void handleTabIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra(IntentKeys.EXTRA_BUNDLE);
        if (bundle != null) {
            if (bundle.containsKey(CURRENT_POSITION_KEY)) {
                int position = bundle.getInt(CURRENT_POSITION_KEY);
                // subTabPosition is stored before clearing and selecting so that a BillFragment
                // built by selectTab picks it up. For example, position 1 with sub tab 2 and clear
                // true drops the cache and builds a BillFragment with TAB_INDEX 2; with clear
                // false, an existing BillFragment keeps its old index.
                subTabPosition = bundle.getInt(SUB_TAB_POS_KEY, 0);
                // A bundle without this key reads as false, which keeps the cached fragments.
                if (bundle.getBoolean(IS_CLEAR_FRAGMENT_KEY)) {
                    clearFragments();
                }
                selectTab(position);
            }
        }
    }

    /**
     * One bottom-bar entry: its label view, an icon and a color for each state, and the fragment
     * currently assigned to it. As an inner class it uses the activity's resources and fragment
     * manager.
     */
    class MainTab {
        private TextView textView;
        private Drawable selectedIcon, unselectedIcon;
        private int unselectedColor, selectedColor;
        private boolean keepAlive;
        private Fragment fragment;

        /**
         * Drawables and colors are resolved once here rather than on every selection.
         */
        MainTab(TextView textView, int selectedIcon, int unselectedIcon, boolean keepAlive) {
            this.textView = textView;
            this.selectedIcon = getResources().getDrawable(selectedIcon);
            this.unselectedIcon = getResources().getDrawable(unselectedIcon);
            this.keepAlive = keepAlive;
            this.unselectedColor = getResources().getColor(R.color.color_6E757F);
            this.selectedColor = getResources().getColor(R.color.color_0C9BFF);
        }

        public void setSelected(boolean selected) {
            // The icon goes in the top slot, above the label text.
            this.textView.setCompoundDrawablesWithIntrinsicBounds(null, selected ? selectedIcon : unselectedIcon, null, null);
            this.textView.setTextColor(selected ? selectedColor : unselectedColor);
            if (selected) {
                attachFragment();
            } else {
                detachFragment();
            }
        }

        private void attachFragment() {
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (keepAlive) {
                    // A hidden fragment was added earlier and is only shown again; otherwise it is
                    // added to flt_main. For example, the first selection of home adds it,
                    // switching away hides it, and switching back shows it.
                    if (fragment.isHidden()) {
                        transaction.show(fragment);
                    } else {
                        transaction.add(R.id.flt_main, fragment);
                    }
                } else {
                    // Without keepAlive, detach and attach tear down and rebuild the fragment's
                    // view while the instance stays in the manager.
                    if (fragment.isDetached()) {
                        transaction.attach(fragment);
                    } else {
                        transaction.add(R.id.flt_main, fragment);
                    }
                }
                transaction.commit();
            }
            // Logs how many fragments the manager holds, or "0" when it returns null.
            List<Fragment> fragmentList =  getSupportFragmentManager().getFragments();
            LogUtils.logError(fragmentList!=null ? fragmentList.size()+"":"0");
        }

        /**
         * Counterpart of attachFragment: keepAlive tabs are hidden and the others detached, and
         * nothing happens when no fragment is assigned.
         */
        private void detachFragment() {
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (keepAlive) {
                    transaction.hide(fragment);
                } else {
                    transaction.detach(fragment);
                }
                transaction.commit();
            }
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * clearFragments calls this after it has queued the fragment for removal.
         */
        public void clearFragment() {
            this.fragment = null;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    /**
     * Asks the user to turn on notifications; cancel only dismisses the dialog.
     */
    protected void showNotificationDialog() {
        // Declared final so that the listener callbacks can dismiss this same dialog.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleAndContent("请求打开通知权限,以获取最新消息", "");
        dialog.setup();
        dialog.setActionListener(new CommonDialog.ActionListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                // API 21 and up opens the app's notification settings, and API 19 opens the app
                // details page. On API 20 or below 19, confirm only closes the dialog. Settings
                // reads EXTRA_APP_PACKAGE from API 26, app_package and app_uid before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    startActivity(intent);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    localIntent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(localIntent);
                }
            }
        });
        dialog.show();
    }
}
