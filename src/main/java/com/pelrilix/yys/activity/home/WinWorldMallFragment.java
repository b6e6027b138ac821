/*
 * Shows the mall tab: a ListView whose header holds a banner, category icons, shortcut buttons and
 * shop cards, followed by product rows from WinWorldMallAdapter. onActivityCreated binds the
 * views, registers with EventBus and calls initView, which builds the header and starts a
 * pull-to-refresh. The refresh delegate then calls request(), and its response feeds initData and
 * initBanner. The cart badge is refreshed by cartCount() on resume, on each refresh when user data
 * exists, and on a NewsEvent with value 13. All three requests post to CommonConstant.baseUrl
 * tagged with this fragment, and each checks the response envelope's success flag before reading
 * its data.
 */
package com.pelrilix.yys.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.pelrilix.yys.Event.NewsEvent;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.my.RecordListActivity;
import com.pelrilix.yys.adapter.recyclerviewadapter.HomeCardAdapter;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldMallAdapter;
import com.pelrilix.yys.base.BaseFragment;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.ShopListEntity;
import com.pelrilix.yys.model.TourismSearchResponse;
import com.pelrilix.yys.model.WinWorldMallResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.DisplayUtil;
import com.pelrilix.yys.util.PreferenceUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赢天下 - 商城tab页面
 * <p>
 */

