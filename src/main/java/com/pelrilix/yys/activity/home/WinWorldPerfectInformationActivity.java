/*
 * Lets the user pick a province, then a city, then a district from server region lists, and saves
 * the three ids. Each tap at level 0 or 1 stores the chosen id, extends the label and requests
 * that region's children into the same list. A tap at level 2 triggers save(). A successful save
 * writes the ids into the cached user and closes the screen; WinWorldGoodsDetailsActivity relies
 * on that nonzero district to allow adding to the cart.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.SelectAeraAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.RegionEntity;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ToastUtil;

import java.util.List;

import okhttp3.Call;

/**
 * 完善资料：依次选省、市、区，选完区即保存
 */
public class WinWorldPerfectInformationActivity extends BaseActivity implements BGAOnRVItemClickListener {
    private SelectAeraAdapter adapter;
    private TextView tvArea;
    // 0 省 1 市 2 区
    private int level;
    /**
     * The chosen province, city and district ids, in that order; save() sends all three.
     */
    private int[] ids = new int[3];
    /**
     * The names picked so far, each followed by a space; the district name is shown but never
     * added to this field.
     */
    private String area = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_perfect_information);
        tvArea = (TextView) findViewById(R.id.tv_area);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new SelectAeraAdapter(recyclerview);
        adapter.setOnRVItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // A parentId of 0 asks for the top-level list, which the first tap treats as provinces.
        request(0);
    }

    private void request(int parentId) {
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl)
                .params(new JPHRequestBase().addParam("parentId", parentId).create(CommonConstant.yRegion))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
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
                    JPHResponseBase<List<RegionEntity>> regions = new Gson().fromJson(result, new TypeToken<JPHResponseBase<List<RegionEntity>>>() {
                    }.getType());
                    // Replaces the whole list, so after each tap only the children of the chosen
                    // region are shown.
                    adapter.setDatas(regions.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        RegionEntity region = adapter.getItem(position);
        // For example: tapping a province with id 5 sets ids[0] to 5 and level to 1, then requests
        // region 5; tapping a city with id 51 sets ids[1] to 51 and level to 2, then requests
        // region 51; tapping a district with id 512 goes to the else branch and saves.
        if (level < 2) {
            ids[level++] = region.id;
            area += region.regionName + " ";
            tvArea.setText(area);
            request(region.id);
        } else {
            ids[2] = region.id;
            tvArea.setText(area + region.regionName);
            // level stays at 2, so if the save fails, tapping another district overwrites ids[2]
            // and saves again.
            save();
        }
    }

    private void save() {
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl)
                .params(new JPHRequestBase().addParam("customerId", CommonUtils.getWinCustomerId())
                        .addParam("province", ids[0]).addParam("city", ids[1]).addParam("district", ids[2])
                        .create(CommonConstant.yPerfectInformation))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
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
                    // The cached user is updated only after the server reports success, so the
                    // district check elsewhere sees the new value only once the save has really
                    // gone through.
                    WinWorldUserInfo user = CommonUtils.getWinUserData();
                    user.province = ids[0];
                    user.city = ids[1];
                    user.district = ids[2];
                    CommonUtils.setWinUserData(user);
                    ToastUtil.showToast("保存成功");
                    // finish() runs only on success; on failure the user stays on the district
                    // list.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
