/*
 * A shop page built on WinWorldClassificationActivity: it supplies its own layout and the filter
 * key "shopId". After the parent's setup, it fetches the shop's details using the shopId extra.
 * The response sets the title bar text and fills the logo, name and area header views.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinWorldStoreResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.ImageLoader;
import com.pelrilix.yys.util.ToastUtil;

import okhttp3.Call;

/**
 * 店铺（extra shopId）：店铺信息 + 店铺商品列表（同分类列表，按 shopId 筛选）
 */
public class WinWorldPersonalStoreActivity extends WinWorldClassificationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shop request is sent only after super.onCreate, so the parent's setup is finished
        // before the callback uses titleBar and the header views.
        super.onCreate(savedInstanceState);
        // A missing shopId extra is sent as 0.
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl)
                .params(new JPHRequestBase().addParam("shopId", getIntent().getIntExtra("shopId", 0)).create(CommonConstant.yShopDetail))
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
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    // The data is parsed as a single WinWorldStoreResponse.ListEntity, the same
                    // type used for one entry of a store list.
                    JPHResponseBase<WinWorldStoreResponse.ListEntity> shopBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldStoreResponse.ListEntity>>() {
                    }.getType());
                    WinWorldStoreResponse.ListEntity shop = shopBase.getData();
                    titleBar.setCenterText(shop.shopName);
                    ImageLoader.load(WinWorldPersonalStoreActivity.this, shop.shopLogo, (ImageView) findViewById(R.id.iv_logo));
                    ((TextView) findViewById(R.id.tv_shop_name)).setText(shop.shopName);
                    ((TextView) findViewById(R.id.tv_shop_area)).setText(shop.provinceName + " " + shop.cityName + "  " + shop.praise + "%好评");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        // Returned to the parent in place of its own layout, so the shop layout must hold the
        // views the parent looks up, plus the shop header views.
        return R.layout.activity_win_world_personal_store;
    }

    @Override
    protected String filter() {
        // The key name the parent receives from filter(); this class itself uses it only as the
        // name of its intent extra.
        return "shopId";
    }
}
