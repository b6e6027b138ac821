/*
 * Lets the user pay the rest of an existing order again, either from the account balance or
 * through a third-party channel. init reads the passed RepayOrderPassEntity, works out the amount
 * still owed, starts a balance fetch, and ties the balance checkbox to the PayStateView so that
 * the two choices exclude each other. OnClick leads to httpPost, which maps the chosen channel to
 * a pay-type code and calls pay after a confirmation dialog for balance payment. pay posts the
 * repay request and, from the response, either leaves the screen or opens the Alipay, WeChat or
 * BestPay screen. A broadcast receiver registered in init and unregistered in onDestroy reports
 * channel results, and skip leaves only once a successful response has stored its config in
 * title_bar's tag.
 */
package com.pelrilix.yys.activity.order;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.commonhttp.ParaseNetworkError;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.customui.CustomSpecialBackgroud;
import com.pelrilix.yys.customui.PayStateView;
import com.pelrilix.yys.model.CreateOrderResponse;
import com.pelrilix.yys.model.OrderConfigResponseEntity;
import com.pelrilix.yys.model.RepayOrderPassEntity;
import com.pelrilix.yys.model.WinWorldCoinTypeResponse2;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.pay.alipay.AliPayActivity;
import com.pelrilix.yys.pay.bestpay.BestPayActivity;
import com.pelrilix.yys.pay.weixinpay.WeixinPayActivity;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.List;

import okhttp3.Call;

/**
 * 重新支付
 */
public class OrderRepayActivity extends BaseActivity implements CustomSpecialBackgroud.SpecialClickListener {
    @Bind(R.id.order_state)
    PayStateView order_state;
    @Bind(R.id.checkbox_yue)
    CheckBox checkbox_yue;
    @Bind(R.id.title_bar)
    CommonTitleBar title_bar;
    @Bind(R.id.tv_detail_product_price)
    TextView tv_detail_product_price;
    @Bind(R.id.tv_pay_money)
    TextView tv_pay_money;

    @Bind(R.id.iv_coin_image)
    ImageView ivCoinImage;
    @Bind(R.id.tv_coin_title)
    TextView tvCoinTitle;

    /**
     * Amount still owed on the order; it is compared with userMoney to decide whether the balance
     * can cover it.
     */
    private double totalMoney;
    private double userMoney;
    /**
     * Set only in onGetDataSuccess, so both selection listeners do nothing until the balance fetch
     * has succeeded.
     */
    private boolean accountDeduct; //是否可以使用账户抵扣

    //下单数据
    private RepayOrderPassEntity mRepayOrderPassEntity;

    /**
     * Fetches the account info; it is called once in init and again from click when the user
     * retries.
     */
    private OrderMoneyHttpHelperConfigOrder mOrderMoneyHttpHelper;

