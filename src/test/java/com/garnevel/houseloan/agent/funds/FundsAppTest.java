/*
 * Shared base of the funds tests, which seed the test server's data directly and then drive the
 * app against it. newUser registers a fresh user with the lowest free id. certify, addCard,
 * setPayPass and account each add one prerequisite to that user's server records, so a test builds
 * just the state it needs, and funds and cards read those records back. The UI helpers add a clock
 * advance to the base class's taps, find the latest dialog's views, press on-screen keypad keys,
 * and wait for screens started after a server reply.
 */
package com.garnevel.houseloan.agent.funds;

import android.app.Activity;
import android.view.View;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.util.IdCardValidator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the funds tests: each test works on a user of its own, made on the server. */
abstract class FundsAppTest extends AppTest {
    /**
     * The same name is set by certify and typed in the certification test, so the certified view
     * can be compared with it.
     */
    static final String NAME = "李四";

    /** A new user on the server (nothing certified, no card, no payment password, zero account). */
    JsonObject newUser() {
        // Ids count up from 20001 and the first that no user on the server has is taken, so each
        // call gives a user of its own.
        int n = 20001;
        while (server.find("users", "userId", String.valueOf(n)) != null) {
            n++;
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(n));
        // The number is zero-padded to 8 digits, so id 20001 gives phone 13900020001, 11 digits
        // and unique along with the id.
        user.addProperty("phone", "139" + String.format("%08d", n));
        user.addProperty("password", "abc12345");
        user.addProperty("nickname", "王经理");
        for (String field : new String[]{"name", "idCard", "city", "cityCode", "inviter", "photoUrl", "token"}) {
            user.addProperty(field, "");
        }
        user.addProperty("isIdentification", "0");
        user.addProperty("isPayPass", "0");
        // Gson's JsonArray keeps the object itself, so the returned user is the server's record
        // and later edits to it are what the server sees.
        server.list("users").add(user);
        return user;
    }

    JsonObject funds(String part, JsonObject user) {
        JsonObject map = server.data().getAsJsonObject("funds").getAsJsonObject(part);
        // Returns null when the user has no entry under that part, for example payPass before
        // setPayPass.
        return map.has(id(user)) ? map.getAsJsonObject(id(user)) : null;
    }

    JsonArray cards(JsonObject user) {
        JsonObject map = server.data().getAsJsonObject("funds").getAsJsonObject("cards");
        // The array is created on first use and stored in the map, so what addCard adds is kept on
        // the server.
        if (!map.has(id(user))) {
            map.add(id(user), new JsonArray());
        }
        return map.getAsJsonArray(id(user));
    }

    static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    void certify(JsonObject user) {
        // Only the server record changes, with no screens involved; the ID gets a fixed prefix and
        // a digit, never X, as its check character.
        user.addProperty("isIdentification", "1");
        user.addProperty("name", NAME);
        user.addProperty("idCard", freeIdCard("11010519800101", "[0-9]"));
    }

    /** A valid ID number (17 digits from prefix + 3 more) that no server user holds, its last character matching last. */
    String freeIdCard(String prefix, String last) {
        // There is no upper bound: the loop ends only when a candidate passes all three checks.
        // For prefix P it tries P000 followed by 0 to 9 and then X, then P001, and so on.
        for (int n = 0; ; n++) {
            for (char c : "0123456789X".toCharArray()) {
                String id = prefix + String.format("%03d", n) + c;
                // last is a regular expression on the final character, "X" or "[0-9]" in these
                // tests; a candidate must also pass the validator and be held by no user.
                if (String.valueOf(c).matches(last) && IdCardValidator.isValid(id) && server.find("users", "idCard", id) == null) {
                    return id;
                }
            }
        }
    }

    void account(JsonObject user, double balance) {
        JsonObject account = new JsonObject();
        // The other figures are fixed at 3520 earned, 860 to come and nothing frozen; add replaces
        // any earlier entry of the user.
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
        // A fresh password has no failures and no lock.
        pass.addProperty("failures", 0);
        pass.addProperty("lockedUntil", 0);
        server.data().getAsJsonObject("funds").getAsJsonObject("payPass").add(id(user), pass);
        // The user's flag is set too, so both server records agree that a password exists.
        user.addProperty("isPayPass", "1");
    }

    /** Main → the Mine tab. */
    MainActivity mine() {
        grantAll();
        MainActivity main = launch(MainActivity.class);
        // The tab is tapped through click, so the returned activity is already on Mine.
        click(main.findViewById(R.id.rlt_mine));
        return main;
    }

    /** A tap, a second after the last one (the app's 1 s double-click guards count real time). */
    void click(View view) {
        later(1100);
        resetClickGuards();
        tap(view);
    }

    /** The content of the dialog shown last, once it is showing and holds a view with this id. */
    View dialogView(int id) {
        // The decor view holds the whole dialog window, so any id inside it can be found from the
        // result.
        return dialogWith(id).getWindow().getDecorView();
    }

    /** Taps the digits on the PasswordKeyboard under root. */
    static void keys(View root, String digits) {
        View keyboard = root.findViewById(R.id.pk_keyboard);
        for (char c : digits.toCharArray()) {
            // Each character is pressed on the key whose text is exactly that character, so only
            // characters shown on the keyboard can be typed.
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
        // peekNextStartedActivity leaves the intent queued, so follow still finds it afterwards;
        // following straight away would fail while the reply is still pending.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow(type);
    }
}
