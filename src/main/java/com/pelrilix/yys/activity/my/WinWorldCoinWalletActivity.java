/*
 * Shows the user's virtual coin balances in a pull-to-refresh list. initView sets up the refresh
 * layout and the adapter, then starts one refresh. That refresh calls request, which posts the
 * customer id under the virtualBalance action. The reply fills coinList and the adapter, and
 * onLoad ends the refresh and toggles the empty layout. After creation, only a pull reloads the
 * data.
 */
package com.pelrilix.yys.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldCoinWalletAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinWorldCoinTypeResponse2;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 虚拟币钱包
 */

public class WinWorldCoinWalletActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.bga_efreshLayout)
    BGARefreshLayout bga_efreshLayout;
    @Bind(R.id.layout_null)
    LinearLayout layoutNull;

    WinWorldCoinWalletAdapter adapter;

    /**
     * Last list received from the server; each successful reply replaces it, and a null list is
     * swapped for an empty one.
     */
    private List<WinWorldCoinTypeResponse2> coinList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_coin_wallet);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));

        initView();
    }

    private void initView() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bga_efreshLayout.setRefreshViewHolder(refreshViewHolder);
        bga_efreshLayout.setDelegate(this);

        adapter = new WinWorldCoinWalletAdapter(recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);

        // Placed after setDelegate and the adapter setup, because the refresh leads to request and
        // its reply writes into the adapter.
        bga_efreshLayout.beginRefreshing();
    }

    private void request() {
        JPHRequestBase requestBase = new JPHRequestBase();
        requestBase.addParam("customerId", CommonUtils.getWinCustomerId()).create(CommonConstant.virtualBalance);
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(requestBase).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A network error shows no message; it only ends the refresh and updates the empty
                // layout from the data already held.
                onLoad();
            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase responseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    if (responseBase.getSuccess() == 0) {
                        ToastUtil.showToast("" + responseBase.getMessage());
                        // This return still runs the finally block, so onLoad ends the refresh
                        // even when the server reports failure.
                        return;
                    } else {
                        // Once the envelope shows success, the body is parsed a second time with
                        // the list type.
                        JPHResponseBase<List<WinWorldCoinTypeResponse2>> coinTypeResponse = new Gson().fromJson(result,
                                new TypeToken<JPHResponseBase<List<WinWorldCoinTypeResponse2>>>() {
                                }.getType());
                        coinList = coinTypeResponse.getData();
                        if (coinList ==null){
                            coinList = new ArrayList<>();
                        }
                        adapter.setDatas(coinList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    onLoad();
                }
            }
        });
    }

    private void onLoad() {
        bga_efreshLayout.endRefreshing();
        bga_efreshLayout.endLoadingMore();
        // With zero items, for example before any successful load, layoutNull is shown; any item
        // hides it.
        if (adapter.getDatas().size() == 0) {
            layoutNull.setVisibility(View.VISIBLE);
        } else {
            layoutNull.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Answering false to each load-more request leaves refresh as the only way to load the
        // list.
        return false;
    }
}
