/*
 * Lists nearby shops in winworld_near_item rows, each showing an image, name, address, phone and
 * distance, with three tap targets. Tapping the phone dials through CommonUtils.callUp. Tapping
 * fl_sale starts SaleActivity with the whole model as the "shop" extra. Tapping layout_navigation
 * passes the row position to the listener given to setOnNavigationClickListener, which must be set
 * before such a tap because the click handler calls it directly.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.home.SaleActivity;
import com.pelrilix.yys.model.WinWorldRepastResponse;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ImageLoader;

public class WinWorldNearAdapter extends BGARecyclerViewAdapter<WinWorldRepastResponse.ListEntity> {


    private OnNavigationClickListener listener;

    public WinWorldNearAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.winworld_near_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, final WinWorldRepastResponse.ListEntity model) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageLoader.load2(mContext, model.shopImage, ivImage);
        helper.setText(R.id.tv_name, "" + model.shopName);
        helper.setText(R.id.tv_address, "" + model.shopAddress);

        TextView tvPhone = helper.getView(R.id.tv_phone);
        tvPhone.setText("电话：" + model.serverPhone);

        // All three listeners are set again on every bind, so a recycled row acts on the model and
        // position it now shows, captured through the final parameters.
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.callUp(mContext,model.serverPhone);
            }
        });
        helper.getView(R.id.fl_sale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SaleActivity.class);
                // Passing the model object as an extra needs ListEntity to be Serializable or
                // Parcelable.
                intent.putExtra("shop",model);
                mContext.startActivity(intent);
            }
        });
        LinearLayout layoutNavigation = helper.getView(R.id.layout_navigation);
        layoutNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnNavigationClick(position);
            }
        });
        // distance is in metres. Below 1000 it is shown as is, so 850 gives "距离：850米". Otherwise
        // it is divided by 1000.0 and formatted to one decimal place, so 2360 gives "距离：2.4公里".
        if (model.distance < 1000) {
            helper.setText(R.id.tv_distance, "距离：" + model.distance + "米");
        } else {
            helper.setText(R.id.tv_distance, "距离：" + String.format("%.1f公里", model.distance / 1000.0));
        }
    }

    /**
     * Called with the adapter position captured when the tapped row was bound.
     */
    public interface OnNavigationClickListener {
        void OnNavigationClick(int position);
    }

    public void setOnNavigationClickListener(OnNavigationClickListener listener) {
        this.listener = listener;
    }
}
