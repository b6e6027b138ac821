/*
 * Exposes native actions to script running in a WebView: sharing, the customer id, opening the
 * cart, and payment. pay parses a JSON order, copies its fields into a payment config, and then
 * opens the Alipay or WeChat Pay screen or jumps to the order list. The constructor registers a
 * broadcast receiver for three payment-result actions. Each result carries an int code extra, and
 * the receiver turns it into a toast followed by opening the order list.
 */
package com.pelrilix.yys.customui.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.pelrilix.yys.activity.home.CartActivity;
import com.pelrilix.yys.activity.order.OrderListActivity;
import com.pelrilix.yys.activity.share.ShareActivity;
import com.pelrilix.yys.model.CreateOrderResponse;
import com.pelrilix.yys.model.OrderConfigResponseEntity;
import com.pelrilix.yys.model.ShareEntity;
import com.pelrilix.yys.pay.alipay.AliPayActivity;
import com.pelrilix.yys.pay.weixinpay.WeixinPayActivity;
import com.pelrilix.yys.util.ActivityUtil;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ToastUtil;

public class H5JavascriptInterface {
    /**
     * Static, so each new instance overwrites it with its own receiver.
     */
    public static MessageReceiver mMessageReceiver;
    private Context context;
    private String orderId;


    /**
     * The receiver is registered on the same context that later starts the activities, as soon as
     * the object is built.
     */
    public H5JavascriptInterface(Context context) {
        this.context = context;
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.taojinzi_seller.mmpay.receive.message.action");
        filter.addAction("com.example.taojinzi_seller.alipay.receive.message.action");
        filter.addAction("com.example.taojinzi_seller.unionpay.receive.message.action");
        context.registerReceiver(mMessageReceiver, filter);
    }

    @JavascriptInterface
    public void share(String data) {
        //自定义分享
        Gson gson = new Gson();
        // The JSON from script is mapped by Gson straight onto ShareEntity, which ShareActivity
        // receives as an extra.
        ShareEntity shareEntity = gson.fromJson(data, ShareEntity.class);
        context.startActivity(new Intent(context, ShareActivity.class)
                .putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", shareEntity));
    }

    /**
     * Returned as an int, so script gets the customer id as a number.
     */
    @JavascriptInterface
    public int getId() {
        //传入id
        return CommonUtils.getWinCustomerId();
    }


    @JavascriptInterface
    public void goCart() {
        //前往购物车
        Intent intent = new Intent(context, CartActivity.class);
        context.startActivity(intent);
    }

    /**
     * payType picks the route: 1 opens Alipay, 2 opens WeChat Pay and 4 goes straight to the order
     * list. Any other value does nothing.
     */
    @JavascriptInterface
    public void pay(String createOrderResponse, int payType) {
        //支付
        Gson gson = new Gson();
        CreateOrderResponse response = gson.fromJson(createOrderResponse, CreateOrderResponse.class);
        // The payment activities read this copied config from the EXTRA_PAY extra rather than the
        // parsed response itself.
        OrderConfigResponseEntity configResponseEntit = new OrderConfigResponseEntity();
        configResponseEntit.rechargeId = response.rechargeId;
        configResponseEntit.totalAmount = response.totalAmount;
        configResponseEntit.paymentAmount = response.paymentAmount;
        configResponseEntit.deductAmount = response.deductAmount;
        configResponseEntit.surplusValidTime = response.surplusValidTime;
        configResponseEntit.orderDescribe = response.orderDescribe;
        configResponseEntit.paramMap = response.paramMap;;

        // A null or empty rechargeId sends control to the order list before payType is read, so a
        // null rechargeId with payType 1 still lands on the list and no payment screen opens.
        if (TextUtils.isEmpty(response.rechargeId)) {
            skip();
            return;
        }
        switch (payType) {
            case 1://支付宝
                context.startActivity(new Intent(context, AliPayActivity.class)
                        .putExtra("com.example.taojinzi_seller.EXTRA_PAY", configResponseEntit));
                break;
            case 2://微信支付
                context.startActivity(new Intent(context, WeixinPayActivity.class)
                        .putExtra("com.example.taojinzi_seller.EXTRA_PAY", configResponseEntit));
                break;
            case 4:
                skip();
                break;
        }
    }

    /**
     * Closes every activity except the main one, then opens the order list with 1 in the extra.
     * skipToList puts 0 under the same key and closes nothing.
     */
    private void skip() {
        ActivityUtil.finishAllExceptMain();
        Intent intentRemindGo = new Intent(context, OrderListActivity.class).
                putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", 1);
        context.startActivity(intentRemindGo);

    }

    /**
     * As an inner class it calls skipToList on the outer instance that registered it. Each branch
     * reads code with a default of 0, so a missing code is shown as a failure.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = 0;
            if ("com.example.taojinzi_seller.mmpay.receive.message.action".equals(intent.getAction())) {
                code = intent.getIntExtra("code", 0);
                // 0 means failure and 1 means success; any other code still opens the list, only
                // without a toast.
                switch (code) {
                    case 0:
                        ToastUtil.showToast("支付失败");
                        skipToList();
                        break;
                    case 1:
                        ToastUtil.showToast("支付成功");
                        skipToList();
                        break;
                    default:
                        skipToList();
                        break;
                }
            } else if ("com.example.taojinzi_seller.alipay.receive.message.action".equals(intent.getAction())) {
                code = intent.getIntExtra("code", 0);
                // Same as the branch above, plus 2 for a result that is still being confirmed.
                switch (code) {
                    case 0:
                        ToastUtil.showToast("支付失败");
                        skipToList();
                        break;
                    case 1:
                        ToastUtil.showToast("支付成功");
                        skipToList();
                        break;
                    case 2:
                        ToastUtil.showToast("支付结果确认中");
                        skipToList();
                        break;
                    default:
                        skipToList();
                        break;
                }
            } else if ("com.example.taojinzi_seller.unionpay.receive.message.action".equals(intent.getAction())) {
                int status = intent.getIntExtra("code", 0);
                // This switch has no default, so a code other than 0, 1 or 2 shows nothing and
                // does not navigate.
                switch (status) {
                    case 0://支付失败
                        ToastUtil.showToast("支付失败");
                        skipToList();
                        break;
                    case 1://支付成功
                        ToastUtil.showToast("支付成功");
                        skipToList();
                        break;
                    case 2://用户取消
                        ToastUtil.showToast("用户取消支付");
                        skipToList();
                        break;
                }
            }
        }
    }

    private void skipToList() {
        Intent intentRemindGo = new Intent(context, OrderListActivity.class);
        intentRemindGo.putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", 0);
        context.startActivity(intentRemindGo);
    }
}
