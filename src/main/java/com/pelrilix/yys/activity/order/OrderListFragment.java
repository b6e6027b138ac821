/*
 * Shows one paged list of orders whose status comes from the "type" argument, and refreshes it
 * with a pull-to-refresh layout. A refresh resets to page 1 and cancels this fragment's pending
 * requests before posting again. Each further load appends the next page of 10 until totalPage is
 * passed. currentPage, totalPage and isLoading are shared by request, onLoad and the two layout
 * callbacks, and all of them run on the main thread. When an order changes status, the adapter's
 * callback refreshes every OrderListFragment in the same fragment manager.
 */
package com.pelrilix.yys.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.pelrilix.yys.adapter.recyclerviewadapter.OrderAdapter;
import com.pelrilix.yys.base.BaseFragment;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.OrderEntity;
import com.pelrilix.yys.model.OrderListResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 一种状态的订单列表（type 0 待付款，1 待收货，2 已完成），分页
 */
public class OrderListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout bga_efreshLayout;
    private View layoutNull;
    private OrderAdapter adapter;
    /**
     * Number of the next page to request; it is moved forward only after a page has been applied.
     */
    private int currentPage = 1;
    /**
     * Starts at the maximum so the first request passes the guard before any response has reported
     * a real page count.
     */
    private int totalPage = Integer.MAX_VALUE;
    /**
     * True while a request is outstanding, so overlapping pulls do not send duplicate pages.
     */
    private boolean isLoading;

    /**
     * The status type goes into the arguments, so it survives fragment recreation and is read back
     * in request().
     */
    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_refresh_list, container, false);
        bga_efreshLayout = (BGARefreshLayout) view.findViewById(R.id.bga_efreshLayout);
        layoutNull = view.findViewById(R.id.layout_null);
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        bga_efreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        bga_efreshLayout.setDelegate(this);
        // The int the adapter passes is ignored. Every list is refreshed, this one included,
        // because an order that leaves one status appears under another.
        adapter = new OrderAdapter(recyclerview, new OnSuccess() {
            @Override
            public void onGetSucces(int i) {
                // 订单换了状态，各页都刷新
                for (Fragment fragment : getFragmentManager().getFragments()) {
                    // Only sibling order lists are refreshed; other fragments in the manager are
                    // skipped.
                    if (fragment instanceof OrderListFragment) {
                        ((OrderListFragment) fragment).bga_efreshLayout.beginRefreshing();
                    }
                }
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(adapter);
        return view;
    }

    /**
     * Refreshing on every resume reloads page 1 when the user returns, for example after paying
     * for an order elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        bga_efreshLayout.beginRefreshing();
    }

    private void request() {
        // Stops once all pages are loaded or while a request is in flight. For example, with
        // totalPage 3, currentPage reaches 4 after the third page and nothing more is sent.
        if (currentPage > totalPage || isLoading) {
            return;
        }
        isLoading = true;
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("type", getArguments().getInt("type"))
                .addParam("currentPage", currentPage)
                .addParam("limit", 10)
                .create(CommonConstant.yMallOrderList);
        // The fragment is the tag, so cancelTag(this) in the refresh callback can drop this call
        // even after its network part has finished.
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                onLoad();
            }

            @Override
            public void onResponse(String result) {
                try {
                    // The first parse uses Object data, so that a failure reply whose data has a
                    // different shape still yields success and message.
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    // The early return still runs the finally block, so the indicators stop and
                    // the empty view is updated.
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    // The second parse binds data to the typed page model once success is known.
                    JPHResponseBase<OrderListResponse> base2 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<OrderListResponse>>() {
                    }.getType());
                    OrderListResponse response = base2.getData();
                    if (response == null) {
                        ToastUtil.showToast(base2.getMessage() + "");
                        return;
                    }
                    // A missing or non-positive page count becomes 1, so an empty first page still
                    // ends paging when currentPage moves to 2.
                    totalPage = response.totalPage <= 0 ? 1 : response.totalPage;
                    // A null list becomes empty, so a first page with no items still clears the
                    // old rows through setDatas.
                    List<OrderEntity> list = response.list == null ? new ArrayList<OrderEntity>() : response.list;
                    // Page 1 replaces the rows, so a refresh never leaves stale orders; later
                    // pages append.
                    if (currentPage == 1) {
                        adapter.setDatas(list);
                    } else {
                        adapter.addMoreDatas(list);
                    }
                    // The page counter moves forward only after data was applied, so a failed page
                    // is requested again on the next pull.
                    currentPage++;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This runs on every path through the response, including parse exceptions, so
                    // isLoading never stays true.
                    onLoad();
                }
            }
        });
    }

    /**
     * Called on both error and response. It ends both indicators and shows the empty layout only
     * when the adapter holds no rows.
     */
    private void onLoad() {
        isLoading = false;
        bga_efreshLayout.endRefreshing();
        bga_efreshLayout.endLoadingMore();
        layoutNull.setVisibility(adapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * totalPage is not reset here, but it is always at least 1, so the page-1 request always
     * passes the guard.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        // Cancelling first means a slower earlier response cannot land after the new page 1 and
        // append to it.
        OkHttpUtils.getInstance().cancelTag(this);
        // A cancelled call never reaches onLoad, so the flag is cleared here; otherwise the guard
        // would block this request.
        isLoading = false;
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        request();
        // request() does not change currentPage synchronously, so this reports whether pages
        // remain before the new response arrives.
        return currentPage <= totalPage;
    }

    /**
     * Callback the adapter uses to report that an order changed.
     */
    public interface OnSuccess {
        void onGetSucces(int i);
    }
}
