/*
 * Checks the shop coupon-redemption screen against the test backend after a login. open() launches
 * the screen as a shop row does, with a shop entity whose id is 3. The test redeems one code,
 * confirms the backend marked it used, then reopens the screen to check the refusal toasts for a
 * reused code, an empty field, an expired code and a network failure.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.model.WinWorldRepastResponse;
import com.pelrilix.yys.util.CommonConstant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SaleActivityTest extends BackendTest {

    /**
     * Only the shop id is set; every other field of the entity keeps its default value.
     */
    private SaleActivity open() {
        WinWorldRepastResponse.ListEntity shop = new WinWorldRepastResponse.ListEntity();
        shop.id = 3;
        // as a nearby shop row's "核销优惠券" opens it
        return Robolectric.buildActivity(SaleActivity.class, new Intent().putExtra("shop", shop)).setup().get();
    }

    @Test
    public void redeemsACouponOnceThenRefusesItAndBadCodes() {
        login();
        SaleActivity a = open();
        type(a, R.id.et_number, "80010001");
        click(a, R.id.btn_ok);
        assertEquals("核销成功", toast());
        // A successful redemption closes the screen, so the later checks need a fresh instance
        // from open().
        assertTrue(a.isFinishing());
        // The first seeded coupon in the server state shows the redemption was stored: it now
        // carries a usedTime.
        JsonObject coupon = server.state().getAsJsonArray("coupons").get(0).getAsJsonObject();
        assertEquals("80010001", coupon.get("couponCode").getAsString());
        assertTrue(coupon.has("usedTime"));

        a = open();
        type(a, R.id.et_number, "80010001");
        click(a, R.id.btn_ok);
        assertEquals("优惠券已使用", toast());
        type(a, R.id.et_number, "");
        click(a, R.id.btn_ok);
        assertEquals("优惠券号不能为空", toast());
        type(a, R.id.et_number, "80010003");
        click(a, R.id.btn_ok);
        assertEquals("优惠券已过期", toast());
        // Refusals keep the screen open so the user can type another code.
        assertFalse(a.isFinishing());
        // From here each request fails with an IOException before reaching the server. The field
        // still holds the expired code from above, and the screen toasts the shared network-error
        // text.
        intercept(chain -> {
            throw new IOException("Failed to connect to localhost");
        });
        click(a, R.id.btn_ok);
        assertEquals(CommonConstant.errorNetwork, toast());
    }
}
