package com.garnevel.houseloan.agent.profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.UserBean;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.google.gson.JsonObject;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

/** Helpers of the profile tests (issues 11 and 14). User 10011 of the server's data is theirs. */
abstract class ProfileAppTest extends AppTest {
    static final String USER = "10011";

    /** The server's user, logged in as the login screens do it (SessionManager.saveUser with the UserBean of the reply). */
    JsonObject loginAs(String userId) {
        JsonObject user = server.find("users", "userId", userId);
        SessionManager.saveUser(server.gson.fromJson(user, UserBean.class));
        return user;
    }

    /** Main → Mine tab → the entry with this id; returns the screen it opens. */
    <T extends Activity> T openFromMine(int id, Class<T> type) {
        grantAll();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.rlt_mine));
        click(main.findViewById(id));
        return follow(type);
    }

    void click(View view) {
        view.performClick();
        idle();
    }

    /** Types text key by key (watchers see one character at a time). */
    static void type(View field, String text) {
        for (char c : text.toCharArray()) {
            ((EditText) field).append(String.valueOf(c));
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The first visible view under root whose text is exactly text. */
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

    /** Runs send (a tap that makes the server send an SMS) and returns the new code the server printed. */
    String smsCode(String phone, String type, Runnable send) {
        String before = server.lastSmsCode(phone, type);
        send.run();
        waitUntil(() -> !Objects.equals(before, server.lastSmsCode(phone, type)));
        return server.lastSmsCode(phone, type);
    }

    /** Draws a gesture through the cells (1-9, row by row) as a finger would. */
    static void draw(View pad, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (cell % 3 + .5f) * pad.getWidth() / 3, (cell / 3 + .5f) * pad.getHeight() / 3, 0));
        }
    }

    /** A JPEG picture as a camera or the gallery would leave it. */
    static File writeImage(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(width % 256, height % 256, 90));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** What the server serves at url. */
    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
