/*
 * Virtual warehouse screen: shows the balance a user may move into the mall, plus a paged ledger
 * of warehouse entries. Each onResume fetches the balance with the yMyWallet call and starts a
 * pull-to-refresh, whose delegate reloads the ledger from page 1; load-more fetches further pages
 * of fifteen. The balance is kept in rmb and passed to WinWorldIntoMallActivity, and the
 * rural-housing entry opens WinWorldRuralBuyerActivity. request() and its callback share
 * currentPage, totalPage and isLoading, and onLoad ends both spinners and toggles the empty view.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinWorldMyWalletResponse;
import com.pelrilix.yys.model.WinWorldWarehouseRespouse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.DateUtil;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 虚拟仓库：可用余额、转入商城、乡村购房，以及仓库流水（分页）
 */
public class WinWorldWarehouseActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {
    private BGARefreshLayout bga_efreshLayout;
    private View layoutNull;
    private TextView tvBalance;
    private LedgerAdapter adapter;
    /**
     * Holds the last balance received. It stays 0 until the wallet call succeeds, and 0 is what
     * the transfer screen receives if it is opened before then.
     */
    private double rmb;
    private int currentPage = 1;
    /**
     * Starts at the largest int so the first page is never blocked. It is then replaced by the
     * server's total, clamped to at least 1.
     */
    private int totalPage = Integer.MAX_VALUE;
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_warehouse);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        findViewById(R.id.ll_into).setOnClickListener(this);
        findViewById(R.id.ll_rural).setOnClickListener(this);
        bga_efreshLayout = (BGARefreshLayout) findViewById(R.id.bga_efreshLayout);
        layoutNull = findViewById(R.id.layout_null);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        bga_efreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bga_efreshLayout.setDelegate(this);
        adapter = new LedgerAdapter(recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // No load starts here. onResume runs right after onCreate and begins the refresh, and that
        // is where the first page is requested.
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 转入后回到这里，余额和流水都要刷新
        // 仓库余额（yMyWallet 的 sybAmount），即可转入商城的上限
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
                    if (base.getSuccess() == 0 || base.getData() == null) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    // sybAmount is both the displayed balance and the amount passed on to the
                    // transfer screen.
                    rmb = base.getData().sybAmount;
                    tvBalance.setText("可用余额：￥" + rmb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The balance and ledger requests run independently; neither waits for the other.
        bga_efreshLayout.beginRefreshing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_into:
                startActivity(new Intent(this, WinWorldIntoMallActivity.class).putExtra("rmb", rmb));
                break;
            case R.id.ll_rural:
                startActivity(new Intent(this, WinWorldRuralBuyerActivity.class).putExtra("title", "乡村购房"));
                break;
        }
    }

    private void request() {
        // Example: with a totalPage of 2, loading page 2 advances currentPage to 3, and this guard
        // then stops further requests until a refresh.
        if (currentPage > totalPage || isLoading) {
            return;
        }
        isLoading = true;
        // Captures the page this request asks for, so the callback can compare it with currentPage
        // after a refresh has reset the counter.
        final int page = currentPage;
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("currentPage", currentPage)
                .addParam("limit", 15)
                .create(CommonConstant.yWarehouse);
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                onLoad();
            }

            @Override
            public void onResponse(String result) {
                // a page asked for before a refresh is dropped; the balance request shares the tag,
                // so it is not cancelled
                if (page != currentPage) return;
                try {
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    // A success of 0 shows the server message. Returning inside try still runs the
                    // finally block, so the spinners end and isLoading clears.
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    JPHResponseBase<WinWorldWarehouseRespouse> base2 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldWarehouseRespouse>>() {
                    }.getType());
                    WinWorldWarehouseRespouse response = base2.getData();
                    if (response == null) {
                        ToastUtil.showToast(base2.getMessage() + "");
                        return;
                    }
                    totalPage = response.totalPage <= 0 ? 1 : response.totalPage;
                    // A missing list is treated as empty; on page 1 that clears the adapter and
                    // shows the empty view.
                    List<WinWorldWarehouseRespouse.ListBean> list = response.list == null ? new ArrayList<WinWorldWarehouseRespouse.ListBean>() : response.list;
                    if (currentPage == 1) {
                        adapter.setDatas(list);
                    } else {
                        adapter.addMoreDatas(list);
                    }
                    currentPage++;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    onLoad();
                }
            }
        });
    }

    private void onLoad() {
        isLoading = false;
        bga_efreshLayout.endRefreshing();
        bga_efreshLayout.endLoadingMore();
        layoutNull.setVisibility(adapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        // Only the flag is cleared here, so the page-1 request goes out even while a load-more is
        // still pending.
        isLoading = false;
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        request();
        // request() runs asynchronously, so this reflects the counter before the new page arrives.
        // Returning false tells the layout to stop loading more.
        return currentPage <= totalPage;
    }

    /**
     * 流水行：借用积分明细的行布局（说明、时间、+/-金额）
     */
    static class LedgerAdapter extends BGARecyclerViewAdapter<WinWorldWarehouseRespouse.ListBean> {
        LedgerAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.layout_integral_detail_item);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, WinWorldWarehouseRespouse.ListBean model) {
            helper.setText(R.id.tv_type, model.remark);
            helper.setText(R.id.tv_date, DateUtil.getDayTime5(model.createTime));
            helper.setText(R.id.tv_integral, (model.paymentType == 1 ? "+" : "-") + model.amount);
        }
    }
}
