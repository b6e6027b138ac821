/*
 * Binds message center rows with a title, a formatted createTime and an optional cover image. When
 * coverImg is empty, the row hides the image block.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.model.WinWorldMessageCenterResponse;
import com.pelrilix.yys.util.DateUtil;
import com.pelrilix.yys.util.DisplayUtil;
import com.pelrilix.yys.util.ImageLoader;

public class WinWorldMessageCenterAdapter extends BGARecyclerViewAdapter<WinWorldMessageCenterResponse.ListEntity> {
    public WinWorldMessageCenterAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_message_center_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, WinWorldMessageCenterResponse.ListEntity model) {
        LinearLayout layoutImage = helper.getView(R.id.layout_image);
        helper.setText(R.id.tv_order,model.title);
        helper.setText(R.id.tv_date, DateUtil.getDayTime5(model.createTime));
        ImageView imageView = helper.getView(R.id.iv_larger);
        String imageUrl = model.coverImg;

        // A new 150dp-high params object is applied on every bind, so the image height stays fixed
        // whatever the recycled view had before.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.height = DisplayUtil.dip2px(150);
        imageView.setLayoutParams(params);
        // TextUtils.isEmpty is true for both null and "". Either hides the image block instead of
        // loading an image.
        if (!TextUtils.isEmpty(imageUrl)){
            layoutImage.setVisibility(View.VISIBLE);
            // The image is loaded with ImageLoader.load2, not load.
            ImageLoader.load2(mContext,imageUrl,imageView);
        }else {
            layoutImage.setVisibility(View.GONE);
        }
    }
}
