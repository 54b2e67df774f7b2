/*
 * Tests the feedback screen's photo grid, contact validation and upload, the two suggestion
 * screens, and the crash handler. Results are checked against the local server's "comments" and
 * "inquiryIntents" data. The grid holds up to three photos plus an add tile while there is room,
 * so tiles() is photos + 1 until the third photo, then 3. Photos arrive through fromAlbum as an
 * album result or through addPhoto as a camera intent. For the camera, the test writes the image
 * itself where the intent's URI points before it delivers the result.
 */
package com.garnevel.houseloan.agent.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.FeedbackActivity;
import com.garnevel.houseloan.agent.ui.activity.ImageWallActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.PriceBillDetailActivity;
import com.garnevel.houseloan.agent.ui.activity.SuggestionBackActivity;
import com.garnevel.houseloan.agent.ui.activity.SuggestionResultActivity;
import com.garnevel.houseloan.agent.util.StorageUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback with photos, the suggestion screens, the crash log. */
public class FeedbackTest extends ProfileAppTest {

    private View tile(FeedbackActivity feedback, int position) {
        RecyclerView grid = feedback.findViewById(R.id.recyclerview_img);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // position must be on screen.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private int tiles(FeedbackActivity feedback) {
        // Counts the laid-out children, not the adapter's items.
        return ((RecyclerView) feedback.findViewById(R.id.recyclerview_img)).getChildCount();
    }