public class WinWorldMallFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.list_height)
    ListView listHeight;

    @Bind(R.id.bga_efreshLayout)
    BGARefreshLayout bga_efreshLayout;

    @Bind(R.id.tv_cartcount)
    TextView tvCartcount;


    WinWorldMallAdapter adapter;

    /**
     * Not bound by ButterKnife: initView takes it from the inflated header layout. Its parent is
     * also the container that initData fills with shop cards.
     */
    Banner banner;

    /**
     * Filled by initView in a fixed order, and initData assigns the i-th top icon entry to the
     * i-th view here.
     */
    private List<ImageView> imageViews;
    private HomeCardAdapter homeCardAdapter;
    /**
     * Reused buffer that initData clears and refills with the latest home products before handing
     * it to the adapter.
     */
    private ArrayList<WinWorldMallResponse.HomeProductEntity> arrayList = new ArrayList<>();

    public static WinWorldMallFragment newInstance() {
        WinWorldMallFragment wFragment = new WinWorldMallFragment();
        return wFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_win_world_mall, container, false);

    }

    /**
     * Order matters here. Binding must come before initView, which uses listHeight and
     * bga_efreshLayout. Registering here is balanced by the unregister in onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        EventBus.getDefault().register(this);
        initView();
        postHotHttp();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge catches up with cart changes made on other screens.
        cartCount();
    }

    /**
     * Fetches the cart item count for the current customer and shows it in tvCartcount. For
     * example, data 3 makes the badge visible with text "3", and data 0 hides it. A null data
     * field, an error or a failure flag leaves the badge as it was.
     */
    private void cartCount() {
        OkHttpUtils.post().
                tag(this).
                url(CommonConstant.baseUrl).
                params(new JPHRequestBase()
                        .addParam("customerId", CommonUtils.getWinCustomerId())
                        .create(CommonConstant.yCartCount)).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            // The first parse reads only the envelope with untyped data, so the
                            // failure flag and message can be checked whatever shape the data has.
                            JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (base.getSuccess() == 0) {
                                ToastUtil.showToast("" + base.getMessage());
                                return;
                            }
                            // The second parse reads the data as an Integer; the cast below
                            // unboxes it.
                            JPHResponseBase base1 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Integer>>() {
                            }.getType());
                            if (base1.getData() != null) {
                                int data = (Integer) base1.getData();
                                if (data == 0) {
                                    tvCartcount.setVisibility(View.GONE);
                                } else {
                                    tvCartcount.setVisibility(View.VISIBLE);
                                    tvCartcount.setText(String.valueOf(data));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Loads the mall home content: top icons, shops, home products and banners. Whatever the
     * outcome, the refresh indicator is stopped through onLoad.
     */
    private void request() {
        OkHttpUtils.post().
                tag(this).
                url(CommonConstant.baseUrl).
                params(new JPHRequestBase()
                        .addParam("customerId", CommonUtils.getWinCustomerId())
                        .create(CommonConstant.yMallFirst)).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        onLoad();
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            // Even with this early return, the finally block still runs onLoad, so
                            // the spinner stops on a failure flag too.
                            if (base.getSuccess() == 0) {
                                ToastUtil.showToast("" + base.getMessage());
                                return;
                            }
                            JPHResponseBase<WinWorldMallResponse> base1 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldMallResponse>>() {
                            }.getType());
                            WinWorldMallResponse entity = base1.getData();
                            // A null data object skips both initData and initBanner, so the
                            // previous header content stays on screen.
                            if (entity != null) {
                                initData(entity);
                                initBanner(entity.bannerList);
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
     * Ends both refresh states. This is called on error, on a failure flag, on parse exceptions
     * and on success.
     */
    private void onLoad() {
        bga_efreshLayout.endRefreshing();
        bga_efreshLayout.endLoadingMore();
    }

    /**
     * Rebuilds the header from one response. It binds the icons, replaces the shop cards, and
     * replaces the product list only when new products arrive.
     */
    private void initData(WinWorldMallResponse entity) {
        List<WinWorldMallResponse.HomeTopIcoEntity> homeTopIcoEntityList = entity.homeTopIco;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.width = DisplayUtil.getWidth() / 4;
        if (homeTopIcoEntityList != null && homeTopIcoEntityList.size() != 0) {
            // Icon i is bound to imageViews.get(i). The entity is stored as the view's tag so that
            // the shared click logic can read it back and open the classification screen with its
            // id and title.
            for (int i = 0; i < homeTopIcoEntityList.size(); i++) {
                ImageView imageView = imageViews.get(i);
                imageView.setTag(homeTopIcoEntityList.get(i));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WinWorldMallResponse.HomeTopIcoEntity item = (WinWorldMallResponse.HomeTopIcoEntity) v.getTag();
                        Intent intent = new Intent(getActivity(), WinWorldClassificationActivity.class);
                        intent.putExtra("moduleId", item.id);
                        intent.putExtra("title", item.title);
                        startActivity(intent);
                    }
                });
            }
        }

        final List<ShopListEntity> shopListEntities = entity.shopList;
        ViewGroup header = (ViewGroup) banner.getParent();
        // Keeps the header's first three children and drops everything after them, which are the
        // shop cards added by the last call. For example, with 3 fixed children and 2 old cards
        // the count is 5, so removeViews(3, 2) leaves 3. This relies on the parent holding at
        // least three children ahead of the cards.
        header.removeViews(3, header.getChildCount() - 3);//去掉上次加入的店铺卡片
        if (shopListEntities != null && shopListEntities.size() != 0) {
            for (int i = 0; i < shopListEntities.size(); i++) {

                ShopListEntity shopListEntity = shopListEntities.get(i);
                // Each card is inflated without a parent and appended to the header. Clicking a
                // card opens the personal store screen with that shop's id.
                View shopView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mall_shop_item, null);
                SimpleDraweeView sdvImage = (SimpleDraweeView) shopView.findViewById(R.id.sdv_image);
                TextView tvintroduce = (TextView) shopView.findViewById(R.id.tv_introduce);
                TextView tvAddress = (TextView) shopView.findViewById(R.id.tv_address);
                shopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WinWorldPersonalStoreActivity.class);
                        intent.putExtra("shopId", shopListEntity.id);
                        startActivity(intent);
                    }
                });
                sdvImage.setImageURI(Uri.parse(shopListEntity.imageUrl));
                tvintroduce.setText(shopListEntity.shopDescription);
                tvAddress.setText(shopListEntity.address);
                header.addView(shopView);
            }
        }


        // A null or empty product list leaves the adapter's current rows untouched rather than
        // clearing them.
        if (entity.homeProduct != null && entity.homeProduct.size() != 0) {
            arrayList.clear();
            arrayList.addAll(entity.homeProduct);
            adapter.addDatas(arrayList);
        }
    }

    /**
     * 发送热搜词等信息的post请求
     */
    private void postHotHttp() {

        // The first page of 10 entries with keywordType 1 is requested. This runs once, from
        // onActivityCreated, and is not repeated on refresh.
        JPHRequestBase request = new JPHRequestBase();

        request.
                addParam("currentPage", 1).
                addParam("limit", 10).
                addParam("keywordType", 1).
                addParam("keyword", "").
                create(CommonConstant.yTourismSearch);

        OkHttpUtils.post().
                tag(this).
                url(CommonConstant.baseUrl).
                params(request).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (base.getSuccess() == 0) {
                                ToastUtil.showToast("" + base.getMessage());
                                return;
                            }
                            JPHResponseBase<TourismSearchResponse> base1 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<TourismSearchResponse>>() {
                            }.getType());
                            TourismSearchResponse response = base1.getData();
                            // A success flag with null data is also reported to the user as a
                            // toast, and nothing is saved.
                            if (response == null) {
                                ToastUtil.showToast("" + base1.getMessage());
                                return;
                            }

                            // 保存热搜数据
                            PreferenceUtil.remove(PreferenceUtil.WIN_HOT_SEARCH);
                            // The stored hot-search preference is removed just before, so only
                            // this response remains saved.
                            CommonUtils.setWinHotSearchData(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * eventbus 监听事件
     *
     * @param newsEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewsEvent newsEvent) {
        // Only value 13 refreshes the cart badge; every other NewsEvent value is ignored.
        if (newsEvent.value == 13) {
            cartCount();
        }
    }

    /**
     * Copies each banner's imageUrl into a string list in the same order, so a click position
     * indexes straight back into imageList. The list must be non-null, since its size is read.
     */
    private void initBanner(final List<WinWorldMallResponse.BannerListEntity> imageList) {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            images.add(imageList.get(i).imageUrl);
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                // showType 1 opens the goods detail screen with objectId parsed as an int, and a
                // non-numeric id throws there. Any other showType opens linkUrl in the web view
                // with the banner's title.
                if (imageList.get(position).showType == 1) {
                    //跳转到商品详情
                    Intent intent = new Intent(getActivity(), WinWorldGoodsDetailsActivity.class);
                    intent.putExtra("productId", Integer.parseInt(imageList.get(position).objectId));
                    getActivity().startActivity(intent);
                } else {
                    CommonUtils.gotoWebViewActivity(getActivity(), imageList.get(position).linkUrl, imageList.get(position).title, false, true, null);
                }

            }
        });

    }

    /**
     * Builds the list header and adapter. setDelegate comes before beginRefreshing so that the
     * starting refresh reaches onBGARefreshLayoutBeginRefreshing, and with it request(). The
     * request's callback uses banner, imageViews and adapter, which are assigned below.
     */
    private void initView() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        bga_efreshLayout.setRefreshViewHolder(refreshViewHolder);
        bga_efreshLayout.setDelegate(this);
        bga_efreshLayout.beginRefreshing();

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mall_head, null);
        banner = (Banner) header.findViewById(R.id.banner);
        ImageView ivLmsj = (ImageView) header.findViewById(R.id.iv_ptjm);
        ImageView ivyysCp = (ImageView) header.findViewById(R.id.yyscp);
        ImageView ivJmdyp = (ImageView) header.findViewById(R.id.iv_jmdyp);
        ImageView ivDl = (ImageView) header.findViewById(R.id.iv_dl);
        ImageView ivMyAudio = (ImageView) header.findViewById(R.id.iv_my_audio);
        ivMyAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RecordListActivity.class);
                startActivity(intent);
            }
        });
        // This order fixes which top icon entry each view receives in initData: entry 0 goes to
        // ivyysCp, then ivDl, ivJmdyp and ivLmsj.
        imageViews = new ArrayList<>();
        imageViews.add(ivyysCp);
        imageViews.add(ivDl);
        imageViews.add(ivJmdyp);
        imageViews.add(ivLmsj);
        // The group-buy and flash-sale shortcuts open H5 pages under base_h5_url, but only when
        // CommonUtils.isLogin(true, ...) returns true.
        header.findViewById(R.id.iv_pt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isLogin(true, getActivity()))
                    CommonUtils.gotoWebViewActivity(getActivity(), CommonConstant.base_h5_url + "/pages/1/groupbuyList.html", "团购", false, false, null);
            }
        });
        //秒杀
        header.findViewById(R.id.iv_ms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isLogin(true, getActivity()))
                    CommonUtils.gotoWebViewActivity(getActivity(), CommonConstant.base_h5_url + "/pages/1/flashPurchaseList.html", "秒杀", false, false, null);
            }
        });
        // The header is added before setAdapter, and the list places it above the product rows.
        listHeight.addHeaderView(header);
        adapter = new WinWorldMallAdapter(getActivity());
        listHeight.setAdapter(adapter);
        homeCardAdapter = new HomeCardAdapter(getActivity());
    }

    /**
     * The three search views share one action. The cart opens only after the login check passes.
     */
    @OnClick({R.id.tv_search, R.id.fl_search, R.id.iv_search, R.id.iv_cart})
    void OnClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_search:
            case R.id.fl_search:
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), WinWorldSearchActivity.class));

                break;
            case R.id.iv_cart:
                if (CommonUtils.isLogin(true, getActivity())) {
                    startActivity(new Intent(getActivity(), CartActivity.class));
                }
                break;
        }
    }

    /**
     * A pull-down reloads the home content, and it refreshes the cart badge only when user data is
     * present.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        request();
        if (CommonUtils.getWinUserData() != null) {
            cartCount();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means loading more is never started, so the list has no paging.
        return false;
    }

    /**
     * Loader the banner uses for each image. path is cast to String because initBanner supplies
     * image URL strings, and loading is passed to the app's own ImageLoader.load.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            com.pelrilix.yys.util.ImageLoader.load(getActivity(), (String) path, imageView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onActivityCreated, so onEvent stops receiving NewsEvent
        // after destruction.
        EventBus.getDefault().unregister(this);
    }
}
