/*
 * Drives the quick-valuation flow end to end against the test server. The form fragment inside
 * ConsultPriceActivity is filled through its district wheel, the house search and the house-type
 * wheel, then submitted. The tests check both the order the server stored and the extras that
 * InquirySuccessActivity or SelectProductActivity receive. openForm must run first: it logs in
 * user 10001 and stores the consult activity and the fragment's root view in fields that every
 * other helper reads. Order counts taken before and after a submit prove whether the server kept
 * an order. Search history is tested through SearchActivity and also directly on SearchHistoryDao.
 */
package com.garnevel.houseloan.agent.inquiry;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.SearchDataBean;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.db.SearchHistoryDao;
import com.garnevel.houseloan.agent.ui.activity.ConsultPriceActivity;
import com.garnevel.houseloan.agent.ui.activity.InquirySuccessActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.SearchActivity;
import com.garnevel.houseloan.agent.ui.activity.SelectProductActivity;
import com.garnevel.houseloan.agent.ui.fragment.QuickInquiryFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick valuation (ConsultPriceActivity → QuickInquiryFragment → SearchActivity → InquirySuccessActivity). */
public class QuickValuationTest extends InquiryTest {

    /**
     * Kept so a test can read the results this screen starts for, such as the retry request after
     * a failed valuation, and feed a result back into it.
     */
    private ConsultPriceActivity consult;
    /**
     * Root view of the QuickInquiryFragment. text and the form helpers look up views in it, so it
     * is null until openForm has run.
     */
    private View form;

    /**
     * Logs in as 10001, the same user that every order count in this class reads, and reaches the
     * consult screen from MainActivity.
     */
    private void openForm() {
        loginAs("10001");
        consult = openConsultPrice(launch(MainActivity.class));
        form = fragment(consult, QuickInquiryFragment.class).getView();
    }

    /**
     * EditText extends TextView, so this reads both labels and typed fields as plain strings.
     */
    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** 选择城区: the wheel dialog after queryAreaList, moved by taps, confirmed. */
    private void pickDistrict(int cityRows, int areaRows) {
        tap(form.findViewById(R.id.ll_chose_city));
        Dialog picker = dialogWith(R.id.pickerView_city);
        // A row count of 0 leaves that wheel where it opened, which is the first city or that
        // city's first district, as the second test asserts.
        if (cityRows != 0) {
            tapWheel(picker.findViewById(R.id.pickerView_city), cityRows);
        }
        if (areaRows != 0) {
            tapWheel(picker.findViewById(R.id.pickerView_area), areaRows);
        }
        tap(picker.findViewById(R.id.item_sure));
    }

    /**
     * The house-type dialog reuses the district picker's layout, so only the pickerView_city wheel
     * is moved. typeRows 0 keeps the first type, which the first test shows is 住宅, and 5 gives 其他.
     */
    private void fillAreaAndType(String area, int typeRows) {
        ((EditText) form.findViewById(R.id.et_area_space)).setText(area);
        tap(form.findViewById(R.id.ll_house_type));
        Dialog picker = dialogWith(R.id.pickerView_city);
        tapWheel(picker.findViewById(R.id.pickerView_city), typeRows);
        tap(picker.findViewById(R.id.item_sure));
    }

    /** Taps 提交询价 and follows to InquirySuccessActivity; returns the order the server kept. */
    private InquirySuccessActivity submit() {
        // Counted before the tap so the later assertion proves that exactly one new order was
        // stored for this submit.
        int before = orders("10001").size();
        // Every submit tap in this class is preceded by this call, both here and in the
        // refused-area case.
        pauseBetweenTaps();
        tap(form.findViewById(R.id.btn_submit_quick_inquiry));
        // Waits until the app has queued a started activity, which marks that the reply was
        // handled. Only then is the order count compared.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(before + 1, orders("10001").size());
        return follow(InquirySuccessActivity.class);
    }

    /**
     * The newest order for 10001. It is the one the last submit added, because submit asserts that
     * the count grew by exactly one.
     */
    private JsonObject lastOrder() {
        return orders("10001").get(orders("10001").size() - 1).getAsJsonObject();
    }

    /**
     * Every screen in this flow passes its arguments in a Bundle under IntentKeys.EXTRA_BUNDLE,
     * not as top-level extras.
     */
    private static Bundle extras(Intent intent) {
        return intent.getBundleExtra(IntentKeys.EXTRA_BUNDLE);
    }

