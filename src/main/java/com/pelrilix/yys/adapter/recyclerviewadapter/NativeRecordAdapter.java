/*
 * Binds local recordings to rows showing name and date. It routes clicks on the audition, upload
 * and delete buttons through the adapter's item-child click listener, so the screen handles all
 * three in one place.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.RecordBean;

/**
 * 本地录音：名称、日期，试听 / 上传 / 删除
 */
public class NativeRecordAdapter extends BGARecyclerViewAdapter<RecordBean> {

    public NativeRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_native_record);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper) {
        // Each registered id forwards its clicks to the adapter's item-child click listener
        // together with the row position.
        helper.setItemChildClickListener(R.id.tv_audition);
        helper.setItemChildClickListener(R.id.tv_upload);
        helper.setItemChildClickListener(R.id.tv_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, RecordBean model) {
        // Only text is bound; the three buttons keep their layout state for every row.
        helper.setText(R.id.tv_name, model.getName());
        helper.setText(R.id.tv_date, model.getDate());
    }
}
