/*
 * Shows AddBankCityResonse entries in add_bank_city_item rows, setting only the region_name text
 * from each entry's region name. It adds no listeners and keeps no state of its own.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.AddBankCityResonse;

public class WinWorldAddBankCityAdapter extends BGARecyclerViewAdapter<AddBankCityResonse> {

    public WinWorldAddBankCityAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.add_bank_city_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, AddBankCityResonse model) {
        helper.setText(R.id.region_name, model.getRegionName());
    }

}