    @Test
    public void quickValuationFromHomeShowsTheValueAndOpensTheRecommendedProducts() {
        // The product record is edited in the server's data before the form opens, so the success
        // list renders this tag value.
        JsonObject p001 = server.find("products", "productCode", "P001");
        p001.addProperty("productTagName", "放款快,"); // one tag and a trailing comma
        openForm();
        // District row 1 of the first city gives 上海市-徐汇区.
        pickDistrict(0, 1);
        assertEquals("上海市-徐汇区", text(R.id.tv_chose_city));
        pickHouse(form, "徐汇", "徐汇苑", "1号楼", "101");
        assertEquals("徐汇苑", text(R.id.tv_area_name));
        assertEquals("1号楼-101", text(R.id.tv_house_addr));
        fillAreaAndType("89.5", 0);
        assertEquals("住宅", text(R.id.tv_house_type));

        InquirySuccessActivity success = submit();
        // 68000 元/㎡ x 89.5 ㎡ = 608.60 万元; 住宅 lends 70%: 426.02 万元
        JsonObject order = lastOrder();
        assertEquals("608.60", order.get("totalPrice").getAsString());
        // Status 2 goes with a valued inquiry; the failed case in the third test stores 3.
        assertEquals("2", order.get("inquiryStatus").getAsString());
        assertEquals("徐汇苑1号楼101", order.get("address").getAsString());
        int products = order.getAsJsonArray("productCodes").size();
        assertTrue(products > 0);
        RecyclerView list = layout(success.findViewById(R.id.recyclerview_product));
        // The list has one extra row ahead of the products, which is why the first product is read
        // from row 1.
        assertEquals(1 + products, list.getAdapter().getItemCount());
        String shown = texts(success);
        assertTrue(shown, shown.contains("608.60") && shown.contains("426.02万元") && shown.contains("选择产品报单"));
        // indexOf equal to lastIndexOf means the value text occurs exactly once on screen.
        assertEquals("the house value shows once", shown.indexOf("608.60"), shown.lastIndexOf("608.60"));
        View first = row(list, 1);
        // The trailing comma yields no second tag, so tag2 is hidden rather than shown empty.
        assertEquals("放款快", text(first.findViewById(R.id.item_product_tag1)));
        assertEquals(View.GONE, first.findViewById(R.id.item_product_tag2).getVisibility());
        p001.addProperty("productTagName", "放款快,利率低,额度高");

        tap(success.findViewById(R.id.btn_submit_apply));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(SelectProductActivity.class.getName(), next.getComponent().getClassName());
        // The inquiry code travels on to product selection with isOptimization 2; the 其他 case in
        // the third test passes 1.
        assertEquals(order.get("inquiryCode").getAsString(), extras(next).getString("inquiryCode"));
        assertEquals("2", extras(next).getString("isOptimization"));
        // The success screen closes itself once it has opened the next screen.
        assertTrue(success.isFinishing());
    }

