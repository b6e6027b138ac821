/*
 * Binds each store to a layout_store_item row, showing its logo, name, province, city and praise
 * rating. It then fills the layout_image strip with one CustomImageAndText per product, each
 * showing the product image and its VIP price.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CustomImageAndText;
import com.pelrilix.yys.model.WinWorldStoreResponse;
import com.pelrilix.yys.util.DisplayUtil;
import com.pelrilix.yys.util.ImageLoader;

import java.util.List;

public class WinWorldStoreAdapter extends BGARecyclerViewAdapter<WinWorldStoreResponse.ListEntity> {
    public WinWorldStoreAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_store_item);

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, WinWorldStoreResponse.ListEntity model) {
        ImageView shopImage = helper.getView(R.id.iv_image);
        ImageLoader.load(mContext, model.shopLogo, shopImage);
        helper.setText(R.id.tv_title, model.shopName);

        helper.setText(R.id.tv_pro, model.provinceName);
        helper.setText(R.id.tv_city, model.cityName);

        helper.setText(R.id.tv_praise, model.praise+"%好评");
        LinearLayout layout=  helper.getView(R.id.layout_image);

        List<WinWorldStoreResponse.ListEntity.ProductListEntity> productList = model.productList;
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each thumbnail is a square with a side of one third of the screen width minus 30dp, and
        // 2dp margins on the left and right. For example, if the width is 1080px and 30dp converts
        // to 90px, each side is (1080 - 90) / 3 = 330px. All thumbnails in the row share this one
        // params object.
        int width= (DisplayUtil.getWidth()-DisplayUtil.dip2px(30))/3;
        params.leftMargin=DisplayUtil.dip2px(2);
        params.rightMargin=DisplayUtil.dip2px(2);
        params.height=width;
        params.width=width;
        // The strip is cleared first, so a recycled row neither appends to nor keeps its earlier
        // thumbnails, and refilled only when there are products.
        layout.removeAllViews();
        // A null or empty productList leaves the strip empty after the clearing above.
        if (productList!=null&&productList.size()!=0) {
            for (int i = 0; i < productList.size(); i++) {
                CustomImageAndText imageAndText = new CustomImageAndText(mContext);
                ImageLoader.load(mContext,productList.get(i).imageUrl,imageAndText.getIvImage());
                imageAndText.getTvPrice().setText("￥"+productList.get(i).vipPrice);
                layout.addView(imageAndText,params);
            }
        }

    }
}
