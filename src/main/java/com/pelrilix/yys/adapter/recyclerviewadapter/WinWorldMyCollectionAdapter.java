/*
 * Binds favourite product rows with a name, the retail price after a currency sign, and an image
 * loaded through ImageLoader.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.WinWorldMyCollectResponse;
import com.pelrilix.yys.util.ImageLoader;

public class WinWorldMyCollectionAdapter extends BGARecyclerViewAdapter<WinWorldMyCollectResponse.ListBean> {

    public WinWorldMyCollectionAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_collect_goods_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, WinWorldMyCollectResponse.ListBean model) {
        helper.setText(R.id.tv_introduce, model.productName);
        // A retailPrice of 99 shows as "￥99".
        helper.setText(R.id.tv_price, "￥" + model.retailPrice);
        ImageView imageView = helper.getView(R.id.iv_image);
        ImageLoader.load(mContext, model.imageUrl,imageView);
    }
}
