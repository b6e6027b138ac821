/*
 * Shows an order confirmation screen for the cart ids passed in: it loads the items, the address,
 * the balance and the amount due, lets the user pick an address and a way to pay, then creates the
 * order. The created order goes to a payment screen or straight to the order list. At start,
 * request() fills the page through initData, while the balance helper sets userMoney and turns on
 * accountDeduct. The balance checkbox and the PayStateView listeners keep those two choices
 * consistent. Address changes arrive over EventBus, and MessageReceiver turns payment broadcasts
 * into skip or skipRepay.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.address.AddressEditActivity;
import com.pelrilix.yys.activity.address.AddressManagerActivity;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.commonhttp.ParaseNetworkError;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.customui.CustomSpecialBackgroud;
import com.pelrilix.yys.customui.PayStateView;
import com.pelrilix.yys.model.AddressEntity;
import com.pelrilix.yys.model.AddressResponse;
import com.pelrilix.yys.model.CreateOrderResponse;
import com.pelrilix.yys.model.OrderConfigResponseEntity;
import com.pelrilix.yys.model.OrderDiscountEntity;
import com.pelrilix.yys.model.OrderDiscountEvent;
import com.pelrilix.yys.model.WinWorldSureOrderResponse;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.pay.alipay.AliPayActivity;
import com.pelrilix.yys.pay.bestpay.BestPayActivity;
import com.pelrilix.yys.pay.weixinpay.WeixinPayActivity;
import com.pelrilix.yys.util.ActivityUtil;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ImageLoader;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements SpecialClickListener so that it can pass itself to showEmptyDataNoBars and get the
 * retry tap in click().
 */
public class ConfigOrderActivity extends BaseActivity implements CustomSpecialBackgroud.SpecialClickListener {

    @Bind(R.id.order_state)
    PayStateView order_state;
    @Bind(R.id.linear_list)
    LinearLayout linear_list;
    @Bind(R.id.linear_address)
    LinearLayout linear_address;
    @Bind(R.id.checkbox_yue)
    CheckBox checkbox_yue;
    @Bind(R.id.title_bar)
    CommonTitleBar title_bar;

    @Bind(R.id.tv_pay_money)
    TextView tv_pay_money;
    /**
     * The inflate calls pass linear_address with attachToRoot true, so they return linear_address
     * itself. The click listeners set on addressView therefore sit on the container.
     */
    View addressView;
    /**
     * Address sent with the order. Null means no address is chosen, which blocks payment when
     * isDelivery is true and sends an empty addressId otherwise.
     */
    private AddressEntity mAddress;
    /**
     * Replaced by the list carried in each OrderDiscountEvent.
     */
    private List<OrderDiscountEntity> mListDiscount;
    /**
     * Registered in init() and unregistered in onDestroy().
     */
    MessageReceiver mMessageReceiver;

    /**
     * Fetches the user's balance. httpPost is called once from init() and again from click() when
     * the user retries after a failure.
     */
    private OrderMoneyHttpHelperConfigOrder mOrderMoneyHttpHelper;
    //控制扣除
    private boolean accountDeduct;
    //请求错误转换及标志
    private int netErrFrom = 1;//接口错误来源  1为获取用户可用余额接口

    /**
     * Available balance. initData writes it from cashAmount and the balance callback writes it
     * from rmb, so whichever reply arrives last sets the value compared with totalMoney.
     */
    private double userMoney;
    /**
     * Amount due, taken from payAmount. The balance-only confirmation dialog shows this number.
     */
    private double totalMoney;

    private double freightMoney;//运费

    /**
     * Page data from the last successful request(); initData also receives it as a parameter.
     */
    WinWorldSureOrderResponse response;
    @Bind(R.id.iv_coin_image)
    ImageView ivCoinImage;
    @Bind(R.id.tv_coin_title)
    TextView tvCoinTitle;

    private boolean isDelivery;//是否需要配送
    private boolean isRealyname;//是否需要身份证认证
    /**
     * Filled from the intent first, then replaced in initData by the ids the server returns; pay()
     * sends whichever array is current.
     */
    private int[] cartIds;//选中购物车id

