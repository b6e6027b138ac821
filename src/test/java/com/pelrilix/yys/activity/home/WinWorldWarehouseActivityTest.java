/*
 * Tests the warehouse screen and two screens it opens. The first test moves warehouse money into
 * the mall balance through WinWorldIntoMallActivity: it checks the screen's limit and format
 * checks, a backend refusal after the warehouse is shrunk in the backend state, and a successful
 * transfer that the warehouse screen shows on resume. The second pages through rural houses, one
 * per view pager page.
 */
package com.pelrilix.yys.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CommonTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WinWorldWarehouseActivityTest extends BackendTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Reads through the decor view so both overloads share one lookup.
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void transferAboveTheWarehouseBalanceIsRefusedASmallerOneGoesToTheMall() {
        login();
        ActivityController<WinWorldWarehouseActivity> c = Robolectric.buildActivity(WinWorldWarehouseActivity.class).setup();
        settle();
        WinWorldWarehouseActivity a = c.get();
        RecyclerView ledger = a.findViewById(R.id.recyclerview);
        assertEquals("可用余额：￥300.0", text(a, R.id.tv_balance));
        assertEquals(15, ledger.getAdapter().getItemCount());

        click(a, R.id.ll_into);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The balance travels to the transfer screen as the rmb extra, which that screen shows as
        // its maximum.
        assertEquals(300.0, i.getDoubleExtra("rmb", 0), 0);
        // Pausing here lets resume below reload the balance and ledger after the transfer.
        c.pause();
        WinWorldIntoMallActivity into = Robolectric.buildActivity(WinWorldIntoMallActivity.class, i).setup().get();
        assertEquals("最大可转入300.0", text(into, R.id.tv_most_money));
        // 300.5 is above the 300.0 maximum carried in the intent and gets the over-limit toast.
        type(into, R.id.et_amount, "300.5");
        click(into, R.id.tv_ok);
        assertEquals("超过最高金额", toast());
        // A lone dot is not a valid amount and gets the format toast.
        type(into, R.id.et_amount, ".");
        click(into, R.id.tv_ok);
        assertEquals("请输入正确的金额", toast());
        // the warehouse shrank meanwhile: the backend refuses what the screen still allows
        JsonObject me = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        // 120 is under the screen's 300.0 maximum but over the new warehouse of 100, so the
        // backend refuses it; the screen stays open and rmb stays at 1000.
        me.addProperty("warehouse", 100);
        type(into, R.id.et_amount, "120");
        click(into, R.id.tv_ok);
        assertEquals("仓库余额不足", toast());
        assertFalse(into.isFinishing());
        assertEquals(1000, me.get("rmb").getAsDouble(), 0);

        type(into, R.id.et_amount, "80");
        click(into, R.id.tv_ok);
        assertEquals("转入成功", toast());
        assertTrue(into.isFinishing());
        // Warehouse 100 - 80 = 20; rmb 1000 + 80 = 1080.
        assertEquals(20, me.get("warehouse").getAsDouble(), 0);
        assertEquals(1080, me.get("rmb").getAsDouble(), 0);

        c.resume();
        settle();
        // After resume the balance shows 20.0, and the newest ledger row is the transfer, shown as
        // -80.0.
        assertEquals("可用余额：￥20.0", text(a, R.id.tv_balance));
        assertEquals("转入商城", text(ledger.getChildAt(0), R.id.tv_type));
        assertEquals("-80.0", text(ledger.getChildAt(0), R.id.tv_integral));
    }

    @Test
    public void ruralHousesOnePerPage() {
        login();
        WinWorldWarehouseActivity w = Robolectric.buildActivity(WinWorldWarehouseActivity.class).setup().get();
        click(w, R.id.ll_rural);
        WinWorldRuralBuyerActivity a = Robolectric.buildActivity(WinWorldRuralBuyerActivity.class,
                shadowOf(w).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("乡村购房", ((CommonTitleBar) a.findViewById(R.id.title_bar)).getCenterView().getText().toString());
        // The counter reads current page / page count: three houses give 1/3, and moving to index
        // 2 gives 3/3.
        assertEquals("1/3", text(a, R.id.tv_number));
        // fragments and viewPager are read straight from the activity; the first page's name
        // starts with the first house's title.
        assertTrue(text(a.fragments.get(0).getView(), R.id.tv_name).startsWith("桐庐山居小院"));
        a.viewPager.setCurrentItem(2);
        assertEquals("3/3", text(a, R.id.tv_number));
    }
}
