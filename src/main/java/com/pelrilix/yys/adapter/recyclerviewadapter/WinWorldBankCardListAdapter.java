/*
 * Binds bank cards to rows showing the bank name and a masked card number. Only the last four
 * digits are shown after the "尾号" prefix.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.WinWorldBankCardListResponse;

/**
 * 银行卡：开户行、卡号尾号
 */
public class WinWorldBankCardListAdapter extends BGARecyclerViewAdapter<WinWorldBankCardListResponse> {

    public WinWorldBankCardListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_bank_card);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, WinWorldBankCardListResponse model) {
        // A null number becomes empty, and the row then shows only the prefix.
        String number = model.cardNumber == null ? "" : model.cardNumber;
        helper.setText(R.id.tv_bank, model.bankName);
        // Math.max keeps the start index from going negative. "6222001234" shows "1234", and "12"
        // shows "12".
        helper.setText(R.id.tv_card, "尾号" + number.substring(Math.max(0, number.length() - 4)));
    }
}
