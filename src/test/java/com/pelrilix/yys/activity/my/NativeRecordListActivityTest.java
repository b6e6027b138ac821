/*
 * Tests local recordings end to end with external storage mounted. The audio list opens the local
 * list, which opens the recorder; recording needs the audio permission and a name, and saves an
 * mp3 under yys/aduio on external storage. The local list then shows the file, auditions it in a
 * popup driven by Robolectric's MediaPlayer shadow, and deletes it after a confirmation dialog.
 * The private click overload taps a view inside any parent and settles.
 */
package com.pelrilix.yys.activity.my;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NativeRecordListActivityTest extends BackendTest {

    @Test
    public void recordsNamedMp3ThenListsAuditionsAndDeletesIt() {
        // Set first, because the saved file is later looked up under getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecordListActivity audios = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        click(audios, R.id.tv_record_right);
        ActivityController<NativeRecordListActivity> c = Robolectric.buildActivity(NativeRecordListActivity.class,
                shadowOf(audios).getNextStartedActivity()).setup();
        NativeRecordListActivity local = c.get();
        // The empty-state layout shows while no recordings exist.
        assertEquals(View.VISIBLE, local.findViewById(R.id.layout_null).getVisibility());

        click(local, R.id.tv_record_right);
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class, shadowOf(local).getNextStartedActivity()).setup().get();
        // Paused and stopped as it would be behind the recorder, so restart and resume below bring
        // it back and reload the list.
        c.pause().stop();
        click(rec, R.id.btn_record);
        // The first tap, made without RECORD_AUDIO, only requests it with code 1; after the grant
        // the next tap starts recording and the one after stops it.
        assertEquals(1, shadowOf(rec).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(rec, R.id.btn_record);
        assertEquals("停止录音", ((TextView) rec.findViewById(R.id.btn_record)).getText().toString());
        click(rec, R.id.btn_record);
        // Stopping opens a naming popup; confirming with an empty name is refused with a toast.
        View name = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(name, R.id.tv_confirm);
        assertEquals("为你的录音起个名字吧~", toast());
        ((TextView) name.findViewById(R.id.et_name)).setText("儿歌");
        click(name, R.id.tv_confirm);
        assertEquals("保存成功", toast());
        assertTrue(rec.isFinishing());

        c.restart().resume();
        RecyclerView rv = local.findViewById(R.id.recyclerview);
        settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("儿歌.mp3", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The file is saved as the entered name plus .mp3 under yys/aduio.
        File file = new File(Environment.getExternalStorageDirectory(), "yys/aduio/儿歌.mp3");
        assertTrue(file.exists());

        // MediaInfo(3000, 0) gives the shadow player a 3000 ms duration and no preparation delay,
        // so the 4 s idle below plays it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(row, R.id.tv_audition);
        PopupWindow audition = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView button = audition.getContentView().findViewById(R.id.btn_pause_continue);
        // The first tap pauses and the label becomes 继续, the second resumes with 暂停, and finishing
        // the 3000 ms clip sets 重播.
        click(audition.getContentView(), R.id.btn_pause_continue);
        assertEquals("继续", button.getText().toString());
        click(audition.getContentView(), R.id.btn_pause_continue);
        assertEquals("暂停", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("重播", button.getText().toString());
        click(audition.getContentView(), R.id.tv_cancel);
        assertFalse(audition.isShowing());

        // Delete asks in an AlertDialog naming the file; its positive button removes the file, and
        // the emptied list shows layout_null again.
        click(row, R.id.tv_delete);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您确定要删除 '儿歌.mp3'?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, local.findViewById(R.id.layout_null).getVisibility());
    }

    /**
     * Takes any View as parent, so taps inside popup content and list rows work like activity taps
     * and settle afterwards.
     */
    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }
}
