package com.garnevel.houseloan.agent.funds;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.UserBean;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.util.IdCardValidator;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the funds tests (issue 10): each test works on a user of its own, made on the server. */
abstract class FundsAppTest extends AppTest {
    static final String NAME = "李四";

    /** A new user on the server (nothing certified, no card, no payment password, zero account). */
    JsonObject newUser() {
        int n = 20001;
        while (server.find("users", "userId", String.valueOf(n)) != null) {
            n++;
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(n));
        user.addProperty("phone", "139" + String.format("%08d", n));
        user.addProperty("password", "abc12345");
        user.addProperty("nickname", "王经理");
        for (String field : new String[]{"name", "idCard", "city", "cityCode", "inviter", "photoUrl", "token"}) {
            user.addProperty(field, "");
        }
        user.addProperty("isIdentification", "0");
        user.addProperty("isPayPass", "0");
        server.list("users").add(user);
        return user;
    }

    JsonObject funds(String part, JsonObject user) {
        JsonObject map = server.data().getAsJsonObject("funds").getAsJsonObject(part);
        return map.has(id(user)) ? map.getAsJsonObject(id(user)) : null;
    }

    JsonArray cards(JsonObject user) {
        JsonObject map = server.data().getAsJsonObject("funds").getAsJsonObject("cards");
        if (!map.has(id(user))) {
            map.add(id(user), new JsonArray());
        }
        return map.getAsJsonArray(id(user));
    }

    static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    void certify(JsonObject user) {
        user.addProperty("isIdentification", "1");
        user.addProperty("name", NAME);
        user.addProperty("idCard", freeIdCard("11010519800101", "[0-9]"));
    }

    /** A valid ID number (17 digits from prefix + 3 more) that no server user holds, its last character matching last. */
    String freeIdCard(String prefix, String last) {
        for (int n = 0; ; n++) {
            for (char c : "0123456789X".toCharArray()) {
                String id = prefix + String.format("%03d", n) + c;
                if (String.valueOf(c).matches(last) && IdCardValidator.isValid(id) && server.find("users", "idCard", id) == null) {
                    return id;
                }
            }
        }
    }

    void account(JsonObject user, double balance) {
        JsonObject account = new JsonObject();
        account.addProperty("accountBalance", balance);
        account.addProperty("totalReturnFee", 3520.0);
        account.addProperty("amountToReturn", 860.0);
        account.addProperty("frozenAmount", 0);
        server.data().getAsJsonObject("funds").getAsJsonObject("accounts").add(id(user), account);
    }

    void addCard(JsonObject user, String cardNo, String bankCode, String bankName) {
        JsonObject card = new JsonObject();
        card.addProperty("bankCardNo", cardNo);
        card.addProperty("bankCode", bankCode);
        card.addProperty("openAccBank", bankName);
        cards(user).add(card);
    }

    void setPayPass(JsonObject user, String pin) {
        JsonObject pass = new JsonObject();
        pass.addProperty("password", pin);
        pass.addProperty("failures", 0);
        pass.addProperty("lockedUntil", 0);
        server.data().getAsJsonObject("funds").getAsJsonObject("payPass").add(id(user), pass);
        user.addProperty("isPayPass", "1");
    }

    /** Logged in as the login screens leave it (SessionManager.saveUser with the UserBean of the reply). */
    void login(JsonObject user) {
        SessionManager.saveUser(server.gson.fromJson(user, UserBean.class));
    }

    /** Main → the Mine tab. */
    MainActivity mine() {
        grantAll();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.rlt_mine));
        return main;
    }

    /** A tap, after a pause longer than the app's 1 s double-click guard. */
    void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        idle();
    }

    /** Types text key by key at the cursor (watchers see one character at a time). */
    static void type(View field, String text) {
        EditText editText = (EditText) field;
        for (char c : text.toCharArray()) {
            editText.getText().insert(Math.max(editText.getSelectionStart(), 0), String.valueOf(c));
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The first view under root showing exactly text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(text(root))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The content of the dialog shown last, once it is showing and holds a view with this id. */
    View dialogView(int id) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0].getWindow().getDecorView();
    }

    /** Taps the digits on the PasswordKeyboard under root. */
    static void keys(View root, String digits) {
        View keyboard = root.findViewById(R.id.pk_keyboard);
        for (char c : digits.toCharArray()) {
            withText(keyboard, String.valueOf(c)).performClick();
        }
    }

    /** In the bottom payment-password dialog: the PIN, then its confirm button. */
    void enterPin(String pin) {
        View view = dialogView(R.id.pk_keyboard);
        keys(view, pin);
        view.findViewById(R.id.bt_ok).performClick();
        idle();
    }

    /** Waits for the screen the app starts after a server reply, and starts it. */
    <T extends Activity> T next(Class<T> type) {
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow(type);
    }
}