    @Test
    public void wheelLinksEachCityToItsDistrictsAndTheFormRefusesMissingFields() {
        openForm();
        View submit = form.findViewById(R.id.btn_submit_quick_inquiry);
        // Submit stays disabled until district, house, area and type are all set.
        assertFalse(submit.isEnabled());
        // Opening the house search before a district is chosen only shows a toast and starts no
        // activity.
        tap(form.findViewById(R.id.ll_area_name));
        assertEquals("请选择所在城区", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        tap(form.findViewById(R.id.ll_chose_city));
        Dialog picker = dialogWith(R.id.pickerView_city);
        WheelView city = picker.findViewById(R.id.pickerView_city), area = picker.findViewById(R.id.pickerView_area);
        // The area wheel is moved first and then the city wheel. Changing the city must reset the
        // district wheel to row 0, which the next assertion checks.
        tapWheel(area, 2);
        tapWheel(city, 1);
        assertEquals(0, area.getCurrentItem());
        tapWheel(area, 1);
        tap(picker.findViewById(R.id.item_sure));
        // City row 1 with district row 1 yields 北京市-海淀区.
        assertEquals("北京市-海淀区", text(R.id.tv_chose_city));

        pickHouse(form, "海淀", "海淀家园", "12号楼", "1001");
        ((EditText) form.findViewById(R.id.et_area_space)).setText("120");
        // Typing an area alone does not enable submit; a house type has to be picked as well.
        assertFalse(submit.isEnabled());
        fillAreaAndType("120", 0);
        assertTrue(submit.isEnabled());

        // opened again, the wheels start at the first city and its first district
        tap(form.findViewById(R.id.ll_chose_city));
        picker = dialogWith(R.id.pickerView_city);
        // Confirming without moving the wheels picks 上海市-黄浦区, the first city and its first
        // district.
        tap(picker.findViewById(R.id.item_sure));
        // another district clears the house picked for the old one
        assertEquals("上海市-黄浦区", text(R.id.tv_chose_city));
        // Joining the three fields checks with one assertion that all of them are empty.
        assertEquals("", text(R.id.tv_area_name) + text(R.id.et_area_space) + text(R.id.tv_house_type));
        assertFalse(submit.isEnabled());
    }

    @Test
    public void failedValuationValuesAgainUnpricedOtherTypesShowAllCityProductsAndBadAreaIsRefused() {
        openForm();
        pickDistrict(0, 1);
        // The server stores status 3 for this house, as asserted below, and that status drives the
        // failure screen.
        pickHouse(form, "徐汇苑", "徐汇苑", "2号楼", "301");
        fillAreaAndType("80", 0);
        InquirySuccessActivity failed = submit();
        // The request ConsultPriceActivity started for a result. It is replayed by hand below,
        // because the test delivers results itself.
        ShadowActivity.IntentForResult request = shadowOf(consult).getNextStartedActivityForResult();
        assertEquals("3", lastOrder().get("inquiryStatus").getAsString());
        String shown = texts(failed);
        assertTrue(shown, shown.contains("估值失败") && shown.contains("重新估值"));
        tap(failed.findViewById(R.id.btn_submit_apply));
        assertTrue(failed.isFinishing());
        // Hands the failed screen's result code back to the consult screen so that it resets the
        // form.
        shadowOf(consult).receiveResult(request.intent, shadowOf(failed).getResultCode(), null);
        // Lets the main looper run the result handling before the fields are read.
        idle();
        // 重新估值 clears the house but keeps the district
        assertEquals("上海市-徐汇区", text(R.id.tv_chose_city));
        assertEquals("", text(R.id.tv_area_name) + text(R.id.et_area_space) + text(R.id.tv_house_type));

        // a house type no product takes: valued, then all of the city's products
        pickHouse(form, "徐汇新村", "徐汇新村", "5号楼", "502");
        // Type row 5 gives 其他, which no product takes, so the stored productCodes is empty.
        fillAreaAndType("96", 5);
        assertEquals("其他", text(R.id.tv_house_type));
        InquirySuccessActivity valued = submit();
        // With no matched product the order carries jumpStauts 1, and the next screen gets
        // isOptimization 1 so it lists the city's products.
        assertEquals("1", lastOrder().get("jumpStauts").getAsString());
        assertEquals(0, lastOrder().getAsJsonArray("productCodes").size());
        tap(valued.findViewById(R.id.btn_submit_apply));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(SelectProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", extras(next).getString("isOptimization"));

        // an area of 0 is refused by the server: nothing kept, nothing opened
        int before = orders("10001").size();
        ((EditText) form.findViewById(R.id.et_area_space)).setText("0");
        pauseBetweenTaps();
        tap(form.findViewById(R.id.btn_submit_quick_inquiry));
        // The refusal arrives as a toast rather than a started activity, so the wait is on the
        // toast text.
        waitUntil(() -> "房屋面积有误".equals(ShadowToast.getTextOfLatestToast()));
        // An unchanged count proves the server stored nothing for the zero area.
        assertEquals(before, orders("10001").size());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void noOpenCityLeavesTheDistrictUnpicked() {
        // The real city list is saved so that the finally block can restore it for later tests
        // that share the server data.
        JsonArray cities = server.list("cities");
        // Replacing cities with an empty array makes the city query return no city.
        server.data().add("cities", new JsonArray());
        try {
            openForm();
            tap(form.findViewById(R.id.ll_chose_city));
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closes with the reply
            idle();
            // With no city, no wheel dialog is confirmed and the label stays blank.
            assertEquals("", text(R.id.tv_chose_city));
        } finally {
            server.data().add("cities", cities);
        }
    }

    @Test
    public void searchHistoryIsShownReusedAndCleared() {
        openForm();
        // Confirming the default wheels picks the first district, which is enough to enable the
        // house search.
        pickDistrict(0, 0);
        tap(form.findViewById(R.id.ll_area_name));
        SearchActivity search = follow(SearchActivity.class);
        // With no searches stored yet, the empty-history panel is shown.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_search_record).getVisibility());
        ((EditText) search.findViewById(R.id.et_room_address)).setText("浦东");
        tap(search.findViewById(R.id.tv_search));
        // The results list fills asynchronously, so the test waits for the matching community to
        // appear.
        waitUntil(() -> row(search.findViewById(R.id.search_history_relust), "浦东花园") != null);
        tap(search.findViewById(R.id.ll_back));

        tap(form.findViewById(R.id.ll_area_name));
        SearchActivity again = follow(SearchActivity.class);
        ((EditText) again.findViewById(R.id.et_room_address)).setText("静安");
        tap(again.findViewById(R.id.tv_search));
        // A query with no match still goes into history, as the third visit shows.
        waitUntil(() -> "暂无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_no_search_record2).getVisibility());
        tap(again.findViewById(R.id.ll_back));

        tap(form.findViewById(R.id.ll_area_name));
        SearchActivity third = follow(SearchActivity.class);
        RecyclerView history = third.findViewById(R.id.search_history_list);
        assertEquals(View.VISIBLE, third.findViewById(R.id.rl_history).getVisibility());
        assertTrue(row(history, "静安") != null);
        // Newest first: 静安 was searched after 浦东.
        assertEquals("静安 | 浦东 |", texts(history));
        // Tapping a history entry puts it in the query box and runs the search again.
        clickRow(history, "浦东");
        waitUntil(() -> row(third.findViewById(R.id.search_history_relust), "浦东花园") != null);
        assertEquals("浦东", ((TextView) third.findViewById(R.id.tv_chose_name)).getText().toString());

        tap(third.findViewById(R.id.tv_clear_history));
        assertEquals(View.VISIBLE, third.findViewById(R.id.ll_no_search_record).getVisibility());
        assertEquals(View.GONE, history.getVisibility());
        // Clearing also empties the stored history, which is checked through a fresh DAO.
        assertEquals(0, new SearchHistoryDao(third).getHistory().size());
    }

    @Test
    public void historyKeepsTheTenNewestNamesOnceEachNewestFirst() {
        // Works on the DAO alone, with no screen involved.
        SearchHistoryDao dao = new SearchHistoryDao(app());
        // Twelve names, two more than the ten that are kept, so the two oldest, 甲 and 乙, drop out.
        for (String name : "甲 乙 丙 丁 戊 己 庚 辛 壬 癸 子 丑".split(" ")) {
            dao.saveSearch(name);
        }
        // Saving 丙 and then 丑 again moves each to the front without a duplicate, which gives 丑, 丙,
        // then 子 down to 丁.
        dao.saveSearch("丙");
        dao.saveSearch("丑");
        List<String> names = new ArrayList<>();
        for (SearchDataBean bean : dao.getHistory()) {
            names.add(bean.getName());
        }
        assertEquals(Arrays.asList("丑", "丙", "子", "癸", "壬", "辛", "庚", "己", "戊", "丁"), names);
    }

    @Test
    public void aRefusedSearchLeavesTheShownCommunitiesTappable() throws Exception {
        // Opens SearchActivity directly with the cityCode that the consult form would pass.
        loginAs("10001");
        Bundle bundle = new Bundle();
        bundle.putString("cityCode", "310100");
        SearchActivity search = launch(SearchActivity.class, new Intent(app(), SearchActivity.class).putExtra(IntentKeys.EXTRA_BUNDLE, bundle));
        RecyclerView results = search.findViewById(R.id.search_history_relust);
        ((EditText) search.findViewById(R.id.et_room_address)).setText("徐汇");
        tap(search.findViewById(R.id.tv_search));
        clickRow(results, "徐汇苑");
        // Tapping a community lists its buildings.
        waitUntil(() -> row(results, "1号楼") != null);
        // Goes back from the building list to the community list.
        tap(search.findViewById(R.id.iv_choce_back1));
        ((EditText) search.findViewById(R.id.et_room_address)).setText("浦东");
        JsonObject refused = new JsonObject();
        refused.addProperty("retCode", "201");
        refused.addProperty("retMsg", "搜索过于频繁");
        // While this handler is in place, the community query gets retCode 201, and the toast
        // shows the message the server sent.
        answering("/loanApp/inquiryRest/queryCityCommunity/v1", req -> refused, () -> {
            tap(search.findViewById(R.id.tv_search));
            awaitToast("搜索过于频繁");
        });
        // After the refused search the earlier results still respond: tapping another community
        // loads its buildings.
        clickRow(results, "徐汇新村");
        waitUntil(() -> row(results, "5号楼") != null);
    }
}
