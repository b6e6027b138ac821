/*
 * Shows shops near the user as a paged, pull-to-refresh list or as image markers on a map, with a
 * button that toggles between the two. Each location fix stores the coordinates and starts a
 * refresh. A refresh resets to page 1 and calls request, which posts the page and coordinates and
 * then replaces or appends the adapter rows. request also passes that page's items to initData,
 * which loads each shop image and adds a map marker carrying the item. The fields currentPage,
 * totalPage and isLoading together gate paging, and onLoad ends every request. Tapping a row or
 * marker opens payment for that shop after login checks, and a row's navigation button offers two
 * external map apps.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldNearAdapter;
import com.pelrilix.yys.application.MallApplication;
import com.pelrilix.yys.base.BaseFragment;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.customui.CircleImageView;
import com.pelrilix.yys.model.WinWorldRepastResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.APPUtil;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.GlideCircleTransform;
import com.pelrilix.yys.util.LocationService;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 走进胜界：个人附近店铺信息
 */

public class WinWorldNearFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @Bind(R.id.mv_map)
    TextureMapView mapView;
    @Bind(R.id.fl_list)
    FrameLayout frameLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.bga_efreshLayout)
    BGARefreshLayout bga_efreshLayout;
    @Bind(R.id.layout_null)
    LinearLayout layoutNull;
    /**
     * Holds the list rows. onLoad reads its size to choose the empty-state layout, and getItem
     * feeds the row click and the navigation popup.
     */
    WinWorldNearAdapter adapter;
    /**
     * Page the next request will fetch. It is incremented only after a parsed response, reset to 1
     * by pull-to-refresh, and also handed to the search screen.
     */
    private int currentPage = 1;
    /**
     * After the first response this holds the server's page count, clamped to at least 1.
     */
    private int totalPage = Integer.MAX_VALUE;
    private boolean isLoading;
    /**
     * OnClick treats 1 as "map shown, list hidden" and 2 as "list shown, map hidden", and flips
     * between them on each switch tap.
     */
    private int type = 2;
    private BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private String currentAddress;
    /**
     * Assigned only when the locate button is pressed, which is why onStop checks it for null.
     */
    private LocationService locationService;

    /**
     * The most recently built navigation popup. Its cancel, key and item handlers all dismiss
     * whatever popup this field holds when they run.
     */
    private PopupWindow mPopupWindow;
    public WinWorldNearFragment() {
        // Required empty public constructor
    }

    public static WinWorldNearFragment newInstance() {
        WinWorldNearFragment fragment = new WinWorldNearFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_win_world_near, container, false);
    }

    /**
     * Binding and setup happen here, after onCreateView has returned, so getView() is non-null.
     * The first request is sent before any location fix, while mLat and mLon are still 0.0.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        initView();
        request();
    }

    /**
     * Must run after ButterKnife.bind, because every view it touches, including mapView, comes
     * from binding.
     */
    private void initView() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        bga_efreshLayout.setRefreshViewHolder(refreshViewHolder);
        bga_efreshLayout.setDelegate(this);
        adapter = new WinWorldNearAdapter(recyclerview);
        adapter.setOnRVItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        // A row's navigation button opens the map-app chooser for that row's shop.
        adapter.setOnNavigationClickListener(new WinWorldNearAdapter.OnNavigationClickListener() {
            @Override
            public void OnNavigationClick(int position) {
                final WinWorldRepastResponse.ListEntity listEntity = adapter.getItem(position);
                showPopuwindow(listEntity);
            }
        });
        //地图初始化
        mBaiduMap = mapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 开启室内图
        mBaiduMap.setIndoorEnable(true);
        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        // myListener comes from its field initializer, which runs at construction, so it is
        // non-null here. The same instance is later registered with locationService in
        // startLocation, so fixes from either source take one path.
        mLocClient.registerLocationListener(myListener);
        // Zoom 11 matches the zoom used when the first fix recentres the map, so the view does not
        // jump in scale.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(11.0f);
        mBaiduMap.setMapStatus(msu);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        // The child at index 1 is hidden only when it is an ImageView or ZoomControls. Any other
        // view at that index, or no child at all, is left alone.
        View child = mapView.getChildAt(1);
        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // A scan span of 0 asks for a single fix. Further fixes come only through the locate
        // button and startLocation.
        option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        mLocClient.setLocOption(option);
        mLocClient.start();
        // Returns true only when the payment screen was opened. A failed login check, or a user
        // whose district is 0 and is sent to complete their information, leaves it false.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean flag = false;
                if (CommonUtils.isLogin(true, getActivity())) {
                    if (CommonUtils.getWinUserData().district == 0) {
                        startActivity(new Intent(getActivity(), WinWorldPerfectInformationActivity.class));
                    }else {
                        // The item was attached under "listEntity" in initData, so only markers
                        // added there carry it.
                        WinWorldRepastResponse.ListEntity listEntity= (WinWorldRepastResponse.ListEntity) marker.getExtraInfo().getSerializable("listEntity");
                        Intent intent = new Intent(getActivity(), WinWorldNearFastPayActivity.class);
                        intent.putExtra("listEntity", listEntity);
                        startActivity(intent);
                        flag=true;
                    }
                }
                return flag;
            }
        });
    }

    /**
     * Row order matters: the popup's item click converts coordinates and launches the first app
     * for position 0, and passes raw coordinates plus address to the second app for position 1.
     */
    private String[] mapNames = new String[]{"高德地图", "百度地图"};

    /**
     * Builds a bottom popup listing mapNames with a cancel button. It dims the activity window to
     * 0.5 while shown and restores 1.0 when dismissed, however the dismissal happens.
     */
    private void showPopuwindow(final WinWorldRepastResponse.ListEntity listEntity) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_map_name_list, null);
        ListView lvList = (ListView) popupView.findViewById(R.id.lv_list);
        PopupListAdapter adapter = new PopupListAdapter();
        lvList.setAdapter(adapter);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // The final true makes the popup focusable. Together with the focusable content view, this
        // lets the key listener below receive key events.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popupAnimation);
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        // Dimming is applied before the popup is shown, and the dismiss listener set below undoes
        // it.
        backgroundAlpha(0.5f);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first ACTION_DOWN of the menu key is consumed, closing the popup.
                // Repeats and all other keys return false and fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        // The fragment's view serves only as the anchor for showAtLocation.
        mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        // Registered after showAtLocation, yet still in place for any later dismissal, since
        // dismissal can only follow showing.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shop coordinates are kept in the BAIDU coordinate type. For position 0 they are
                // converted from that type before launch; for position 1 the second app receives
                // them unchanged, along with the shop address.
                if (position == 0) {
                    if (APPUtil.checkApkExist(getActivity(), "com.autonavi.minimap")) {
                        CoordinateConverter coordinateConverter = new CoordinateConverter(getActivity());
                        com.amap.api.maps.model.LatLng bdlatlng = new com.amap.api.maps.model.LatLng(listEntity.latitude, listEntity.longitude);
                        LatLng gglatlng = coordinateConverter.from(CoordinateConverter.CoordType.BAIDU).coord(bdlatlng).convert();
                        APPUtil.startGaode(getActivity(), gglatlng.latitude, gglatlng.longitude);
                    } else {
                        ToastUtil.showToast("未安装改应用");
                    }
                } else if (position == 1) {
                    if (APPUtil.checkApkExist(getActivity(), "com.baidu.BaiduMap")) {
                        APPUtil.startBaidu(getActivity(), listEntity.latitude, listEntity.longitude, listEntity.shopAddress);
                    } else {
                        ToastUtil.showToast("未安装该应用");
                    }

                }
                // The popup closes after any row tap, whether an app was launched or a toast was
                // shown.
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Adapter over mapNames. getView inflates a fresh row on every call and ignores convertView, a
     * cost limited by the two-entry array.
     */
    public class PopupListAdapter extends BaseAdapter {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        @Override
        public int getCount() {
            return mapNames == null ? 0 : mapNames.length;
        }

        @Override
        public Object getItem(int position) {
            return mapNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_map_text_item, null);
            TextView tvMapName = (TextView) view.findViewById(R.id.tv_map_name);
            tvMapName.setText(mapNames[position]);
            return view;
        }
    }

    /**
     * Sets the alpha of the whole activity window and adds FLAG_DIM_BEHIND. It is called with 0.5
     * when the popup opens and 1.0 on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * The generated ViewBinder attaches this to the three listed ids, and the switch below
     * branches on the clicked view's id.
     */
    @OnClick({R.id.iv_switch, R.id.iv_search, R.id.iv_location})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                if (type == 1) {
                    frameLayout.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.GONE);
                    type = 2;
                } else {
                    frameLayout.setVisibility(View.GONE);
                    mapView.setVisibility(View.VISIBLE);
                    type = 1;
                }
                break;
            // Setting isFirstLoc back to true makes the next fix recentre the map. That fix comes
            // through the application's locationService, not mLocClient.
            case R.id.iv_location:
                isFirstLoc=true;
                startLocation();
                break;
            case R.id.iv_search:
                // Search receives the current page and the last fixed coordinates, which are 0.0
                // if no fix has arrived yet.
                Intent intent = new Intent(getActivity(), SearchShopActivity.class);
                intent.putExtra("currentPage", currentPage);
                intent.putExtra("longitude", mLon);
                intent.putExtra("latitude", mLat);
                startActivity(intent);
                break;
        }
    }

    /**
     * Registers the same myListener used by mLocClient, so a fix from here also updates the map
     * and triggers a refresh.
     */
    private void startLocation() {
        // 定位初始化
        locationService = ((MallApplication) getActivity().getApplication()).locationService;
        locationService.registerListener(myListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    private void request() {
        // totalPage starts at Integer.MAX_VALUE so the first call always passes. isLoading blocks
        // overlapping calls; a refresh drops the page in flight first.
        if (currentPage <= totalPage && !isLoading) {
            isLoading = true;
            JPHRequestBase jphRequestBase = new JPHRequestBase();
            // Each page asks for 15 rows at the last known coordinates. create is given the list
            // action constant.
            jphRequestBase.addParam("customerId", CommonUtils.getWinCustomerId())
                    .addParam("currentPage", currentPage)
                    .addParam("limit",15)
                    .addParam("longitude", mLon)
                    .addParam("latitude", mLat)
                    .create(CommonConstant.repastList);
            // Tagging the call with this fragment lets a refresh cancel it through cancelTag.
            OkHttpUtils.post()
                    .tag(this)
                    .url(CommonConstant.baseUrl)
                    .params(jphRequestBase)
                    .build()
                    .execute(new StringCallback() {
                        // On a network error, loading simply ends. currentPage is unchanged, so
                        // the next load-more retries the same page.
                        @Override
                        public void onError(Call call, Exception e) {
                            onLoad();
                        }

                        @Override
                        public void onResponse(String result) {
                            try {
                                // The body is parsed twice. The first pass, with untyped data,
                                // reads only the success flag and message. The second pass,
                                // reached only when success is non-zero, types the data as the
                                // list response. Early returns still reach onLoad through finally.
                                JPHResponseBase jphResponseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                                }.getType());
                                if (jphResponseBase.getSuccess() == 0) {
                                    ToastUtil.showToast("" + jphResponseBase.getMessage());
                                    return;
                                }
                                jphResponseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldRepastResponse>>() {
                                }.getType());
                                WinWorldRepastResponse winWorldRepastResponse = (WinWorldRepastResponse) jphResponseBase.getData();
                                if (winWorldRepastResponse == null) {
                                    ToastUtil.showToast("" + jphResponseBase.getMessage());
                                    return;
                                }
                                // Example: a server totalPage of 0 becomes 1. After page 1,
                                // currentPage is 2, so 2 <= 1 fails and no further page is
                                // requested.
                                totalPage = winWorldRepastResponse.totalPage;
                                totalPage = totalPage <= 0 ? 1 : totalPage;
                                List<WinWorldRepastResponse.ListEntity> list = winWorldRepastResponse.list;
                                list = list == null ? new ArrayList<WinWorldRepastResponse.ListEntity>() : list;
                                // Page 1 replaces the rows and clears every map overlay, so
                                // markers from an earlier load disappear. Later pages append, and
                                // their markers add to the existing ones.
                                if (currentPage == 1) {
                                    adapter.setDatas(list);
                                    mBaiduMap.clear();
                                }else {
                                    adapter.addMoreDatas(list);
                                }
                                // Reached only when parsing and the adapter update succeed. An
                                // exception leaves currentPage unchanged, so the same page can be
                                // fetched again.
                                currentPage++;

                                // Markers are added only for this response's items. Earlier pages'
                                // markers stay unless page 1 cleared them above.
                                initData(list);


                            } catch (Exception e) {
                                // Any parse or cast failure is only logged. The finally block
                                // still resets isLoading and stops the refresh indicators.
                                e.printStackTrace();
                            } finally {
                                onLoad();
                            }
                        }
                    });
        }
    }
    /**
     * Refers to the most recently added marker. Each marker is used only within the callback that
     * created it.
     */
    Marker marker;
    /**
     * Each item gets its own inflated view and an asynchronous circular image load. A marker is
     * added only when the bitmap arrives, so items whose image never loads get no marker, and
     * markers may appear in any order.
     */
    private void initData(final List<WinWorldRepastResponse.ListEntity> list) {
        for (int i=0;i<list.size();i++){
            final WinWorldRepastResponse.ListEntity listEntity= list.get(i);
            final View view=LayoutInflater.from(getActivity()).inflate(R.layout.layout_baidu_image,null);

            final CircleImageView imageView= (CircleImageView) view.findViewById(R.id.civ_image);
            Glide.with(this)
                    .load(list.get(i).shopImage)
                    .asBitmap()
                    .transform(new GlideCircleTransform(getContext()))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            imageView.setImageBitmap(resource);
                            com.baidu.mapapi.model.LatLng point = new com.baidu.mapapi.model.LatLng(listEntity.latitude, listEntity.longitude);
                            // fromView renders the inflated view after the bitmap has been set on
                            // it, so the marker icon shows the loaded shop image.
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                            //构建MarkerOption，用于在地图上添加Marker
                            final OverlayOptions option = new MarkerOptions()
                                    .position(point)
                                    .icon(bitmap).perspective(false)
                                    .draggable(true);
                            marker= (Marker) mBaiduMap.addOverlay(option);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("listEntity",listEntity);
                            // The marker click listener reads this bundle back under the same
                            // "listEntity" key.
                            marker.setExtraInfo(bundle);
                        }
                    });

        }
    }

    /**
     * Ends both pull-to-refresh and load-more, whichever one is active, and clears isLoading so
     * the next request can go out. The empty-state layout shows whenever the adapter holds zero
     * rows, for example when page 1 returns an empty or null list.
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
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page 1. A page still in flight (e.g. the one sent before the
        // first fix) is dropped so the refresh is not skipped.
        currentPage=1;
        OkHttpUtils.getInstance().cancelTag(this);
        isLoading = false;
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        request();
        // request() is asynchronous, so currentPage has not been incremented yet when this
        // comparison runs: the page just sent counts.
        return currentPage <= totalPage;
    }

    /**
     * Unlike the marker path, a row tap checks only login, not the district value, before opening
     * payment.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        if (CommonUtils.isLogin(true, getActivity())) {
            WinWorldRepastResponse.ListEntity listEntity = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), WinWorldNearFastPayActivity.class);
            intent.putExtra("listEntity", listEntity);
            startActivity(intent);
        }
    }
    /**
     * The map view receives the fragment's pause and resume calls so it can pause and resume
     * rendering with the host.
     */
    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * Stops only locationService, and only when the locate button has started it. mLocClient keeps
     * running until onDestroy.
     */
    @Override
    public void onStop() {
        // 取消监听 SDK
        if (locationService != null) {
            locationService.unregisterListener(myListener);
            locationService.stop();
        }
        super.onStop();
    }

    /**
     * The location client stops first, then the location layer is turned off, and only then is the
     * map view destroyed and mBaiduMap released.
     */
    @Override
    public void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mBaiduMap = null;

        super.onDestroy();
    }

    /**
     * mLat and mLon hold the latest fix. They are 0.0 until the first fix and are sent with every
     * request and to search.
     */
    private double mLat;
    private double mLon;
    private double gg_lon;
    private double gg_lat;
    private MyLocationData locData;
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private int mCurrentDirection =0;
    /**
     * While true, the next fix recentres the map. Only the first fix and each locate-button press
     * trigger recentring.
     */
    boolean isFirstLoc = true;// 是否首次定位
    // 定位SDK监听函数
    public class MyLocationListenner extends BDAbstractLocationListener {

        /**
         * Handles fixes from both mLocClient and locationService. A null fix is ignored entirely.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                mLat = location.getLatitude();
                mLon = location.getLongitude();
                currentAddress = location.getAddrStr();
                locData = new MyLocationData.Builder().accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mCurrentDirection).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // Moves the my-location marker on every fix. Recentring the camera happens only on
                // the first fix below.
                mBaiduMap.setMyLocationData(locData);
                if (isFirstLoc) {
                    isFirstLoc = false;
                    com.baidu.mapapi.model.LatLng ll = new com.baidu.mapapi.model.LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(11.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                }
                // Every non-null fix starts a pull-to-refresh on the UI thread. That runs
                // onBGARefreshLayoutBeginRefreshing, which reloads page 1 with the new
                // coordinates.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bga_efreshLayout.beginRefreshing();

                    }
                });
            }
        }

    }

}
