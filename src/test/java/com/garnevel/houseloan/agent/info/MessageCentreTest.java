/*
 * Opens the message centre from the Home screen and checks what each of its two tabs loads and how
 * the pages talk back to the app. The pages are web views, so the test reads the URL each one last
 * loaded. It then calls the JavaScript interface the app registers on them directly, as a page
 * script would, and checks which screen the app starts in response.
 */
package com.garnevel.houseloan.agent.info;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.CommonWebActivity;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.MsgNoticeActivity;
import com.garnevel.houseloan.agent.ui.activity.PriceBillDetailActivity;
import com.garnevel.houseloan.agent.ui.fragment.MsgListFragment;
import com.garnevel.houseloan.agent.ui.fragment.NoticeListFragment;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.view.CustomWebView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message centre (Home → MsgNoticeActivity) and the JS bridge of its pages. */
public class MessageCentreTest extends InfoTest {

    /**
     * Finds the fragment of the given type among the activity's fragments and returns the WebView
     * inside its CustomWebView; with no such fragment the test fails with an AssertionError naming
     * the type.
     */
    private WebView webView(MsgNoticeActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((CustomWebView) f.getView().findViewById(R.id.wv_common)).getmWebView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void call(WebView webView, String method, String arg) throws Exception {
        // The object registered under jsToJava is called by reflection, its method looked up by
        // name with one String parameter, so any method a page may call can be reached.
        Object bridge = shadowOf(webView).getJavascriptInterface("jsToJava");
        bridge.getClass().getMethod(method, String.class).invoke(bridge, arg);
    }

    @Test
    public void homeOpensTradeMessagesAndNoticesWhoseBridgeOpensTheInquiryAndNoticePages() throws Exception {
        SessionManager.logout();
        MainActivity main = launch(MainActivity.class);
        // Logged out, the message button leads to the login screen instead.
        main.findViewById(R.id.rl_msg).performClick();
        started(LoginActivity.class);
        idle(); // ButterKnife's click debounce

        loginAs("10001");
        // After login the same button opens the centre, and the query carries the device pid and
        // the user id.
        main.findViewById(R.id.rl_msg).performClick();
        MsgNoticeActivity centre = follow(MsgNoticeActivity.class);
        String query = "&pid=" + DeviceUtils.getPid(app()) + "&userId=10001";
        // The first tab loads pageType=0.
        assertEquals(server.baseUrl() + "/#/msgCenter?pageType=0" + query, lastUrl(webView(centre, MsgListFragment.class)));
        ((ViewGroup) centre.findViewById(R.id.tl_4)).getChildAt(1).performClick();
        idle();
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals(server.baseUrl() + "/#/msgCenter?pageType=1" + query, lastUrl(webView(centre, NoticeListFragment.class)));

        // what the page does on a tap: a trade message naming an inquiry → its detail; a notice → its page
        call(webView(centre, MsgListFragment.class), "enquiry", "XJ202405011001");
        // enquiry starts the inquiry detail screen with the code as inquiryCode.
        assertEquals("XJ202405011001", started(PriceBillDetailActivity.class).getString("inquiryCode"));
        String notice = server.baseUrl() + "/#/noticeDetail?id=M1003" + query;
        // updateTitle with a URL opens that URL in the common web screen unchanged.
        call(webView(centre, NoticeListFragment.class), "updateTitle", notice);
        assertEquals(notice, started(CommonWebActivity.class).getString(IntentKeys.EXTRA_URL));
    }
}
