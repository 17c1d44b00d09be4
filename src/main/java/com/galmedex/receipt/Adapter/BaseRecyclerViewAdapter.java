/*
 * Base for RecyclerView adapters that hold a context and a list of items. getItemCount reads the
 * list size and subclasses bind each row. The payload overload of onBindViewHolder then attaches
 * click and long-click handlers that report the row position to one OnClickItemLister.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类：保存 context 与数据，并把条目的点击、长按交给 OnClickItemLister
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder, M>
        extends RecyclerView.Adapter<VH> {

    protected Context context;
    /**
     * Row data; it must be non-null, since getItemCount reads its size.
     */
    protected List<M> dates;
    private OnClickItemLister onClickItemLister;

    public BaseRecyclerViewAdapter(Context context, List<M> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    // 子类绑定数据后，再给整个条目设置点击和长按
    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position, @NonNull List<Object> payloads) {
        // The base payload version forwards to the subclass's onBindViewHolder(holder, position),
        // so rows are bound before the listeners go on.
        super.onBindViewHolder(holder, position, payloads);
        // With no listener set at bind time, rows get none; setting one later affects only rows
        // bound after that.
        if (onClickItemLister == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItemLister.onClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onClickItemLister.onLongClick(v, position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public void setOnClickItemLister(OnClickItemLister onClickItemLister) {
        this.onClickItemLister = onClickItemLister;
    }

    public static class BaseRecyclerViewAdapterHolder extends RecyclerView.ViewHolder {
        public BaseRecyclerViewAdapterHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnClickItemLister {
        void onClick(View v, int position);

        void onLongClick(View v, int position);
    }
}
