/*
 * Pages through the customer's messages, fifteen per request, into a pull-to-refresh list. A
 * refresh resets currentPage to 1, cancels calls tagged with this activity and requests again;
 * load-more asks for the next page. request() and the two layout callbacks share currentPage,
 * totalPage and isLoading. onLoad() ends both indicators and toggles the empty view whenever a
 * started request finishes.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldMessageCenterAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinWorldMessageCenterResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 消息中心（分页）
 */
public class WinWorldMessageCenterCenterActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout bga_efreshLayout;
    private View layoutNull;
    private WinWorldMessageCenterAdapter adapter;
    /**
     * The next page to fetch, counting from 1. It advances only after a page has been applied to
     * the adapter.
     */
    private int currentPage = 1;
    /**
     * Starts at Integer.MAX_VALUE so the guard in request() cannot block before the first
     * response; after that it comes from the server.
     */
    private int totalPage = Integer.MAX_VALUE;
    /**
     * True while a call is in flight, so refresh and load-more cannot start overlapping requests.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_message_center);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        bga_efreshLayout = (BGARefreshLayout) findViewById(R.id.bga_efreshLayout);
        layoutNull = findViewById(R.id.layout_null);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        bga_efreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bga_efreshLayout.setDelegate(this);
        adapter = new WinWorldMessageCenterAdapter(recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // Starting the refresh calls onBGARefreshLayoutBeginRefreshing, which performs the first
        // load.
        bga_efreshLayout.beginRefreshing();
    }

    private void request() {
        // For example, once page 3 of a totalPage of 3 has been applied, currentPage is 4, and
        // later load-more calls send nothing.
        if (currentPage > totalPage || isLoading) {
            return;
        }
        isLoading = true;
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("currentPage", currentPage)
                .addParam("limit", 15)
                .create(CommonConstant.yMessageList);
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
                    JPHResponseBase<WinWorldMessageCenterResponse> base2 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldMessageCenterResponse>>() {
                    }.getType());
                    WinWorldMessageCenterResponse response = base2.getData();
                    if (response == null) {
                        ToastUtil.showToast(base2.getMessage() + "");
                        return;
                    }
                    // A totalPage of 0 or less is stored as 1, so an empty result still counts as
                    // one page and stops further paging.
                    totalPage = response.totalPage <= 0 ? 1 : response.totalPage;
                    List<WinWorldMessageCenterResponse.ListEntity> list = response.list == null ? new ArrayList<WinWorldMessageCenterResponse.ListEntity>() : response.list;
                    // Page 1 replaces the adapter contents, so a refresh drops old rows; later
                    // pages are appended.
                    if (currentPage == 1) {
                        adapter.setDatas(list);
                    } else {
                        adapter.addMoreDatas(list);
                    }
                    currentPage++;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on the early returns above as well, so isLoading is cleared and the
                    // indicators stop even when the server reports failure.
                    onLoad();
                }
            }
        });
    }

    private void onLoad() {
        isLoading = false;
        bga_efreshLayout.endRefreshing();
        bga_efreshLayout.endLoadingMore();
        // The empty view appears whenever the adapter holds no rows after a call ends, including
        // after a failed first load.
        layoutNull.setVisibility(adapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        // Cancels calls tagged with this activity and clears isLoading, so the guard in request()
        // lets the page-1 call through even if an earlier call was still marked as in flight.
        OkHttpUtils.getInstance().cancelTag(this);
        isLoading = false;
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        request();
        // request() only starts the call, so this value compares currentPage and totalPage before
        // the new page's response has arrived.
        return currentPage <= totalPage;
    }
}
