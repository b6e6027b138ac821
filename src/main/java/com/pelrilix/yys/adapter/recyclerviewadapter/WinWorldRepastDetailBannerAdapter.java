/*
 * Supplies banner pages to a pager by inflating adapter_item_home_banner and loading the image URL
 * for each position. With a non-empty list the pager sees Integer.MAX_VALUE pages, and getPosition
 * folds each page index back into the list with a modulo, so paging wraps around the images. Pages
 * are reused through a ViewHolder kept in each view's tag.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.cycleviewpage.base.RecyclingPagerAdapter;
import com.pelrilix.yys.util.ImageLoader;

import java.util.List;

public class WinWorldRepastDetailBannerAdapter extends RecyclingPagerAdapter {

    private List<String> imageList;
    private int size;
    private boolean isInfiniteLoop;
    private LayoutInflater mInflater;

    private Context context;


    public WinWorldRepastDetailBannerAdapter(Context context,List<String> imgList) {
        this.context = context;
        this.imageList = imgList;
        // size is read once here, and getCount and getPosition keep using this value for the
        // wrap-around.
        this.size = imgList.size();
        isInfiniteLoop = true;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // A null convertView means there is no page to reuse, so one is inflated and its holder is
        // stored as the tag. Otherwise the stored holder is reused and only the image changes.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_item_home_banner, container, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.loadWithFit2(context, imageList.get(getPosition(position)), holder.imageView);
        return convertView;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : imageList.size();
    }

    /**
     * Maps an adapter position to an index in the image list.
     */
    private int getPosition(int position) {
        // With 3 images, position 7 maps to 7 % 3 = 1, the second image.
        return isInfiniteLoop && size > 0 ? position % size : position;
    }

    private static class ViewHolder {

        ImageView imageView;
    }
}
