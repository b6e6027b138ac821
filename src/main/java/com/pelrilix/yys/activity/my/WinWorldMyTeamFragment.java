/*
 * Shows the team of the customer id from CommonUtils as a paged list with pull-to-refresh and
 * load-more, plus a header line with the team's total head count. After binding, initView calls
 * beginRefreshing, which drives the refresh delegate to fetch page 1, while requestTeamNumber
 * fetches the count alongside it. request and the delegate callbacks share currentPage, totalPage
 * and isLoading: a page is fetched only when none is in flight and pages remain, and each applied
 * page advances currentPage. onLoad ends both refresh animations and toggles the empty-state view
 * after page responses and errors.
 */
package com.pelrilix.yys.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.pelrilix.yys.model.WinWorldMyTeamNumResponse;
import com.pelrilix.yys.model.WinworldMyTeamResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WinWorldMyTeamFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.bga_efreshLayout)
    BGARefreshLayout bga_efreshLayout;
    @Bind(R.id.layout_null)
    LinearLayout layoutNull;
    @Bind(R.id.tv_team)
    TextView tvTeam;

    /**
     * Created once in initView; onLoad reads its item count, so it must exist before any response
     * arrives.
     */
    private WinWorldMyTeamAdapter teamAdapter;
    /**
     * Next page to request, starting at 1; a refresh resets it and each applied page adds one.
     */
    private int currentPage = 1;// 当前页
    /**
     * Starts at Integer.MAX_VALUE so the first request passes the guard before the server has
     * reported the real count.
     */
    private int totalPage = Integer.MAX_VALUE;// 分页的总页数
    /**
     * True from sending a page request until onLoad runs; the team-count callbacks check it so
     * they don't stop the spinner of a page that is still loading.
     */
    private boolean isLoading;// 是否正在获取网络数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_win_world_my_team, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        initView();
        // Runs beside the page-1 load that initView started; the views are already bound, which
        // both callbacks rely on.
        requestTeamNumber();
    }

    private void initView() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        // 为刷新加载控件设置下拉刷新和上拉加载的视图
        bga_efreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 为刷新加载控件设置代理对象，监听下拉刷新和上拉加载的回调
        bga_efreshLayout.setDelegate(this);
        teamAdapter = new WinWorldMyTeamAdapter(recyclerview);

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(teamAdapter);

        // Fires onBGARefreshLayoutBeginRefreshing below, which resets the paging state and loads
        // page 1.
        bga_efreshLayout.beginRefreshing();// 加载刷新
    }

    private void requestTeamNumber() {
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .create(CommonConstant.ymyTeamNumber);
        OkHttpUtils.post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(request)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Ends the refresh animation only when no page request is pending;
                        // otherwise that request's own onLoad will end it.
                        if (!isLoading) onLoad();
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            // The body is first parsed with untyped data only to read the success
                            // flag and message; only on success is it parsed again with the count
                            // type.
                            JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            // A nonzero success value counts as success; zero shows the server's
                            // message instead.
                            if (base.getSuccess() != 0) {
                                JPHResponseBase base2 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldMyTeamNumResponse>>() {
                                }.getType());
                                WinWorldMyTeamNumResponse numResponse = (WinWorldMyTeamNumResponse) base2.getData();
                                if (numResponse != null) {
                                    tvTeam.setText("我拥有的团队总人数: " + numResponse.teamNumber + "人");
                                }
                            } else {
                                ToastUtil.showToast(base.getMessage() + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (!isLoading) onLoad();
                        }
                    }
                });
    }

    /**
     * Sends one request for currentPage with 15 items per page.
     */
    private void request() {
        // Skips the call while a page is in flight or once every page is loaded, e.g. with
        // totalPage 3, currentPage 4 stops here.
        if (currentPage > totalPage || isLoading) {
            return;
        }
        isLoading = true;
        // Captured so the response can be checked against currentPage, which a refresh may have
        // reset to 1 in the meantime.
        final int page = currentPage;
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("currentPage", currentPage)
                .addParam("limit", 15)
                .create(CommonConstant.yMyTeam);
        OkHttpUtils.post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(request)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        onLoad();
                    }

                    @Override
                    public void onResponse(String result) {
                        // a page asked for before a refresh is dropped; the team count shares the
                        // tag, so it is not cancelled
                        if (page != currentPage) return;
                        try {
                            JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (base.getSuccess() != 0) {
                                JPHResponseBase base2 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinworldMyTeamResponse>>() {
                                }.getType());
                                WinworldMyTeamResponse response = (WinworldMyTeamResponse) base2.getData();
                                // A missing data block leaves paging unchanged, and the return
                                // still runs the finally block, so onLoad ends the spinner.
                                if (response == null) {
                                    ToastUtil.showToast(base2.getMessage() + "");
                                    return;
                                }
                                totalPage = response.totalPage;
                                // A non-positive count is taken as one page, e.g. 0 becomes 1, so
                                // after page 1 currentPage is 2, which exceeds it, and loading
                                // stops.
                                totalPage = totalPage <= 0 ? 1 : totalPage;

                                List<WinworldMyTeamResponse.ListBean> list = response.list;
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                // Page 1 replaces the list, as after a refresh, while later pages
                                // are appended.
                                if (currentPage == 1) {
                                    teamAdapter.setDatas(list);
                                } else {
                                    teamAdapter.addMoreDatas(list);
                                }
                                // Advanced only after a page is applied, so a failed page is asked
                                // for again on the next load.
                                currentPage++;
                            } else {
                                ToastUtil.showToast(base.getMessage() + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            onLoad();
                        }
                    }
                });
    }

    /**
     * Clears the in-flight flag and stops both the refresh and load-more animations, then shows
     * layoutNull whenever the adapter holds no items, including after a failed first page.
     */
    private void onLoad() {
        isLoading = false;
        bga_efreshLayout.endRefreshing();
        bga_efreshLayout.endLoadingMore();
        if (teamAdapter.getDatas().size() == 0) {
            layoutNull.setVisibility(View.VISIBLE);
        } else {
            layoutNull.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts at page 1 and clears isLoading so a page already in flight cannot
        // block it; that older response then goes through the page check in onResponse.
        currentPage = 1;
        isLoading = false;
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        request();
        // request only sends asynchronously, so this compares the state as it was before the send;
        // it is false once all pages are loaded, e.g. currentPage 4 with totalPage 3.
        return currentPage <= totalPage;
    }
}
