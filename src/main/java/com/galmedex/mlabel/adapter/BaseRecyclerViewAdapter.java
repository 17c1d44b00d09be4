/*
 * Subclasses create holders and bind data in the two-argument onBindViewHolder, which the payload
 * version here reaches through super before it sets the row listeners again on every bind. The
 * list is held by reference, not copied, so clear() empties the caller's list too.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of models (dates); taps and long-presses on a row go to the
 * listeners with the row's position.
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder, M> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<M> dates;
    private OnClickItemLister onClickItemLister;
    private OnClickLongItemLister onClickLongItemLister;

    public BaseRecyclerViewAdapter(Context context, List<M> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemLister != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // right after rows move; it is NO_POSITION (-1) for a row already removed.
                    onClickItemLister.onClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when no listener is set, so the long press is not consumed.
                return onClickLongItemLister != null && onClickLongItemLister.onLongClick(v, holder.getAdapterPosition());
            }
        });
    }

    public void clear() {
        dates.clear();
        // Full refresh because every row is gone.
        notifyDataSetChanged();
    }

    public void setOnClickItemLister(OnClickItemLister onClickItemLister) {
        this.onClickItemLister = onClickItemLister;
    }

    public void setOnClickLongItemLister(OnClickLongItemLister onClickLongItemLister) {
        this.onClickLongItemLister = onClickLongItemLister;
    }

    public static class BaseRecyclerViewAdapterHolder extends RecyclerView.ViewHolder {
        public BaseRecyclerViewAdapterHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnClickItemLister {
        void onClick(View v, int position);
    }

    public interface OnClickLongItemLister {
        boolean onLongClick(View v, int position);
    }
}
