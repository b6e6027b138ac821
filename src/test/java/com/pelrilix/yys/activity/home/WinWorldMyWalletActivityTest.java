/*
 * Tests the wallet screen end to end. A helper posts requests straight to the backend to make a
 * quick payment at shop 1; then the wallet activity is opened and its balances, transfer-in list
 * and links to the bank card, coin and detail screens are checked. The detail list must show the
 * payment as its top row, and a pull-down refresh while a page-2 reply is pending must leave only
 * page 1 in the list.
 */
package com.pelrilix.yys.activity.home;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.my.WinWorldBankCardListActivity;
import com.pelrilix.yys.activity.my.WinWorldCoinWalletActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WinWorldMyWalletActivityTest extends BackendTest {

    /** Sends one request signed as the app signs it; returns the reply's data. */
    private static com.google.gson.JsonObject post(String code, Object... kv) throws Exception {
        JPHRequestBase r = new JPHRequestBase();
        // kv alternates key and value, so its length must be even and every even slot a String, or
        // the index or cast fails.
        for (int i = 0; i < kv.length; i += 2) r.addParam((String) kv[i], kv[i + 1]);
        FormBody.Builder form = new FormBody.Builder();
        // create(code) yields the parameter map to send; each key becomes a form field whose value
        // is read back from the request with get and turned into text by String.valueOf, so the
        // number 1 is sent as "1".
        for (Object k : r.create(code).keySet()) form.add((String) k, String.valueOf(r.get(k)));
        String reply = new OkHttpClient().newCall(new Request.Builder().url(CommonConstant.baseUrl).post(form.build()).build())
                .execute().body().string();
        // The reply must be a JSON object with a data member; callers read fields such as payId
        // from it.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Reads from the first attached child, which is the top row only while the list sits at its
     * start.
     */
    private static String text(RecyclerView rv, int id) {
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalancesAndTransferInsAndItsDetailsListAQuickPay() throws Exception {
        login();
        // a quick pay of 12.5 at shop 1 with the quick-pay screen's two requests
        server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("tradePwd", StringUtil.md5("123456"));
        // The first request opens a payment at shop 1 with an empty amount and returns payId; the
        // second uses that id to fix the amount at 12.5 and pay.
        int payId = post(CommonConstant.scanCodePay1, "customerId", 1, "id", 1, "amount", "").get("payId").getAsInt();
        post(CommonConstant.scanCodePay2, "customerId", 1, "id", payId, "totalAmount", "12.5", "orderFrom", "2",
                "pwdtrade", StringUtil.md5("123456"));

        WinWorldMyWalletActivity a = Robolectric.buildActivity(WinWorldMyWalletActivity.class).setup().get();
        settle();
        // The cash balance reflects the 12.5 just paid.
        assertEquals("现金余额：￥987.5", ((TextView) a.findViewById(R.id.tv_cash)).getText().toString());
        assertEquals("其他余额：￥300.0", ((TextView) a.findViewById(R.id.tv_other)).getText().toString());
        RecyclerView ins = a.findViewById(R.id.recyclerview);
        assertEquals(15, ins.getAdapter().getItemCount());
        assertEquals("银行卡（4567）转入", text(ins, R.id.tv_bank));
        assertEquals("+60.0", text(ins, R.id.tv_amount));

        // For the bank card link only the started class is checked; the coin and detail intents
        // are built into activities so their lists can be loaded and checked.
        click(a, R.id.ll_bank);
        assertEquals(WinWorldBankCardListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.ll_coin);
        WinWorldCoinWalletActivity coins = Robolectric.buildActivity(WinWorldCoinWalletActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        click(a, R.id.ll_details);
        WinWorldMallWalletDetailsActivity d = Robolectric.buildActivity(WinWorldMallWalletDetailsActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // Both the coin and detail screens are set up before this one settle, which lets the loads
        // of both finish.
        settle();
        assertEquals(3, ((RecyclerView) coins.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        RecyclerView rows = d.findViewById(R.id.recyclerview);
        assertEquals("向雅舍理疗馆付款", text(rows, R.id.tv_remark));
        assertEquals("-12.5", text(rows, R.id.tv_amount));

        // pulled down while the second page's reply still waits for the main thread: the list
        // starts over at page 1
        rows.scrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(500);
        ((BGARefreshLayout) d.findViewById(R.id.bga_efreshLayout)).beginRefreshing();
        settle();
        // 15 means the late page-2 rows were not added on top of the refreshed page 1.
        assertEquals(15, rows.getAdapter().getItemCount());
    }
}
