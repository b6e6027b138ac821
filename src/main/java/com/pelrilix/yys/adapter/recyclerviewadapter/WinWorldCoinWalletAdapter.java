/*
 * Binds each virtual currency to a row showing its name and amount. The amount is turned into text
 * by appending it to an empty string.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.WinWorldCoinTypeResponse2;

/**
 * 虚拟币：名称、数量
 */
public class WinWorldCoinWalletAdapter extends BGARecyclerViewAdapter<WinWorldCoinTypeResponse2> {

    public WinWorldCoinWalletAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_coin_wallet);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, WinWorldCoinTypeResponse2 model) {
        helper.setText(R.id.tv_name, model.currencyName);
        // The concatenation makes the amount's value appear as text, whatever its numeric type.
        helper.setText(R.id.tv_num, model.num + "");
    }
}
