/*
 * Shows the customer's tickets in a paged list with pull-to-refresh and load-more. Each load posts
 * the customer ID, a page number and a page size of 15 to one endpoint, parses the JSON reply with
 * Gson and either replaces the adapter's items (page 1) or appends them. currentPage, totalPage
 * and isLoading are shared between the refresh and load-more callbacks: a refresh resets the page
 * to 1 and cancels pending requests, and every finished load, success or failure, goes through
 * onLoad to end both indicators and switch between the list and the empty layout.
 */
package com.pelrilix.yys.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.TicketAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.model.TicketListResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TicketActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;
    @Bind(R.id.et_ticket_number)
    EditText etTicketNumber;
    @Bind(R.id.tv_exchange)
    TextView tvExchange;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.bga_efreshLayout)
    BGARefreshLayout bga_efreshLayout;
    @Bind(R.id.layout_null)
    LinearLayout layoutNull;

    /**
     * Next page to request, starting at 1; it advances only after a page is parsed and added to
     * the adapter.
     */
    private int currentPage = 1;
    /**
     * Stays at the largest int until the first reply sets it, so the first request is never
     * blocked by the page check.
     */
    private int totalPage = Integer.MAX_VALUE;
    /**
     * 正在加载
     **/
    private boolean isLoading;

    private TicketAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        // Binding needs the layout set on the line above, and must come before initView, which
        // uses the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));

        // initView creates the adapter, which the response handler and onLoad use, so it runs
        // before request.
        initView();
        request();

        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast("兑换码无效");
            }
        });

    }

    /**
     * 加载网络数据
     */
    private void request() {
        // The isLoading check keeps a second call from sending the same page while one is in
        // flight; for example, with totalPage 3 and three pages loaded, currentPage is 4 and no
        // request is sent.
        if (currentPage > totalPage || isLoading) {
            return;
        }
        isLoading = true;
        JPHRequestBase httpRequest = new JPHRequestBase();
        httpRequest.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("currentPage", currentPage)
                .addParam("limit", 15)
                .create(CommonConstant.ticket);

        OkHttpUtils.post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(httpRequest)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // currentPage is left as it was, so the next load asks for the same page
                        // again.
                        onLoad();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply is first read with an untyped data part only to check the
                            // success flag, then read again with the ticket list type.
                            JPHResponseBase mJPHResponseBase = new Gson().fromJson(response, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (mJPHResponseBase.getSuccess() == 0) {
                                ToastUtil.showToast("" + mJPHResponseBase.getMessage());
                                // The finally block still runs, so onLoad clears isLoading and
                                // stops the indicators.
                                return;
                            }

                            mJPHResponseBase = new Gson().fromJson(response, new TypeToken<JPHResponseBase<TicketListResponse>>() {
                            }.getType());
                            TicketListResponse mTicketListResponse = (TicketListResponse) mJPHResponseBase.getData();
                            if (mTicketListResponse == null) {
                                ToastUtil.showToast("" + mJPHResponseBase.getMessage());
                                return;
                            }

                            totalPage = mTicketListResponse.totalPage;
                            // A total of zero or less becomes 1, so after page 1 loads currentPage
                            // is 2 and request stops sending.
                            totalPage = totalPage <= 0 ? 1 : totalPage;
                            List<TicketListResponse.ListBean> list = mTicketListResponse.list;
                            // An absent list is treated as empty, so a refresh still clears items
                            // shown before.
                            if (list == null)
                                list = new ArrayList();
                            if (currentPage == 1) {
                                adapter.setDatas(list);
                            } else {
                                adapter.addMoreDatas(list);
                            }
                            currentPage++;
                        } catch (Exception e) {
                            // A parse failure is only logged; currentPage is not advanced.
                            e.printStackTrace();
                        } finally {
                            onLoad();
                        }
                    }
                });
    }

    /**
     * 数据加载完成
     */
    private void onLoad() {
        isLoading = false;
        // Both indicators are ended because onLoad does not know whether a refresh or a load-more
        // started the request.
        bga_efreshLayout.endRefreshing();
        bga_efreshLayout.endLoadingMore();
        // TODO: 是否需要添加数据为空，和无网络，账户异常，等情况进行判断
        if (adapter.getDatas().size() == 0) {
            // Reached only when the adapter holds no items at all across the loaded pages; then
            // the empty layout replaces the list.
            layoutNull.setVisibility(View.VISIBLE);
            bga_efreshLayout.setVisibility(View.GONE);
        } else {
            layoutNull.setVisibility(View.GONE);
            bga_efreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bga_efreshLayout.setRefreshViewHolder(refreshViewHolder);
        bga_efreshLayout.setDelegate(this);

        adapter = new TicketAdapter(recyclerview);
        adapter.setOnRVItemClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);

        // The layout must already have its delegate and the adapter must exist before a refresh
        // begins.
        bga_efreshLayout.beginRefreshing();
    }

    /******************************************************************************************************
     * BGAOnRVItemClickListener
     *******************************************************************************************************/

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    /******************************************************************************************************
     * BGARefreshLayoutDelegate
     *******************************************************************************************************/
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting here makes the response replace the list instead of appending to it. A page
        // still in flight is dropped so the refresh is not skipped.
        currentPage = 1;
        OkHttpUtils.getInstance().cancelTag(this);
        isLoading = false;
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        request();
        // This value is read before this request's response arrives, so it uses the currentPage
        // reached by earlier loads: the page just sent counts.
        return currentPage <= totalPage;
    }
}
