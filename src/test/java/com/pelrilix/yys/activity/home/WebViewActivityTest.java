/*
 * Tests the in-app web page screen and the JavaScript bridge it registers under the name
 * "android". The first test follows the group-buy icon from MainActivity: it requires login first,
 * then opens WebViewActivity with the backend's H5 page URL. It then checks the title, the loaded
 * URL, the user id, the cart and share calls, and that destroying the screen unregisters the
 * bridge's broadcast receiver. The second test drives payment: a balance payment goes straight to
 * the order list, while an Alipay payment reports failure back through that receiver. next() pops
 * and checks the next started activity; registered() looks a receiver up among the application's
 * receivers.
 */
package com.pelrilix.yys.activity.home;

import android.app.Application;
import android.content.Intent;

import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.order.OrderListActivity;
import com.pelrilix.yys.activity.share.ShareActivity;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.customui.webview.H5JavascriptInterface;
import com.pelrilix.yys.model.ShareEntity;
import com.pelrilix.yys.pay.alipay.AliPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends BackendTest {

    /**
     * Fails unless the next started activity targets expected, and returns its intent so the
     * caller can read extras or launch it.
     */
    private static Intent next(android.app.Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Matches by identity against each receiver that Robolectric records as registered on the
     * application.
     */
    private static boolean registered(Object receiver) {
        for (ShadowApplication.Wrapper w : shadowOf((Application) RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver == receiver) return true;
        }
        return false;
    }

    @Test
    public void groupBuyIconOpensTheBackendsPageWithTheBridge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // not logged in: the icon asks for login first
        main.findViewById(R.id.iv_pt).performClick();
        next(main, LoginActivity.class);

        login();
        main.findViewById(R.id.iv_pt).performClick();
        Intent open = next(main, WebViewActivity.class);
        String url = server.h5Url() + "/pages/1/groupbuyList.html";
        assertEquals(url, open.getStringExtra("url"));
        // The page is fetched straight from the backend; with the \A delimiter, next() returns the
        // whole body as one token.
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(s.next().contains("团购"));
        }

        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, open).setup();
        WebViewActivity web = c.get();
        assertEquals("团购", ((CommonTitleBar) web.findViewById(R.id.title_bar)).getCenterView().getText().toString());
        android.webkit.WebView view = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // This is the object that page script reaches as android.
        H5JavascriptInterface bridge = (H5JavascriptInterface) shadowOf(view).getJavascriptInterface("android");

        // login() signs in as the first seeded user, so getId must return that user's id.
        assertEquals(server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("id").getAsInt(), bridge.getId());
        bridge.goCart();
        // The intent the bridge started is launched to check that the cart screen sets up with it.
        Robolectric.buildActivity(CartActivity.class, next(web, CartActivity.class)).setup();

        // share takes a JSON string, and the entity it builds reaches ShareActivity as a
        // Serializable under the EXTRA_POST_DATA1 key.
        bridge.share("{\"shareType\":1,\"title\":\"拼团\",\"url\":\"" + url + "\"}");
        ShareEntity e = (ShareEntity) next(web, ShareActivity.class).getSerializableExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1");
        assertEquals("拼团", e.title);
        assertEquals(url, e.url);

        // Destroying the screen must remove the static receiver that creating it registered.
        c.destroy();
        assertFalse(registered(H5JavascriptInterface.mMessageReceiver));
    }

    @Test
    public void payGoesToThePayScreenAndItsResultToTheOrderList() {
        login();
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", server.h5Url() + "/pages/1/flashPurchaseList.html").putExtra("title", "秒杀")).setup();
        WebViewActivity web = c.get();
        H5JavascriptInterface bridge = (H5JavascriptInterface) shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getJavascriptInterface("android");
        assertTrue(registered(H5JavascriptInterface.mMessageReceiver));

        // paid from the balance already (no rechargeId): straight to the order list
        bridge.pay("{\"rechargeId\":\"\",\"totalAmount\":10}", 1);
        // The order list gets 1 in EXTRA_POST_DATA1 here, and 0 after the failed Alipay payment
        // below.
        assertEquals(1, next(web, OrderListActivity.class).getIntExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", -1));

        // Alipay: the pay screen answers "not paid" through the broadcast the bridge listens for
        bridge.pay("{\"rechargeId\":\"R1\",\"totalAmount\":10}", 1);
        // Setting up the pay screen produces its result broadcast. settle() delivers it to the
        // bridge's receiver, which toasts the failure and opens the order list.
        Robolectric.buildActivity(AliPayActivity.class, next(web, AliPayActivity.class)).setup();
        settle();
        assertEquals("支付失败", toast());
        assertEquals(0, next(web, OrderListActivity.class).getIntExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", -1));
        c.destroy();
    }
}
