/*
 * Shows one product, chosen by the productId intent extra, and lets a logged-in user add one unit
 * of it to the cart. onCreate builds the detail page, wires the add-to-cart button and starts
 * request(). The response fills the header views and loads the detail URL into the page's web
 * view. addCart() runs only when CommonUtils reports a login and the cached user has a nonzero
 * district; otherwise the user is sent to WinWorldPerfectInformationActivity first. Both requests
 * are tagged with this activity.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.Event.NewsEvent;
import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.customui.snapscrollview.ProductDetail2;
import com.pelrilix.yys.customui.webview.NativeWebView;
import com.pelrilix.yys.model.WinWorldGoodsDetailsResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ImageLoader;
import com.pelrilix.yys.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * 商品详情（extra productId）：商品信息、图文详情页（ProductDetail2 里的网页）、加入购物车
 */
public class WinWorldGoodsDetailsActivity extends BaseActivity {
    /**
     * Read once from the intent in onCreate; it is 0 when the extra is absent, and that value is
     * sent as-is by both requests.
     */
    private int productId;
    /**
     * Wraps the inflated detail-page layout. request() later finds the web view inside its root
     * view, so this must exist before any response arrives.
     */
    private ProductDetail2 detailPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_goods_details);
        productId = getIntent().getIntExtra("productId", 0);
        // The layout is inflated with a null parent, so it gets no layout params from a parent
        // until it is added to fl_detail on the next line.
        detailPage = new ProductDetail2(this, getLayoutInflater().inflate(R.layout.layout_goods_detail_page, null));
        ((ViewGroup) findViewById(R.id.fl_detail)).addView(detailPage.getRootView());
        findViewById(R.id.tv_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同首页商品：未完善资料先去完善
                if (CommonUtils.isLogin(true, WinWorldGoodsDetailsActivity.this)) {
                    // A district of 0 counts as an unfinished profile.
                    // WinWorldPerfectInformationActivity writes a nonzero district into the cached
                    // user after a successful save, so the next tap goes straight to addCart().
                    if (CommonUtils.getWinUserData().district == 0) {
                        startActivity(new Intent(WinWorldGoodsDetailsActivity.this, WinWorldPerfectInformationActivity.class));
                    } else {
                        addCart();
                    }
                }
            }
        });
        request();
    }

    private void request() {
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl)
                .params(new JPHRequestBase().addParam("productId", productId).create(CommonConstant.yProductDetail))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String result) {
                try {
                    // The body is parsed twice. This first pass reads only the success flag and
                    // message through an Object payload, so the flag is checked before the data is
                    // bound to WinWorldGoodsDetailsResponse.
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    // A success value of 0 means failure: the server message is toasted and no
                    // view is changed.
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    JPHResponseBase<WinWorldGoodsDetailsResponse> goods = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldGoodsDetailsResponse>>() {
                    }.getType());
                    WinWorldGoodsDetailsResponse data = goods.getData();
                    ImageLoader.load(WinWorldGoodsDetailsActivity.this, data.imageUrl, (ImageView) findViewById(R.id.iv_image));
                    ((TextView) findViewById(R.id.tv_name)).setText(data.productName);
                    ((TextView) findViewById(R.id.tv_price)).setText("￥" + data.vipPrice + "  原价：￥" + data.retailPrice);
                    ((TextView) findViewById(R.id.tv_shop)).setText(data.shopName);
                    ((NativeWebView) detailPage.getRootView().findViewById(R.id.webview)).loadUrl(data.detailUrl);
                } catch (Exception e) {
                    // Any parse or view error, such as a null data payload, is only printed, and
                    // the views keep their previous content.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加购物车（同 WinWorldMallAdapter.addCart）
     */
    private void addCart() {
        // Always requests quantity 1 with the fixed sku "默认" for the current customer id; repeated
        // taps send repeated requests.
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl)
                .params(new JPHRequestBase()
                        .addParam("productId", productId)
                        .addParam("customerId", CommonUtils.getWinCustomerId())
                        .addParam("productNumber", 1)
                        .addParam("sku", "默认")
                        .create(CommonConstant.yAddCart))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast("" + base.getMessage());
                    } else {
                        ToastUtil.showToast("添加成功");
                        // After the success toast, a NewsEvent is posted on the default EventBus;
                        // nothing is posted on failure or on a network error.
                        EventBus.getDefault().post(new NewsEvent("购物车", 13));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
