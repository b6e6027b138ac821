/*
 * Lists RegionEntity items in adapter_item_region_selector rows, each showing only its regionName
 * text.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.RegionEntity;

public class SelectAeraAdapter extends BGARecyclerViewAdapter<RegionEntity> {

    public SelectAeraAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_item_region_selector);
    }

    /**
     * Empty, so no listeners are attached to child views of a row; any click handling has to come
     * from outside this adapter.
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {

    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, RegionEntity model) {
        viewHolderHelper.setText(R.id.region_name, model.regionName);
    }
}
