/*
 * Runs a two-step in-store payment for a shop handed over in the intent. On creation the screen
 * shows the shop and posts a first request, whose reply supplies the available balance and a pay
 * id. It can instead mark the shop as no longer payable. On a pay tap the screen checks the amount
 * and whether the user has a trade password. It then either sends the user off to set one, or
 * opens a password popup whose confirm button posts the second request with the password hashed.
 * The user info used in that check is refreshed in every onResume.
 */
package com.pelrilix.yys.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.my.WinWorldBackTradPwdActivity;
import com.pelrilix.yys.activity.my.WinWorldSettingTradPwdActivity;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.commonhttp.ParaseNetworkError;
import com.pelrilix.yys.customui.charlesui.ShapeImageView;
import com.pelrilix.yys.model.CreateOrderResponse;
import com.pelrilix.yys.model.WinWorldFastPaySecondResponse;
import com.pelrilix.yys.model.WinWorldRepastResponse;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.DisplayUtil;
import com.pelrilix.yys.util.ImageLoader;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.StringUtil;
import com.pelrilix.yys.util.ToastUtil;
import com.pelrilix.yys.util.UserInfoUtil;

import okhttp3.Call;

public class WinWorldNearFastPayActivity extends BaseActivity {

    @Bind(R.id.layout_contains)
    RelativeLayout layoutContains;
    @Bind(R.id.siv_image)
    ShapeImageView shapeImageView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_amount)
    EditText etAmount;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    /**
     * Filled asynchronously on every resume and null until the first reply arrives. While it is
     * null, a pay tap does nothing.
     */
    private WinWorldUserInfo userInfo;
    private PopupWindow mPopupWindow;
    /**
     * The shop being paid, read from the "listEntity" extra.
     */
    private WinWorldRepastResponse.ListEntity listEntity;
    /**
     * Result of the first-step request. Its payId and cashAmount feed the confirm step, and
     * sureSubmit sends nothing while it is null.
     */
    private WinWorldFastPaySecondResponse secondResponse;
    /**
     * Set from the popup on confirm and read by sureSubmit, which sends only its MD5 hash.
     */
    private String passWord;
    /**
     * Starts true and is set false only when the first-step reply reports success 0. After that,
     * every pay tap is refused.
     */
    private boolean canPay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_near_fast_pay);
        // Views must be bound before initData runs, because initData writes into them straight
        // away.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        // If the extra is absent, listEntity stays null and initData neither fills the views nor
        // sends a request.
        if (getIntent() != null) {
            listEntity = (WinWorldRepastResponse.ListEntity) getIntent().getSerializableExtra("listEntity");
        }
        initData();
    }

    private void initData() {
        if (listEntity != null) {
            ImageLoader.load(this, listEntity.shopImage, shapeImageView);
            // Concatenating with "" turns a null name into the text "null" rather than throwing.
            tvName.setText("" + listEntity.shopName);
            tvAddress.setText("" + listEntity.shopAddress);
            // The first-step request needs listEntity.id, so it is only sent when a shop is
            // present.
            postHttp();
        }
    }

    @OnClick({R.id.tv_pay})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                if (!canPay) {
                    ToastUtil.showToast("店铺信息已过期");
                    return;
                }
                String amount = etAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showToast("请输入金额");
                    return;
                }
                // There is no else branch, so while the user info has not yet loaded the tap is
                // silently ignored.
                if (userInfo != null) {
                    if (!userInfo.pwdtradeFlag) {
                        showTradDialog();
                    } else if (userInfo.pwdtradeFlag) {
                        showInputPopupWindow();
                    }
                }
                break;

        }
    }

    /**
     * Builds the password popup each time it is called. The cancel, confirm and menu-key paths all
     * dismiss it, and the dismiss listener restores the window alpha.
     */
    private void showInputPopupWindow() {
        View popupChoose = LayoutInflater.from(this).inflate(R.layout.layout_popup_trade_pwd, null);
        TextView tvcancel = (TextView) popupChoose.findViewById(R.id.tv_cancel);
        TextView tvBackPwd = (TextView) popupChoose.findViewById(R.id.tv_back_pwd);
        TextView tvOk = (TextView) popupChoose.findViewById(R.id.tv_ok);
        final GridPasswordView gpvLength = (GridPasswordView) popupChoose.findViewById(R.id.gpv_length);
        // The popup is the screen width minus 40dp, and passing true makes it focusable so the
        // password grid can take input.
        mPopupWindow = new PopupWindow(popupChoose, DisplayUtil.getWidth() - DisplayUtil.dip2px(40),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.getContentView().setFocusableInTouchMode(false);
        mPopupWindow.getContentView().setFocusable(false);
        // Dims the activity while the popup is showing. onDismiss sets the alpha back to 1.
        backgroundAlpha(0.5f);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first press of the menu key closes the popup, and the event is
                // consumed. Other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(layoutContains,
                Gravity.TOP, 0, DisplayUtil.dip2px(60));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });

        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Opens the reset-password screen without dismissing the popup, so the popup is still
        // there when the user comes back.
        tvBackPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WinWorldNearFastPayActivity.this, WinWorldBackTradPwdActivity.class));
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passWord = gpvLength.getPassWord();
                // Requires a password of at least 6 characters. For example, "12345" only shows a
                // toast. The popup closes right after the asynchronous request starts, not when
                // the reply arrives.
                if (!TextUtils.isEmpty(passWord) && passWord.length() >= 6) {
                    sureSubmit(secondResponse);
                    mPopupWindow.dismiss();
                } else {
                    ToastUtil.showToast("请输入密码");
                }

            }
        });
    }

    /**
     * Changes the alpha of the whole activity window. The popup passes 0.5 to dim the screen and 1
     * to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void showTradDialog() {
        // The dialog is shown before its content view is set, so the window already exists when
        // the custom layout and its views are looked up.
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        mDialog.getWindow().setContentView(R.layout.layour_setting_trad_pwd_dialog);
        TextView tvText = (TextView) mDialog.getWindow().findViewById(R.id.tv_text);
        tvText.setText("请先设置交易密码，才可以进行交易哦！");
        TextView tvCancel = (TextView) mDialog.getWindow().findViewById(R.id.tv_cancel);
        tvCancel.setText("暂不设置");
        TextView tvOk = (TextView) mDialog.getWindow().findViewById(R.id.tv_ok);
        tvOk.setText("确定");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the set-password screen. When the user returns, onResume reloads the user
                // info, so the next pay tap sees the updated pwdtradeFlag.
                startActivity(new Intent(WinWorldNearFastPayActivity.this, WinWorldSettingTradPwdActivity.class));
                mDialog.dismiss();
            }
        });

    }

    /**
     * Called only from initData. It sends the trimmed text the amount field holds at that moment,
     * together with the customer id and the shop id. The request is built for the scanCodePay1
     * action, posted to baseUrl and tagged with this activity.
     */
    private void postHttp() {
        String amount = etAmount.getText().toString().trim();
        showProgressDialog();
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("id", listEntity.id)
                .addParam("amount", amount)
                .create(CommonConstant.scanCodePay1);

        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                cancleProgressDialog();
                ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
            }

            @Override
            public void onResponse(String result) {
                cancleProgressDialog();
                try {
                    // The reply is parsed twice. A generic parse first reads the success flag and
                    // message, and only on success is it parsed again with the typed data class.
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast("" + base.getMessage());
                        // Blocks later pay taps through the canPay check in OnClick.
                        canPay = false;
                    } else {
                        JPHResponseBase base1 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldFastPaySecondResponse>>() {
                        }.getType());
                        secondResponse = (WinWorldFastPaySecondResponse) base1.getData();
                        // If data is missing or of the wrong shape, the cast or the field access
                        // throws. The catch below then shows the generic failure toast.
                        tvBalance.setText("可用余额：" + secondResponse.cashAmount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(CommonConstant.get_data_fail);
                }
            }
        });
    }

    /**
     * Posts the scanCodePay2 step using the payId from the first step, the amount field's text at
     * confirm time, an order source of "2" and the MD5 of passWord. A null secondResponse, meaning
     * the first step never succeeded, sends nothing.
     */
    private void sureSubmit(WinWorldFastPaySecondResponse secondResponse) {
        if (secondResponse != null) {
            showProgressDialogTrans();
            JPHRequestBase request = new JPHRequestBase();
            request.addParam("customerId", CommonUtils.getWinCustomerId())
                    .addParam("id", secondResponse.payId)
                    .addParam("totalAmount", etAmount.getText().toString())
                    .addParam("orderFrom", "2")
                    .addParam("pwdtrade", StringUtil.md5(passWord));
            request.create(CommonConstant.scanCodePay2);

            OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    cancleProgressDialog();
                    ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
                }

                @Override
                public void onResponse(String result) {
                    cancleProgressDialog();
                    try {
                        JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                        }.getType());
                        // success 0 only shows the server message. The user stays on this screen
                        // and can try again.
                        if (base.getSuccess() == 0) {
                            ToastUtil.showToast("" + base.getMessage());
                        } else {
                            JPHResponseBase base1 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<CreateOrderResponse>>() {
                            }.getType());
                            CreateOrderResponse response = (CreateOrderResponse) base1.getData();
                            // A successful flag with no data still shows the message instead of
                            // moving on.
                            if (response == null) {
                                ToastUtil.showToast("" + base1.getMessage());
                            } else {
                                Intent intent = new Intent(WinWorldNearFastPayActivity.this, WinWorldFastPaySuccessActivity.class);
                                // The success screen gets the total amount reported by the server,
                                // not the text the user typed.
                                intent.putExtra("amount", response.totalAmount);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(CommonConstant.get_data_fail);
                    }

                }
            });
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every resume, not just once, so a trade password set on another screen
        // is reflected here.
        UserInfoUtil.getInstance().postUserInfo(this, new UserInfoUtil.HttpConfig() {
            @Override
            public void success(WinWorldUserInfo worldUserInfo) {
                userInfo = worldUserInfo;
            }

            @Override
            public void Error(Exception e) {
                ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
            }
        });
    }
}
