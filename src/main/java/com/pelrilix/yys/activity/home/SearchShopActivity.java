/*
 * Shows a searchable, paged list of nearby shops: the search button or a pull-to-refresh posts the
 * typed shop name with the launch coordinates for page 1, and loading more posts the next page
 * until the server's page count is passed. Results replace the list on page 1 and are appended
 * otherwise. currentPage and totalPage are shared by the click handler, the refresh callbacks and
 * the response callback. Each row opens a bottom popup that lists two map apps for navigation, and
 * tapping a row opens a pay screen once the user is logged in and has a district set.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldNearAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinWorldRepastResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.APPUtil;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.SoftKeyboardUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchShopActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    /**
     * ButterKnife.bind in onCreate fills these six views; they are null before that call, so
     * initView and initListener must run after it.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_delete_search)
    ImageView ivDeleteSearch;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.bga_efreshLayout)
    BGARefreshLayout bgaEfreshLayout;
    private WinWorldNearAdapter adapter;

    /**
     * Next page to request; 1 means the next response replaces the list, and each successful
     * response advances it by one.
     */
    private int currentPage = 1;
    /**
     * Page count reported by the server; until the first response it is Integer.MAX_VALUE, so a
     * load-more always sends a request.
     */
    private int totalPage = Integer.MAX_VALUE;

    /**
     * Holds the most recent popup; showPopuwindow replaces it on each call, and the cancel, key
     * and item handlers dismiss whatever it holds at that moment.
     */
    private PopupWindow mPopupWindow;

    /**
     * Row order matters: the popup's item click handler treats positions 0 and 1 as the two map
     * launch branches.
     */
    private String[] mapNames = {"高德地图", "百度地图"};
    /**
     * Coordinates from the launching Intent, sent with every search; either one is 0 when its
     * extra is absent.
     */
    private double mLon;
    private double mLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shop);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mLon = intent.getDoubleExtra("longitude", 0f);
        mLat = intent.getDoubleExtra("latitude", 0f);
        // The adapter must exist before initListener, which registers listeners on it.
        initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new WinWorldNearAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        initListener();
    }

    private void initView() {
        // The holder supplies the pull and load-more views, and setting this activity as delegate
        // routes both gestures to the two BGARefreshLayout callbacks below.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(SearchShopActivity.this, true);
        bgaEfreshLayout.setRefreshViewHolder(refreshViewHolder);
        bgaEfreshLayout.setDelegate(this);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        ivDeleteSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivDeleteSearch.setVisibility(View.GONE);
                } else {
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Navigation taps look up the shop by adapter position and open the map chooser for it.
        adapter.setOnNavigationClickListener(new WinWorldNearAdapter.OnNavigationClickListener() {
            @Override
            public void OnNavigationClick(int position) {
                WinWorldRepastResponse.ListEntity listEntity = adapter.getItem(position);
                showPopuwindow(listEntity);
            }
        });
        adapter.setOnRVItemClickListener(this);
    }

    private void showPopuwindow(final WinWorldRepastResponse.ListEntity listEntity) {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_map_name_list, null);
        ListView lvList = (ListView) popView.findViewById(R.id.lv_list);
        PopupListAdapter adapter = new PopupListAdapter();
        lvList.setAdapter(adapter);

        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        //创建弹窗，宽度充满、高度自适应
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置弹窗可点击
        mPopupWindow.setTouchable(true);
        // Outside taps also dismiss the popup, which triggers the alpha restore set below.
        mPopupWindow.setOutsideTouchable(true);
        //设置弹窗动画效果
        mPopupWindow.setAnimationStyle(R.style.popupAnimation);

        //获得焦点
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        // The content view must take focus so the key listener below receives menu key presses.
        mPopupWindow.getContentView().setFocusable(true);

        //设置背景透明度
        backgroundAlpha(0.5f);

        //按菜单键时关闭弹窗
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first down event of a menu press closes the popup; returning true
                // consumes it, while other keys fall through to normal handling.
                if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        // The popup sits at the bottom of the decor view; the dim applied above lasts until
        // onDismiss sets the alpha back to 1.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 launches the first map app with the shop's coordinates, and position
                // 1 launches the second with coordinates and address. Each branch first checks
                // that its package is installed and shows a toast if it is not. The popup closes
                // after any pick.
                if (position == 0) {
                    if (APPUtil.checkApkExist(SearchShopActivity.this, "com.autonavi.minimap")) {
                        APPUtil.startGaode(SearchShopActivity.this, listEntity.latitude, listEntity.longitude);
                    } else {
                        ToastUtil.showToast("未安装改应用");
                    }
                } else if (position == 1) {
                    if (APPUtil.checkApkExist(SearchShopActivity.this, "com.baidu.BaiduMap")) {
                        APPUtil.startBaidu(SearchShopActivity.this, listEntity.latitude, listEntity.longitude, listEntity.shopAddress);
                    } else {
                        ToastUtil.showToast("未安装该应用");
                    }
                }
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // finish() does not end this method, so hiding the keyboard still runs afterward.
                finish();
                SoftKeyboardUtil.hideSoftKeyboard(v);
                break;
            case R.id.iv_delete_search:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // A new search starts at page 1 so the response replaces the list, and cancelling
                // requests tagged with this activity keeps an older page from arriving after the
                // reset.
                currentPage = 1;
                OkHttpUtils.getInstance().cancelTag(this);
                search();
                SoftKeyboardUtil.hideSoftKeyboard(v);
                break;
        }
    }

    /**
     * Posts one page request of 15 rows, tagged with this activity so it can be cancelled; the
     * callbacks update the adapter and the page counters and end the refresh and load-more
     * spinners.
     */
    private void search() {
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("currentPage", currentPage)
                .addParam("limit", 15)
                .addParam("longitude", mLon)
                .addParam("latitude", mLat)
                .addParam("shopName", etSearch.getText().toString().trim())
                .create(CommonConstant.repastList);
        OkHttpUtils.post().tag(this)
                .url(CommonConstant.baseUrl)
                .params(request)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On failure the page counter is left unchanged, so the next load-more requests
                // the same page again.
                onLoad();
            }

            @Override
            public void onResponse(String result) {
                try {
                    // The first parse uses an untyped payload only to read the success flag; a
                    // flag of 0 shows the server message and returns before the payload is read as
                    // a shop page.
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                        // The finally block still runs on this return, so the spinners stop here
                        // too.
                        return;
                    }
                    base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldRepastResponse>>() {
                    }.getType());
                    WinWorldRepastResponse response = (WinWorldRepastResponse) base.getData();
                    if (response == null) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    List<WinWorldRepastResponse.ListEntity> shopList = response.list;
                    // A missing list counts as an empty page, which clears the list when this is
                    // page 1.
                    if (shopList == null)
                        shopList = new ArrayList<>();
                    // Example: the first search sets the list and moves currentPage to 2; with
                    // totalPage 3, two load-mores append pages 2 and 3 and leave currentPage at 4.
                    if (currentPage == 1) {
                        adapter.setDatas(shopList);
                    } else {
                        adapter.addMoreDatas(shopList);
                    }
                    totalPage = response.totalPage;
                    currentPage++;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    onLoad();
                }
            }
        });
    }

    /**
     * Both states are ended because one method serves refresh, load-more and the search button.
     */
    private void onLoad() {
        bgaEfreshLayout.endRefreshing();
        bgaEfreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 so the results replace the list; a page still in flight
        // is dropped.
        currentPage = 1;
        OkHttpUtils.getInstance().cancelTag(this);
        search();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Continuing the example, with currentPage 4 and totalPage 3 no request is sent and false
        // is returned; the return value reports whether a page load started.
        if (currentPage <= totalPage) search();
        return currentPage <= totalPage;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Continues only when isLogin returns true. A user whose district is 0 goes to
        // WinWorldPerfectInformationActivity instead of the pay screen, which receives the tapped
        // shop as the listEntity extra.
        if (CommonUtils.isLogin(true, this)) {
            if (CommonUtils.getWinUserData().district == 0) {
                startActivity(new Intent(SearchShopActivity.this, WinWorldPerfectInformationActivity.class));
            } else {
                WinWorldRepastResponse.ListEntity listEntity = adapter.getItem(position);
                Intent intent = new Intent(SearchShopActivity.this, WinWorldNearFastPayActivity.class);
                intent.putExtra("listEntity", listEntity);
                startActivity(intent);
            }
        }
    }

    /**
     * Sets the alpha of the whole activity window on a 0.0 to 1.0 scale: 0.5 while the popup shows
     * and 1 after it is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Feeds mapNames to the popup's list, one row per name in array order.
     */
    public class PopupListAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public PopupListAdapter() {
            inflater = LayoutInflater.from(SearchShopActivity.this);
        }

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
}
