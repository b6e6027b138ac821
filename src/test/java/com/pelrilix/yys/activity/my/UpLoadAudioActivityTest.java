/*
 * Runs the upload path for a local recording from start to finish. A file written to external
 * storage shows up in NativeRecordListActivity, and its upload button opens UpLoadAudioActivity.
 * The test fills in the form and sets a cover twice: first from the camera, which needs a
 * permission, and then from the gallery, whose picture replaces it. It then checks the audio
 * record the backend stored and the first row of a new RecordListActivity.
 */
package com.pelrilix.yys.activity.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpLoadAudioActivityTest extends BackendTest {

    @Test
    public void uploadsRecordingWithCameraCoverIntoAudioList() throws Exception {
        login();
        // The recording is read from external storage, so that storage must report as mounted
        // before the file is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File rec = new File(Environment.getExternalStorageDirectory(), "yys/aduio/故事.mp3");
        rec.getParentFile().mkdirs();
        // Only the first bytes of the file are given, starting with the ID3 marker. The local list
        // is expected to show it at position 0.
        Files.write(rec.toPath(), new byte[]{'I', 'D', '3', 4, 0});
        NativeRecordListActivity local = Robolectric.buildActivity(NativeRecordListActivity.class).setup().get();
        settle();
        RecyclerView rv = local.findViewById(R.id.recyclerview);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_upload).performClick();
        // The upload screen is built from the intent that the row's upload button started, so it
        // gets whatever that intent carries.
        UpLoadAudioActivity a = Robolectric.buildActivity(UpLoadAudioActivity.class, shadowOf(local).getNextStartedActivity()).setup().get();

        click(a, R.id.btn_upload);
        // An upload with no title is refused, with this message shown.
        assertEquals("请输入标题", toast());
        type(a, R.id.et_title, "晚安故事");
        type(a, R.id.et_content, "睡前十分钟");
        // Picks the paid option. The stored record's type is checked to be 1 below.
        click(a, R.id.rb_pay);

        // cover: 拍照 asks for the camera first, then the camera app writes the photo; no crop app here
        click(a, R.id.fl_cover);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.text1).performClick();
        // 111 is the request code the screen uses when it asks for the camera permission. The same
        // code is passed back to it below.
        assertEquals(111, shadowOf(a).getLastRequestedPermission().requestCode);
        // Robolectric does not answer permission requests by itself, so the test grants the
        // permission and then calls the callback directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera would write to the Uri in EXTRA_OUTPUT. Here the test creates that file
        // itself, under the app's external downloads directory, using the Uri's last path segment
        // as the name.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), photo.getLastPathSegment()).toPath(),
                new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, 0});
        // The result carries no data Intent, so the screen has to use the photo file it named
        // itself.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        // Once a cover is set, the add icon is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.iv_add).getVisibility());
        // 相册 replaces it: the picked picture is copied, then uploaded as it is
        click(a, R.id.fl_cover);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.text2).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the picked Uri with the shadow content resolver so the screen can open and
        // copy it.
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        // The gallery request is the next activity started for a result. Its answer carries the
        // picked Uri as data.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        settle();

        click(a, R.id.btn_upload);
        assertEquals("上传成功", toast());
        // A successful upload closes the screen.
        assertTrue(a.isFinishing());
        JsonArray audios = server.state().getAsJsonArray("audios");
        // The new upload is the last entry in the backend's audio list.
        JsonObject up = audios.get(audios.size() - 1).getAsJsonObject();
        assertEquals("晚安故事", up.get("title").getAsString());
        assertEquals(1, up.get("type").getAsInt());
        // The .png name shows that the gallery picture, not the camera photo, was uploaded as the
        // cover.
        assertTrue(up.get("image").getAsString().endsWith(".png"));
        assertTrue(up.get("url").getAsString().endsWith(".mp3"));

        // A fresh list screen loads the user's uploads from the backend, and the new one appears
        // as the first row.
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        settle();
        View row = ((RecyclerView) list.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("晚安故事", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }
}
