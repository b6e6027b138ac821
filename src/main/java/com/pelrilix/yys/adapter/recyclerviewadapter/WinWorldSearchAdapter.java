/*
 * Shows search results as tappable names in layout_search_item rows. Tapping a row records the
 * name in the recent-browse history through CommonUtils, then opens WinWorldSearchDetailActivity
 * with the name as the "shopName" extra. setData replaces the whole list and refreshes the view,
 * and getItemCount reports zero until data has been set.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.home.WinWorldSearchDetailActivity;
import com.pelrilix.yys.model.TourismSearchResponse;
import com.pelrilix.yys.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class WinWorldSearchAdapter extends RecyclerView.Adapter<WinWorldSearchAdapter.SearchViewHolder> {

    /**
     * Null until setData is first called, and getItemCount treats null as an empty list.
     */
    private List<TourismSearchResponse.ListEntity> list;
    private Context context;

    public WinWorldSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_item, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        final String name = list.get(position).name;
        // An empty or null name clears the text, so the row does not keep that of the view it was
        // recycled from.
        if (!TextUtils.isEmpty(name)){
            holder.tvName.setText(name);
        }else {
            holder.tvName.setText("");
        }

        // The handler captures the name from this bind, so a recycled row opens the name it now
        // shows. The history is updated before the activity starts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addRecentBrowse(name);
                context.startActivity(new Intent(context, WinWorldSearchDetailActivity.class).putExtra("shopName", name));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setData(List<TourismSearchResponse.ListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;

        public SearchViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }

    /**
     * Reads the stored history and puts keyword at the front unless it is empty or already
     * present, then writes the list back even when nothing changed. With fewer than ten entries
     * the list grows by one. With ten or more, the last entry is removed first, so a list of ten
     * stays at ten with the new name at index 0. A null stored list is replaced by a new empty
     * list.
     */
    private void addRecentBrowse(String keyword) {
        List<String> list = CommonUtils.getRecentBrowse();
        if (list != null) {
            if (list.size() < 10) {
                if (!TextUtils.isEmpty(keyword) && !list.contains(keyword)) {
                    list.add(0, keyword);
                }
            } else if (!TextUtils.isEmpty(keyword) && !list.contains(keyword)) {
                // History is full: drop the oldest entry to make room
                list.remove(list.size() - 1);
                list.add(0, keyword);
            }
        } else {
            list=new ArrayList<>();
            if (!TextUtils.isEmpty(keyword) && !list.contains(keyword)) {
                list.add(0, keyword);
            }
        }

        CommonUtils.setRecentBrowse(list);
    }
}
