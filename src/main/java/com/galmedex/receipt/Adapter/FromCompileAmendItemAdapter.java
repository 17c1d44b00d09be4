/*
 * Lists editable string values one per row, each labelled with its 1-based column number built
 * from string resources. Taps and long presses on a value go to a single ItemClickLister as the
 * bound position. The listener decides what to do with the list. Rows come from
 * item_from_amend_item.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.util.List;

public class FromCompileAmendItemAdapter extends BaseRecyclerViewAdapter<FromCompileAmendItemAdapter.FromCompileAmendItemAdapterHolder,String>{
    private ItemClickLister itemClickLister;
    public FromCompileAmendItemAdapter(Context context, List<String> dates) {
        super(context, dates);
    }

    @Override
    public void onBindViewHolder(final FromCompileAmendItemAdapter.FromCompileAmendItemAdapterHolder holder, final int position) {
        // The label is the_first + (position+1) + column, so the row at index 0 reads as column 1
        // and the row at index 2 as column 3.
        holder.tv_ap_from_amemd_item_column.setText(context.getString(R.string.the_first)+(position+1)+context.getString(R.string.column));
        // Each row shows the string at the same index in dates.
        holder.tv_ap_from_amemd_item_value.setText(dates.get(position));
        holder.tv_ap_from_amemd_item_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickLister!=null){
                    // The forwarded position is the one captured at bind time; after an insert or
                    // removal the row needs a rebind for it to stay right.
                    itemClickLister.onClick(position);
                }
            }
        });
        // Returning true consumes the long press, so on release the click listener above does not
        // also fire and only onLongClick reaches the listener.
        holder.tv_ap_from_amemd_item_value.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(itemClickLister!=null){
                    itemClickLister.onLongClick(position);
                }
                return true;
            }
        });
    }

    @Override
    public FromCompileAmendItemAdapter.FromCompileAmendItemAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_from_amend_item,parent,false);
        return new FromCompileAmendItemAdapter.FromCompileAmendItemAdapterHolder(view);
    }


    class FromCompileAmendItemAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder{
        TextView tv_ap_from_amemd_item_column;
        TextView tv_ap_from_amemd_item_value;
        public FromCompileAmendItemAdapterHolder(View v){
            super(v);
            tv_ap_from_amemd_item_column=v.findViewById(R.id.tv_ap_from_amemd_item_column);
            tv_ap_from_amemd_item_value=v.findViewById(R.id.tv_ap_from_amemd_item_value);
        }
    }
    /**
     * Callbacks for a value row; both receive the adapter position.
     */
    public interface ItemClickLister{
        void onClick(int position);
        void onLongClick(int position);
    }
    /**
     * The listener can be set or replaced at any time; the click handlers read the field when the
     * event fires, so rows bound earlier reach the new listener.
     */
    public void setItemClickLister(ItemClickLister itemClickLister){
        this.itemClickLister=itemClickLister;
    }
}
