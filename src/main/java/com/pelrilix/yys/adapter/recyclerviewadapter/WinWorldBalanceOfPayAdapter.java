/*
 * Binds incoming-transfer records (BalanceOfPayResponse.PayInfoBean) to layout_balance_of_pay_item
 * rows. Each row shows the source account, the amount with a plus sign in red, a formatted date
 * and a status label.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.BalanceOfPayResponse;
import com.pelrilix.yys.util.DateUtil;

public class WinWorldBalanceOfPayAdapter extends BGARecyclerViewAdapter<BalanceOfPayResponse.PayInfoBean> {


    private int value;

    public WinWorldBalanceOfPayAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_balance_of_pay_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, BalanceOfPayResponse.PayInfoBean model) {
        String account = model.getAccount();
        // An account longer than 10 characters is cut to its last 4, so "123456789012" shows
        // "银行卡（9012）转入". Accounts of 10 or fewer characters are shown whole, and a null or empty
        // account shows "****转入".
        if (!TextUtils.isEmpty(account)){
            if(account.length()>10){
                account = account.substring(account.length() - 4, account.length());
                helper.setText(R.id.tv_bank, "银行卡（"+ account +"）转入");
            }else {
                helper.setText(R.id.tv_bank, account+"转入");
            }
        }else {
            account = "****";
            helper.setText(R.id.tv_bank, account+"转入");
        }
        TextView tvAmount = helper.getView(R.id.tv_amount);
        tvAmount.setText("+" + model.getMoney());
        // add_time must be a decimal long string, or Long.parseLong throws NumberFormatException.
        // Integer.parseInt on status below behaves the same way for non-numeric input.
        helper.setText(R.id.tv_date, DateUtil.getDayTime6(Long.parseLong(model.getAdd_time())));
        int status = Integer.parseInt(model.getStatus());
        // Statuses 0, 1 and 2 become 审核中, 到账 and 撤销; any other value leaves tv_state untouched.
        if (status == 0) {
            helper.setText(R.id.tv_state,"审核中");
        }else if (status == 1) {
            helper.setText(R.id.tv_state,"到账");
        }else if(status == 2){
            helper.setText(R.id.tv_state,"撤销");
        }
        // The red colour is applied on every bind, whatever the status.
        tvAmount.setTextColor(mContext.getResources().getColor(R.color.y_red_color));
    }

    public void setValue(int value) {
        this.value = value;
    }

}
