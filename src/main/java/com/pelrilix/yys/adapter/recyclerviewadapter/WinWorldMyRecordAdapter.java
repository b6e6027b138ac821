/*
 * Binds each trade record to a row of layout_my_record_item, showing the trade number, the date
 * and time on two views, a buy or sell label, the price, the quantity and the amount. fillData is
 * the only hook, called by BGARecyclerViewAdapter for each bound position.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.MyRecordResponse;
import com.pelrilix.yys.util.DateUtil;

public class WinWorldMyRecordAdapter extends BGARecyclerViewAdapter<MyRecordResponse>{
    public WinWorldMyRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_my_record_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final MyRecordResponse model) {
        helper.setText(R.id.tv_order_no,model.getTrade_no());
        // add_time is parsed as a long and formatted by DateUtil.getDayTime6, and the result is
        // split on spaces. The first part fills tv_date and the second fills tv_date2, so reading
        // index 1 needs the formatted string to contain a space. Parsing throws
        // NumberFormatException if add_time is not a whole number.
        String[] dayTime6 = DateUtil.getDayTime6(Long.parseLong(model.getAdd_time())).split(" ");
        helper.setText(R.id.tv_date,dayTime6[0]);
        helper.setText(R.id.tv_date2,dayTime6[1]);
        String type = model.getType();
        TextView tvType = helper.getView(R.id.tv_type);
        // equals is called on type itself, so type must be non-null here. "buy" gives a green 买入
        // label, "sell" gives a red 卖出 label, and any other value leaves tv_type as it was.
        if (type.equals("buy")){
            tvType.setText("买入");
            tvType.setTextColor(mContext.getResources().getColor(R.color.y_green_color));
        }else if (type.equals("sell")){
            tvType.setText("卖出");
            tvType.setTextColor(mContext.getResources().getColor(R.color.y_red_color));
        }
        helper.setText(R.id.tv_price,model.getPrice());
        helper.setText(R.id.tv_w_number,model.getNum());
        helper.setText(R.id.tv_c_number,model.getMoney());
    }
}
