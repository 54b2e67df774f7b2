/*
 * Exercises the loan application forms against the test server. A form is reached from the home
 * product list or from an inquiry's product list, or it is launched directly with the Bundle that
 * SelectProductActivity would send. Tests fill the borrower fields, pick a district on the wheel
 * dialog and add deed photos from the album or the camera, then submit. submit waits for the form
 * to finish, checks that ReportApplySuccessActivity was the last screen started, and returns only
 * the orders added for that user. Stored orders are compared field by field, and the uploaded
 * photo URLs are fetched to check the compressed widths.
 */
package com.garnevel.houseloan.agent.loan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.NewReportApplyActivity;
import com.garnevel.houseloan.agent.ui.activity.ReportApplyDetailActivity;
import com.garnevel.houseloan.agent.ui.activity.ReportApplySuccessActivity;
import com.garnevel.houseloan.agent.ui.activity.SelectProductActivity;
import com.garnevel.houseloan.agent.util.StorageUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loan application: NewReportApplyActivity (direct) and ReportApplyDetailActivity (for an inquiry). */
public class LoanApplyTest extends LoanTest {

    /** A picture of w x h pixels in the app's files, as the album would hold it; returns its path. */
    private String photo(String name, int w, int h) throws Exception {
        // Writes a real w x h image into the app's files directory so that album picks point at an
        // existing file.
        return writeImage(new File(app().getFilesDir(), name), w, h).getPath();
    }

    /**
     * The grid holds an add slot next to the photos, so one photo counts as 2. At three photos the
     * slot goes, so the count is 3.
     */
    private static RecyclerView photos(Activity form) {
        return form.findViewById(R.id.recyclerview_img);
    }

    /**
     * Compression runs in the background, so the helper waits for the grid count to change instead
     * of reading it right away.
     */
    private void pickFromAlbum(Activity form, String... paths) {
        int before = photos(form).getAdapter().getItemCount();
        fromAlbum(form, paths);
        waitUntil(() -> photos(form).getAdapter().getItemCount() != before);
    }

    /**
     * Product rows 0 and 2 are P001 and P003, which is why two orders are expected later.
     */
    private NewReportApplyActivity openFormFromProducts() {
        SelectProductActivity select = productsFromHome();
        RecyclerView products = select.findViewById(R.id.recyclerview_product);
        row(products, 0).findViewById(R.id.item_checkbox).performClick(); // P001
        row(products, 2).findViewById(R.id.item_checkbox).performClick(); // P003
        select.findViewById(R.id.btn_submit_apply).performClick();
        return follow(NewReportApplyActivity.class);
    }

    /** The direct application form for P001 (months), as SelectProductActivity opens it, for user 10901. */
    private Intent formIntent() {
        // grantAll and logIn run before the intent is built, so the activity starts as user 10901.
        grantAll();
        logIn("10901");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("productCodeList", new ArrayList<>(Arrays.asList("P001")));
        // loanPeriodType 1 is the month case, which the form shows as 月.
        bundle.putString("loanPeriodType", "1");
        return new Intent(app(), NewReportApplyActivity.class).putExtra(IntentKeys.EXTRA_BUNDLE, bundle);
    }

    /**
     * Enters valid values for every borrower field; the checks test then overwrites them one at a
     * time.
     */
    private void fillBorrower(Activity form) {
        setText(form, R.id.et_loan_amount, "120");
        setText(form, R.id.et_loan_period, "12");
        setText(form, R.id.et_loan_name, "王小明");
        setText(form, R.id.et_phone_num, "13912345678");
        setText(form, R.id.et_house_num, "沪2021徐汇区不动产权第0012345号");
    }

    /**
     * Sets the area wheel directly instead of tapping it; the city wheel stays where the dialog
     * opened. idle then lets the confirm handler update the label.
     */
    private void chooseDistrict(Activity form, int area) {
        form.findViewById(R.id.ll_chose_city).performClick();
        Dialog picker = dialogWith(R.id.pickerView_city);
        ((WheelView) picker.findViewById(R.id.pickerView_area)).setCurrentItem(area);
        picker.findViewById(R.id.item_sure).performClick();
        idle();
    }

