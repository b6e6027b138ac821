/*
 * Binds wallet transaction rows, showing the content, the formatted addTime, and the amount with a
 * sign and colour that depend on moneyType.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.WinWorldMallWalletDetailsResponse;
import com.pelrilix.yys.util.DateUtil;

public class WinWorldMallWalletDetailsAdapter extends BGARecyclerViewAdapter<WinWorldMallWalletDetailsResponse.ListEntity> {
    public WinWorldMallWalletDetailsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.water_details_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, WinWorldMallWalletDetailsResponse.ListEntity model) {
        helper.setText(R.id.tv_remark, model.content);
        // The addTime field is formatted by DateUtil.getDayTime4 before it is shown.
        helper.setText(R.id.tv_date, DateUtil.getDayTime4(model.addTime));

        TextView textView = helper.getView(R.id.tv_amount);
        //moneyType 1 进账，其他 出账
        if (model.moneyType == 1){
            helper.setText(R.id.tv_amount, "+" + model.money );
            textView.setTextColor(mContext.getResources().getColor(R.color.y_red_color));
        }else {
            helper.setText(R.id.tv_amount, "-" + model.money);
            textView.setTextColor(mContext.getResources().getColor(R.color.y_green_color));
        }
    }
}
