/*
 * Binds each points-ledger entry to a row of layout_integral_detail_item, showing the remark, a
 * date formatted by DateUtil.getDayTime5 from createTime, and the score signed and coloured by
 * payment type. BGARecyclerViewAdapter calls fillData once for each bound position, passing the
 * row's helper and model.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.WinWorldMyIntegralResponse;
import com.pelrilix.yys.util.DateUtil;

public class WinWorldMyIntegralDetailAdapter extends BGARecyclerViewAdapter<WinWorldMyIntegralResponse.ListBean> {
    public WinWorldMyIntegralDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_integral_detail_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final WinWorldMyIntegralResponse.ListBean model) {
        helper.setText(R.id.tv_type,model.remark);
        helper.setText(R.id.tv_date, DateUtil.getDayTime5( model.createTime));

        int paymentType = model.paymentType;
        TextView tvIntegral = helper.getView(R.id.tv_integral);
        // A paymentType of 1 shows the score with a plus sign in red, and 2 shows it with a minus
        // sign in green. For example, score 50 with type 2 shows "-50". Any other value sets
        // neither the text nor the colour here.
        if (paymentType==1){
            //收入
            tvIntegral.setText("+"+model.score);
            tvIntegral.setTextColor(mContext.getResources().getColor(R.color.y_red_color));
        }else if (paymentType==2){
            //支出
            tvIntegral.setText("-"+model.score);
            tvIntegral.setTextColor(mContext.getResources().getColor(R.color.y_green_color));
        }
    }
}