    /** Submits and follows the success screen; returns the orders the server added for the user. */
    private List<JsonObject> submit(Activity form, String userId, boolean toOrders) {
        int before = orders(userId).size();
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishes itself after a successful submit, which marks that the reply was
        // handled.
        waitUntil(form::isFinishing);
        Intent last = shadowOf(app()).getNextStartedActivity(); // the latest
        // Emptying the started-activity queue makes the next read after the success screen's tap
        // return MainActivity.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop the earlier ones (the picker)
        }
        assertEquals(ReportApplySuccessActivity.class.getName(), last.getComponent().getClassName());
        // Copies the user's orders as objects so that the sublist from before to the end holds
        // only this submit's orders.
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement e : orders(userId)) {
            added.add(e.getAsJsonObject());
        }
        // The success screen is launched by hand from the captured intent.
        ReportApplySuccessActivity success = launch(ReportApplySuccessActivity.class, last);
        // 查看订单 → Main at the Bill tab, 申请订单; 返回首页 → Main at Home
        success.findViewById(toOrders ? R.id.btn_detail : R.id.btn_return).performClick();
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // 查看订单 opens Main with current_position 1 and sub_tab_pos 1; 返回首页 opens it with both at 0.
        assertEquals(toOrders ? 1 : 0, main.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getInt("current_position"));
        assertEquals(toOrders ? 1 : 0, main.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getInt("sub_tab_pos"));
        return added.subList(before, added.size());
    }

    /**
     * Joins the named fields with single spaces, so productCode P001 and loanState 01 become "P001
     * 01". A whole order is then compared in one assertion.
     */
    private static String fields(JsonObject o, String... names) {
        StringBuilder out = new StringBuilder();
        for (String name : names) {
            out.append(out.length() > 0 ? " " : "").append(o.get(name).getAsString());
        }
        return out.toString();
    }

    /**
     * A user with no orders yet gets an empty array, so counts start at 0 instead of failing.
     */
    private static JsonArray orders(String userId) {
        JsonObject all = server.data().getAsJsonObject("loanOrders");
        return all.has(userId) ? all.getAsJsonArray(userId) : new JsonArray();
    }

    @Test
    public void directApplicationUploadsTheDeedPhotosAndCreatesAnOrderPerProduct() throws Exception {
        NewReportApplyActivity form = openFormFromProducts();
        assertEquals("月", ((TextView) form.findViewById(R.id.et_loan_period_type)).getText().toString());
        fillBorrower(form);
        chooseDistrict(form, 1);
        assertEquals("上海市-徐汇区", ((TextView) form.findViewById(R.id.tv_chose_city)).getText().toString());
        String a = photo("deed_a.jpg", 2000, 1500), b = photo("deed_b.jpg", 800, 600);
        pickFromAlbum(form, a, b);
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        List<JsonObject> added = submit(form, "10901", false);
        // One order per selected product, in the order they were picked.
        assertEquals(2, added.size());
        for (int i = 0; i < 2; i++) {
            JsonObject o = added.get(i);
            // Both orders carry the same borrower data. The period 12 is stored with its unit as
            // 12个月, and the chosen district is stored as city and area codes.
            assertEquals((i == 0 ? "P001" : "P003") + " 01 王小明 13912345678 120 12个月 310100 310104",
                fields(o, "productCode", "loanState", "borrowerName", "borrowerPhone", "creditAmount", "period", "cityCode", "areaCode"));
            // the zip held the two photos, compressed (the longer side at most 1280 px), as H_01.jpg and H_02.jpg
            JsonArray urls = o.getAsJsonArray("houseUrls");
            assertEquals(2, urls.size());
            for (int p = 0; p < 2; p++) {
                String url = urls.get(p).getAsString();
                // Each photo URL lies under the user's upload path and ends in the name for its
                // position.
                assertTrue(url, url.startsWith(server.baseUrl() + "/upload/10901") && url.endsWith("/H_0" + (p + 1) + ".jpg"));
                // The 2000 px wide photo comes back 1000 px wide, while the 800 px one keeps its
                // width.
                assertEquals(p == 0 ? 1000 : 800, ImageIO.read(new URL(url)).getWidth());
            }
        }
    }

    @Test
    public void applicationForAnInquiryTakesACameraPhotoAndKeepsTheInquiry() throws Exception {
        grantAll();
        logIn("10901");
        // Creates an inquiry for 10901 offering P002 and P006; its code and its city and area
        // codes reappear in the stored order.
        String code = addInquiry("10901", "330100", "330106", "P002", "P006");
        SelectProductActivity select = openInquiryProducts(code);
        RecyclerView products = select.findViewById(R.id.recyclerview_product);
        // The inquiry's product list loads asynchronously, and both products must be shown before
        // row 1 is tapped.
        waitUntil(() -> products.getAdapter().getItemCount() == 2);
        row(products, 1).findViewById(R.id.item_checkbox).performClick(); // P006, days
        select.findViewById(R.id.btn_submit_apply).performClick();
        ReportApplyDetailActivity form = follow(ReportApplyDetailActivity.class);
        assertEquals("天", ((TextView) form.findViewById(R.id.et_loan_period_type)).getText().toString());
        fillBorrower(form);
        // P006 counts its period in days, so 60 is stored as 60天.
        setText(form, R.id.et_loan_period, "60");
        ((android.widget.RadioButton) form.findViewById(R.id.rb_ratio_return)).setChecked(true);
        ((android.widget.RadioButton) form.findViewById(R.id.rb_after_collect)).setChecked(true);
        setText(form, R.id.et_return_rate, "1.5");
        // Tapping photo slot 0 starts the camera for a result, and the test then plays the
        // camera's part.
        ShadowActivity.IntentForResult camera = addPhoto(form, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes where the FileProvider URI points (external_files = the app's external files dir)
        writeImage(new File(app().getExternalFilesDir(null), output.getPath().replaceFirst("^/external_files/", "")), 640, 480);
        // RESULT_OK makes the form load the written file: one photo plus the add slot gives 2.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil(() -> photos(form).getAdapter().getItemCount() == 2);
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        List<JsonObject> added = submit(form, "10901", true);
        assertEquals(1, added.size());
        JsonObject o = added.get(0);
        // With the ratio and after-collect options checked, the order stores commissionType 2,
        // commissionRate 1.5 and commissionSettle 1. The inquiry code and its city and area codes
        // carry over.
        assertEquals("P006 60天 " + code + " 330100 330106 2 1.5 1 0", fields(o, "productCode", "period", "inquiryCode", "cityCode",
                "areaCode", "commissionType", "commissionRate", "commissionSettle", "collectCommission"));
        assertEquals(1, o.getAsJsonArray("houseUrls").size());
        assertEquals(640, ImageIO.read(new URL(o.getAsJsonArray("houseUrls").get(0).getAsString())).getWidth());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() throws Exception {
        NewReportApplyActivity form = launch(NewReportApplyActivity.class, formIntent());
        TextView submit = form.findViewById(R.id.btn_submit);
        setText(form, R.id.et_loan_name, "Tom"); // only Chinese names are taken
        assertEquals("", ((TextView) form.findViewById(R.id.et_loan_name)).getText().toString());
        fillBorrower(form);
        chooseDistrict(form, 0);
        assertFalse(submit.isEnabled()); // no photo yet
        // four photos picked at once: three are kept and the add slot goes
        pickFromAlbum(form, photo("p1.jpg", 100, 80), photo("p2.jpg", 100, 80), photo("p3.jpg", 100, 80), photo("p4.jpg", 100, 80));
        assertEquals(3, photos(form).getAdapter().getItemCount());
        assertTrue(submit.isEnabled());
        ((android.widget.RadioButton) form.findViewById(R.id.rb_fixed_return)).setChecked(true);
        assertFalse(submit.isEnabled()); // a fixed commission needs its amount
        // A zero amount enables submit but is refused when submit is tapped, which is the last
        // check below.
        setText(form, R.id.et_return_amount, "0");
        int sent = orders("10901").size();
        // Each row holds a view id name, a bad value and the toast it must raise. The good value
        // is restored after each row, so only one field is wrong at a time.
        String[][] fields = {{"et_loan_amount", "0", "申请金额不能为0"}, {"et_loan_period", "0", "申请周期不能为0"},
                {"et_loan_name", "王", "借款人有误"}, {"et_phone_num", "23912345678", "手机号有误"}};
        for (String[] f : fields) {
            // Resolves the id name to the resource id at runtime.
            int id = form.getResources().getIdentifier(f[0], "id", form.getPackageName());
            String good = ((TextView) form.findViewById(id)).getText().toString();
            setText(form, id, f[1]);
            resetClickGuards(); // a second passes between the taps
            submit.performClick();
            assertEquals(f[2], ShadowToast.getTextOfLatestToast());
            setText(form, id, good);
        }
        resetClickGuards();
        submit.performClick();
        // With all borrower fields valid again, only the zero commission amount is still wrong.
        assertEquals("返佣金额不能为0", ShadowToast.getTextOfLatestToast());
        // Waits a second so that any request sent anyway would have reached the server before the
        // count check.
        later(1000);
        assertEquals(sent, orders("10901").size());
    }

    @Test
    public void thePeriodFilledLastEnablesSubmit() throws Exception {
        NewReportApplyActivity form = launch(NewReportApplyActivity.class, formIntent());
        pickFromAlbum(form, photo("p.jpg", 100, 80));
        chooseDistrict(form, 0);
        fillBorrower(form);
        // Clearing the period after everything else is filled checks that editing this one field
        // alone updates the submit state.
        setText(form, R.id.et_loan_period, "");
        assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
        setText(form, R.id.et_loan_period, "6");
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void theDistrictPickerOpensOnTheFirstCityAndNotWithoutCities() {
        NewReportApplyActivity form = launch(NewReportApplyActivity.class, formIntent());
        // With cities removed, the first open only shows a loading dialog. The list is put back
        // before the second open.
        JsonElement cities = server.data().remove("cities");
        try {
            form.findViewById(R.id.ll_chose_city).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            waitUntil(() -> !loading.isShowing());
        } finally {
            server.data().add("cities", cities);
        }
        // The second open loads the cities and shows the wheels.
        form.findViewById(R.id.ll_chose_city).performClick();
        Dialog picker = dialogWith(R.id.pickerView_city);
        ((WheelView) picker.findViewById(R.id.pickerView_city)).setCurrentItem(1);
        picker.findViewById(R.id.item_sure).performClick();
        assertEquals("北京市-朝阳区", text(form.findViewById(R.id.tv_chose_city)));
        // again: the wheels show 上海市 and its districts
        chooseDistrict(form, 2);
        assertEquals("上海市-浦东新区", text(form.findViewById(R.id.tv_chose_city)));
    }

    @Test
    public void aFailedCompressionEndsTheLoadingAndTheCameraPhotoOutlivesARecreatedScreen() throws Exception {
        // A controller is kept so that the activity can be recreated later in this test.
        ActivityController<NewReportApplyActivity> controller = Robolectric.buildActivity(NewReportApplyActivity.class, formIntent()).setup();
        // the folder of compressed copies cannot be made
        File blocker = new File(StorageUtils.tempDir, "image");
        // Clears whatever is already at that path so that createNewFile can succeed.
        StorageUtils.deleteRecursively(blocker);
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        try {
            fromAlbum(controller.get(), photo("p.jpg", 100, 80));
            Dialog loading = ShadowDialog.getLatestDialog();
            // The loading dialog must close even though compression failed.
            waitUntil(() -> !loading.isShowing());
        } finally {
            // Deleted in finally so later tests can create the folder again.
            blocker.delete();
        }
        // Only the add slot remains, because the photo that failed compression was not added.
        assertEquals(1, photos(controller.get()).getAdapter().getItemCount());
        ShadowActivity.IntentForResult camera = addPhoto(controller.get(), 0);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(app().getExternalFilesDir(null), output.getPath().replaceFirst("^/external_files/", "")), 640, 480);
        // The screen is recreated after the camera starts, and the result goes to the new
        // instance, which must still know where the camera wrote.
        NewReportApplyActivity form = controller.recreate().get();
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil(() -> photos(form).getAdapter().getItemCount() == 2);
    }
}
