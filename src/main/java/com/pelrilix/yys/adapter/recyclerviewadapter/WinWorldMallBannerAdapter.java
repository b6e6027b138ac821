/*
 * Feeds banner pages to a recycling pager and makes a non-empty list look endless. For a non-empty
 * list getCount reports Integer.MAX_VALUE, and getPosition folds each pager index back into the
 * list with a modulo. Tapping a page opens goods details when showType is 1 and a web page
 * otherwise.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.home.WinWorldGoodsDetailsActivity;
import com.pelrilix.yys.adapter.cycleviewpage.base.RecyclingPagerAdapter;
import com.pelrilix.yys.model.WinWorldMallResponse;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ImageLoader;

import java.util.List;

public class WinWorldMallBannerAdapter extends RecyclingPagerAdapter {

    private Context context;
    /**
     * Taken once in the constructor. Later changes to imageList's length do not update it.
     */
    private int size;
    /**
     * Set to true in the constructor, and nothing shown here changes it.
     */
    private boolean isInfiniteLoop;
    private List<WinWorldMallResponse.BannerListEntity> imageList;
    private LayoutInflater mInflater;

    public WinWorldMallBannerAdapter(Context context, List<WinWorldMallResponse.BannerListEntity> imageList) {
        this.context = context;
        this.imageList = imageList;
        this.size = imageList.size();
        isInfiniteLoop = true;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : imageList.size();
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // With 3 banners, pager index 7 maps to 7 % 3 = 1, the second banner.
        return isInfiniteLoop && size > 0 ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
       // Allocated on every call, but a recycled view replaces it with the holder stored in its
       // tag.
       ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_item_home_banner, container, false);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Loads the image with the application context rather than the adapter's context.
        ImageLoader.loadWithFit2(context.getApplicationContext(),imageList.get(getPosition(position)).imageUrl,holder.imageView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showType 1 parses objectId as a decimal product id, which throws if it is not
                // numeric. Other types open linkUrl in the web view.
                if (imageList.get(getPosition(position)).showType == 1){
                    Intent intent = new Intent(context, WinWorldGoodsDetailsActivity.class);
                    intent.putExtra("productId",Integer.parseInt(imageList.get(getPosition(position)).objectId));
                    context.startActivity(intent);
                }else {
                    CommonUtils.gotoWebViewActivity(context,
                            imageList.get(getPosition(position)).linkUrl,
                            "", false, true, null);
                }
            }
        });
        return view;
    }

    /**
     * Static, because it needs nothing from the adapter, and it is stored in the view's tag.
     */
    private static class ViewHolder {

        ImageView imageView;
    }

}
