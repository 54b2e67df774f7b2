/*
 * Drives the app-update flow from a launcher start. serverHasNewVersion edits the server's version
 * record, startToMain reaches MainActivity, and updatePrompt waits for the DownloadDialog.
 * DownloadService is built by hand and bound through the shadow application. The test calls
 * onStartCommand itself with the intent the app started, so the download runs when the test
 * chooses. Started activities and services are taken from shadow queues in order, skipping
 * unrelated ones. progressShown reads the percentage by drawing the progress bar onto a canvas.
 */
package com.garnevel.houseloan.agent.start;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.service.DownloadService;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.util.AppUpdater;
import com.garnevel.houseloan.agent.util.StorageUtils;
import com.garnevel.houseloan.agent.view.DownloadDialog;
import com.garnevel.houseloan.agent.view.NumberProgressBar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The update prompt after a newer version from goUpAPPVersion, the download and the install. */
public class AppUpdateTest extends StartTestBase {

    /**
     * Sets newAppVersion and versionName to 1.0.1 and forceState to "1". The tests below show that
     * this record still gives a prompt with a cancel button.
     */
    private void serverHasNewVersion() {
        onServer(data -> {
            JsonObject version = data.getAsJsonObject("version");
            version.addProperty("newAppVersion", "1.0.1");
            version.addProperty("versionName", "1.0.1");
            version.addProperty("forceState", "1");
        });
    }

    private MainActivity startToMain() {
        startFromLauncher();
        return follow(MainActivity.class);
    }

    private DownloadDialog updatePrompt() {
        waitUntil(() -> latestDialog() instanceof DownloadDialog && latestDialog().isShowing());
        return (DownloadDialog) latestDialog();
    }

    /**
     * Consumes the started-activity queue until an intent with the given action turns up. Skipped
     * intents are lost, so lookups must follow the order in which the app starts them.
     */
    private Intent nextStarted(String action) {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + action);
    }

    @Test
    public void anOptionalUpdateDownloadsWithProgressAndHandsTheFileToTheInstaller() throws Exception {
        serverHasNewVersion();
        grantAll();
        seeGuide();
        MainActivity main = startToMain();
        DownloadDialog prompt = updatePrompt();
        assertEquals("发现新版本v1.0.1", text(prompt.findViewById(R.id.tv_title)));
        assertEquals("取消", text(prompt.findViewById(R.id.tv_cancel)));
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Binding to DownloadService returns this instance's binder, so the app works with the
        // same service the test later starts.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), DownloadService.class), service.onBind(null));

        // no storage permission: asked first
        shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage denied, OK closes the prompt and asks for permissions. The test then grants
        // them and feeds an all-granted result back to MainActivity.
        prompt.findViewById(R.id.tv_ok).performClick();
        assertFalse(prompt.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        grantAll();
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // installing from unknown sources not allowed yet: its settings first, then the download
        withText(latestDialog().getWindow().getDecorView(), "确认").performClick();
        Intent settings = nextStarted(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(AppUpdater.loadingDialog.isShowing());
        Intent download = downloadStarted();
        idle();
        assertEquals(1, shadowOf(app()).getBoundServiceConnections().size());

        // The loading dialog closing marks the end of the download. An ACTION_VIEW with the APK
        // MIME type and a FileProvider URI under the external apk directory must then start.
        service.onStartCommand(download, 0, 1);
        waitUntil(() -> !AppUpdater.loadingDialog.isShowing());
        Intent install = nextStarted(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + app().getPackageName() + ".fileprovider/external/houseloanagent/apk/houseloanagent_1.0.1.apk",
                install.getDataString());
        // The saved file must match the server's 1.0.0 APK byte for byte, and the bar must read
        // 100%.
        assertArrayEquals(Files.readAllBytes(new File(server.dir(), "static/files/app/houseloan-1.0.0.apk").toPath()),
                Files.readAllBytes(new File(StorageUtils.apkDir, "houseloanagent_1.0.1.apk").toPath()));
        assertEquals("100%", progressShown());
    }

    @Test
    public void aDownloadOfUnknownLengthEndsAtFullAndInstalls() throws Exception {
        byte[] apk = Files.readAllBytes(new File(server.dir(), "static/files/app/houseloan-1.0.0.apk").toPath());
        // Binding to port 0 picks a free loopback port, which is read back through getAddress to
        // build appURL.
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", ex -> { // no Content-Length: sent in chunks
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        chunked.start();
        try {
            serverHasNewVersion();
            onServer(data -> data.getAsJsonObject("version").addProperty("appURL", "http://127.0.0.1:" + chunked.getAddress().getPort() + "/a.apk"));
            grantAll();
            shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
            seeGuide();
            startToMain();
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), DownloadService.class), service.onBind(null));
            updatePrompt().findViewById(R.id.tv_ok).performClick();
            Intent download = downloadStarted();
            service.onStartCommand(download, 0, 1);
            waitUntil(() -> !AppUpdater.loadingDialog.isShowing());
            nextStarted(Intent.ACTION_VIEW);
            // With no length known in advance, the bar must still end at 100%.
            assertEquals("100%", progressShown());
        } finally {
            chunked.stop(0);
            shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(false); // Robolectric keeps it
        }
    }

    @Test
    public void anOptionalUpdateCanBeCancelled() {
        serverHasNewVersion();
        grantAll();
        seeGuide();
        MainActivity next = startToMain();
        DownloadDialog optional = updatePrompt();
        // Cancel only closes the prompt, and MainActivity stays open.
        optional.findViewById(R.id.tv_cancel).performClick();
        assertFalse(optional.isShowing());
        assertFalse(next.isFinishing());
    }

    /** The update's download service start (the start's ad download may come first). */
    private Intent downloadStarted() {
        Intent download = shadowOf(app()).getNextStartedService();
        // Services of other classes are consumed and skipped until an intent aimed at
        // DownloadService comes up.
        while (!DownloadService.class.getName().equals(startedClass(download))) {
            download = shadowOf(app()).getNextStartedService();
        }
        return download;
    }

    /** The percentage that the update dialog's progress bar draws. */
    private String progressShown() {
        // The 400×100 bitmap gives the bar a surface to draw on. The shadow canvas records
        // drawText calls, and the first one recorded is the percentage label.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        find(AppUpdater.loadingDialog.getWindow().getDecorView(), v -> v instanceof NumberProgressBar).draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }
}
