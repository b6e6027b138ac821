/*
 * Lists shops matching a keyword, fifteen per page, under a BGARefreshLayout. Pull-to-refresh
 * resets to page 1, cancels requests tagged with this activity and requests again, while load-more
 * asks for the next page. request() and its callback share currentPage, totalPage and isLoading:
 * the callback replaces the rows for page 1, appends them otherwise and then advances currentPage,
 * and onLoad ends both spinners and toggles the empty view. A tapped row opens that shop's store
 * page by shopId.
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
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldStoreAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.model.WinWorldStoreResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索结果（extra shopName）：匹配的店铺，分页；点店铺进入店铺页
 */
public class WinWorldSearchDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    private BGARefreshLayout bga_efreshLayout;
    private View layoutNull;
    private WinWorldStoreAdapter adapter;
    private String keyword;
    private int currentPage = 1;
    /**
     * The page count is unknown until the first reply, so the bound starts at the largest int and
     * never blocks the first request.
     */
    private int totalPage = Integer.MAX_VALUE;
    /**
     * Set while a request is in flight, so a second trigger does not fetch the same page twice;
     * onLoad clears it.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_search_detail);
        keyword = getIntent().getStringExtra("shopName");
        ((CommonTitleBar) findViewById(R.id.title_bar)).setCenterText(keyword);
        layoutNull = findViewById(R.id.layout_null);
        bga_efreshLayout = (BGARefreshLayout) findViewById(R.id.bga_efreshLayout);
        bga_efreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bga_efreshLayout.setDelegate(this);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new WinWorldStoreAdapter(recyclerview);
        adapter.setOnRVItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        bga_efreshLayout.beginRefreshing();
    }

    private void request() {
        // Example: once page 3 of a totalPage of 3 has loaded, currentPage is 4, so any further
        // load-more returns here without sending a request.
        if (currentPage > totalPage || isLoading) {
            return;
        }
        isLoading = true;
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("currentPage", currentPage)
                .addParam("limit", 15)
                .addParam("keywordType", 2)
                .addParam("keyword", keyword)
                .create(CommonConstant.yTourismSearch);
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On failure currentPage is not advanced, so the next trigger asks for the same
                // page again.
                onLoad();
            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    // The reply is parsed twice: first loosely, to read the success flag and
                    // message, then with the typed data. A success of 0 shows the message, and the
                    // finally block still ends the spinners.
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    JPHResponseBase<WinWorldStoreResponse> stores = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldStoreResponse>>() {
                    }.getType());
                    WinWorldStoreResponse response = stores.getData();
                    if (response == null) {
                        ToastUtil.showToast(stores.getMessage() + "");
                        return;
                    }
                    // A non-positive total is clamped to 1, so an empty result counts as one page
                    // and stops further load-more.
                    totalPage = response.totalPage <= 0 ? 1 : response.totalPage;
                    List<WinWorldStoreResponse.ListEntity> list = response.list == null ? new ArrayList<WinWorldStoreResponse.ListEntity>() : response.list;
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
        // Runs after every reply and every error, so the empty view reflects everything the
        // adapter holds, earlier pages included.
        layoutNull.setVisibility(adapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        startActivity(new Intent(this, WinWorldPersonalStoreActivity.class).putExtra("shopId", adapter.getItem(position).shopId));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        // Cancelling by this activity's tag and clearing isLoading lets the page-1 request pass
        // the guard in request() even while a load-more is still pending.
        OkHttpUtils.getInstance().cancelTag(this);
        isLoading = false;
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        request();
        // request() is asynchronous, so this compares the counter as it stood before the new page
        // arrives. Returning false tells the layout there is nothing more to load.
        return currentPage <= totalPage;
    }
}
