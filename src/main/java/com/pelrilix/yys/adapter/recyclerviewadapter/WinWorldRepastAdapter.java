/*
 * Binds restaurant entries to layout_repast_item rows, showing the average price per person, the
 * address, a background image loaded by ImageLoader.load2, the shop name and a distance label.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.WinWorldRepastResponse;
import com.pelrilix.yys.util.ImageLoader;

public class WinWorldRepastAdapter extends BGARecyclerViewAdapter<WinWorldRepastResponse.ListEntity> {

    public WinWorldRepastAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_repast_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, WinWorldRepastResponse.ListEntity model) {
        helper.setText(R.id.tv_average, "人均价：￥" + model.avgPrice);
        helper.setText(R.id.tv_address, "地址：" + model.shopAddress);
        ImageView ivBackground = helper.getView(R.id.iv_background);
        ImageLoader.load2(mContext, model.shopImage, ivBackground);
        helper.setText(R.id.tv_title, ""+model.shopName);
        // A distance under 1000 metres is shown in metres, so 640 gives "640米". From 1000 up it is
        // shown in kilometres to one decimal place, so 1500 gives "1.5公里".
        if (model.distance<1000){
            helper.setText(R.id.tv_distance, model.distance+"米");
        }else {
            helper.setText(R.id.tv_distance,String.format("%.1f公里",model.distance/1000.0) );
        }

    }
}