    /** The album returns these pictures; waits until the grid shows tiles tiles. */
    private void fromAlbum(FeedbackActivity feedback, int tiles, String... names) throws Exception {
        // The free slots: with only the add tile, 4 - 1 = 3; after two photos, 4 - 3 = 1.
        int left = 4 - tiles(feedback);
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            paths[i] = writeImage(new File(app().getFilesDir(), "album/" + names[i]), 1600, 1200).getPath();
        }
        // The overload must report exactly the free slots, even when more pictures are offered;
        // four names on an empty grid still give 3.
        assertEquals(left, fromAlbum(feedback, paths));
        waitUntil(() -> tiles(feedback) == tiles);
    }

    /** Taps submit after the screen's one-second guard against repeated taps has passed. */
    private void submit(FeedbackActivity feedback) throws InterruptedException {
        pauseBetweenTaps();
        tap(feedback.findViewById(R.id.btn_submit));
    }

    @Test
    public void feedbackWithAlbumAndCameraPhotosIsUploadedAndSent() throws Exception {
        loginAs(USER);
        FeedbackActivity feedback = openFromMine(R.id.ll_mine_14, FeedbackActivity.class);
        type(feedback.findViewById(R.id.et_remark), "列表页加载慢");
        // The counter shows the remark's length against the 200 limit; this remark has 6
        // characters.
        assertEquals("6/200", text(feedback.findViewById(R.id.tv_remark_num)));
        type(feedback.findViewById(R.id.et_phone), "li@example.com");
        // Two album photos plus the add tile make 3 tiles.
        fromAlbum(feedback, 3, "a.jpg", "b.jpg");
        ShadowActivity.IntentForResult camera = addPhoto(feedback, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is handed a FileProvider URI under the app's own authority.
        assertEquals(app().getPackageName() + ".fileprovider", output.getAuthority());
        // the camera writes the photo to the file behind that URI
        writeImage(new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OriPicture/" + output.getLastPathSegment()), 800, 600);
        shadowOf(feedback).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // After the third photo, the last tile shows a delete mark, so the add tile is gone.
        waitUntil(() -> tiles(feedback) == 3 && tile(feedback, 2).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        // full screen: the three photos, the second one first
        tap(tile(feedback, 1));
        ImageWallActivity wall = follow(ImageWallActivity.class);
        ArrayList<String> photos = wall.getIntent().getStringArrayListExtra("imageWallData");
        assertEquals(3, photos.size());
        BitmapFactory.Options compressed = new BitmapFactory.Options();
        // Reads only the image size without decoding pixels.
        compressed.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photos.get(0), compressed);
        assertEquals(800, compressed.outWidth);
        // The wall gets the screen's copies under tempDir, and the first one is 800 pixels wide.
        assertTrue(photos.get(0).startsWith(StorageUtils.tempDir));
        // The page indicator shows the second of the three photos.
        assertTrue(texts(wall), texts(wall).contains("2/3"));
        // delete the first one; the add tile comes back
        tap(tile(feedback, 0).findViewById(R.id.iv_delete));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Two photos are left, so tile 2 is the add tile again and has no delete mark.
        waitUntil(() -> tiles(feedback) == 3 && tile(feedback, 2).findViewById(R.id.iv_delete).getVisibility() == View.GONE);

        int before = server.list("comments").size();
        submit(feedback);
        waitUntil(() -> server.list("comments").size() > before);
        JsonObject comment = server.list("comments").get(before).getAsJsonObject();
        assertEquals(USER, comment.get("userId").getAsString());
        assertEquals("列表页加载慢", comment.get("comment").getAsString());
        assertEquals("li@example.com", comment.get("mobile").getAsString());
        JsonArray files = comment.getAsJsonArray("fileList");
        assertEquals(2, files.size());
        for (int i = 0; i < 2; i++) {
            // After the first photo was deleted, the two uploaded files must match the wall's
            // photos 1 and 2 byte for byte.
            assertArrayEquals(Files.readAllBytes(Paths.get(photos.get(i + 1))),
                    fetch(files.get(i).getAsJsonObject().get("filePath").getAsString()));
        }
        awaitToast("提交成功，感谢您的反馈");
        assertEquals("", text(feedback.findViewById(R.id.et_remark)));
        waitUntil(() -> tiles(feedback) == 1);
        // A successful send clears the remark and the grid back to the add tile, and submit is
        // disabled again.
        assertFalse(feedback.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void aCameraPhotoOutlivesARecreationAndAFailedCompressionOnlyClosesTheLoading() throws Exception {
        loginAs(USER);
        grantAll();
        // A controller rather than launch, so the activity can be recreated below.
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        ShadowActivity.IntentForResult camera = addPhoto(controller.get(), 0);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OriPicture/" + output.getLastPathSegment()), 800, 600);
        // the system recreates the screen while the camera is in front
        FeedbackActivity feedback = controller.recreate().get();
        // The result goes to the new instance; 2 tiles (one photo and the add tile) show that the
        // pending camera file survived the recreation.
        shadowOf(feedback).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        waitUntil(() -> tiles(feedback) == 2);
        // the compressed copy cannot be written: a file stands where its folder goes
        File blocked = new File(StorageUtils.tempDir, "image");
        // Removes any real folder first, so the plain file below can take its place.
        StorageUtils.deleteRecursively(blocked);
        blocked.createNewFile();
        fromAlbum(feedback, writeImage(new File(app().getFilesDir(), "album/a.jpg"), 800, 600).getPath());
        // The first condition keeps the wait from hanging if the screen finishes instead.
        waitUntil(() -> feedback.isFinishing() || !ShadowDialog.getLatestDialog().isShowing());
        // The blocking file goes before the assertions, so later tests can write there.
        blocked.delete();
        assertFalse(feedback.isFinishing());
        // The failed compression adds no tile.
        assertEquals(2, tiles(feedback));
    }

    @Test
    public void contactIsEmptyOrAPhoneOrAnEmailAndTheRemarkEnablesSubmit() throws Exception {
        loginAs(USER);
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        EditText remark = feedback.findViewById(R.id.et_remark), contact = feedback.findViewById(R.id.et_phone);
        View button = feedback.findViewById(R.id.btn_submit);
        assertFalse(button.isEnabled());
        // Whitespace alone does not enable submit.
        remark.setText("   ");
        assertFalse(button.isEnabled());
        char[] longText = new char[250];
        Arrays.fill(longText, '慢');
        remark.setText(new String(longText));
        // 250 characters are cut to the 200 limit.
        assertEquals("200/200", text(feedback.findViewById(R.id.tv_remark_num)));
        assertTrue(button.isEnabled());
        contact.setText("联系人");
        // Text of this kind is not taken into the contact field at all.
        assertEquals("", text(contact));
        int before = server.list("comments").size();
        // Rejected inputs: 10 digits, 11 digits starting with 12, an email without a dot part, and
        // a "#" in place of "@". Each gets the error toast, and none is sent.
        for (String bad : new String[]{"1380000001", "12800000001", "li@example", "li#example.com"}) {
            contact.setText(bad);
            // Resetting first makes sure the toast read belongs to this submit.
            ShadowToast.reset();
            submit(feedback);
            assertEquals(bad, "手机号或邮箱有误", ShadowToast.getTextOfLatestToast());
        }
        // An empty contact and an 11-digit number starting with 13 are both accepted. The cleared
        // remark is the sign that the send succeeded.
        for (String good : new String[]{"", "13800000011"}) {
            remark.setText("再来一条");
            contact.setText(good);
            submit(feedback);
            waitUntil(() -> text(remark).isEmpty());
            assertEquals(good, server.list("comments").get(server.list("comments").size() - 1).getAsJsonObject().get("mobile").getAsString());
        }
        // Exactly two comments were added, so none of the rejected inputs was sent.
        assertEquals(before + 2, server.list("comments").size());
    }

    @Test
    public void atMostThreePhotosAndPhotosAloneDoNotEnableSubmit() throws Exception {
        loginAs(USER);
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        fromAlbum(feedback, 3, "1.jpg", "2.jpg", "3.jpg", "4.jpg");
        // Four pictures were offered, but only three were taken; the third tile is a photo with a
        // delete mark.
        assertEquals(View.VISIBLE, tile(feedback, 2).findViewById(R.id.iv_delete).getVisibility());
        // Photos without a remark leave submit disabled.
        assertFalse(feedback.findViewById(R.id.btn_submit).isEnabled());
        tap(tile(feedback, 1).findViewById(R.id.iv_delete));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitUntil(() -> tile(feedback, 2).findViewById(R.id.iv_delete).getVisibility() == View.GONE);
        // Deleting one photo frees one slot, so one more picture fits and the grid is back at 3
        // tiles.
        fromAlbum(feedback, 3, "5.jpg");
    }

    @Test
    public void suggestionEntryChecksTheAgeSendsTheIntentionAndTheResultLeadsOn() {
        loginAs("10001");
        // Uses the first seeded inquiry of user 10001 as the subject of the intention.
        String inquiry = server.data().getAsJsonObject("inquiryOrders").getAsJsonArray("10001").get(0).getAsJsonObject()
                .get("inquiryCode").getAsString();
        Bundle extras = new Bundle();
        extras.putString("inquiryCode", inquiry);
        SuggestionBackActivity entry = launch(SuggestionBackActivity.class,
                new Intent(app(), SuggestionBackActivity.class).putExtra(IntentKeys.EXTRA_BUNDLE, extras));
        View button = entry.findViewById(R.id.btn_submit);
        int[] ids = {R.id.et_age, R.id.et_loan_amount, R.id.et_loan_rate, R.id.et_loan_term, R.id.et_loan_ageing};
        String[] values = {"17", "200", "0.856", "12", "7"};
        for (int i = 0; i < ids.length; i++) {
            // The button stays disabled until all five fields hold text, so this is checked before
            // each field is typed.
            assertFalse(button.isEnabled());
            type(entry.findViewById(ids[i]), values[i]);
        }
        // The rate field keeps two decimals by cutting: 0.856 becomes 0.85, not the rounded 0.86.
        assertEquals("0.85", text(entry.findViewById(R.id.et_loan_rate)));
        tap(button);
        // Age 17 passes the enable check but is rejected on submit.
        assertEquals("年龄格式错误，请输入18-99周岁", ShadowToast.getTextOfLatestToast());
        ((EditText) entry.findViewById(R.id.et_age)).setText("35");
        // This choice is sent as isBorrower "1".
        tap(entry.findViewById(R.id.rb_yes));
        type(entry.findViewById(R.id.et_remark), "急用 资金");
        tap(button);
        waitUntil(entry::isFinishing);
        // The intention is stored on the server under the inquiry's code.
        JsonObject intent = server.data().getAsJsonObject("inquiryIntents").getAsJsonObject(inquiry);
        assertEquals("1", intent.get("isBorrower").getAsString());
        assertEquals("35", intent.get("borrowerAge").getAsString());
        assertEquals("0.85", intent.get("bearMaxIntRate").getAsString());
        // The space in the remark is removed before sending, so "急用 资金" arrives as "急用资金".
        assertEquals("急用资金", intent.get("telKfRemarks").getAsString());

        SuggestionResultActivity result = follow(SuggestionResultActivity.class);
        tap(result.findViewById(R.id.btn_detail));
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(PriceBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(inquiry, detail.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString("inquiryCode"));
        // Opening the detail also finishes the result screen.
        assertTrue(result.isFinishing());
        result = launch(SuggestionResultActivity.class);
        tap(result.findViewById(R.id.btn_return));
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Launched without extras, the return button goes to MainActivity at position 0.
        assertEquals(0, main.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getInt("current_position", -1));
    }

    @Test
    public void anUncaughtExceptionIsLoggedAndTheAppClosed() {
        FeedbackActivity screen = launch(FeedbackActivity.class);
        // The app's default handler is called directly on the test thread instead of letting an
        // exception escape.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JY")) {
            // Every entry under the JY tag must be at ERROR level; their messages are joined so
            // the checks below can span entries.
            assertEquals(Log.ERROR, item.type);
            log.append(item.msg);
        }
        assertTrue(log.toString(), log.toString().contains("以下异常信息导致程序崩溃"));
        assertTrue(log.toString(), log.toString().contains("java.lang.IllegalStateException: boom"));
        assertTrue(screen.isFinishing());
        // ShadowProcess records the kill of the app's own process instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
