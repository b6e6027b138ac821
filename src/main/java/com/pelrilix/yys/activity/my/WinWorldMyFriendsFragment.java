/*
 * Paged friends list for the stored customer id, fifteen rows per page, using the shared
 * layout_refresh_list layout. Views are looked up and the refresh is started in onActivityCreated,
 * after onCreateView has produced the view. The refresh delegate resets to page 1, cancels
 * requests tagged with this fragment and requests again, while load-more asks for the next page.
 * request() and its callback share currentPage, totalPage and isLoading, and onLoad ends both
 * spinners and shows the empty view when the adapter has no rows.
 */
package com.pelrilix.yys.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldMyTeamAdapter;
import com.pelrilix.yys.base.BaseFragment;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinworldMyTeamResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的好友（我邀请的用户），分页
 */
public class WinWorldMyFriendsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout bga_efreshLayout;
    private View layoutNull;
    private WinWorldMyTeamAdapter adapter;
    private int currentPage = 1;
    /**
     * The real page count is unknown before the first reply, so the bound starts at the largest
     * int. The reply replaces it, with values below 1 clamped to 1.
     */
    private int totalPage = Integer.MAX_VALUE;
    private boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_refresh_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        bga_efreshLayout = (BGARefreshLayout) getView().findViewById(R.id.bga_efreshLayout);
        layoutNull = getView().findViewById(R.id.layout_null);
        RecyclerView recyclerview = (RecyclerView) getView().findViewById(R.id.recyclerview);
        bga_efreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        bga_efreshLayout.setDelegate(this);
        adapter = new WinWorldMyTeamAdapter(recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(adapter);
        bga_efreshLayout.beginRefreshing();
    }

    private void request() {
        // Example: with a totalPage of 2, loading page 2 advances currentPage to 3, and this guard
        // then ignores every further trigger until a refresh resets it.
        if (currentPage > totalPage || isLoading) {
            return;
        }
        isLoading = true;
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("currentPage", currentPage)
                .addParam("limit", 15)
                .create(CommonConstant.yMyFriends);
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Failures leave currentPage unchanged, so the next pull or load-more retries the
                // same page.
                onLoad();
            }

            @Override
            public void onResponse(String result) {
                try {
                    // Parsed first without a data type, so the success flag and message can be
                    // read before the typed parse.
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    JPHResponseBase<WinworldMyTeamResponse> base2 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinworldMyTeamResponse>>() {
                    }.getType());
                    WinworldMyTeamResponse response = base2.getData();
                    if (response == null) {
                        ToastUtil.showToast(base2.getMessage() + "");
                        return;
                    }
                    totalPage = response.totalPage <= 0 ? 1 : response.totalPage;
                    List<WinworldMyTeamResponse.ListBean> list = response.list == null ? new ArrayList<WinworldMyTeamResponse.ListBean>() : response.list;
                    // Page 1 replaces the rows, so a refresh does not duplicate them; later pages
                    // append.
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
        // Cancelling by this fragment's tag and clearing isLoading lets the page-1 request pass
        // the guard in request() even while a load-more is still pending.
        OkHttpUtils.getInstance().cancelTag(this);
        isLoading = false;
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        request();
        // request() is asynchronous, so this uses the counter from before the new page arrives.
        // Returning false tells the layout there is nothing more to load.
        return currentPage <= totalPage;
    }
}
