/*
 * Shows a paged list of wallet entries, 15 per page, with pull-to-refresh and load-more. Both
 * gestures call request, which posts the page number; the response either replaces the adapter's
 * data (page 1) or appends to it, then advances currentPage. currentPage, totalPage and isLoading
 * are shared between the refresh callbacks and the response handler. Each response or error ends
 * in onLoad, which clears isLoading, stops both indicators and toggles the empty view.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldMallWalletDetailsAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinWorldMallWalletDetailsResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WinWorldMallWalletDetailsActivity extends BaseActivity implements  BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    @Bind(R.id.recyclerview)RecyclerView recyclerview;
    @Bind(R.id.bga_efreshLayout)BGARefreshLayout bga_efreshLayout;
    WinWorldMallWalletDetailsAdapter adapter;
    //    当前第几页请求数据
    private  int currentPage=1;
    //    全部页数
    private  int totalPage=Integer.MAX_VALUE;
    //    RecyclerView加入数据
    private List<WinWorldMallWalletDetailsResponse.ListEntity> list;
    /**
     * Set while a request is in flight, so overlapping gestures don't send the same page twice;
     * only onLoad and a new refresh clear it.
     */
    private boolean isLoading;
    @Bind(R.id.layout_null) LinearLayout layoutNull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_mall_wallet_details);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        initView();
    }

    private void initView() {
//        下拉及刷新初始化
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bga_efreshLayout.setRefreshViewHolder(refreshViewHolder);
        bga_efreshLayout.setDelegate(this);
//        recycler 适配器初始化
        adapter=new WinWorldMallWalletDetailsAdapter(recyclerview);
        adapter.setOnRVItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        // Starting the refresh here runs onBGARefreshLayoutBeginRefreshing, which requests page 1,
        // so setDelegate must already be called.
        bga_efreshLayout.beginRefreshing();
    }

    private  void  request(){
        // totalPage starts at Integer.MAX_VALUE so the first request passes. Later, with totalPage
        // 3, currentPage 4 after the third page stops here.
        if (currentPage > totalPage) {
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        JPHRequestBase jphRequestBase = new JPHRequestBase();
        jphRequestBase.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("currentPage",currentPage)
                .addParam("limit",15)
                .create(CommonConstant.yMallWalletDetails);
        OkHttpUtils.post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(jphRequestBase)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                            // A failure leaves currentPage unchanged, so the next load-more asks
                            // for the same page again.
                            onLoad();
                    }
                    @Override
                    public void onResponse(String result) {
                        // The body is parsed twice: first with untyped data just to read the
                        // success flag, then with the wallet-details type. Returns inside the try
                        // still run the finally block, so onLoad is reached.
                        try {
                            // 先验证是否请求成功
                            JPHResponseBase jphResponseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            // 如果返回 错误，按返回，错误信息。否则把对应返回的data开始解析
                            if (jphResponseBase.getSuccess() == 0) {
                                ToastUtil.showToast(jphResponseBase.getMessage() + "");
                                return;
                            }
                            jphResponseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldMallWalletDetailsResponse>>() {}.getType());
                            WinWorldMallWalletDetailsResponse winWorldWalletDetailsResponse = (WinWorldMallWalletDetailsResponse) jphResponseBase.getData();
                            if (winWorldWalletDetailsResponse == null) {
                                ToastUtil.showToast(jphResponseBase.getMessage() + "");
                                return;
                            }
                            totalPage=winWorldWalletDetailsResponse.totalPage;
                            // A total of zero or less becomes 1. With 0 from the server, totalPage
                            // is 1, currentPage becomes 2, and the next load-more stops at the
                            // guard.
                            totalPage = totalPage <=0? 1 : totalPage;
                            list = winWorldWalletDetailsResponse.list;
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Page 1 replaces the adapter's items, which is how a refresh discards
                            // earlier pages.
                            if (currentPage == 1) {
                                adapter.setDatas(list);
                            } else {
                                adapter.addMoreDatas(list);
                            }
                            // Advanced only after a parsed, non-null page, so a failed page is
                            // retried.
                            currentPage++;
                        } catch (Exception e) {
                         // Parse errors are printed and told to the user. The finally block still
                         // resets the loading state.
                         e.printStackTrace();
                         ToastUtil.showToast(CommonConstant.get_data_fail);
                        } finally {
                            onLoad();
                        }
                    }
                });
    }

    /**
     * Stops whichever indicator started the call; layoutNull shows only when the adapter holds no
     * items.
     */
    private void onLoad() {
        isLoading = false;
        bga_efreshLayout.endRefreshing();
        bga_efreshLayout.endLoadingMore();
        if (adapter.getDatas().size() == 0) {
            layoutNull.setVisibility(View.VISIBLE);
        } else {
            layoutNull.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

//    下拉刷新模块接口回调
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reset before the request, so the response is treated as page 1 and replaces the list. A
        // page still in flight is dropped so the refresh is not skipped.
        currentPage=1;
        OkHttpUtils.getInstance().cancelTag(this);
        isLoading = false;
        request();
    }
    //    上拉刷新接口回调
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The response comes later, so currentPage is still the page just sent. After page 2,
        // currentPage 3 with totalPage 3 gives true; after page 3, currentPage 4 gives false and
        // request sent nothing.
        request();
//        如果当前页不大于全部（刚发出的页也算），设置true
        return currentPage<=totalPage?true:false;
    }
}
