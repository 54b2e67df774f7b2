/*
 * Drives the three office-query screens (credit, notary, real estate) from a logged-in launch on
 * the Use tab, then checks the map markers against the offices the static test server holds for
 * the city and judgeFlag. Markers are the ImageView children of the map view, named by their
 * content description, and are compared in order with the server's office names. Tapping a marker
 * opens a details dialog: its phone entry leads to a dial confirmation, and its navigation entry
 * leads to a map-app chooser popup whose started intents are read back from the shadow
 * application. The pick helper always acts on the most recent dialog, so it must run right after
 * the tap that opened the wheel.
 */
package com.garnevel.houseloan.agent.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.QueryCreditActivity;
import com.garnevel.houseloan.agent.ui.activity.QueryNotarizationActivity;
import com.garnevel.houseloan.agent.ui.activity.QueryRealEstateActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offices on the map per city and kind, picked by city or by office; details, call and navigation. */
public class OfficeQueryTest extends InfoTest {

    /** Opens the query from the Use tab as a logged-in user (city 上海市, 310100). */
    private <T extends Activity> T open(Class<T> type, int entry) {
        // Login comes first because a logged-out tap on a query entry opens LoginActivity instead
        // of the query screen.
        loginAs("10001");
        MainActivity main = launch(MainActivity.class);
        // The entry ids belong to the Use tab, so the tab is opened and the looper drained before
        // the entry is tapped.
        main.findViewById(R.id.rlt_use).performClick();
        idle();
        main.findViewById(entry).performClick();
        return follow(type);
    }

