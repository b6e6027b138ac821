/*
 * Fills each item_record_list row from an AudioListResponse.ListBean: title, content text, and a
 * cover image loaded by Glide. A badge shows the pay icon when type is 1 and the free icon for any
 * other type.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.pelrilix.yys.R;
import com.pelrilix.yys.model.AudioListResponse;

public class RecordListAdapter extends BGARecyclerViewAdapter<AudioListResponse.ListBean> {


    public RecordListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_record_list);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, AudioListResponse.ListBean model) {
        viewHolderHelper.setText(R.id.tv_title, model.getTitle());
        viewHolderHelper.setText(R.id.tv_desc, model.getContent());
        ImageView iv = viewHolderHelper.getView(R.id.iv_record);
        Glide.with(mContext).load(model.getImage()).into(iv);
        // Both branches set the badge, so a recycled row always gets the icon for its current
        // item. Type 0, 2 or anything else falls to R.mipmap.free.
        if (model.getType() == 1) {
            viewHolderHelper.setImageResource(R.id.iv_pay, R.mipmap.pay);
        } else {
            viewHolderHelper.setImageResource(R.id.iv_pay, R.mipmap.free);
        }
    }
}
