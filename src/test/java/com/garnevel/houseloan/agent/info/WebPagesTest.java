/*
 * Checks the web pages opened from the Mine tab: their routes, their query arguments (pid, userId,
 * invite code, version) and their titles. It then checks that CommonWebActivity shows the title
 * and loads the server's base URL plus the route. A second test launches CommonWebActivity with a
 * bundle like a caller asking for a result. It walks Back through a two-entry WebView history
 * before the screen finishes with the map as its result.
 */
package com.garnevel.houseloan.agent.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.CommonWebActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.view.CustomWebView;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages get webHost + route with their arguments in order, and their title; Back walks the page history. */
public class WebPagesTest extends InfoTest {

    private void click(MainActivity main, int id) throws InterruptedException {
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void mineAndHomeOpenTheirPagesWithUrlAndTitle() throws Exception {
        loginAs("10001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rlt_mine);
        click(main, R.id.ll_mine_12);
        assertWebPage("关于我们", "/#/aboutUs?v=1.0.0"); // the app's versionName, not the device id
        pauseBetweenTaps();
        String pid = DeviceUtils.getPid(app());
        click(main, R.id.ll_mine_8);
        assertWebPage("邀请好友", "/#/inviteFriends?pid=" + pid + "&userId=10001&inviteCode=13800000001");
        pauseBetweenTaps();
        click(main, R.id.ll_mine_4);
        assertWebPage("资金明细", "/#/capitalDetails?pid=" + pid + "&userId=10001");
        pauseBetweenTaps();
        click(main, R.id.ll_mine_11);
        // peekNextStartedActivity leaves the intent queued, so assertWebPage can still consume it
        // and the same intent then launches the web screen.
        Intent help = shadowOf(app()).peekNextStartedActivity();
        assertWebPage("帮助中心", "/#/helpCenter");

        // the web screen shows the title and loads the URL
        CommonWebActivity web = launch(CommonWebActivity.class, help);
        assertTrue(texts(web).startsWith("帮助中心"));
        // The loaded URL is the test server's base URL plus the route, so the server's address
        // stands in for webHost in this build.
        assertEquals(server.baseUrl() + "/#/helpCenter", shadowOf(webView(web)).getLastLoadedUrl());
    }

    private static WebView webView(Activity web) {
        // The WebView sits inside CustomWebView; getmWebView returns the inner view whose shadow
        // records loads and history.
        return ((CustomWebView) web.findViewById(R.id.wv_common)).getmWebView();
    }

    @Test
    public void backGoesThroughThePageHistoryThenLeavesReturningTheResultWhenAskedFor() {
        Bundle extras = new Bundle(); // as BaseFragment.openWebPageForResult fills it
        extras.putString(IntentKeys.EXTRA_TITLE, "资讯");
        extras.putString(IntentKeys.EXTRA_URL, server.baseUrl() + "/#/newsList?categoryId=C01");
        extras.putBoolean(IntentKeys.EXTRA_NEED_RESULT, true);
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", "C01");
        extras.putSerializable(IntentKeys.EXTRA_MAP, map);
        CommonWebActivity web = launch(CommonWebActivity.class, new Intent(app(), CommonWebActivity.class).putExtra(IntentKeys.EXTRA_BUNDLE, extras));
        WebView page = webView(web);
        String list = server.baseUrl() + "/#/newsList?categoryId=C01";
        assertEquals(list, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory(list); // the pages the engine shows: the list, then a link inside it
        shadowOf(page).pushEntryToHistory(server.baseUrl() + "/#/newsDetail?id=A1001");
        // The first Back steps back in the WebView history to the list page, and the activity
        // stays open.
        web.onBackPressed();
        assertEquals(list, page.getOriginalUrl());
        assertFalse(web.isFinishing());
        // With no history left, Back finishes the screen; because EXTRA_NEED_RESULT is set, it
        // returns RESULT_OK with the same EXTRA_MAP it was given.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals(map, shadowOf(web).getResultIntent().getSerializableExtra(IntentKeys.EXTRA_MAP));
    }
}
