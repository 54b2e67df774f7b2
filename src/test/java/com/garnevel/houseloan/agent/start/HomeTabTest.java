/*
 * Drives MainActivity's home tab under Robolectric against the test server and checks what it
 * shows and where its taps lead. openHome must run first in each test, because it fills main,
 * which text, banners, currentNotice, tapBanner and click all read. Screens started by taps are
 * read in order from the application's queue of started activities by opened and openedPage, so
 * each check uses up the intent it checks. onServer edits change the server's replies and
 * pullToRefresh makes the tab ask again, so a test can change the data and watch the screen
 * follow.
 */
package com.garnevel.houseloan.agent.start;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.ui.activity.CommonWebActivity;
import com.garnevel.houseloan.agent.ui.activity.ConsultPriceActivity;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.SelectProductActivity;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.view.AutoScrollTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Locale;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab against the server. */
public class HomeTabTest extends StartTestBase {

    /**
     * Set by openHome and null until then.
     */
    private MainActivity main;

    private MainActivity openHome() {
        grantAll();
        main = launch(MainActivity.class);
        // The highest-loan figure comes from the server's home data, so once it reads 5,000,000
        // that first reply has been applied and other waits can start from there.
        waitUntil(() -> "5,000,000".equals(text(R.id.tv_highest_loan)));
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private ViewPager banners() {
        // The banner widget's first child is its ViewPager, and the adapter count is the number of
        // banner pages.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
    }

    private String currentNotice() {
        // The marquee's current child view is the notice on screen now.
        return ((TextView) ((AutoScrollTextView) main.findViewById(R.id.marquee_read)).getCurrentView()).getText().toString();
    }

    private void tapBanner(int position) {
        ViewPager pager = banners();
        // Jumps without a smooth scroll and lets the layout settle, so the wanted page sits at the
        // pager's scroll offset.
        pager.setCurrentItem(position, false);
        idle();
        // ViewPager keeps neighbouring pages as children too, and child order need not match
        // adapter position, so the page to tap is the child whose left edge equals the scroll
        // offset; if no child matches, the position was never laid out.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("banner page " + position + " not laid out");
    }

    private Intent opened(Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue, so two calls check two
        // successive screens.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), startedClass(intent));
        return intent;
    }

    private String openedPage(String title) {
        Intent web = opened(CommonWebActivity.class);
        // Web pages open through CommonWebActivity with their title and URL in its bundle extra;
        // the title is asserted here and the URL is returned for the caller to check.
        assertEquals(title, web.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString(IntentKeys.EXTRA_TITLE));
        return web.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString(IntentKeys.EXTRA_URL);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** A finger dragging the page down (once the last refresh has closed). */
    private void pullToRefresh() {
        SmartRefreshLayout layout = main.findViewById(R.id.refreshLayout);
        waitUntil(() -> layout.getState() == RefreshState.None);
        drag(layout, 1600);
    }

    @Test
    public void homeShowsFiguresBannersNoticesAndAds() {
        openHome();
        // The customer-manager figure must equal the size of the server's users list, so it
        // follows however many users the server holds.
        assertEquals(String.valueOf(server.list("users").size()), text(R.id.tv_customer_manager));
        assertEquals("2,680,000", text(R.id.tv_make_commission));
        assertEquals("已有1280人在这里成功借款356,000,000元", text(R.id.tv_bottom_title));
        // Banners, the notice marquee and the floating button fill in from their own replies, so
        // each one is waited for separately.
        waitUntil(() -> banners().getAdapter().getCount() == 2);
        waitUntil(() -> "端午节期间放款时间调整通知".equals(currentNotice()));
        waitUntil(() -> main.findViewById(R.id.dfab_floatbutton).getVisibility() == View.VISIBLE);
        // Once the floating button is visible, the latest dialog is the ad popup; tapping its
        // details closes it and opens the invite page with an empty title.
        Dialog popup = latestDialog();
        popup.findViewById(R.id.iv_ad_details).performClick();
        assertFalse(popup.isShowing());
        assertEquals(server.baseUrl() + "/#/inviteFriends", openedPage(""));
    }

    @Test
    public void bannersAndEntriesOpenTheirScreensLoginFirstWhereNeeded() throws Exception {
        openHome();
        // Both the banner pages and the notice must be in before the taps, or the taps would hit
        // the default content.
        waitUntil(() -> banners().getAdapter().getCount() == 2 && "端午节期间放款时间调整通知".equals(currentNotice()));
        // Logged out, banner 0 and the consult-price entry both lead to LoginActivity instead of
        // their screens.
        tapBanner(0);
        opened(LoginActivity.class);
        click(R.id.tv_consult_price);
        opened(LoginActivity.class);

        loginEvent();
        // After the login event, banner 0's URL carries the device pid, the phone and the id of
        // the logged-in user 10001 as query parameters.
        tapBanner(0);
        String pid = DeviceUtils.getPid(app());
        assertEquals(server.baseUrl() + "/#/inviteFriends?pid=" + pid + "&phone=13800000001&userId=10001", openedPage(""));
        click(R.id.tv_consult_price);
        opened(ConsultPriceActivity.class);
        click(R.id.iv_report_apply);
        // The report-apply entry opens SelectProductActivity with isOptimization set to "1" in its
        // bundle extra.
        assertEquals("1", opened(SelectProductActivity.class).getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString("isOptimization"));
        Thread.sleep(1000); // web pages open at most one a second
        click(R.id.ll_loan_strategy);
        assertEquals(server.baseUrl() + "/#/loanRaiders", openedPage("使用攻略"));
        Thread.sleep(1000);
        click(R.id.ll_marquee);
        // The notice detail URL is built from ApiUrls.noticeDetailPageUrl with notice id 3, the
        // pid and the user id; Locale.US keeps the formatting independent of the default locale.
        assertEquals(String.format(Locale.US, ApiUrls.noticeDetailPageUrl, "3", pid, "10001"), openedPage(""));
    }

    @Test
    public void theFloatingButtonDraggedWithAPauseSnapsToTheEdgeAndOpensNothing() {
        openHome();
        View button = main.findViewById(R.id.dfab_floatbutton);
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        // gap is 15 dp in pixels, the margin the button must keep from the parent's right edge
        // when it comes to rest.
        float x0 = button.getX(), y0 = button.getY(), gap = 15 * main.getResources().getDisplayMetrics().density;
        // a finger on the button: down, 30 px to the left, a pause (a move of 0), up
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            // Positions are in parent coordinates: the finger goes down 32 px into the button,
            // then both moves and the up are at 2 px, so the second move covers no distance; the
            // events are 100 ms apart.
            MotionEvent event = MotionEvent.obtain(t, t + i * 100, actions[i], x0 + 32 - (i > 0 ? 30 : 0), y0 + 32, 0);
            // Moves the event into the button's own coordinates using its current x and y, which
            // change as the drag carries the button along.
            event.offsetLocation(-button.getX(), -button.getY());
            button.dispatchTouchEvent(event);
        }
        // After 600 ms of scheduler time, the drag must have started no screen and the button must
        // rest within 1 px of the right-edge position.
        later(600);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(((View) button.getParent()).getWidth() - button.getWidth() - gap, button.getX(), 1);
    }

    @Test
    public void aBannerReplyWithoutDataKeepsTheDefaultBanner() throws Exception {
        // A one-element array lets the lambda record that the banner request arrived.
        boolean[] served = new boolean[1];
        // The handler answers the banner request with null, which the test's name calls a reply
        // without data.
        answering("/loanApp/cmsRest/queryBannerImages/v1", req -> {
            served[0] = true;
            return null;
        }, () -> {
            openHome();
            waitUntil(() -> served[0]);
            long end = System.currentTimeMillis() + 500; // the reply's way back
            waitUntil(() -> System.currentTimeMillis() > end);
            // A single page means the default banner stayed in place.
            assertEquals(1, banners().getAdapter().getCount());
        });
    }

    @Test
    public void unreadDotFollowsLoginPullToRefreshAndLogout() {
        // Seeds one unread message for user 10001, the user that loginEvent logs in.
        onServer(data -> data.add("messages", new JsonParser().parse("{\"10001\": [{\"id\": \"m1\", \"isRead\": \"0\"}]}")));
        openHome();
        View dot = main.findViewById(R.id.iv_msg_new);
        // Logged out, the dot stays hidden even though the server holds an unread message.
        assertNotEquals("logged out: no dot", View.VISIBLE, dot.getVisibility());
        loginEvent();
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);

        onServer(data -> {
            // The message is marked read and the highest loan changed in the same edit, so waiting
            // for 6,000,000 proves the refresh reply has arrived before the dot is checked.
            message(data).addProperty("isRead", "1");
            data.getAsJsonObject("indexData").addProperty("highestLoan", "6000000");
        });
        pullToRefresh();
        waitUntil(() -> "6,000,000".equals(text(R.id.tv_highest_loan)));
        waitUntil(() -> dot.getVisibility() != View.VISIBLE);

        // Marking the message unread again and pulling once more must bring the dot back.
        onServer(data -> message(data).addProperty("isRead", "0"));
        pullToRefresh();
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        SessionManager.logout();
        // After logout the same Result(3003) event makes the tab read the session again, and the
        // dot must be gone at once, without a wait.
        EventBus.getDefault().post(new Result(3003));
        assertNotEquals(View.VISIBLE, dot.getVisibility());
    }

    private static JsonObject message(JsonObject data) {
        // The first message in user 10001's list; it is edited in place, so the change lands in
        // the server's own data.
        return data.getAsJsonObject("messages").getAsJsonArray("10001").get(0).getAsJsonObject();
    }
}
