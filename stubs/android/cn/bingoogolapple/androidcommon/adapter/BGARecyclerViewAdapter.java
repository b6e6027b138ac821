// Stand-in for the BGA adapter library (not served by any registry): a RecyclerView adapter over a
// list, one item layout per row filled by fillData, with item and item-child click listeners.
package cn.bingoogolapple.androidcommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGAViewHolderHelper> {
    protected Context mContext;
    final RecyclerView mRecyclerView;
    private final int mItemLayoutId;
    private List<M> mDatas = new ArrayList<>();
    private BGAOnRVItemClickListener mOnRVItemClickListener;
    BGAOnItemChildClickListener mOnItemChildClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public BGAViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        final BGAViewHolderHelper helper = new BGAViewHolderHelper(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                if (mOnRVItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnRVItemClickListener.onRVItemClick(mRecyclerView, v, position);
                }
            }
        });
        setItemChildListener(helper);
        return helper;
    }

    @Override
    public void onBindViewHolder(BGAViewHolderHelper helper, int position) {
        fillData(helper, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** Called once per new row: subclasses register child views with helper.setItemChildClickListener(id). */
    protected void setItemChildListener(BGAViewHolderHelper helper) {
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    public M getItem(int position) {
        return mDatas.get(position);
    }

    public List<M> getDatas() {
        return mDatas;
    }

    /** Replaces the rows with a copy of datas (null: no rows). */
    public void setDatas(List<M> datas) {
        // Here the rows are a copy, so later changes to the caller's list do not reach the
        // adapter; the BGA library keeps the given list itself as its rows.
        mDatas = datas == null ? new ArrayList<M>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public void addMoreDatas(List<M> datas) {
        if (datas != null) {
            int start = mDatas.size();
            mDatas.addAll(datas);
            notifyItemRangeInserted(start, mDatas.size() - start);
        }
    }

    public void setOnRVItemClickListener(BGAOnRVItemClickListener listener) {
        mOnRVItemClickListener = listener;
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }
}
