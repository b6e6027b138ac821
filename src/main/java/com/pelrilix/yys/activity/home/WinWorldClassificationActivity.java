/*
 * Shows a paged, sortable product list filtered by one id from the intent. Pull-to-refresh resets
 * to page 1, cancels requests tagged with this screen and calls request(), while load-more calls
 * request() for the next page. request() is guarded by isLoading and the page bound and sends the
 * filter, sort type, order, page and a page size of 15. It then replaces or appends rows and
 * advances currentPage, and onLoad clears the guard and the refresh state. Subclasses can swap the
 * layout and the filter key through layoutId() and filter().
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldSalesAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.customui.PriceSortView;
import com.pelrilix.yys.customui.SortView;
import com.pelrilix.yys.model.WinWorldSalesResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 分类商品列表（extras moduleId、title），按销量/价格排序，分页
 */
public class WinWorldClassificationActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, View.OnClickListener {
    protected CommonTitleBar titleBar;
    private BGARefreshLayout bga_efreshLayout;
    private View layoutNull;
    private SortView svSales;
    private PriceSortView psvPrice;
    private WinWorldSalesAdapter adapter;
    /**
     * Next page to fetch; it starts at 1 and only grows after a page has been applied.
     */
    private int currentPage = 1;
    /**
     * Unknown until the first reply, so MAX_VALUE lets page 1 and the pages after it through the
     * guard.
     */
    private int totalPage = Integer.MAX_VALUE;
    /**
     * Stops overlapping page requests from repeated load-more; onLoad clears it on every path.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setCenterText(getIntent().getStringExtra("title"));
        layoutNull = findViewById(R.id.layout_null);
        svSales = (SortView) findViewById(R.id.sv_sales);
        svSales.setText("销量");
        // Sales starts descending and price ascending; the first tap on either only checks it and
        // keeps that order.
        svSales.setOrderBy(SortView.DESC);
        svSales.setOnClickListener(this);
        psvPrice = (PriceSortView) findViewById(R.id.psv_price);
        psvPrice.setText("价格");
        psvPrice.setOrderBy(PriceSortView.ASC);
        psvPrice.setOnClickListener(this);
        bga_efreshLayout = (BGARefreshLayout) findViewById(R.id.bga_efreshLayout);
        bga_efreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bga_efreshLayout.setDelegate(this);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new WinWorldSalesAdapter(recyclerview);
        adapter.setType(1);
        adapter.setOnRVItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        bga_efreshLayout.beginRefreshing();
    }

    protected int layoutId() {
        return R.layout.activity_win_world_classification;
    }

    // 按模块或店铺筛选：参数名与 extra 名相同
    protected String filter() {
        return "moduleId";
    }

    // 点已选中的排序项则反转顺序，否则切换到该项
    @Override
    public void onClick(View v) {
        // Trace: with price checked, a tap on sales checks sales without reversing it; a second
        // tap on sales reverses its order. Either way the list reloads from page 1.
        boolean sales = v == svSales;
        if (sales && svSales.isChecked()) svSales.orderByReversal();
        if (!sales && psvPrice.isChecked()) psvPrice.orderByReversal();
        svSales.setChecked(sales);
        psvPrice.setChecked(!sales);
        bga_efreshLayout.beginRefreshing();
    }

    private void request() {
        if (currentPage > totalPage || isLoading) {
            return;
        }
        isLoading = true;
        JPHRequestBase request = new JPHRequestBase();
        // filter() supplies both the param name and the extra name; a missing extra sends 0.
        request.addParam(filter(), getIntent().getIntExtra(filter(), 0))
                .addParam("sortType", svSales.isChecked() ? 1 : psvPrice.isChecked() ? 2 : 0)
                .addParam("orderBy", svSales.isChecked() ? svSales.getOrderBy() : psvPrice.getOrderBy())
                .addParam("currentPage", currentPage)
                .addParam("limit", 15)
                .create(CommonConstant.yProductList);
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
                    JPHResponseBase<WinWorldSalesResponse> sales = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldSalesResponse>>() {
                    }.getType());
                    WinWorldSalesResponse response = sales.getData();
                    if (response == null) {
                        ToastUtil.showToast(sales.getMessage() + "");
                        return;
                    }
                    // A non-positive totalPage is treated as 1, so an empty result ends paging:
                    // currentPage becomes 2, which exceeds 1.
                    totalPage = response.totalPage <= 0 ? 1 : response.totalPage;
                    List<WinWorldSalesResponse.ListEntity> list = response.list == null ? new ArrayList<WinWorldSalesResponse.ListEntity>() : response.list;
                    // Page 1 replaces the rows so a refresh or a sort change drops the old
                    // results; later pages are appended.
                    if (currentPage == 1) {
                        adapter.setDatas(list);
                    } else {
                        adapter.addMoreDatas(list);
                    }
                    // Advanced only after a page is applied, so a failed or rejected reply retries
                    // the same page next time.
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
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        startActivity(new Intent(this, WinWorldGoodsDetailsActivity.class).putExtra("productId", adapter.getItem(position).productId));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        // Cancels any page request still in flight; isLoading is cleared by hand because otherwise
        // the guard in request() could refuse this new page-1 call.
        OkHttpUtils.getInstance().cancelTag(this);
        isLoading = false;
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        request();
        // Read after request() returns but before its reply arrives, so this compares the page
        // being fetched; e.g. with totalPage 3, once page 3 is applied currentPage is 4 and false
        // ends load-more.
        return currentPage <= totalPage;
    }
}
