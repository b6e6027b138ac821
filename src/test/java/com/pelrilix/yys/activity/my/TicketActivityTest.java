/*
 * Checks through Robolectric that the coupon screen lists the logged-in user's coupons from the
 * test backend and loads them page by page. The first test reads the state and code text of the
 * first row, then the state of the last row after scrolling. The second adds copies to the
 * backend's coupon list so a second page is needed, starts a pull-to-refresh while that page is
 * loading, and checks that the refresh starts again from page one and that a later scroll still
 * fetches the rest.
 */
package com.pelrilix.yys.activity.my;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TicketActivityTest extends BackendTest {

    @Test
    public void listsTheUsersCouponsWithTheirState() {
        login();
        TicketActivity a = Robolectric.buildActivity(TicketActivity.class).setup().get();
        settle();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // The backend's starting state gives this user three coupons: the first is usable and the
        // third has expired.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("可使用", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("优惠券码:80010001", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_code)).getText().toString());
        // getChildAt only reaches rows that are attached, so the list is scrolled to the third
        // coupon and settled before the last attached child is read.
        rv.scrollToPosition(2);
        settle();
        assertEquals("已过期", ((TextView) rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void pagesTheCouponsAndARefreshDuringALoadStartsAgainAtPageOne() {
        JsonArray coupons = server.state().getAsJsonArray("coupons");
        // Fourteen copies plus the three starting coupons make 17. Their codes run from "90000" to
        // "900013".
        for (int i = 0; i < 14; i++) {
            // deepCopy gives each added coupon its own object, so setting its code leaves the
            // first coupon and the other copies unchanged.
            JsonObject c = coupons.get(0).getAsJsonObject().deepCopy();
            c.addProperty("couponCode", "9000" + i);
            coupons.add(c);
        }
        login();
        TicketActivity a = Robolectric.buildActivity(TicketActivity.class).setup().get();
        settle();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Only the first page of 15 out of the 17 coupons is loaded at this point.
        assertEquals(15, rv.getAdapter().getItemCount());
        // Scrolling to the last loaded row asks for page two. Only the main looper is idled,
        // without settle(), so the refresh below begins while that load is still pending.
        rv.scrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idle();
        ((BGARefreshLayout) a.findViewById(R.id.bga_efreshLayout)).beginRefreshing();
        settle();
        // After the refresh the list again holds just page one (15 rows), with no second page
        // appended on top of it.
        assertEquals(15, rv.getAdapter().getItemCount());
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollToPosition(14);
        settle();
        // The 15 rows of page one plus the 2 rows of page two.
        assertEquals(17, rv.getAdapter().getItemCount());
        rv.scrollToPosition(16);
        settle();
        // The last row is the copy made with i = 13.
        assertEquals("优惠券码:900013", ((TextView) rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.tv_code)).getText().toString());
    }
}
