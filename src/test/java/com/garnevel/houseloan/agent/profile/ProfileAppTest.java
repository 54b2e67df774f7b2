/*
 * Shared helpers for the profile and feedback tests, built on AppTest's launching, tapping and
 * server access. openFromMine grants permissions, launches MainActivity, taps the Mine tab and
 * then the given entry, and returns the activity that tap started. smsCode reads the server's last
 * code for a phone and type before running the send action, so it can tell a fresh code from an
 * old one. fetch reads a URL's whole body into memory so tests can compare bytes.
 */
package com.garnevel.houseloan.agent.profile;

import android.app.Activity;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

/** Helpers of the profile and feedback tests. User 10011 of the server's data is theirs. */
abstract class ProfileAppTest extends AppTest {
    static final String USER = "10011";

    /** Main → Mine tab → the entry with this id; returns the screen it opens. */
    <T extends Activity> T openFromMine(int id, Class<T> type) {
        grantAll();
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.rlt_mine));
        tap(main.findViewById(id));
        return follow(type);
    }

    /** Runs send (a tap that makes the server send an SMS) and returns the new code the server printed. */
    String smsCode(String phone, String type, Runnable send) {
        String before = server.lastSmsCode(phone, type);
        send.run();
        // Comparing with the earlier value rather than with null means a number that already has
        // an older code still waits for the new one.
        waitUntil(() -> !Objects.equals(before, server.lastSmsCode(phone, type)));
        return server.lastSmsCode(phone, type);
    }

    /** What the server serves at url. */
    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop stops when read returns -1 at end of stream, and it writes only the n bytes
            // each read filled.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
