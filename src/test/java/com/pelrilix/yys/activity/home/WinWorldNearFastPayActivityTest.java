/*
 * Drives a nearby shop's quick-pay screen. openPay builds the screen with a shop entity as the
 * nearby list passes it, payPopup and enter tap pay and type into the trade password popup, and me
 * returns the first user in the backend state so balance and password changes can be checked
 * there. One test goes from having no trade password, through setting one with an SMS code, to a
 * wrong and then a right payment; the other covers an empty amount, an amount above the balance
 * and a network failure.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.my.WinWorldSettingTradPwdActivity;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.model.WinWorldRepastResponse;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.StringUtil;

import org.junit.Test;

import java.io.IOException;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WinWorldNearFastPayActivityTest extends BackendTest {

    /** The pay screen as a nearby shop row opens it. */
    public static ActivityController<WinWorldNearFastPayActivity> openPay() {
        // Only id and shopName are filled; the screen receives the entity as the serializable
        // listEntity extra.
        WinWorldRepastResponse.ListEntity shop = new WinWorldRepastResponse.ListEntity();
        shop.id = 3;
        shop.shopName = "百草足道";
        ActivityController<WinWorldNearFastPayActivity> c = Robolectric.buildActivity(WinWorldNearFastPayActivity.class,
                new Intent().putExtra("listEntity", shop)).setup();
        // Lets the screen's startup requests, such as loading the balance, finish before callers
        // assert on it.
        settle();
        return c;
    }

    /** Taps pay and returns the trade password popup. */
    public static PopupWindow payPopup(WinWorldNearFastPayActivity a) {
        click(a, R.id.tv_pay);
        // Returns the application's latest popup, so it must run right after the click that shows
        // the trade password popup.
        return shadowOf(a.getApplication()).getLatestPopupWindow();
    }

    static void enter(PopupWindow p, String pwd) {
        ((EditText) p.getContentView().findViewById(R.id.gpv_length)).setText(pwd);
        p.getContentView().findViewById(R.id.tv_ok).performClick();
        settle();
    }

    static JsonObject me() {
        // Tests write to this object before login, as the second test does to preset the trade
        // password, and read it afterwards to check what the screens changed.
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void setsATradePasswordThenPaysFromTheBalance() {
        login();
        ActivityController<WinWorldNearFastPayActivity> c = openPay();
        WinWorldNearFastPayActivity a = c.get();
        assertEquals("可用余额：1000.0", ((TextView) a.findViewById(R.id.tv_balance)).getText().toString());
        type(a, R.id.et_amount, "12.5");

        // no trade password yet: the prompt leads to the set-password screen
        click(a, R.id.tv_pay);
        // The user has no trade password, so the pay tap shows a dialog rather than the popup;
        // confirming it starts the set-password screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent set = shadowOf(a).getNextStartedActivity();
        assertEquals(WinWorldSettingTradPwdActivity.class.getName(), set.getComponent().getClassName());
        WinWorldSettingTradPwdActivity s = Robolectric.buildActivity(WinWorldSettingTradPwdActivity.class, set).setup().get();
        // an empty reply to the code request is told, not a crash
        intercept(chain -> chain.proceed(chain.request()).newBuilder().body(ResponseBody.create(null, "")).build());
        click(s, R.id.tv_sms_code);
        assertEquals("获取数据失败", toast());
        // Back to plain pass-through so the next code request succeeds.
        intercept(chain -> chain.proceed(chain.request()));
        click(s, R.id.tv_sms_code);
        assertEquals("验证码已发送", toast());
        // Types the code the backend issued for PHONE.
        type(s, R.id.et_sms_code, server.smsCode(PHONE, 3));
        type(s, R.id.et_pwd, "135790");
        ((CommonTitleBar) s.findViewById(R.id.title_bar)).getRightView().performClick();
        settle();
        assertEquals(StringUtil.md5("135790"), me().get("tradePwd").getAsString());
        // Confirming the success dialog finishes the set-password screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(s.isFinishing());

        // back on the pay screen, which reloads the user on resume
        c.pause().resume();
        settle();
        enter(payPopup(a), "000000");
        assertEquals("交易密码错误", toast());
        // A wrong password leaves the balance untouched at 1000.
        assertEquals(1000, me().get("rmb").getAsDouble(), 0);

        enter(payPopup(a), "135790");
        Intent ok = shadowOf(a).getNextStartedActivity();
        assertEquals(WinWorldFastPaySuccessActivity.class.getName(), ok.getComponent().getClassName());
        WinWorldFastPaySuccessActivity done = Robolectric.buildActivity(WinWorldFastPaySuccessActivity.class, ok).setup().get();
        assertEquals("支付成功 ￥12.5", ((TextView) done.findViewById(R.id.tv_amount)).getText().toString());
        // 1000 - 12.5 = 987.5.
        assertEquals(987.5, me().get("rmb").getAsDouble(), 0);
    }

    @Test
    public void refusesAnEmptyAmountAndAPaymentAboveTheBalance() {
        // Presetting the password before login means this test never meets the no-password dialog.
        me().addProperty("tradePwd", StringUtil.md5("135790"));
        login();
        WinWorldNearFastPayActivity a = openPay().get();
        // With nothing typed in et_amount the tap is refused with a toast.
        click(a, R.id.tv_pay);
        assertEquals("请输入金额", toast());
        // 1000.01 is one cent above the 1000 balance; the refusal arrives after the password is
        // entered, and rmb stays at 1000.
        type(a, R.id.et_amount, "1000.01");
        enter(payPopup(a), "135790");
        assertEquals("余额不足", toast());
        assertEquals(1000, me().get("rmb").getAsDouble(), 0);
        // Every request now throws IOException, which the screen reports with
        // CommonConstant.errorNetwork.
        intercept(chain -> {
            throw new IOException("Failed to connect to localhost");
        });
        enter(payPopup(a), "135790");
        assertEquals(CommonConstant.errorNetwork, toast());
    }
}
