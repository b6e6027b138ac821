/*
 * Shows the customer's wallet balances plus a paged list of transfer-in records, with buttons to
 * the wallet-details, coin-wallet and bank-card screens. Each pull-to-refresh cancels calls tagged
 * with this activity, then fetches the balances with wallet() and page 1 of the records with
 * request(). Load-more fetches only further record pages. Paging state lives in currentPage,
 * totalPage and isLoading, which request(), onLoad() and the two callbacks share; wallet() touches
 * none of it.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.my.WinWorldBankCardListActivity;
import com.pelrilix.yys.activity.my.WinWorldCoinWalletActivity;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldBalanceOfPayAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.BalanceOfPayResponse;
import com.pelrilix.yys.model.WinWorldMyWalletResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的钱包：现金余额、其他余额，钱包明细 / 虚拟币钱包 / 银行卡入口，转入记录（分页）
 */
public class WinWorldMyWalletActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {
    private BGARefreshLayout bga_efreshLayout;
    private View layoutNull;
    private WinWorldBalanceOfPayAdapter adapter;
    /**
     * The 1-based record page to request next; it moves forward only after a page has reached the
     * adapter.
     */
    private int currentPage = 1;
    /**
     * Starts at Integer.MAX_VALUE so the first record request is never blocked, then takes the
     * server's page count.
     */
    private int totalPage = Integer.MAX_VALUE;
    /**
     * Guards request() against a second record call while one is in flight; the balance call is
     * not tracked by it.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_my_wallet);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        // All three entries share this activity as their click listener; onClick tells them apart
        // by view id.
        findViewById(R.id.ll_details).setOnClickListener(this);
        findViewById(R.id.ll_coin).setOnClickListener(this);
        findViewById(R.id.ll_bank).setOnClickListener(this);
        bga_efreshLayout = (BGARefreshLayout) findViewById(R.id.bga_efreshLayout);
        layoutNull = findViewById(R.id.layout_null);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        bga_efreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bga_efreshLayout.setDelegate(this);
        adapter = new WinWorldBalanceOfPayAdapter(recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // The refresh callback it triggers loads both the balances and the first record page.
        bga_efreshLayout.beginRefreshing();
    }

    @Override
    public void onClick(View v) {
        // Each case only opens another activity; no data is passed in the intent.
        switch (v.getId()) {
            case R.id.ll_details:
                startActivity(new Intent(this, WinWorldMallWalletDetailsActivity.class));
                break;
            case R.id.ll_coin:
                startActivity(new Intent(this, WinWorldCoinWalletActivity.class));
                break;
            case R.id.ll_bank:
                startActivity(new Intent(this, WinWorldBankCardListActivity.class));
                break;
        }
    }

    /**
     * 余额
     */
    private void wallet() {
        // The balance request carries only the customer id and is not paged. Its result goes
        // straight into two text views.
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl)
                .params(new JPHRequestBase().addParam("customerId", CommonUtils.getWinCustomerId()).create(CommonConstant.yMyWallet))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase<WinWorldMyWalletResponse> base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldMyWalletResponse>>() {
                    }.getType());
                    // A missing data object is handled like a failure and just toasts the server
                    // message, so the labels keep their earlier text.
                    if (base.getSuccess() == 0 || base.getData() == null) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    ((TextView) findViewById(R.id.tv_cash)).setText("现金余额：￥" + base.getData().cashAmount);
                    ((TextView) findViewById(R.id.tv_other)).setText("其他余额：￥" + base.getData().sybAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 转入记录
     */
    private void request() {
        // Skips the call when every page has been loaded or a call is already in flight; for
        // example, with a totalPage of 1 and page 1 applied, currentPage is 2 and nothing is sent.
        if (currentPage > totalPage || isLoading) {
            return;
        }
        isLoading = true;
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("currentPage", currentPage)
                .addParam("limit", 15)
                .create(CommonConstant.yBalanceOfPay);
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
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
                        return;
                    }
                    JPHResponseBase<BalanceOfPayResponse> base2 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<BalanceOfPayResponse>>() {
                    }.getType());
                    BalanceOfPayResponse response = base2.getData();
                    if (response == null) {
                        ToastUtil.showToast(base2.getMessage() + "");
                        return;
                    }
                    // A totalPage of 0 or less is stored as 1, so an empty record list still ends
                    // paging after one load.
                    totalPage = response.totalPage <= 0 ? 1 : response.totalPage;
                    List<BalanceOfPayResponse.PayInfoBean> list = response.list == null ? new ArrayList<BalanceOfPayResponse.PayInfoBean>() : response.list;
                    // Page 1 replaces the records, so a refresh drops rows from earlier loads;
                    // later pages are appended.
                    if (currentPage == 1) {
                        adapter.setDatas(list);
                    } else {
                        adapter.addMoreDatas(list);
                    }
                    currentPage++;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Also runs after the failure returns above, so isLoading is reset and both
                    // indicators stop in every response case.
                    onLoad();
                }
            }
        });
    }

    private void onLoad() {
        isLoading = false;
        bga_efreshLayout.endRefreshing();
        bga_efreshLayout.endLoadingMore();
        // The empty view depends only on the record list; the balance labels stay visible either
        // way.
        layoutNull.setVisibility(adapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        // Cancels tagged calls, which covers both the balance and record requests, then clears
        // isLoading so the new page-1 request passes the guard.
        OkHttpUtils.getInstance().cancelTag(this);
        isLoading = false;
        // Balances are refreshed only here, in parallel with the first record page, and are not
        // re-fetched on load-more.
        wallet();
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        request();
        // Evaluated right after request() starts its call, so it reflects the paging state before
        // that page's response arrives.
        return currentPage <= totalPage;
    }
}
