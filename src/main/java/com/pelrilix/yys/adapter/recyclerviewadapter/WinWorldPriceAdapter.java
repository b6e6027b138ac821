/*
 * Binds product sale items into layout_sales_item, which holds both a list block and a grid block;
 * type decides which one is visible. On every bind, both blocks get the same image, product name,
 * VIP price and retail price, and the praise percentage and purchase count are set as well.
 * setType only stores the value, so rows already bound keep their look until they are bound again.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.WinWorldSalesResponse;
import com.pelrilix.yys.util.DisplayUtil;
import com.pelrilix.yys.util.ImageLoader;

public class WinWorldPriceAdapter extends BGARecyclerViewAdapter<WinWorldSalesResponse.ListEntity> {

    /**
     * A value of 1 shows the list block and 2 shows the grid block. The default 0 matches neither
     * branch, so the layout's own visibility is kept.
     */
    private int type;

    public WinWorldPriceAdapter(RecyclerView recyclerView) {

        super(recyclerView, R.layout.layout_sales_item);

    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, WinWorldSalesResponse.ListEntity model) {


        RelativeLayout layout_grid = helper.getView(R.id.rl_grid);
        LinearLayout layout_list = helper.getView(R.id.rl_list);
        if (type == 1) {
            layout_list.setVisibility(View.VISIBLE);
            layout_grid.setVisibility(View.GONE);
        } else if (type == 2) {
            layout_grid.setVisibility(View.VISIBLE);
            layout_list.setVisibility(View.GONE);
            // In grid mode the grid block gets new LinearLayout params with a height of 270dp
            // converted to pixels. This replaces any margins from an earlier bind, and the margin
            // step below then edits these params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.height = DisplayUtil.dip2px(270);
            layout_grid.setLayoutParams(params);


        }

        ImageView imageView1 = helper.getView(R.id.iv_image1);

        ImageLoader.load(mContext, model.imageUrl, imageView1);
        helper.setText(R.id.tv_content1, model.productName);
        helper.setText(R.id.tv_price1, "￥" + model.vipPrice);
        helper.setText(R.id.tv_original_price, "￥" + model.retailPrice);

        ImageView imageView = helper.getView(R.id.iv_image);
        ImageLoader.load(mContext, model.imageUrl, imageView);

        helper.setText(R.id.tv_content, model.productName);
        helper.setText(R.id.tv_price, "￥" + model.vipPrice);
        helper.setText(R.id.tv_original_price1, "￥" + model.retailPrice);
        // A praise of 98 shows "98%好评".
        helper.setText(R.id.tv_praise, model.praise + "%好评");
        helper.setText(R.id.tv_buynum, model.buyCount + "人已购买");

        // Even positions get a 2dp right margin and odd positions a 2dp left margin, both with a
        // 4dp bottom margin, so two adjacent cells leave a 4dp gap between them. For example,
        // position 3 is odd and gets the left margin. The cast holds after the type 2 branch,
        // which installs LinearLayout params; in other modes it depends on the params the layout
        // gave rl_grid.
        if (position%2==0){
            ((LinearLayout.LayoutParams)layout_grid.getLayoutParams()).rightMargin=DisplayUtil.dip2px(2);
            ((LinearLayout.LayoutParams)layout_grid.getLayoutParams()).bottomMargin=DisplayUtil.dip2px(4);
        }else {
            ((LinearLayout.LayoutParams)layout_grid.getLayoutParams()).leftMargin=DisplayUtil.dip2px(2);
            ((LinearLayout.LayoutParams)layout_grid.getLayoutParams()).bottomMargin=DisplayUtil.dip2px(4);
        }


    }

}
