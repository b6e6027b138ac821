/*
 * Tests the audio list, buying and playback. The first test pages the list, holds page 2's request
 * to check that a second pull-up during the load adds no duplicate rows, buys a paid item from its
 * detail screen through a confirm popup, then plays, seeks, pauses and continues it with
 * Robolectric's MediaPlayer shadow. The second checks that a failing source is reported and that a
 * slow prepare does not hold up the main thread.
 */
package com.pelrilix.yys.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordListActivityTest extends BackendTest {

    @Test
    public void listPagesThenBuysPaidAudioOnceAndPlaysPausesContinuesSeeks() {
        login();
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        settle();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Page 1 holds 10 items.
        assertEquals(10, rv.getAdapter().getItemCount());
        intercept(chain -> {
            // Each request waits 300 ms before going out, keeping page 2 in flight while the
            // gesture below is made.
            LockSupport.parkNanos(300_000_000L);
            return chain.proceed(chain.request());
        });
        rv.scrollToPosition(9);
        // idle rather than settle: it runs the main-thread work that sends page 2 without waiting
        // for the reply.
        shadowOf(Looper.getMainLooper()).idle();
        // pulling up again while page 2 loads asks for no second copy of it
        BGARefreshLayout layout = list.findViewById(R.id.bga_efreshLayout);
        // DOWN at y 400 and UP at y 100 make a 300 px upward drag on the refresh layout.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 400, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
        settle();
        // 12 = 10 + page 2's 2 rows; a second copy of page 2 would make it 14.
        assertEquals(12, rv.getAdapter().getItemCount());
        intercept(chain -> chain.proceed(chain.request()));

        // page 2 holds the paid "亲子沟通十讲" (id 2)
        rv.scrollToPosition(10);
        settle();
        // The scroll and settle lay row 10 out, so findViewHolderForAdapterPosition returns it;
        // its tap starts the detail screen.
        rv.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        RecordDetailActivity d = Robolectric.buildActivity(RecordDetailActivity.class, next).setup().get();
        settle();
        assertEquals("亲子沟通十讲", text(d, R.id.tv_title));

        // The item is not bought yet, so play shows the pay popup; confirming charges the balance
        // and adds 2 to bought.
        click(d, R.id.btn_play);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        pay.getContentView().findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("支付成功", toast());
        JsonObject me = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        // The 0.001 delta absorbs floating-point error in the charged balance.
        assertEquals(990.1, me.get("rmb").getAsDouble(), 0.001);
        assertEquals("[2]", me.get("bought").toString());

        // Registers the file the app plays for item 2, under server.root(), with a 60000 ms
        // duration, shown as 01:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.root() + "/files/audio2.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        click(d, R.id.btn_play);
        // The latest popup is still the pay one, so no new pay popup appeared: the item is bought
        // and playback starts at once.
        assertSame(pay, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("暂停", text(d, R.id.btn_play));
        assertEquals("01:00", text(d, R.id.tv_total_time));

        Bundle to = new Bundle();
        // 30000 is half of the 60000 ms track, and after the 100 ms idle the current time reads
        // 00:30.
        to.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 30000);
        SeekBar seek = d.findViewById(R.id.seek_bar_voice);
        seek.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.getId(), to);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("00:30", text(d, R.id.tv_current_progress));

        click(d, R.id.btn_play);
        assertEquals("继续", text(d, R.id.btn_play));
        // Five paused seconds must not move playback, so after continuing the time still reads
        // 00:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(d, R.id.btn_play);
        assertEquals("暂停", text(d, R.id.btn_play));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("00:30", text(d, R.id.tv_current_progress));
        assertFalse(pay.isShowing());
    }

    @Test
    public void playPreparesOffTheMainThreadAndAFailedSourceIsTold() {
        login();
        // Opened straight from an intent carrying id 1; that item's audio is audio1.mp3 under
        // server.root().
        RecordDetailActivity d = Robolectric.buildActivity(RecordDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        settle();
        DataSource audio = DataSource.toDataSource(server.root() + "/files/audio1.mp3");
        // addException makes the shadow player throw when given this source; the screen toasts and
        // leaves the button at its play label.
        ShadowMediaPlayer.addException(audio, new IOException("unreachable"));
        click(d, R.id.btn_play);
        assertEquals("播放失败", toast());
        assertEquals("播放", text(d, R.id.btn_play));

        // resetStaticState drops the exception so the source can be registered again with a 3000
        // ms preparation delay.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(60000, 3000));
        // Less than 3000 ms of clock across the tap shows it returned before preparation finished;
        // the 3 s idle then lets preparation complete, after which the duration and the pause
        // label show.
        long before = SystemClock.uptimeMillis();
        click(d, R.id.btn_play);
        assertTrue(SystemClock.uptimeMillis() - before < 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("01:00", text(d, R.id.tv_total_time));
        assertEquals("暂停", text(d, R.id.btn_play));
    }

    private static String text(android.app.Activity a, int id) {
        // Reads a TextView's text by id from any activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
