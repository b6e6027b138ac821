/*
 * Opens the points screen after login, checks that page 1 holds 15 entries led by a shopping
 * reward of +15.0, then scrolls to the end twice to show that the list stops growing at 16.
 */
package com.pelrilix.yys.activity.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class WinWorldMyIntegralActivityTest extends BackendTest {

    @Test
    public void listsPointsNewestFirstPagedToTheEnd() {
        login();
        WinWorldMyIntegralActivity a = Robolectric.buildActivity(WinWorldMyIntegralActivity.class).setup().get();
        settle();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        assertEquals(15, rv.getAdapter().getItemCount());
        assertEquals("购物奖励", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("+15.0", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_integral)).getText().toString());
        // scrolling to the end loads page 2 (16 entries); at the end nothing more is asked for
        for (int i = 0; i < 2; i++) {
            // Each pass targets the current last row: the first reaches index 14 of 15 and loads
            // page 2, the second reaches index 15 of 16, and the unchanged count shows no third
            // page is added.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            settle();
            assertEquals(16, rv.getAdapter().getItemCount());
        }
    }
}