    /**
     * Only ImageView children count as markers and they keep child order, so the list's order is
     * the order the screen added them to the map.
     */
    private static List<ImageView> markers(Activity activity) {
        List<ImageView> markers = new ArrayList<>();
        ViewGroup map = activity.findViewById(R.id.map);
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof ImageView) {
                markers.add((ImageView) map.getChildAt(i));
            }
        }
        return markers;
    }

    /**
     * A marker with no content description makes toString throw, which ends the test as an error
     * rather than a mismatch.
     */
    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (ImageView marker : markers(activity)) {
            titles.add(marker.getContentDescription().toString());
        }
        return titles;
    }

    /** The server's offices of this kind in the city. */
    private static List<JsonObject> offices(String cityCode, String judgeFlag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement o : server.data().getAsJsonObject("offices").getAsJsonArray(cityCode)) {
            if (judgeFlag.equals(o.getAsJsonObject().get("judgeFlag").getAsString())) {
                list.add(o.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<String> names(List<JsonObject> offices) {
        List<String> names = new ArrayList<>();
        for (JsonObject o : offices) {
            names.add(o.get("name").getAsString());
        }
        return names;
    }

    /** Picks row `index` on the bottom wheel dialog and confirms. */
    private void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.pickerView_city)).setCurrentItem(index);
        dialog.findViewById(R.id.item_sure).performClick();
        idle();
    }

    /** Taps the navigation entry of the map-app chooser at this position (R.array.selectMap order). */
    private Intent navigate(int position) {
        // The chooser is the application's latest popup window and its content view is a ListView;
        // performItemClick passes the position as both position and id.
        ListView chooser = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        chooser.performItemClick(null, position, position);
        idle();
        // getNextStartedActivity consumes the intent, and it returns null when the row started
        // nothing, which the tests use for an uninstalled app or the last row.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void creditPointsShowAsMarkersWithDetailsCallAndNavigationInEveryMapApp() {
        QueryCreditActivity activity = open(QueryCreditActivity.class, R.id.ll_use_7);
        List<JsonObject> points = offices("310100", "G");
        // Markers arrive after a server round trip, so the count is awaited before the names are
        // compared in order.
        waitUntil(() -> markers(activity).size() == points.size());
        assertEquals(names(points), titles(activity));
        assertEquals("上海市", ((TextView) activity.findViewById(R.id.tv_select_city)).getText().toString());

        // Index 1 rather than 0 shows that the tapped marker's position maps to the office at the
        // same index.
        JsonObject point = points.get(1);
        markers(activity).get(1).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals(point.get("name").getAsString(), text(details.findViewById(R.id.item_title)));
        assertEquals(point.get("address").getAsString(), text(details.findViewById(R.id.item_address)));
        assertEquals(point.get("workingTime").getAsString(), text(details.findViewById(R.id.item_time)));
        // The phone entry opens a confirmation dialog; its 呼叫 button fires ACTION_DIAL with a tel:
        // URI built from the office's phone.
        details.findViewById(R.id.item_tel).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫").performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + point.get("phone").getAsString()), dial.getData());

        details.findViewById(R.id.item_navigation).performClick();
        double lat = point.get("latitude").getAsDouble(), lng = point.get("longitude").getAsDouble();
        // With no map app installed, row 0 starts nothing and shows the map_tip toast instead.
        assertEquals(null, navigate(0));
        assertEquals(activity.getString(R.string.map_tip), ShadowToast.getTextOfLatestToast());
        // Installing all three packages lets chooser rows 0, 1 and 2 start amap, Baidu and Tencent
        // in that order.
        for (String app : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"}) {
            shadowOf(activity.getPackageManager()).installPackage(packageInfo(app));
        }
        Intent amap = navigate(0);
        assertEquals("com.autonavi.minimap", amap.getPackage());
        // The amap route takes the office's raw latitude and longitude and its URI-encoded name.
        assertEquals("androidamap://route?sourceApplication=SnailHouse&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(point.get("name").getAsString())
                + "&dev=0&t=0", amap.getDataString());
        assertBaiduRoute(navigate(1), lat, lng);
        Intent tencent = navigate(2);
        assertEquals(Intent.ACTION_VIEW, tencent.getAction());
        // Only the drive prefix and the to/tocoord segment are checked; Tencent gets the raw
        // coordinates, latitude first.
        assertTrue(tencent.getDataString(), tencent.getDataString().startsWith("qqmap://map/routeplan?type=drive")
                && tencent.getDataString().contains("&to=" + Uri.encode(point.get("name").getAsString()) + "&tocoord=" + lat + "," + lng + "&"));
        // Row 3 starts no app, and after it the chooser popup is no longer showing.
        assertEquals(null, navigate(3));
        assertTrue(!shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    /**
     * A PackageInfo carrying only the package name is enough for the shadow package manager to
     * list the app as installed.
     */
    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    /** Baidu gets BD-09 coordinates, latitude first: GCJ-02 shifted by about +0.006 (lat) and +0.0065 (lng). */
    private static void assertBaiduRoute(Intent baidu, double lat, double lng) {
        String uri = baidu.getDataString();
        // The src value is whatever follows the last '=', so only its place at the end is fixed,
        // not its text.
        assertTrue(uri, uri.startsWith("baidumap://map/direction?destination=latlng:") && uri.endsWith("&coord_type=bd09ll&mode=driving&src="
                + uri.substring(uri.lastIndexOf('=') + 1)));
        // Takes the text between "latlng:" (7 characters) and the first '|' and splits it on the
        // comma; e.g. "latlng:31.236,121.4935|..." gives 31.236 and 121.4935.
        String[] latLng = uri.substring(uri.indexOf("latlng:") + 7, uri.indexOf('|')).split(",");
        // The 0.002 tolerance lets the conversion differ a little from a flat shift, while a
        // coordinate left unconverted, 0.006 off, still fails.
        assertEquals(lat + 0.006, Double.parseDouble(latLng[0]), 0.002);
        assertEquals(lng + 0.0065, Double.parseDouble(latLng[1]), 0.002);
    }

    @Test
    public void notaryOfficesFollowTheCityChosenOnTheWheel() {
        QueryNotarizationActivity activity = open(QueryNotarizationActivity.class, R.id.ll_use_6);
        // The test waits until the markers equal Shanghai's offices, so the Hangzhou comparison
        // later reflects a real reload.
        waitUntil(() -> titles(activity).equals(names(offices("310100", "C"))));
        activity.findViewById(R.id.tv_select_city).performClick();
        Dialog wheel = dialogWith(R.id.pickerView_city);
        assertEquals("请选择城市", text(wheel.findViewById(R.id.item_title)));
        // Picking row 2 must set the city text to 杭州市 and reset the filter text to 全部.
        pick(2);
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.tv_select_city)).getText().toString());
        assertEquals("全部", ((TextView) activity.findViewById(R.id.tv_filter)).getText().toString());
        // The Hangzhou offices are looked up under 330100, and the markers must match them in
        // order.
        List<JsonObject> hangzhou = offices("330100", "C");
        waitUntil(() -> titles(activity).equals(names(hangzhou)));

        markers(activity).get(0).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(hangzhou.get(0).get("address").getAsString(), text(details.findViewById(R.id.item_address)));
        assertEquals(View.GONE, details.findViewById(R.id.item_tel).getVisibility()); // the office has no phone
    }

    @Test
    public void realEstateFilterShowsTheChosenOfficeAloneAndNavigatesToIt() {
        QueryRealEstateActivity activity = open(QueryRealEstateActivity.class, R.id.ll_use_5);
        List<JsonObject> centres = offices("310100", "J");
        waitUntil(() -> titles(activity).equals(names(centres)));
        // The test expects filter-wheel row 1 to be the same office as centres index 1, so the
        // wheel rows follow the server's order.
        activity.findViewById(R.id.tv_filter).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertEquals("请选择建委", text(wheel.findViewById(R.id.item_title)));
        pick(1);
        JsonObject centre = centres.get(1);
        // Only the picked office stays on the map, so its marker is now at index 0.
        assertEquals(names(centres.subList(1, 2)), titles(activity));
        assertEquals(centre.get("name").getAsString(), ((TextView) activity.findViewById(R.id.tv_filter)).getText().toString());

        markers(activity).get(0).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(centre.get("name").getAsString(), text(details.findViewById(R.id.item_title)));
        details.findViewById(R.id.item_navigation).performClick();
        // Only Baidu is installed, yet Baidu is still chooser row 1, so row positions don't shift
        // with what is installed.
        shadowOf(activity.getPackageManager()).installPackage(packageInfo("com.baidu.BaiduMap"));
        assertBaiduRoute(navigate(1), centre.get("latitude").getAsDouble(), centre.get("longitude").getAsDouble());
    }

    @Test
    public void noOpenCityOpensNoCityPicker() {
        QueryCreditActivity activity = open(QueryCreditActivity.class, R.id.ll_use_7);
        // server is static and shared by every test, so the removed cities element is put back in
        // finally.
        JsonElement cities = server.data().remove("cities");
        try {
            activity.findViewById(R.id.tv_select_city).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            // The city request shows a loading dialog; once it closes it must still be the latest
            // dialog, meaning no city wheel was opened.
            waitUntil(() -> !loading.isShowing());
            assertEquals(loading, ShadowDialog.getLatestDialog());
        } finally {
            server.data().add("cities", cities);
        }
    }
}