    /**
     * The order of steps matters: views must be bound before init() touches them, the bus must be
     * registered before address events can arrive, and cartIds must be read before request() sends
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_order);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // getIntArrayExtra returns null when the extra is absent, and request() then sends a
            // null cartIds.
            cartIds = getIntent().getIntArrayExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1");
        }
        init();
        request();
    }

    /**
     * Asks the server for the confirmation data of the current cart ids and shows a progress
     * dialog until the reply or error comes.
     */
    private void request() {
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId()).addParam("cartIds", cartIds)
                .create(CommonConstant.ySureOrder);
        showProgressDialog();
        OkHttpUtils.post()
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
                            // The reply is parsed twice. The first pass with Object data only
                            // reads the success flag and message; the second pass re-reads the
                            // same text with the concrete data type.
                            JPHResponseBase<Object> base = gson.fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            // A success value of 0 means the server refused, and its message is
                            // shown as is.
                            if (base.getSuccess() == 0) {
                                ToastUtil.showToast("" + base.getMessage());
                            } else {
                                base = gson.fromJson(result, new TypeToken<JPHResponseBase<WinWorldSureOrderResponse>>() {
                                }.getType());
                                // A null data object leaves the page empty, with no toast.
                                response = (WinWorldSureOrderResponse) base.getData();

                                if (response != null) {
                                    initData(response);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure ends here with the generic failure toast. This
                            // includes an empty reply, for which Gson returns null and
                            // base.getSuccess() throws.
                            ToastUtil.showToast(CommonConstant.get_data_fail);
                        }
                    }
                });
    }

    /***
     * 初始化数据
     * @param response
     */
    private void initData(WinWorldSureOrderResponse response) {
        //地址，
        mAddress = response.address;
        // Decides whether httpPost() requires an address.
        isDelivery = response.isDelivery;
        changeAddressView(mAddress);
        //商品
        List<WinWorldSureOrderResponse.ShopCartsEntity> shopCarts = response.shopCarts;
        if (shopCarts != null && shopCarts.size() != 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Rebuilds cartIds in the server's order, so later calls send exactly the listed
            // carts.
            cartIds = new int[shopCarts.size()];
            for (int i = 0; i < shopCarts.size(); i++) {
                cartIds[i] = shopCarts.get(i).id;
                // Inflating with no parent means the row's own layout params are not applied
                // before addView.
                View view = inflater.inflate(R.layout.config_order_produc_item, null);

                ImageView imageView = (ImageView) view.findViewById(R.id.iv_produc);
                ImageLoader.loadWithCrop(this, shopCarts.get(i).imageUrl + "", imageView);
                TextView tv_produc_des = (TextView) view.findViewById(R.id.tv_produc_des);
                tv_produc_des.setText("" + shopCarts.get(i).productName);
                TextView tv_standard = (TextView) view.findViewById(R.id.tv_standard);
                tv_standard.setText("" + shopCarts.get(i).sku);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                tv_count.setText("x" + shopCarts.get(i).productNumber);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                // Example: a retailPrice of 12.5 shows as "￥12.50".
                tv_price.setText(String.format("￥%.2f", shopCarts.get(i).retailPrice));
                linear_list.addView(view);
            }
        }
        // This can be overwritten later by the balance callback.
        userMoney = response.cashAmount;
        checkbox_yue.setText("￥" + userMoney);
        // Plain concatenation without formatting, so a payAmount of 12.5 shows as "￥12.5".
        tv_pay_money.setText("￥" + response.payAmount);
        totalMoney = response.payAmount;
        // Sets the initial pay choice from the two amounts just stored.
        setPayType(userMoney, totalMoney);
    }

    /***
     *
     * @param userMoney 可用余额
     */
    private void setPayType(double userMoney, double totalMoney) {
        // Example: a balance of 50 against 30 due enables and checks the balance box and clears
        // the online method. A balance of 20 against 30 disables and unchecks the box and selects
        // WeChat Pay.
        if (userMoney >= totalMoney) {
            checkbox_yue.setEnabled(true);
            checkbox_yue.setChecked(true);
            order_state.setCheckStateNull();
        } else {
            checkbox_yue.setEnabled(false);
            checkbox_yue.setChecked(false);
            order_state.setCheckState(PayStateView.PayState.WEIXIN);
        }
    }

    private void init() {

        // Picking an online method while the balance covers the whole amount unchecks the balance
        // box, so balance-only and online payment are not both chosen.
        order_state.setOnPayStateChangeListener(new PayStateView.OnPayStateChangeListener() {
            @Override
            public void onPayStateThread(PayStateView.PayState payState) {
                // Example: with accountDeduct true, a balance of 50 and 30 due, choosing ALI
                // unchecks the box. With a balance of 20, nothing changes.
                if (accountDeduct && userMoney >= totalMoney && payState != PayStateView.PayState.NULL) {
                    checkbox_yue.setChecked(false);
                }
            }
        });
        checkbox_yue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Changes made before the balance callback sets accountDeduct, such as the one
                // from setPayType, are ignored here.
                if (accountDeduct) {
                    if (userMoney >= totalMoney && b) {//支付全额为余额时 ，    支付方式选“无”
                        order_state.setCheckStateNull();
                        order_state.setCheckState(PayStateView.PayState.NULL);
                    } else {
                        if (userMoney >= totalMoney && !b && order_state.getmSelectedPayState() == PayStateView.PayState.NULL) {//支付总额为余额时， 支付方式默认：微信
                            order_state.setCheckState(PayStateView.PayState.WEIXIN);
                        }
                    }

                }
            }
        });
        // On success, the retry placeholder is cancelled and the fresh balance is stored. On
        // failure, netErrFrom is recorded so that click() knows which request to repeat.
        mOrderMoneyHttpHelper = new OrderMoneyHttpHelperConfigOrder(new OrderMoneyHttpHelperConfigOrder.OnGetDataListener() {
            @Override
            public void onGetDataSuccess(WinWorldUserInfo reponse) {
                cancelSpecialBackground();
                userMoney = reponse.rmb;//余额
                // From here on, both pay-choice listeners act.
                accountDeduct = true;
            }

            @Override
            public void onGetDataFail() {
                // Marks the balance request as the one to retry from the error view.
                netErrFrom = 1;
                showNoDataView();
            }
        }, this);
        // This request runs alongside request() started in onCreate, and nothing orders their
        // replies.
        mOrderMoneyHttpHelper.httpPost();
        registerMessageReceiver();
    }


    /**
     * Both ids are also wired through the view binder with debouncing listeners.
     */
    @OnClick({R.id.btn_post, R.id.relative_checkbox})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_post:
                httpPost();
                break;
            case R.id.relative_checkbox:
                // The box is disabled when the balance is below the total, so tapping its row then
                // does nothing.
                if (checkbox_yue.isEnabled()) {
                    checkbox_yue.setChecked(!checkbox_yue.isChecked());

                }
                break;
        }
    }

    /***
     * 支付
     */
    private void httpPost() {
        // An order that needs delivery cannot be created without an address; the user gets a toast
        // and no request is sent.
        if (isDelivery && mAddress == null) {
            ToastUtil.showToast("请选择下单地址");
            return;
        }
        //先提交获得rechargerid  根据 支付方式 去调用相应的支付接口
        JPHRequestBase request = new JPHRequestBase();
        int onlinePayType;
        // Maps the selected method to the code sent to the server, and pay() uses the same code to
        // choose the payment screen: ALI is 1, WEIXIN is 2, YINLINA is 5, NULL is 4.
        switch (order_state.getmSelectedPayState()) {
            case ALI:
                onlinePayType = 1;
                break;
            case WEIXIN:
                onlinePayType = 2;
                break;
            case YINLINA:
                onlinePayType = 5;
                break;

            case NULL:
                onlinePayType = 4;
                break;
            // Any other state is sent as 4, the same as NULL.
            default:
                onlinePayType = 4;
                break;
        }
        // A balance-only payment needs confirmation first: the dialog shows totalMoney, and only
        // the positive button goes on to pay().
        if (onlinePayType == 4) {
            final int payType = onlinePayType;
            AlertDialog alertDialog = new AlertDialog.Builder(ConfigOrderActivity.this).setMessage("您将使用余额支付" + totalMoney + "元!是否确认？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pay(request, payType);
                        }
                    }).setNegativeButton("取消", null)
                    .show();
            // getButton returns the buttons only after show(), so the colours are set after the
            // dialog is displayed.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ed362f"));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#b1b1b1"));
        } else {
            pay(request, onlinePayType);
        }


    }

    /**
     * Creates the order with the chosen pay code. It then either finishes to the order list or
     * opens the matching payment screen with the returned payment data.
     */
    private void pay(JPHRequestBase request, final int onlinePayType) {
        showProgressDialogTrans();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("orderFrom", "2")
                .addParam("addressId", mAddress == null ? "" : mAddress.id)
                .addParam("onlinePayType", onlinePayType)
                .addParam("accountDeduct", checkbox_yue.isChecked())
                .addParam("scoreDeduct", false)
                .addParam("cartIds", cartIds);

        // create is called after every parameter has been added.
        request.create(CommonConstant.yCreateOrder);
        OkHttpUtils.post()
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
                            JPHResponseBase<Object> base = gson.fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (base.getSuccess() == 0) {
                                ToastUtil.showToast("" + base.getMessage());
                            } else {
                                base = gson.fromJson(result, new TypeToken<JPHResponseBase<CreateOrderResponse>>() {
                                }.getType());
                                // A success reply with no data is still treated as a failure, and
                                // its message is shown.
                                CreateOrderResponse response = (CreateOrderResponse) base.getData();
                                if (response == null) {
                                    ToastUtil.showToast("" + base.getMessage());
                                } else {
                                    OrderConfigResponseEntity configResponseEntity = new OrderConfigResponseEntity();
                                    configResponseEntity.rechargeId = response.rechargeId;
                                    configResponseEntity.totalAmount = response.totalAmount;
                                    configResponseEntity.paymentAmount = response.paymentAmount;
                                    configResponseEntity.deductAmount = response.deductAmount;
                                    configResponseEntity.surplusValidTime = response.surplusValidTime;
                                    configResponseEntity.orderDescribe = response.orderDescribe;
                                    configResponseEntity.paramMap = response.paramMap;
                                    // An empty rechargeId means nothing remains to pay online, so
                                    // the flow goes straight to the order list whatever method was
                                    // chosen.
                                    if (TextUtils.isEmpty(response.rechargeId)) {
                                        skip();
                                    } else {
                                        // Keeps the payment data on the title bar as its tag.
                                        title_bar.setTag(configResponseEntity);
                                        switch (onlinePayType) {
                                            case 1:
                                                startActivity(new Intent(ConfigOrderActivity.this, AliPayActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_PAY", configResponseEntity));
                                                break;
                                            case 2:
                                                startActivity(new Intent(ConfigOrderActivity.this, WeixinPayActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_PAY", configResponseEntity));
                                                break;
                                            case 4:
                                                skip();
                                                break;
                                            case 5:
                                                // The BestPay screen receives only the returned url,
                                                // not the payment data object.
                                                startActivity(new Intent(ConfigOrderActivity.this, BestPayActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_PAY", response.url));
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(CommonConstant.get_data_fail);
                        }
                    }
                });
    }

    /**
     * It takes Object, so every event posted to the default bus arrives here; only AddressEntity
     * and OrderDiscountEvent are acted on.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof AddressEntity) {
            AddressEntity entity = (AddressEntity) event;
            // An entity with no province name and a province id of 0 carries no chosen address, so
            // the address list is reloaded to pick one.
            if (entity.provinceName == null && entity.provinceId == 0) {//点击列表  不设置数据 界面展示出最近的默认地址信息
                getAddressList();
            } else {
                changeAddressView(entity);
            }
        } else if (event instanceof OrderDiscountEvent) {
            mListDiscount = ((OrderDiscountEvent) event).list;
        }


    }

    /**
     * Loads the first page of up to 10 addresses and shows the default one, or the first one if
     * none is marked default.
     */
    public void getAddressList() {
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("currentPage", 1)
                .addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("limit", 10);
        request.create(CommonConstant.yAddressList);
        OkHttpUtils.post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(request)
                .build()
                .execute(new StringCallback() {
                    // Network errors keep the current address and show nothing.
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            Gson gson = new Gson();
                            JPHResponseBase<Object> base = gson.fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (base.getSuccess() == 0) {
                                ToastUtil.showToast("" + base.getMessage());
                            } else {
                                base = gson.fromJson(result, new TypeToken<JPHResponseBase<AddressResponse>>() {
                                }.getType());
                                AddressResponse response = (AddressResponse) base.getData();
                                if (response == null) {
                                    ToastUtil.showToast("" + base.getMessage());
                                } else {
                                    List<AddressEntity> res;
                                    if (null != response && (res = response.list) != null && res.size() > 0) {
                                        AddressEntity innerAddress;

                                        // Example: for [A, B with isDefault 1, C], A is taken at
                                        // index 0, then B replaces it and the loop stops. If none
                                        // is default, A stays.
                                        for (int i = 0; i < res.size(); i++) {
                                            innerAddress = res.get(i);
                                            if (i == 0) {
                                                mAddress = innerAddress;
                                            }
                                            if (innerAddress.isDefault == 1) {
                                                mAddress = innerAddress;
                                                break;
                                            }
                                        }

                                        // An empty or missing list keeps the current mAddress and
                                        // redraws it; when mAddress is null, this shows the
                                        // add-address layout.
                                        changeAddressView(mAddress);
                                    } else {
                                        //新增地址界面
                                        changeAddressView(mAddress);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Stores the address and redraws the address area from scratch, so repeated calls never stack
     * layouts.
     */
    private void changeAddressView(AddressEntity address) {
        mAddress = address;
        linear_address.removeAllViews();
        if (address == null) {
            // With no address, a tap opens the address editor in choose mode; otherwise it opens
            // the address manager.
            addressView = LayoutInflater.from(ConfigOrderActivity.this).inflate(R.layout.config_order_address1, linear_address, true);
            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ConfigOrderActivity.this, AddressEditActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", AddressEditActivity.operateChoose));
                }
            });
        } else {
            addressView = LayoutInflater.from(ConfigOrderActivity.this).inflate(R.layout.config_order_address2, linear_address, true);
            TextView tv_address_name = (TextView) addressView.findViewById(R.id.tv_address_name);
            tv_address_name.setText(address.recipientName + "");
            TextView tv_address_phone = (TextView) addressView.findViewById(R.id.tv_address_phone);
            tv_address_phone.setText(address.recipientPhone + "");
            TextView tv_address_detail = (TextView) addressView.findViewById(R.id.tv_address_detail);
            tv_address_detail.setText(address.provinceName + address.cityName + address.districtName + address.recipientAddress);
            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ConfigOrderActivity.this, AddressManagerActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", AddressManagerActivity.operateChoose));
                }
            });
        }
    }

    /**
     * Retry tap from the error placeholder; only the balance request, code 1, is retried.
     */
    @Override
    public void click(Button btn) {
        if (netErrFrom == 1) {
            mOrderMoneyHttpHelper.httpPost();
        }
    }

    /**
     * Passing this as the listener sends the retry tap to click().
     */
    private void showNoDataView() {
        String errorTitle = "获取数据失败";
        showEmptyDataNoBars(R.mipmap.place_holder2, errorTitle, "点击重试", true, this);
    }


    /**
     * Listens for payment results from WeChat Pay, Alipay and UnionPay. Each result ends this flow
     * at the order list.
     */
    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.taojinzi_seller.mmpay.receive.message.action");
        filter.addAction("com.example.taojinzi_seller.alipay.receive.message.action");
        filter.addAction("com.example.taojinzi_seller.unionpay.receive.message.action");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * For every action, code 1 leads to skip() and every other code leads to skipRepay(). A
     * missing code counts as 0, which is failure. Code 2 shows a different toast for Alipay and
     * for UnionPay.
     */
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.example.taojinzi_seller.mmpay.receive.message.action".equals(intent.getAction())) {
                int code = intent.getIntExtra("code", 0);
                switch (code) {
                    case 0:
                        ToastUtil.showToast("支付失败");
                        skipRepay();
                        break;
                    case 1:
                        ToastUtil.showToast("支付成功");
                        skip();
                        break;
                    default:
                        skipRepay();
                        break;
                }
            } else if ("com.example.taojinzi_seller.alipay.receive.message.action".equals(intent.getAction())) {
                int code = intent.getIntExtra("code", 0);
                switch (code) {
                    case 0:
                        ToastUtil.showToast("支付失败");
                        skipRepay();
                        break;
                    case 1:
                        ToastUtil.showToast("支付成功");
                        skip();
                        break;
                    case 2:
                        ToastUtil.showToast("支付结果确认中");
                        skipRepay();
                        break;
                    default:
                        skipRepay();
                        break;
                }
            } else if ("com.example.taojinzi_seller.unionpay.receive.message.action".equals(intent.getAction())) {
                int code = intent.getIntExtra("code", 0);
                switch (code) {
                    case 0:
                        ToastUtil.showToast("支付失败");
                        skipRepay();
                        break;
                    case 1:
                        ToastUtil.showToast("支付成功");
                        skip();
                        break;
                    case 2:
                        ToastUtil.showToast("用户取消支付");
                        skipRepay();
                        break;
                    default:
                        skipRepay();
                        break;
                }
            }
        }
    }

    /**
     * Closes every activity except the main one, then opens the order list with extra value 1;
     * skipRepay does the same with 0.
     */
    private void skip() {
        ActivityUtil.finishAllExceptMain();
        Intent intent = new Intent(ConfigOrderActivity.this, OrderListActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", 1);
        startActivity(intent);
    }

    private void skipRepay() {
        ActivityUtil.finishAllExceptMain();
        Intent intent = new Intent(ConfigOrderActivity.this, OrderListActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", 0);
        startActivity(intent);
    }

    /**
     * Undoes both registrations made in onCreate and init. Errors from unregisterReceiver are
     * swallowed so that destruction always completes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            if (mMessageReceiver != null) {
                unregisterReceiver(mMessageReceiver);
                mMessageReceiver = null;
            }
        } catch (Exception e) {
        }

    }
}
