/*
 * Exercises the update check that MainActivity runs on start. When the server reports a newer
 * version, the app shows an offer dialog, and accepting it downloads the package and hands it to
 * the system installer. The first test follows the install-permission path: request code 100, a
 * denial, then round trips through the settings page, ending in an install intent served by the
 * app's file provider. The second test rewrites the offered link so the download fails. The third
 * leaves the server's version unchanged and expects no dialog.
 */
package com.pelrilix.yys.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;

import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends BackendTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToInstaller() throws Exception {
        // The server's default version produces no offer, as sameVersionOffersNothing shows, so
        // setting "2" is what makes it newer.
        server.setLatestVersion("2");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tv_ok).performClick();
        // install from unknown sources not yet allowed: asked, denied, then the settings page allows it
        waitFor(() -> shadowOf(a).getLastRequestedPermission().requestCode == 100);
        a.onRequestPermissionsResult(100, new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial, the app opens the unknown-sources settings page for its own package
        // and waits for a result.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.pelrilix.yys", settings.getDataString());
        // back without allowing it: not asked again
        Object asked = shadowOf(a).getLastRequestedPermission();
        // Returning from settings while installs are still disallowed leaves the last request as
        // the same object.
        shadowOf(a).receiveResult(settings, 0, null);
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        // allowed on a later visit to the settings page
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(a).receiveResult(settings, 0, null);

        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // This content URI maps to yys.apk in the app's external downloads folder, which is read
        // below to confirm that the server's bytes were saved.
        assertEquals("content://com.pelrilix.yys.fileprovider/download/yys.apk", install.getDataString());
        File apk = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "yys.apk");
        assertEquals("stand-in apk, version 2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failedDownloadClosesItsDialogAndSaysSo() {
        server.setLatestVersion("2");
        // the offered link points at a file that is not there
        intercept(chain -> {
            Response r = chain.proceed(chain.request());
            return r.newBuilder().body(ResponseBody.create(null, r.body().string().replace("yys.apk", "gone.apk"))).build();
        });
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The failure toast arrives asynchronously, so the test polls for it before looking at the
        // dialog.
        waitFor(() -> "下载失败".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sameVersionOffersNothing() {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Once settled, the check has created no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
