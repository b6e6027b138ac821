/*
 * Drives the shopping and order flow against the test backend. checkout() goes from a product page
 * through the cart to the confirm-order screen. The tests pay by balance, Alipay or WeChat, pay
 * again from the order list or the order detail, deal with a missing address, and cancel, confirm,
 * review and delete orders. Each next screen is built from the intent the previous one started.
 * The helpers find each order-list fragment by its "type" argument and check results both on
 * screen and in the backend's users and orders state. In these tests list type 0 holds orders to
 * pay, 1 orders to receive, and 2 finished orders. Backend order states seen are 1 unpaid, 2 paid,
 * 3 received, 4 cancelled and 5 reviewed.
 */
package com.pelrilix.yys.activity.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.address.AddressEditActivity;
import com.pelrilix.yys.activity.address.AddressManagerActivity;
import com.pelrilix.yys.activity.home.CartActivity;
import com.pelrilix.yys.activity.home.WinWorldGoodsDetailsActivity;
import com.pelrilix.yys.activity.my.WinWorldTourismCommentsActivity;
import com.pelrilix.yys.adapter.recyclerviewadapter.OrderAdapter;
import com.pelrilix.yys.customui.PayStateView;
import com.pelrilix.yys.model.OrderEntity;
import com.pelrilix.yys.pay.alipay.AliPayActivity;
import com.pelrilix.yys.pay.weixinpay.WeixinPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends BackendTest {

    /** Adds product 1 (￥199) to the cart from its detail page and settles the cart: the confirm-order screen. */
    private static ConfigOrderActivity checkout() {
        WinWorldGoodsDetailsActivity g = Robolectric.buildActivity(WinWorldGoodsDetailsActivity.class,
                new Intent().putExtra("productId", 1)).setup().get();
        settle();
        // The cart screen is built afresh after the item is added, so it shows the cart that
        // includes it.
        click(g, R.id.tv_add_cart);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        settle();
        click(cart, R.id.tv_settle);
        ConfigOrderActivity a = next(cart, ConfigOrderActivity.class);
        settle();
        return a;
    }

    /** Starts the activity the app asked for last, as Android would. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each start can be
        // used only once. The class check makes the test fail here if the app started some other
        // screen.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        // The controller is returned as well, for tests that need to pause and resume the screen
        // later.
        ActivityController<T> c = Robolectric.buildActivity(expected, i).setup();
        settle();
        return c;
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        return started(from, expected).get();
    }

    private static void confirm() {
        // Presses the positive button of the latest AlertDialog, which is how a pay or order
        // prompt is confirmed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void ok() {
        // Used for the app's own dialogs, which have an R.id.ok view instead of standard
        // AlertDialog buttons.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle();
    }

    private static JsonObject user() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static JsonObject order(String childOrderId) {
        // A linear search over the backend orders. It returns null when no order has that id,
        // which the delete tests rely on.
        for (JsonElement e : server.state().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("childOrderId").getAsString().equals(childOrderId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static RecyclerView list(OrderListActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only fragments the FragmentManager currently holds are searched, and the fragment's
            // view must already exist.
            if (f instanceof OrderListFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no list " + type);
    }

    private static OrderEntity first(OrderListActivity a, int type) {
        return ((OrderAdapter) list(a, type).getAdapter()).getItem(0);
    }

    private static View row(OrderListActivity a, int type) {
        // findViewHolderForAdapterPosition gives a holder only for a row that is laid out, so the
        // list must have loaded first.
        return list(a, type).findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the i-th button of the first row of a list. */
    private static void tapButton(OrderListActivity a, int type, int i) {
        ((ViewGroup) row(a, type).findViewById(R.id.linear_button)).getChildAt(i).performClick();
        settle();
    }

    @Test
    public void checkoutByBalanceMovesMoneyAndShowsOrderUnderToReceive() {
        login();
        ConfigOrderActivity a = checkout();
        LinearLayout lines = a.findViewById(R.id.linear_list);
        // One product was added, so one order line is shown.
        assertEquals(1, lines.getChildCount());
        assertEquals("艾灸套装", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_produc_des)).getText().toString());
        assertEquals("王雅", ((TextView) a.findViewById(R.id.tv_address_name)).getText().toString());
        // The checkbox shows the balance (1000), and it starts ticked because that balance covers
        // the price of 199.
        assertEquals("￥1000.0", ((CheckBox) a.findViewById(R.id.checkbox_yue)).getText().toString());
        assertTrue(((CheckBox) a.findViewById(R.id.checkbox_yue)).isChecked());
        assertEquals("￥199.0", ((TextView) a.findViewById(R.id.tv_pay_money)).getText().toString());
        // 支付宝 unticks the balance; ticking the balance again keeps it and clears the pay method
        PayStateView state = a.findViewById(R.id.order_state);
        state.findViewWithTag(PayStateView.PayState.ALI).performClick();
        click(a, R.id.checkbox_yue);
        assertTrue(((CheckBox) a.findViewById(R.id.checkbox_yue)).isChecked());
        assertEquals(PayStateView.PayState.NULL, state.getmSelectedPayState());

        click(a, R.id.btn_post);
        confirm();
        // 1000 − 199 = 801 is left after paying by balance.
        assertEquals(801, user().get("rmb").getAsDouble(), 0.001);
        // Placing the order empties the backend cart.
        assertEquals(0, server.state().getAsJsonArray("cart").size());

        OrderListActivity l = next(a, OrderListActivity.class);
        // After a paid order the list opens on page 1, the orders to receive.
        assertEquals(1, ((ViewPager) l.findViewById(R.id.vp_viewpager)).getCurrentItem());
        OrderEntity o = first(l, 1);
        assertEquals("待收货", o.stateValue);
        assertEquals(2, order(o.childOrderId).get("state").getAsInt());
        assertEquals(199, o.payAmount, 0.001);
    }

    @Test
    public void checkoutByAlipayWaitsUnderToPayAndPayingAgainByBalanceMovesIt() {
        login();
        ConfigOrderActivity a = checkout();
        // Choosing Alipay unticks the balance box.
        a.findViewById(R.id.order_state).findViewWithTag(PayStateView.PayState.ALI).performClick();
        assertFalse(((CheckBox) a.findViewById(R.id.checkbox_yue)).isChecked());
        click(a, R.id.btn_post);
        // In this setup the Alipay screen reports that payment failed.
        next(a, AliPayActivity.class);
        assertEquals("支付失败", toast());
        // After the failed payment the confirm screen goes on to the order list, which opens on
        // the to-pay page.
        OrderListActivity l = next(a, OrderListActivity.class);
        assertEquals(0, ((ViewPager) l.findViewById(R.id.vp_viewpager)).getCurrentItem());
        OrderEntity o = first(l, 0);
        assertEquals("艾灸套装", o.productName);
        assertEquals(1, order(o.childOrderId).get("state").getAsInt());
        // Nothing was taken from the balance.
        assertEquals(1000, user().get("rmb").getAsDouble(), 0.001);

        // the order's detail → 付款 → pay again by balance
        row(l, 0).performClick();
        OrderDetailActivity d = next(l, OrderDetailActivity.class);
        assertEquals("待付款", ((TextView) d.findViewById(R.id.tv_order_state)).getText().toString());
        ((ViewGroup) d.findViewById(R.id.linear_button)).getChildAt(1).performClick();
        OrderRepayActivity r = next(d, OrderRepayActivity.class);
        // This screen shows the amount with two decimals, where the confirm screen shows one.
        assertEquals("￥199.00", ((TextView) r.findViewById(R.id.tv_pay_money)).getText().toString());
        click(r, R.id.btn_post);
        confirm();
        assertTrue(r.isFinishing());
        // Paying again by balance takes 199, leaving 801, and the order moves to state 2.
        assertEquals(801, user().get("rmb").getAsDouble(), 0.001);
        assertEquals(2, order(o.childOrderId).get("state").getAsInt());
    }

    @Test
    public void shortBalanceShowsItsMessage() {
        login();
        user().addProperty("rmb", 50); // spent elsewhere since logging in
        ConfigOrderActivity a = checkout();
        CheckBox balance = a.findViewById(R.id.checkbox_yue);
        // A balance of 50 cannot cover 199, so the box is both disabled and unticked.
        assertEquals("￥50.0", balance.getText().toString());
        assertFalse(balance.isEnabled() || balance.isChecked());
        click(a, R.id.btn_post); // WeChat is chosen: it answers "not paid"
        next(a, WeixinPayActivity.class);
        assertEquals("支付失败", toast());
        OrderListActivity l = next(a, OrderListActivity.class);
        OrderEntity o = first(l, 0);
        assertEquals(1, order(o.childOrderId).get("state").getAsInt());

        // 去支付 from the list: the fresh balance (50), not the saved one (1000 at login), decides: WeChat
        tapButton(l, 0, 1);
        OrderRepayActivity r = next(l, OrderRepayActivity.class);
        // The balance box stays unticked because the backend's current balance of 50 is used.
        assertFalse(((CheckBox) r.findViewById(R.id.checkbox_yue)).isChecked());
        click(r, R.id.btn_post);
        next(r, WeixinPayActivity.class);
        assertEquals("支付失败", toast());
        // The order is still unpaid and the balance is still 50.
        assertEquals(1, order(o.childOrderId).get("state").getAsInt());
        assertEquals(50, user().get("rmb").getAsDouble(), 0.001);
    }

    @Test
    public void repayingAPartlyPaidOrderAsksOnlyTheRest() {
        // Set before login, so the balance saved at login is also 100.
        user().addProperty("rmb", 100);
        login();
        ConfigOrderActivity a = checkout();
        click(a, R.id.btn_post); // the balance is short: WeChat, "not paid"
        next(a, WeixinPayActivity.class);
        OrderListActivity l = next(a, OrderListActivity.class);
        JsonObject o = order(first(l, 0).childOrderId);
        // With 150 already paid, 199 − 150 = 49 remains. A balance of 100 covers that, so the
        // repay screen ticks the balance box.
        o.addProperty("alreadyPaid", 150);
        row(l, 0).performClick();
        OrderDetailActivity d = next(l, OrderDetailActivity.class);
        ((ViewGroup) d.findViewById(R.id.linear_button)).getChildAt(1).performClick();
        OrderRepayActivity r = next(d, OrderRepayActivity.class);
        assertTrue(((CheckBox) r.findViewById(R.id.checkbox_yue)).isChecked());
        click(r, R.id.btn_post);
        assertEquals("您将使用余额支付49.0元!是否确认？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // 100 − 49 = 51.
        assertEquals(51, user().get("rmb").getAsDouble(), 0.001);
        assertEquals(2, o.get("state").getAsInt());
    }

    @Test
    public void missingAddressShowsItsMessageThenAddAndChooseOne() {
        // Once this address is removed the user has none, as the "请添加收货地址" prompt below shows.
        server.state().getAsJsonArray("addresses").remove(0);
        login();
        ConfigOrderActivity a = checkout();
        LinearLayout address = a.findViewById(R.id.linear_address);
        assertEquals("请添加收货地址", ((TextView) address.getChildAt(0)).getText().toString());
        click(a, R.id.btn_post);
        assertEquals("请选择下单地址", toast());
        // Without an address no confirm dialog is opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With no address, tapping the address area goes straight to the edit screen.
        address.performClick();
        AddressEditActivity e = next(a, AddressEditActivity.class);
        String[] v = {"李四", "13900000000", "浙江省", "杭州市", "西湖区", "文一路1号"};
        int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_province, R.id.et_city, R.id.et_district, R.id.et_address};
        for (int i = 0; i < ids.length; i++) type(e, ids[i], v[i]);
        click(e, R.id.tv_save);
        assertEquals("保存成功", toast());
        assertTrue(e.isFinishing());
        // The address just saved is shown on the confirm screen.
        assertEquals("李四", ((TextView) a.findViewById(R.id.tv_address_name)).getText().toString());

        // a second address, added from the address list, then chosen there
        address.performClick();
        ActivityController<AddressManagerActivity> mc = started(a, AddressManagerActivity.class);
        AddressManagerActivity m = mc.get();
        click(m, R.id.tv_add);
        e = next(m, AddressEditActivity.class);
        v[0] = "王五";
        for (int i = 0; i < ids.length; i++) type(e, ids[i], v[i]);
        click(e, R.id.tv_save);
        // The address manager is paused and resumed, as when coming back from the edit screen,
        // before its list is read.
        mc.pause().resume();
        settle();
        RecyclerView rv = m.findViewById(R.id.recyclerview);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Position 1 is the second address, 王五. Choosing it closes the manager and fills the
        // confirm screen.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertTrue(m.isFinishing());
        assertEquals("王五", ((TextView) a.findViewById(R.id.tv_address_name)).getText().toString());

        click(a, R.id.btn_post);
        confirm();
        // The placed order stores the chosen address's recipient.
        assertEquals("王五", order(first(next(a, OrderListActivity.class), 1).childOrderId).get("recipientName").getAsString());
    }

    @Test
    public void orderListsCancelConfirmAndDelete() {
        login();
        // The extra under this key selects the starting page. 2 opens the finished-orders page, as
        // the next check shows.
        OrderListActivity l = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", 2)).setup().get();
        settle();
        assertEquals(2, ((ViewPager) l.findViewById(R.id.vp_viewpager)).getCurrentItem());
        // The backend's starting state has ten orders waiting to be paid.
        assertEquals(10, list(l, 0).getAdapter().getItemCount());
        TextView count = row(l, 1).findViewById(R.id.tv_number);
        assertTrue(count.getText().toString().matches("共\\d+件商品"));

        OrderEntity toPay = first(l, 0);
        tapButton(l, 0, 0); // 取消订单
        ok();
        // Cancelling sets backend state 4 and removes the order from the to-pay list.
        assertEquals(4, order(toPay.childOrderId).get("state").getAsInt());
        assertFalse(toPay.childOrderId.equals(first(l, 0).childOrderId));

        OrderEntity toReceive = first(l, 1);
        tapButton(l, 1, 0); // 确认收货
        ok();
        // Confirming receipt sets state 3 and removes the order from the to-receive list.
        assertEquals(3, order(toReceive.childOrderId).get("state").getAsInt());
        assertFalse(toReceive.childOrderId.equals(first(l, 1).childOrderId));
        // done, newest first: the cancelled order (a day old), then the received one (two days old)
        assertEquals(toPay.childOrderId, first(l, 2).childOrderId);
        OrderEntity done = ((OrderAdapter) list(l, 2).getAdapter()).getItem(1);
        assertEquals(toReceive.childOrderId, done.childOrderId);
        assertEquals("已完成", done.stateValue);

        tapButton(l, 2, 0); // 删除订单
        ok();
        // Deleting removes the order from the backend, and the received order moves up to first
        // place.
        assertNull(order(toPay.childOrderId));
        assertEquals(toReceive.childOrderId, first(l, 2).childOrderId);
    }

    @Test
    public void orderDetailCopiesTrackingConfirmsReviewsAndDeletes() {
        login();
        // 1 opens the to-receive page.
        OrderListActivity l = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", 1)).setup().get();
        settle();
        OrderEntity o = first(l, 1);
        row(l, 1).performClick();
        OrderDetailActivity d = next(l, OrderDetailActivity.class);
        assertEquals("待收货", ((TextView) d.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals("订单编号:" + o.childOrderId, ((TextView) d.findViewById(R.id.tv_order_number)).getText().toString());
        // The tracking number shown is "SF" followed by the order id.
        assertEquals("顺丰速运：SF" + o.childOrderId, ((TextView) d.findViewById(R.id.tv_courier_name)).getText().toString());

        click(d, R.id.tv_copy_text);
        assertEquals("复制成功", toast());
        // Copying puts the tracking number alone on the clipboard, without the carrier name.
        assertEquals("SF" + o.childOrderId, ((ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        ((ViewGroup) d.findViewById(R.id.linear_button)).getChildAt(0).performClick(); // 确认收货
        ok();
        // The detail screen updates its own state after confirming, without being reopened.
        assertEquals("已完成", ((TextView) d.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals(3, order(o.childOrderId).get("state").getAsInt());

        ((LinearLayout) d.findViewById(R.id.linear_list)).getChildAt(0).findViewById(R.id.tv_evaluation).performClick();
        WinWorldTourismCommentsActivity c = next(d, WinWorldTourismCommentsActivity.class);
        type(c, R.id.et_content, "很好用");
        click(c, R.id.tv_ok);
        assertEquals("评价成功", toast());
        assertEquals(1, server.state().getAsJsonArray("comments").size());
        // Posting a review stores one comment and moves the order to state 5.
        assertEquals(5, order(o.childOrderId).get("state").getAsInt());

        // The delete button is visible once the order has been reviewed.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_delete).getVisibility());
        click(d, R.id.tv_delete);
        ok();
        assertNull(order(o.childOrderId));
        // Deleting from the detail removes the order from the backend and closes the screen.
        assertTrue(d.isFinishing());
    }
}
