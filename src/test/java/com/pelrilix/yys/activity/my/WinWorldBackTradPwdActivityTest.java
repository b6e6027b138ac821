/*
 * Resets the trading password through the "forgot password" link in the pay screen's password
 * popup. The popup is reached with the openPay and payPopup helpers shared from
 * WinWorldNearFastPayActivityTest. The test first sets a known MD5 hash for the first user. It
 * then checks the empty-code message, a code request that gets an empty reply body, a wrong SMS
 * code that leaves the hash as it was, and the right code, which stores the MD5 of the new
 * password. Finally it checks that only the success dialog's OK button closes the screen.
 */
package com.pelrilix.yys.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.home.WinWorldNearFastPayActivity;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.util.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.ResponseBody;

import static com.pelrilix.yys.activity.home.WinWorldNearFastPayActivityTest.openPay;
import static com.pelrilix.yys.activity.home.WinWorldNearFastPayActivityTest.payPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WinWorldBackTradPwdActivityTest extends BackendTest {

    private static String tradePwd() {
        // Reads the password hash of the first user in the backend state, the same user whose hash
        // the test sets.
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("tradePwd").getAsString();
    }

    @Test
    public void resetsTheTradePasswordWithATypeThreeCode() {
        // The backend keeps the hash, so every comparison below goes through StringUtil.md5.
        server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("tradePwd", StringUtil.md5("111111"));
        login();
        // "忘记密码？" in the pay screen's password popup
        WinWorldNearFastPayActivity pay = openPay().get();
        type(pay, R.id.et_amount, "1");
        payPopup(pay).getContentView().findViewById(R.id.tv_back_pwd).performClick();
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals(WinWorldBackTradPwdActivity.class.getName(), back.getComponent().getClassName());
        WinWorldBackTradPwdActivity a = Robolectric.buildActivity(WinWorldBackTradPwdActivity.class, back).setup().get();
        // The Done button is the title bar's right view, not a view with its own id.
        TextView done = ((CommonTitleBar) a.findViewById(R.id.title_bar)).getRightView();

        type(a, R.id.et_pwd, "246810");
        done.performClick();
        // A new password is typed but no code yet, so the form is refused.
        assertEquals("验证码不能为空", toast());
        // an empty reply to the code request is told, not a crash
        intercept(chain -> chain.proceed(chain.request()).newBuilder().body(ResponseBody.create(null, "")).build());
        click(a, R.id.tv_sms_code);
        assertEquals("获取数据失败", toast());
        // Puts back a pass-through interceptor so the next code request gets the real reply.
        intercept(chain -> chain.proceed(chain.request()));
        click(a, R.id.tv_sms_code);
        assertEquals("验证码已发送", toast());
        // Reads the code the backend issued for this phone with type 3.
        String code = server.smsCode(PHONE, 3);
        // Picks a code that cannot match: "000000", or "111111" if the real code happens to be
        // "000000".
        type(a, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        done.performClick();
        settle();
        assertEquals("验证码错误", toast());
        // After the wrong code, the stored hash is still the starting one.
        assertEquals(StringUtil.md5("111111"), tradePwd());

        type(a, R.id.et_sms_code, code);
        done.performClick();
        settle();
        assertEquals(StringUtil.md5("246810"), tradePwd());
        // the screen stays until the success dialog is answered
        assertFalse(a.isFinishing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.tv_ok).performClick();
        assertTrue(a.isFinishing());
    }
}
