/*
 * Logs in as user 19 and checks the me tab of MainActivity: the name, level and two result totals
 * it shows, and the screen each of its rows opens. order() copies the first seeded order,
 * reassigns it to user 19 with a chosen state, amount and time, and appends it to the server
 * state, so the totals can be predicted. The rows are clicked in turn and matched against parallel
 * arrays of view ids and expected activities. Extra checks cover the tab each friends row and
 * order row opens on.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.my.TicketActivity;
import com.pelrilix.yys.activity.order.OrderListActivity;
import com.pelrilix.yys.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WinWorldMeFragmentTest extends BackendTest {

    /** A seeded order made user 19's. */
    private static void order(int state, double payAmount, long time) {
        // deepCopy keeps the edits off the seeded order that later copies are taken from.
        JsonObject o = server.state().getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
        o.addProperty("customerId", 19);
        o.addProperty("state", state);
        o.addProperty("payAmount", payAmount);
        o.addProperty("createTime", time);
        o.addProperty("time", time);
        server.state().getAsJsonArray("orders").add(o);
    }

    @Test
    public void showsTheUserAndResultsAndRowsOpenTheirScreens() {
        // user 19 has no team below: the results are its own paid orders (this month / all)
        order(2, 88.5, System.currentTimeMillis());
        // This month's result counts only the state 2 order dated now, ￥88.5. The total adds the
        // state 3 order at time 0, giving 88.5 + 11.5 = ￥100.0. The state 1 order for 999 appears
        // in neither total.
        order(3, 11.5, 0);
        order(1, 999, System.currentTimeMillis());
        // The level name set here is the text that tv_vip must show.
        server.state().getAsJsonArray("users").get(18).getAsJsonObject().addProperty("vipName", "银牌会员");
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(l, R.id.et_phone, "13800000019");
        type(l, R.id.et_pwd, PASSWORD);
        click(l, R.id.btn_login);
        waitFor(() -> CommonUtils.getWinUserData() != null);

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a, R.id.tab_bottom4);
        View me = null;
        // Finds the me fragment among all the fragments MainActivity holds; if there were several,
        // the last one would win.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof WinWorldMeFragment) me = f.getView();
        }
        int[] texts = {R.id.tv_phone, R.id.tv_vip, R.id.tv_current_results, R.id.tv_total_results};
        String[] shown = {"二级19", "银牌会员", "￥88.5", "￥100.0"};
        for (int k = 0; k < 4; k++) assertEquals(shown[k], ((TextView) me.findViewById(texts[k])).getText().toString());

        // rows and opens are parallel: the view at rows[k] must start the activity at opens[k], so
        // both arrays must change together.
        int[] rows = {R.id.civ_photo, R.id.iv_setting, R.id.ll_xnc, R.id.ll_jf, R.id.layout_message, R.id.ll_xj, R.id.ll_yhq,
                R.id.ll_jp, R.id.ll_hy, R.id.ll_td, R.id.ll_dfk, R.id.ll_dsh, R.id.ll_ywc};
        Class<?>[] opens = {WinWorldPersonalInfoActivity.class, WinWorldSettingActivity.class, WinWorldWarehouseActivity.class,
                WinWorldMyIntegralActivity.class, WinWorldMessageCenterCenterActivity.class, WinWorldMyWalletActivity.class,
                TicketActivity.class, WebViewActivity.class, WinWorldInvitationFriendsActivity.class,
                WinWorldInvitationFriendsActivity.class, OrderListActivity.class, OrderListActivity.class, OrderListActivity.class};
        for (int k = 0; k < rows.length; k++) {
            me.findViewById(rows[k]).performClick();
            settle(); // ButterKnife's click listener ignores a second click until the looper runs
            Intent i;
            do i = shadowOf(a).getNextStartedActivity(); while (i.getComponent() == null); // skips permission requests
            assertEquals(opens[k].getName(), i.getComponent().getClassName());
            // The two friends rows, k 8 and 9, open the friends screen with value 0 and 1.
            if (k == 8 || k == 9) assertEquals(k - 8, i.getIntExtra("value", -1));
            // The three order rows, k 10 to 12, must open OrderListActivity on pager pages 0, 1
            // and 2, so each intent is launched to read its current page.
            if (k >= 10) {
                View pager = Robolectric.buildActivity(OrderListActivity.class, i).setup().get().findViewById(R.id.vp_viewpager);
                assertEquals(k - 10, ((ViewPager) pager).getCurrentItem());
            }
        }
        // The invite row answers user 19 with the member-only message.
        me.findViewById(R.id.ll_yq).performClick();
        assertEquals("会员才能分享", toast());
    }
}
