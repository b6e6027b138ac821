/*
 * Shows the customer's cart and starts checkout for all of it. Each onResume begins a refresh,
 * whose handler posts a yCartList request. The reply is parsed once for the success flag and again
 * as a list of ShopCartsEntity that replaces the adapter data, and onLoad then ends the refresh
 * and toggles the empty view. The settle button sends every listed item's cart id to
 * ConfigOrderActivity.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.order.ConfigOrderActivity;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinWorldSureOrderResponse.ShopCartsEntity;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ImageLoader;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 购物车：列出购物车商品，结算进入确认订单（全部购物车 id）
 */
public class CartActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout bga_efreshLayout;
    private View layoutNull;
    private CartAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        layoutNull = findViewById(R.id.layout_null);
        bga_efreshLayout = (BGARefreshLayout) findViewById(R.id.bga_efreshLayout);
        bga_efreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, false));
        bga_efreshLayout.setDelegate(this);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new CartAdapter(recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        findViewById(R.id.tv_settle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settlement uses what the adapter currently holds rather than a fresh fetch, so
                // the ids are those from the last successful load.
                List<ShopCartsEntity> carts = adapter.getDatas();
                // An empty cart stops here with a toast, so ConfigOrderActivity is never started
                // with an empty id array.
                if (carts.size() == 0) {
                    ToastUtil.showToast("购物车是空的");
                    return;
                }
                // Ids keep list order; e.g. three rows with ids 5, 8 and 2 become the array {5, 8,
                // 2}, passed under the extra key below.
                int[] cartIds = new int[carts.size()];
                for (int i = 0; i < cartIds.length; i++) {
                    cartIds[i] = carts.get(i).id;
                }
                startActivity(new Intent(CartActivity.this, ConfigOrderActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", cartIds));
            }
        });
    }

    // 下单回来后重新加载
    @Override
    protected void onResume() {
        super.onResume();
        bga_efreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // No page parameters are sent and load-more is refused, so one reply has to carry the
        // whole list.
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl)
                .params(new JPHRequestBase().addParam("customerId", CommonUtils.getWinCustomerId()).create(CommonConstant.yCartList))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                onLoad();
            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                        // A failed flag keeps the old rows, and the finally block still ends the
                        // refresh.
                        return;
                    }
                    JPHResponseBase<List<ShopCartsEntity>> carts = new Gson().fromJson(result, new TypeToken<JPHResponseBase<List<ShopCartsEntity>>>() {
                    }.getType());
                    // Null data is replaced by an empty list, so the settle check and onLoad see
                    // zero rows instead of null data.
                    adapter.setDatas(carts.getData() == null ? new ArrayList<ShopCartsEntity>() : carts.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    onLoad();
                }
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Called from both callbacks; only endRefreshing is needed because load-more never starts on
     * this screen.
     */
    private void onLoad() {
        bga_efreshLayout.endRefreshing();
        layoutNull.setVisibility(adapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
    }

    // 行布局同确认订单的商品行
    static class CartAdapter extends BGARecyclerViewAdapter<ShopCartsEntity> {
        CartAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.config_order_produc_item);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, ShopCartsEntity model) {
            // Each row shows image, name, sku, quantity and price; e.g. productNumber 3 shows "x3"
            // and retailPrice 12.5 shows "￥12.50".
            ImageLoader.load(mContext, model.imageUrl, (ImageView) helper.getView(R.id.iv_produc));
            helper.setText(R.id.tv_produc_des, model.productName);
            helper.setText(R.id.tv_standard, model.sku);
            helper.setText(R.id.tv_count, "x" + model.productNumber);
            helper.setText(R.id.tv_price, String.format("￥%.2f", model.retailPrice));
        }
    }
}
