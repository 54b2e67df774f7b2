/*
 * Checks MainActivity's bottom navigation under Robolectric: which fragment each tab shows, the
 * login gate on the bill tab, tab and sub-tab selection from a new intent, the double-Back exit
 * and the notification-settings prompt. shownTab reads the visible fragment from the support
 * fragment manager, and notificationPrompt finds the showing CommonDialog, so the assertions look
 * at what is on screen. Each test grants all permissions before it launches MainActivity.
 */
package com.garnevel.houseloan.agent.start;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.ReportApplySuccessActivity;
import com.garnevel.houseloan.agent.ui.fragment.BillFragment;
import com.garnevel.houseloan.agent.ui.fragment.HomeFragment;
import com.garnevel.houseloan.agent.ui.fragment.MineFragment;
import com.garnevel.houseloan.agent.ui.fragment.NewsFragment;
import com.garnevel.houseloan.agent.ui.fragment.UseFragment;
import com.garnevel.houseloan.agent.view.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's bottom tabs, tab switching by a new intent, double Back, the notification prompt. */
public class MainTabsTest extends StartTestBase {

    private static Class<?> shownTab(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Fragments that a tab switch has hidden are skipped; a second visible fragment fails
            // the test.
            if (fragment.isVisible()) {
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown.getClass();
    }

    private void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static CommonDialog notificationPrompt() {
        // Returns the first showing CommonDialog among all dialogs shown so far, or null when none
        // is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog && dialog.isShowing()) {
                return (CommonDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void bottomTabsShowTheirFragmentsAndTheBillTabAsksForLoginFirst() {
        grantAll();
        MainActivity main = launch(MainActivity.class);
        assertEquals(HomeFragment.class, shownTab(main));
        assertNull("notifications are on: no prompt", notificationPrompt());
        // Parallel arrays: the tab clicked at index i must show fragments[i].
        int[] tabs = {R.id.rlt_use, R.id.rlt_news, R.id.rlt_mine};
        Class<?>[] fragments = {UseFragment.class, NewsFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(fragments[i], shownTab(main));
        }
        // Logged out, the bill tab starts LoginActivity and leaves the previous tab, Mine, on
        // screen.
        click(main, R.id.rlt_bill);
        assertEquals(LoginActivity.class.getName(), startedClass(shadowOf(app()).getNextStartedActivity()));
        assertEquals(MineFragment.class, shownTab(main));
        // After the login event the same tab opens BillFragment directly.
        loginEvent();
        click(main, R.id.rlt_bill);
        assertEquals(BillFragment.class, shownTab(main));
        click(main, R.id.rlt_home);
        assertEquals(HomeFragment.class, shownTab(main));
        assertEquals(MainActivity.TAB_HOME, main.currentTab);
    }

    @Test
    public void aNewIntentSwitchesToItsTabAndSubTab() {
        grantAll();
        // Logged in before the activity exists, so the bill tab opens without a login detour.
        loginEvent();
        // Built through a controller rather than launch so the later new intent can be delivered
        // to this same activity instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rlt_bill);
        // A bill tab opened by a click starts on sub tab 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        // Back to home first, so the switch to the bill tab below can only come from the new
        // intent.
        click(main, R.id.rlt_home);

        // the report-apply success screen's "查看订单" opens Main on the bill tab's loan orders (sub tab 1)
        launch(ReportApplySuccessActivity.class).findViewById(R.id.btn_detail).performClick();
        Intent toMain = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), startedClass(toMain));
        // The controller hands the intent to the running activity's onNewIntent.
        controller.newIntent(toMain);
        idle();
        assertEquals(MainActivity.TAB_BILL, main.currentTab);
        assertEquals(BillFragment.class, shownTab(main));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        grantAll();
        MainActivity main = launch(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次，退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2.1 s is past the two-second window, so the next Back counts as a first press again and
        // only shows the toast.
        Thread.sleep(2100);
        main.dispatchKeyEvent(back);
        assertFalse("too late: asks again", main.isFinishing());
        // A press straight after that one falls inside the window and finishes the activity.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void withNotificationsOffMainOffersTheirSettings() {
        grantAll();
        // The shadow NotificationManager reports notifications as off, which makes MainActivity
        // show its prompt on launch.
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        launch(MainActivity.class);
        CommonDialog prompt = notificationPrompt();
        assertNotNull(prompt);
        assertNotNull(withText(prompt.getWindow().getDecorView(), "请求打开通知权限,以获取最新消息"));
        // Confirming closes the prompt and opens the app-notification settings screen for this
        // package.
        prompt.findViewById(R.id.tv_ok).performClick();
        assertFalse(prompt.isShowing());
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