    List<WinWorldCoinTypeResponse2> coinList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_order);
        // Binding has to happen before init, because init uses the bound views straight away.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        init();
    }

    private void init() {
        // Precondition: the starting intent must carry this serializable extra, because init uses
        // the entity without a null check.
        mRepayOrderPassEntity = (RepayOrderPassEntity) getIntent().getExtras().getSerializable("com.example.taojinzi_seller.EXTRA_POST_DATA1");
        // When the balance can cover the whole amount and the user picks a real channel, the
        // balance box is unticked, so balance and channel are not both selected.
        order_state.setOnPayStateChangeListener(new PayStateView.OnPayStateChangeListener() {
            @Override
            public void onPayStateThread(PayStateView.PayState payState) {
                if (accountDeduct && userMoney >= totalMoney) {//可以使用账户抵扣且余额足够
                    if (payState != PayStateView.PayState.NULL) {
                        checkbox_yue.setChecked(false);
                    }
                }
            }
        });
        // Works in the opposite direction: ticking the box clears the channel, and unticking it
        // with no channel selected falls back to WEIXIN so that a method stays chosen.
        checkbox_yue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (accountDeduct) {//可以使用账户抵扣
                    if (userMoney >= totalMoney && b) {//余额足够且被选中
                        order_state.setCheckStateNull();
                        order_state.setCheckState(PayStateView.PayState.NULL);
                    } else if (userMoney >= totalMoney && !b) {//余额足够且被取消选中
                        if (order_state.getmSelectedPayState() == PayStateView.PayState.NULL) {
                            order_state.setCheckState(PayStateView.PayState.WEIXIN);
                        }
                    }
                }
            }
        });

        // On success the fetched rmb replaces the cached balance, deduction is enabled and setPay
        // runs again. On failure a retry view is shown, and its button leads to click.
        mOrderMoneyHttpHelper = new OrderMoneyHttpHelperConfigOrder(new OrderMoneyHttpHelperConfigOrder.OnGetDataListener() {
            @Override
            public void onGetDataSuccess(WinWorldUserInfo reponse) {
                userMoney = reponse.rmb;
                accountDeduct = true;
                checkbox_yue.setText("￥" + userMoney);
                setPay();
            }

            @Override
            public void onGetDataFail() {
                showNoDataView();
            }

        }, this);
        mOrderMoneyHttpHelper.httpPost();

        registerMessageReceiver();

        // Example: payAmount 100 and alreadyPaid 30 give totalMoney 70.
        totalMoney = mRepayOrderPassEntity.payAmount - mRepayOrderPassEntity.alreadyPaid;
        // The cached balance from CommonUtils fills the box for now; setPay below uses it, and
        // onGetDataSuccess repeats setPay with the fetched balance.
        userMoney = CommonUtils.getWinUserData().rmb;
        checkbox_yue.setText("￥" + userMoney);

        // The product price line shows totalAmount to two decimals, for example 12.5 becomes
        // "￥12.50", while the pay line shows only the owed amount.
        tv_detail_product_price.setText(String.format("￥%.2f", mRepayOrderPassEntity.totalAmount));
        //需重新支付的金额=预付的订单金额-已支付的金额
        double pay = mRepayOrderPassEntity.payAmount - mRepayOrderPassEntity.alreadyPaid;
        tv_pay_money.setText(String.format("￥%.2f", pay));
        setPay();
    }

    /**
     * 判断设置账户抵扣项
     */
    private void setPay() {
        // Equality counts as enough. Example with totalMoney 70: userMoney 80 enables and ticks
        // the box and clears the channel; userMoney 50 disables and unticks it and preselects
        // WeChat.
        if (userMoney >= totalMoney) {//余额足够
            checkbox_yue.setEnabled(true);
            checkbox_yue.setChecked(true);
            order_state.setCheckStateNull();
        } else {//余额不足
            checkbox_yue.setEnabled(false);
            checkbox_yue.setChecked(false);
            order_state.setCheckState(PayStateView.PayState.WEIXIN);
        }
    }

    @OnClick(R.id.btn_post)
    void OnClick(View v) {
        // The only id handled is btn_post; other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_post:
                httpPost();
                break;
        }
    }

    /**
     * 请求重新支付接口
     */
    private void httpPost() {
        final JPHRequestBase request = new JPHRequestBase();
        final int onlinePayType;//1:支付宝  2:微信支付  4:优券支付  5：翼支付
        // The NULL state, which means balance payment, and any state not listed here both map to
        // 4.
        switch (order_state.getmSelectedPayState()) {
            case ALI://支付宝
                onlinePayType = 1;
                break;
            case YINLINA://翼支付
                onlinePayType = 5;
                break;
            case WEIXIN://微信
                onlinePayType = 2;
                break;

            //如果账户抵扣，并且余额足够
            default:
                onlinePayType = 4;
                break;
        }
        // Balance payment first asks for confirmation and shows totalMoney in the message; the
        // other channels call pay directly.
        if (onlinePayType == 4) {
            final AlertDialog alertDialog = new AlertDialog.Builder(OrderRepayActivity.this).setMessage("您将使用余额支付" + totalMoney + "元!是否确认？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pay(request, onlinePayType);
                }
            }).setNegativeButton("取消", null).show();
            // The buttons are coloured after show(), because AlertDialog.getButton returns them
            // only once the dialog has been created.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ed362f"));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#b1b1b1"));
        } else
            pay(request, onlinePayType);
    }

    /**
     * Builds and posts the repay request. It shows a progress dialog that both the error and the
     * response callbacks close before doing anything else.
     */
    private void pay(final JPHRequestBase request, final int onlinePayType) {
        showProgressDialog();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("orderFrom", "2")
                .addParam("parentOrderId", mRepayOrderPassEntity.parentOrderId)
                .addParam("onlinePayType", onlinePayType)
                .addParam("accountDeduct", checkbox_yue.isChecked())
        ;
        // A currency id is added only for balance payment and only when coinList has an entry; in
        // that case the first entry is used.
        if (onlinePayType == 4 && coinList != null && coinList.size() != 0) {
            request.addParam("currencyId", coinList.get(0).currencyId);
        }
        request.create(CommonConstant.yMallAgainPay);
        OkHttpUtils
                .post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(request)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        cancleProgressDialog();
                        ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
                    }

                    @Override
                    public void onResponse(String result) {
                        cancleProgressDialog();
                        try {
                            Gson gson = new Gson();
                            // The reply is first parsed with an Object payload only to read the
                            // success flag. A flag of 0 shows the server message; otherwise the
                            // reply is parsed again with a CreateOrderResponse payload.
                            JPHResponseBase<Object> response1 = gson.fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (response1.getSuccess() == 0) {
                                ToastUtil.showToast("" + response1.getMessage());
                            } else {
                                JPHResponseBase<CreateOrderResponse> response = gson.fromJson(result, new TypeToken<JPHResponseBase<CreateOrderResponse>>() {
                                }.getType());
                                CreateOrderResponse createOrderResponseEntity = response.getData();
                                if (createOrderResponseEntity == null) {
                                    ToastUtil.showToast("" + response.getMessage());
                                } else {
                                    // The copy is passed to the Alipay and WeChat screens, and it
                                    // is also kept as title_bar's tag, which is the marker that
                                    // skip checks later.
                                    OrderConfigResponseEntity configResponseEntit = new OrderConfigResponseEntity();
                                    configResponseEntit.rechargeId = createOrderResponseEntity.rechargeId;
                                    configResponseEntit.totalAmount = createOrderResponseEntity.totalAmount;
                                    configResponseEntit.paymentAmount = createOrderResponseEntity.paymentAmount;
                                    configResponseEntit.deductAmount = createOrderResponseEntity.deductAmount;
                                    configResponseEntit.surplusValidTime = createOrderResponseEntity.surplusValidTime;
                                    configResponseEntit.orderDescribe = createOrderResponseEntity.orderDescribe;
                                    configResponseEntit.paramMap = createOrderResponseEntity.paramMap;
                                    title_bar.setTag(configResponseEntit);

                                    // An empty rechargeId means there is nothing for a third party
                                    // to collect, so the screen leaves at once. Otherwise the code
                                    // dispatches on the pay-type code, and BestPay receives only
                                    // the response url.
                                    if (TextUtils.isEmpty(createOrderResponseEntity.rechargeId)) {//优券支付
                                        skip();
                                    } else {//第三方支付
                                        switch (onlinePayType) {
                                            case 1://支付宝
                                                startActivity(new Intent(OrderRepayActivity.this, AliPayActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_PAY", configResponseEntit));
                                                break;
                                            case 2://微信支付
                                                startActivity(new Intent(OrderRepayActivity.this, WeixinPayActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_PAY", configResponseEntit));
                                                break;
                                            case 4://优券支付
                                                skip();
                                                break;
                                            case 5://翼支付
                                                startActivity(new Intent(OrderRepayActivity.this, BestPayActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_PAY", createOrderResponseEntity.url));
                                                break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Malformed JSON, a null reply or a missing field in the parsing above
                            // all end here with the generic failure toast.
                            e.printStackTrace();
                            ToastUtil.showToast(CommonConstant.get_data_fail);
                        }
                    }
                });
    }

    @Override
    public void click(Button btn) {
        // This is the retry button of the empty-data view: it reruns the balance fetch, whose
        // success path restores the normal state through setPay.
        mOrderMoneyHttpHelper.httpPost();
    }

    private void showNoDataView() {
        String dataStr = "获取账户金额失败";
        // Passing this as the listener routes the retry button to click().
        showEmptyDataNoBars(R.mipmap.ic_launcher, dataStr, "点击重试", true, this);
    }

    /*****************************************支付结果回调刷新状态***********************************/
    MessageReceiver mMessageReceiver;

    /**
     * Listens for the three result actions that MessageReceiver handles; the unionpay action
     * carries BestPay results.
     */
    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.taojinzi_seller.mmpay.receive.message.action");
        filter.addAction("com.example.taojinzi_seller.alipay.receive.message.action");
        filter.addAction("com.example.taojinzi_seller.unionpay.receive.message.action");
        registerReceiver(mMessageReceiver, filter);
    }

    private void skip() {
        // A result broadcast that arrives before this screen has had a successful pay response
        // leaves the screen open, because the tag is still null.
        if (title_bar.getTag() != null) {
            onBackPressed();
        }
    }

    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing code extra reads as 0, so it is reported as a failure. Codes not listed in
            // a switch are ignored silently.
            if ("com.example.taojinzi_seller.mmpay.receive.message.action".equals(intent.getAction())) {
                //微信支付
                int code = intent.getIntExtra("code", 0);
                switch (code) {
                    case 0://支付请求失败
                        ToastUtil.showToast("支付失败");
                        break;
                    case 1://订单提交成功

                        ToastUtil.showToast("支付成功");
                        skip();
                        break;
                }
            } else if ("com.example.taojinzi_seller.alipay.receive.message.action".equals(intent.getAction())) {
                //阿里支付
                int code = intent.getIntExtra("code", 0);
                switch (code) {
                    case 0://支付请求失败
                        ToastUtil.showToast("支付失败");
                        break;
                    case 1://订单提交成功
                        ToastUtil.showToast("支付成功");
                        skip();
                        break;
                    case 2://支付结果确认中
                        ToastUtil.showToast("支付结果确认中");
                        break;
                }
            } else if ("com.example.taojinzi_seller.unionpay.receive.message.action".equals(intent.getAction())) {//翼支付
                int code = intent.getIntExtra("code", 0);
                switch (code) {
                    case 0://支付请求失败
                        ToastUtil.showToast("支付失败");
                        break;
                    case 1://订单提交成功
                        ToastUtil.showToast("支付成功");
                        skip();
                        break;
                    case 2://用户取消支付
                        ToastUtil.showToast("用户取消支付");
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Nulling the field after unregistering prevents a second unregister. Any exception
            // raised while unregistering is ignored.
            if (null != mMessageReceiver) {
                unregisterReceiver(mMessageReceiver);
                mMessageReceiver = null;
            }
        } catch (Exception e) {
        }
    }
}
