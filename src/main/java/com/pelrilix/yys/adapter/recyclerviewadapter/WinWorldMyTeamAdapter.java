/*
 * Binds each team member to a row of layout_my_team_item, showing the avatar loaded from
 * headSculpture through ImageLoader, the member's name, the team size and this month's achievement
 * figure.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.WinworldMyTeamResponse;
import com.pelrilix.yys.util.ImageLoader;

public class WinWorldMyTeamAdapter extends BGARecyclerViewAdapter<WinworldMyTeamResponse.ListBean> {
    public WinWorldMyTeamAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_my_team_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final WinworldMyTeamResponse.ListBean model) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        ImageLoader.load(mContext,model.headSculpture,ivPhoto);

        helper.setText(R.id.tv_name,model.customerName);
        // A teamNumber of 12 renders as "团队人数: 12人".
        helper.setText(R.id.tv_number,"团队人数: "+model.teamNumber+"人");
        helper.setText(R.id.tv_results,"本月业绩："+model.achievement);

    }
}
