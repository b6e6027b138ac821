/*
 * Logs in, opens the message centre and checks that its first page holds 15 messages with the
 * expected top row, then that reaching the end of that page loads more.
 */
package com.pelrilix.yys.activity.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class WinWorldMessageCenterCenterActivityTest extends BackendTest {

    @Test
    public void listsMessagesNewestFirstPaged() {
        login();
        WinWorldMessageCenterCenterActivity a = Robolectric.buildActivity(WinWorldMessageCenterCenterActivity.class).setup().get();
        settle();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        assertEquals(15, rv.getAdapter().getItemCount());
        assertEquals("问卷调查", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_order)).getText().toString());
        // Index 14 is the last of the 15 page-1 rows, so reaching it asks for the next page; that
        // page adds one row for a total of 16.
        rv.scrollToPosition(14);
        settle();
        assertEquals(16, rv.getAdapter().getItemCount());
    }
}
