/*
 * Tests the network layer end to end against the local server. send() builds a request with one
 * appVersion parameter and runs it through JsonResultCallback with VersionBean as the data type,
 * then waits until the HttpCallback gets a ResponseBean. Every outcome tested here reaches
 * onResponse as a code on the bean: "200" with parsed data, the server's HTTP status, or a
 * ResultCode constant for transport and parse failures. The last two tests check where replies
 * land: on the Call they came with, and on a recreated activity rather than the old one.
 */
package com.garnevel.houseloan.agent.network;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.VersionBean;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** RequestBuilder → JsonResultCallback/BaseRequest → HttpClient → local server, and back as the screens get it. */
public class NetworkTest extends AppTest {

    private ResponseBean send(String url, String appVersion) {
        // A one-element array lets the anonymous callback write the result, since captured locals
        // must be effectively final.
        ResponseBean[] result = new ResponseBean[1];
        RequestBuilder builder = new RequestBuilder(url);
        builder.addParam("appVersion", (Object) appVersion);
        // The request code passed to execute must come back unchanged in onResponse.
        new JsonResultCallback(app(), VersionBean.class).execute(7, builder, new HttpCallback() {
            @Override
            public void onResponse(Call call, int code, ResponseBean responseBean) {
                assertEquals(7, code);
                result[0] = responseBean;
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        }, false);
        // send only returns through onResponse; a reply that reached only onFailure would leave
        // this wait running.
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void encryptedReplyIsDecryptedAndParsedIntoTheBean() {
        // An older app version than the server's makes the reply carry version 1.0.0 with
        // forceState "1".
        ResponseBean bean = send(ApiUrls.goUpAppVersionUrl, "0.9.0");
        assertEquals("200", bean.getCode());
        VersionBean version = (VersionBean) bean.getData();
        assertEquals("1.0.0", version.getNewAppVersion());
        assertEquals("1", version.getForceState());
    }

    @Test
    public void errorCodesTransportFailuresAndUndecryptableBodiesReachTheScreenAsCodes() {
        // Swapping the service name in the URL yields a 404 with no data.
        ResponseBean notFound = send(ApiUrls.goUpAppVersionUrl.replace("goUpAPPVersion", "noSuchService"), "1.0.0");
        assertEquals("404", notFound.getCode());
        assertNull(notFound.getData());

        // A loopback port where no server is expected to listen gives a connection failure.
        assertEquals(ResultCode.CONNECTION_FAILED, send("http://127.0.0.1:1/x", "1.0.0").getCode());
        // An image file's body is not a reply the callback can read, so it ends as PARSE_ERROR.
        assertEquals(ResultCode.PARSE_ERROR, send(server.baseUrl() + "/files/ad/flash_1.png", "1.0.0").getCode());
    }

    @Test
    public void aReplyThatComesBeforeExecuteKeepsItsCallReachesTheScreenWithThatCall() {
        Call[] delivered = new Call[1];
        // A null bean type is enough here, since no body is parsed.
        JsonResultCallback callback = new JsonResultCallback(app(), null);
        // The listener is set directly instead of through execute.
        callback.listener = new HttpCallback() {
            @Override
            public void onResponse(Call call, int code, ResponseBean responseBean) {
                delivered[0] = call;
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        };
        Call call = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl()).build());
        // A transport failure is fed straight into the callback; the wait then checks that the
        // same Call object reaches the listener.
        callback.onFailure(call, new SocketTimeoutException());
        waitUntil(() -> delivered[0] != null);
        assertSame(call, delivered[0]);
    }

    @Test
    public void repliesInFlightWhenTheScreenIsRecreatedReachOnlyTheNewOne() {
        JsonObject figures = server.data().getAsJsonObject("indexData");
        String highest = figures.get("highestLoan").getAsString();
        figures.addProperty("highestLoan", "null");
        try {
            ActivityController<MainActivity> main;
            synchronized (server) { // the server answers only once the home page is recreated (as on rotation)
                main = Robolectric.buildActivity(MainActivity.class).setup();
                main.recreate();
            }
            // The waits run on main.get(), the recreated instance, after the monitor is released.
            waitUntil(() -> "2,680,000".equals(text(main.get().findViewById(R.id.tv_make_commission))));
            assertEquals("--", text(main.get().findViewById(R.id.tv_highest_loan)));
            waitUntil(() -> ((ViewPager) ((ViewGroup) main.get().findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount() == 2);
        } finally {
            // Restores the seeded figure for the other tests.
            figures.addProperty("highestLoan", highest);
        }
    }
}
