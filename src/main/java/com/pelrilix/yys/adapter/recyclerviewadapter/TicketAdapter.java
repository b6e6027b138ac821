/*
 * Binds coupon entries (TicketListResponse.ListBean) to item_ticket rows: amount, name, validity
 * range, code and status text. The row and status badge are yellow for state 1 and grey for every
 * other state.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.TicketListResponse;
import com.pelrilix.yys.util.DateUtil;

public class TicketAdapter extends BGARecyclerViewAdapter<TicketListResponse.ListBean> {

    public TicketAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_ticket);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, TicketListResponse.ListBean model) {
        // The currency sign follows the amount, so 20 gives "20￥".
        helper.setText(R.id.tv_money, model.getCouponMoney() + "￥");
        helper.setText(R.id.tv_name, model.getCouponName());
        // Start and end times are both formatted by DateUtil.getDayTime2 and suffixed, so the two
        // lines read "<start> 至" and "<end> 使用".
        helper.setText(R.id.tv_ticket_start, DateUtil.getDayTime2(model.getBeginTime()) + " 至");
        helper.setText(R.id.tv_ticket_end, DateUtil.getDayTime2(model.getEndTime()) + " 使用");
        helper.setText(R.id.tv_code, "优惠券码:" + model.getCouponCode());
        helper.setText(R.id.tv_state, model.getStateValue());
        // Each branch sets both backgrounds, so a recycled row never keeps the colours of the
        // previous coupon.
        if (model.getState() == 1) {
            helper.setBackgroundRes(R.id.ll_ticket, R.drawable.bg_ticket_yellow);
            helper.setBackgroundRes(R.id.tv_state, R.drawable.bg_ticket_status_yellow);
        } else {
            helper.setBackgroundRes(R.id.ll_ticket, R.drawable.bg_ticket_gray);
            helper.setBackgroundRes(R.id.tv_state, R.drawable.bg_ticket_status_gray);
        }
    }

}
