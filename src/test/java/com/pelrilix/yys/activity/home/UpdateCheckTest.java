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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends BackendTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToInstaller() throws Exception {
        server.setLatestVersion("2");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tv_ok).performClick();
        // install from unknown sources not yet allowed: asked, denied, then the settings page allows it
        waitFor(() -> shadowOf(a).getLastRequestedPermission().requestCode == 100);
        a.onRequestPermissionsResult(100, new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(a).receiveResult(settings, 0, null);

        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.pelrilix.yys.fileprovider/download/yys.apk", install.getDataString());
        File apk = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "yys.apk");
        assertEquals("stand-in apk, version 2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sameVersionOffersNothing() {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
