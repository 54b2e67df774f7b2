/*
 * Drives the profile screens end to end against the test server. Each test logs in, reaches a
 * screen through openFromMine, launch or follow, and acts on its views. It then checks three
 * places: the screen's views, the values PrefsHelper stored, and the user JsonObject from loginAs.
 * That object changes as the server handles requests, so it acts as the server's record. Codes
 * come from smsCode. Activities started for a result are played by the test through
 * ShadowActivity, which hands results back with callOnActivityResult. The one test that removes
 * server data puts it back in a finally block.
 */
package com.garnevel.houseloan.agent.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.ui.activity.GestureSetActivity;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.ResetPasswordActivity;
import com.garnevel.houseloan.agent.ui.activity.ResetPhoneNumberActivity;
import com.garnevel.houseloan.agent.ui.activity.RevisingPersonalDataAcitivity;
import com.garnevel.houseloan.agent.ui.activity.SettingActivity;
import com.garnevel.houseloan.agent.ui.activity.SettingNameActicity;
import com.garnevel.houseloan.agent.ui.activity.VerificationPhonenumberActivity;
import com.garnevel.houseloan.agent.view.SwitchButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal data (avatar, city), nickname, phone number change, login password from Settings. */
public class ProfileTest extends ProfileAppTest {

    @Test
    public void personalDataShowsTheUserAndTakesACroppedAvatarAndACity() throws Exception {
        JsonObject user = loginAs(USER);
        RevisingPersonalDataAcitivity data = openFromMine(R.id.rl_mine_data, RevisingPersonalDataAcitivity.class);
        // Each of phone, nickname and city from the server record must appear somewhere among the
        // screen's texts, and the failure message prints all of those texts.
        for (String field : new String[]{"phone", "nickname", "city"}) {
            assertTrue(texts(data), texts(data).contains(user.get(field).getAsString()));
        }
        // avatar: album → crop (300×300 into the app's temp file) → ossUploadIcon → updateBrokerInfo "1"
        tap(data.findViewById(R.id.rl_upload_headimage));
        // The upload row opens a popup window. Its album item starts an ACTION_PICK for a result,
        // which the test answers itself with a 640×480 image file it writes.
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.xiangce));
        ShadowActivity screen = shadowOf(data);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.fromFile(writeImage(new File(app().getFilesDir(), "album/photo.jpg"), 640, 480));
        screen.callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(photo));
        // The picked photo leads to a crop request on the same URI. The test plays the cropper: it
        // writes a 300×300 image to the path in the "output" extra and returns RESULT_OK with an
        // empty intent, so the app must read the cropped image from that path.
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        File cropped = writeImage(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()), 300, 300);
        // The bytes are read before the result is delivered because the app deletes the cropped
        // file afterwards, as the last avatar assertion checks.
        byte[] bytes = Files.readAllBytes(cropped.toPath());
        screen.callOnActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent());
        // Upload and profile update finish asynchronously, and the stored photo URL turning
        // non-empty marks the end. That URL must match the server record's photoUrl and must serve
        // exactly the cropped bytes.
        waitUntil(() -> !PrefsHelper.getString("user_photo_url").isEmpty());
        String url = PrefsHelper.getString("user_photo_url");
        assertEquals(url, user.get("photoUrl").getAsString());
        assertArrayEquals(bytes, fetch(url));
        assertFalse(cropped.exists());
        // city: queryAreaList → the wheel → updateBrokerInfo "4"
        tap(data.findViewById(R.id.rl_user_city));
        Dialog picker = dialogWith(R.id.pickerView_city);
        WheelView wheel = picker.findViewById(R.id.pickerView_city);
        wheel.setCurrentItem(2); // 上海市, 北京市, 杭州市
        tap(picker.findViewById(R.id.item_sure));
        // Index 2 must give code 330100 and name 杭州市 in prefs, on screen and in the server record,
        // so the wheel's items follow the server's city list in order.
        waitUntil(() -> "330100".equals(PrefsHelper.getString("user_city_code")));
        assertEquals("杭州市", PrefsHelper.getString("user_city"));
        assertEquals("杭州市", text(data.findViewById(R.id.tv_city)));
        assertEquals("杭州市", user.get("city").getAsString());
        assertEquals("330100", user.get("cityCode").getAsString());
    }

    @Test
    public void noOpenCityOpensNoCityPicker() {
        loginAs(USER);
        RevisingPersonalDataAcitivity data = openFromMine(R.id.rl_mine_data, RevisingPersonalDataAcitivity.class);
        // remove returns the old element so the finally block can restore it, because other tests
        // need the city list.
        JsonElement cities = server.data().remove("cities");
        try {
            tap(data.findViewById(R.id.rl_user_city));
            // Without cities, tapping the row shows only a loading dialog. Once that dialog hides,
            // it is still the latest dialog, which shows that no picker was opened.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitUntil(() -> !loading.isShowing());
            assertEquals(loading, ShadowDialog.getLatestDialog());
        } finally {
            server.data().add("cities", cities);
        }
    }

    @Test
    public void nicknameIsSavedAndShownOnThePersonalDataScreen() {
        JsonObject user = loginAs(USER);
        RevisingPersonalDataAcitivity data = openFromMine(R.id.rl_mine_data, RevisingPersonalDataAcitivity.class);
        tap(data.findViewById(R.id.rl_user_name));
        SettingNameActicity name = follow(SettingNameActicity.class);
        EditText field = name.findViewById(R.id.et_user_name);
        assertEquals(user.get("nickname").getAsString(), field.getText().toString());
        // The trailing space checks trimming: the server, the screen and prefs all get 王经理 without
        // it.
        field.setText("王经理 ");
        tap(name.findViewById(R.id.btn_submit_sure_name));
        waitUntil(name::isFinishing);
        assertEquals("王经理", user.get("nickname").getAsString());
        // The test passes the finished name screen's result code and intent to the data screen by
        // hand, with request code 0, and the data screen then shows the new name.
        shadowOf(data).callOnActivityResult(0, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("王经理", text(data.findViewById(R.id.tv_name)));
        assertEquals("王经理", PrefsHelper.getString("user_nick_name"));
    }

    @Test
    public void nicknameDropsSpecialCharactersAndEmojiKeepsFifteenAndMayNotBeBlank() {
        loginAs(USER);
        SettingNameActicity name = launch(SettingNameActicity.class);
        EditText field = name.findViewById(R.id.et_user_name);
        // setText runs the field's input filters. 王<经理>$😀 keeps only 王经理, and an 18-character mix
        // (ten Chinese characters plus abcdefgh) is cut to its first 15 characters, ending at
        // abcde.
        field.setText("王<经理>$😀");
        assertEquals("王经理", field.getText().toString());
        field.setText("一二三四五六七八九十abcdefgh");
        assertEquals("一二三四五六七八九十abcde", field.getText().toString());
        assertTrue(name.findViewById(R.id.btn_submit_sure_name).isEnabled());
        // A name of only spaces disables submit, so a blank name counts as empty.
        field.setText("   ");
        assertFalse(name.findViewById(R.id.btn_submit_sure_name).isEnabled());
    }

    @Test
    public void phoneNumberChangesAfterCheckingTheOldAndTheNewNumberAndTheNewOneLogsIn() {
        JsonObject user = loginAs(USER);
        String oldPhone = user.get("phone").getAsString(), newPhone = "13900000011";
        RevisingPersonalDataAcitivity data = openFromMine(R.id.rl_mine_data, RevisingPersonalDataAcitivity.class);
        tap(data.findViewById(R.id.rl_phone_number));
        VerificationPhonenumberActivity verify = follow(VerificationPhonenumberActivity.class);
        assertEquals(oldPhone, text(verify.findViewById(R.id.forgetPassWord_uerName)));
        // The old number is checked with SMS type F and the new one with type G. smsCode returns
        // the freshly printed code for each.
        String code = smsCode(oldPhone, "F", () -> tap(verify.findViewById(R.id.forgetPassWord_obtainCode)));
        type(verify.findViewById(R.id.forgetPassWord_code_input), code);
        tap(verify.findViewById(R.id.forgetPassWord_button));
        // Confirming the old number finishes the verification screen and starts
        // ResetPhoneNumberActivity, which follow picks up.
        waitUntil(verify::isFinishing);
        ResetPhoneNumberActivity reset = follow(ResetPhoneNumberActivity.class);
        type(reset.findViewById(R.id.forgetPassWord_uerName), newPhone);
        // The number field shows digits grouped 3-4-4 with spaces, while prefs and the server keep
        // the bare 11 digits.
        assertEquals("139 0000 0011", text(reset.findViewById(R.id.forgetPassWord_uerName)));
        code = smsCode(newPhone, "G", () -> tap(reset.findViewById(R.id.forgetPassWord_obtainCode)));
        type(reset.findViewById(R.id.forgetPassWord_code_input), code);
        tap(reset.findViewById(R.id.forgetPassWord_button));
        waitUntil(reset::isFinishing);
        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals(newPhone, user.get("phone").getAsString());
        // idle() runs after the reset screen finishes and before the data screen's number is read,
        // so that screen can show the new number.
        idle();
        assertEquals("139 0000 0011", text(data.findViewById(R.id.tv_number)));
        assertEquals(newPhone, PrefsHelper.getString("user_phone"));

        // Logging in with the new number and the unchanged password must give the same user id, so
        // the server now accepts the new number for login.
        LoginActivity login = launch(LoginActivity.class);
        type(login.findViewById(R.id.login_uerName), newPhone);
        type(login.findViewById(R.id.login_password_input), user.get("password").getAsString());
        tap(login.findViewById(R.id.login_loginButton));
        waitUntil(login::isFinishing);
        assertEquals(USER, PrefsHelper.getString("user_id"));
        assertEquals(newPhone, PrefsHelper.getString("user_phone"));
        // the next agent's personal data shows that agent's number
        String otherPhone = loginAs("10001").get("phone").getAsString();
        launch(RevisingPersonalDataAcitivity.class);
        assertEquals(otherPhone, PrefsHelper.getString("user_phone"));
    }

    @Test
    public void phoneChangeNeedsAValidFreeNumber() {
        JsonObject user = loginAs(USER);
        String phone = user.get("phone").getAsString();
        ResetPhoneNumberActivity reset = launch(ResetPhoneNumberActivity.class);
        EditText number = reset.findViewById(R.id.forgetPassWord_uerName);
        // A ten-digit number gives no toast at all when a code is requested. type appends, so the
        // next step makes an eleven-digit number starting with 2, which gives the wrong-number
        // toast.
        type(number, "2390000001");
        tap(reset.findViewById(R.id.forgetPassWord_obtainCode));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        type(number, "2");
        tap(reset.findViewById(R.id.forgetPassWord_obtainCode));
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        number.setText("");
        // 13800000001 passes the local check but the server refuses it, so the toast arrives
        // asynchronously, the screen stays open and the user's phone stays the same.
        type(number, "13800000001");
        tap(reset.findViewById(R.id.forgetPassWord_obtainCode));
        awaitToast("该手机号已注册");
        assertFalse(reset.isFinishing());
        assertEquals(phone, user.get("phone").getAsString());
    }

    @Test
    public void loginPasswordChangesFromSettingsWithTheRightOldPasswordOnly() {
        JsonObject user = loginAs(USER);
        String old = user.get("password").getAsString();
        SettingActivity settings = openFromMine(R.id.iv_setting, SettingActivity.class);
        tap(settings.findViewById(R.id.tv_reset_login));
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        // Each row holds the old password, the new one, the confirmation and the expected toast.
        // The rows are a too-short new password, a mismatched confirmation, a wrong old password,
        // and then a correct change.
        String[][] cases = {{old, "abc", "abc", "请输入6-12位字母+数字密码"}, {old, "xyz98765", "xyz98766", "两次输入的密码不一致"},
                {"wrong123", "xyz98765", "xyz98765", "原密码错误"}, {old, "xyz98765", "xyz98765", "密码修改成功"}};
        for (String[] c : cases) {
            int[] ids = {R.id.resetPassWord_oldPassword_input, R.id.resetPassWord_password_input, R.id.resetPassWord_ConfirmPassWord};
            for (int i = 0; i < 3; i++) {
                ((EditText) reset.findViewById(ids[i])).setText(c[i]);
            }
            // Clearing toasts lets the wait below see only this tap's toast. The rows run in
            // order, so the failing rows see the original password and only the last row changes
            // it and finishes the screen.
            ShadowToast.reset();
            tap(reset.findViewById(R.id.resetPassWord_button));
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            boolean done = "密码修改成功".equals(c[3]);
            assertEquals(done, reset.isFinishing());
            assertEquals(done ? "xyz98765" : old, user.get("password").getAsString());
        }
    }

    @Test
    public void gestureSwitchInSettingsTurnsOnByDrawingRedrawsAndTurnsOffAtOnce() {
        loginAs(USER);
        SettingActivity settings = openFromMine(R.id.iv_setting, SettingActivity.class);
        assertFalse(((SwitchButton) settings.findViewById(R.id.btn_gesture)).isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_reset_gesture).getVisibility());
        tap(settings.findViewById(R.id.btn_gestureTV));
        GestureSetActivity set = follow(GestureSetActivity.class);
        // Both the switch and, later, the reset entry pass GESTURE_TYPE "1". Drawing the same
        // four-point pattern twice confirms it and finishes the set screen.
        assertEquals("1", set.getIntent().getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString(IntentKeys.GESTURE_TYPE));
        draw(set.findViewById(R.id.gesture_lpv), 1, 2, 3, 6);
        draw(set.findViewById(R.id.gesture_lpv), 1, 2, 3, 6);
        assertTrue(set.isFinishing());

        // A fresh SettingActivity reads the saved state, so the switch is on. Tapping the switch
        // again turns it off at once with no drawing, and it clears the prefs flag and the stored
        // pattern.
        settings = launch(SettingActivity.class);
        assertTrue(((SwitchButton) settings.findViewById(R.id.btn_gesture)).isChecked());
        tap(settings.findViewById(R.id.tv_reset_gesture));
        assertEquals("1", follow(GestureSetActivity.class).getIntent().getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString(IntentKeys.GESTURE_TYPE));
        tap(settings.findViewById(R.id.btn_gestureTV));
        assertEquals("手势密码已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwitchButton) settings.findViewById(R.id.btn_gesture)).isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_reset_gesture).getVisibility());
        assertFalse(PrefsHelper.getBoolean("gesture_is_open"));
        assertEquals("", PrefsHelper.getString("gesture_pattern"));
    }
}
