/*
 * Simulates JPush's notification-opened broadcast with a businessType/businessId JSON payload and
 * checks the MainActivity intent the receiver starts. That intent is fed back into a live
 * MainActivity through newIntent, and the test checks which screen or web page is opened for each
 * type, 1 to 5. A second test shows that a logged-out user is sent to login while the type is kept
 * in PrefsHelper. The stored type is used once MainActivity is brought forward again after login,
 * and then cleared.
 */
package com.garnevel.houseloan.agent.info;

import android.content.Intent;

import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.MsgNoticeActivity;
import com.garnevel.houseloan.agent.ui.activity.PriceBillDetailActivity;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An opened notification's businessType/businessId reach MainActivity.onNewIntent, which opens its target. */
public class PushRoutingTest extends InfoTest {

    /** JPush's broadcast for an opened notification; the receiver brings MainActivity (singleTask) forward with a new intent. */
    private void open(ActivityController<MainActivity> main, String type, String id) {
        // The broadcast is limited to the app's package and category so the app's own receiver
        // gets it; EXTRA_EXTRA holds the JSON string it reads the two fields from.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app().getPackageName()).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"businessType\":\"" + type + "\",\"businessId\":\"" + id + "\"}"));
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // The receiver must start MainActivity itself, not the target screen; the target is chosen
        // later in onNewIntent.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main.newIntent(intent);
        idle();
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        loginAs("10001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // pid and userId built from the device id and the logged-in user, as the capital page
        // expects them.
        String query = "pid=" + DeviceUtils.getDeviceId(app()) + "&userId=10001";
        open(main, "1", "XJ202405011001");
        assertEquals("XJ202405011001", started(PriceBillDetailActivity.class).getString("inquiryCode"));
        open(main, "2", "DD202405020001");
        assertWebPage("申请订单详情", "/#/loanDetail?pid=" + DeviceUtils.getDeviceId(app()) + "&orderNum=DD202405020001&userId=10001");
        // Types 3 and 4 ignore businessId, while type 5 uses it as the page route and opens it
        // with an empty title.
        open(main, "3", "");
        assertEquals(0, started(MsgNoticeActivity.class).getInt("sub_tab", -1));
        pauseBetweenTaps();
        open(main, "4", "");
        assertWebPage("资金明细", "/#/capitalDetails?" + query);
        pauseBetweenTaps();
        open(main, "5", "/#/noticeDetail?id=M1003");
        assertWebPage("", "/#/noticeDetail?id=M1003");
        // After a routed open the stored businessType is empty.
        assertEquals("", PrefsHelper.getString("businessType"));
    }

    @Test
    public void aPushNeedingLoginOpensLoginAndKeepsItsTargetForLater() {
        SessionManager.logout();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        open(main, "3", "");
        started(LoginActivity.class);
        // The logged-out open only stores the type, so it can be used after login.
        assertEquals("3", PrefsHelper.getString("businessType"));
        loginAs("10001");
        // This plain intent carries no payload, so the message screen it opens must come from the
        // stored type, which is then cleared.
        main.newIntent(new Intent(app(), MainActivity.class));
        idle();
        started(MsgNoticeActivity.class);
        assertEquals("", PrefsHelper.getString("businessType"));
    }
}
