/*
 * Shows column choices as text rows, coloured jacinth when the model's isSelect is true and black
 * otherwise. Taps report the bound position to a listener typed as
 * FromControlCompileTypeAdapter.ItemClickLister, so one listener implementation can serve both
 * this adapter and the type adapter. Rows use item_from_show_type, the same layout as the type
 * list.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.receipt.Model.FromColumnModel;
import com.galmedex.receipt.R;

import java.util.List;

public class FromCompileItemColumnAdapter extends BaseRecyclerViewAdapter<FromCompileItemColumnAdapter.FromCompileItemColumnAdapterHolder,FromColumnModel>{
    /**
     * Typed with the type adapter's interface, as is the setter below.
     */
    private FromControlCompileTypeAdapter.ItemClickLister itemClickLister;

    public FromCompileItemColumnAdapter(Context context, List<FromColumnModel> dates) {
        super(context, dates);
    }

    @Override
    public void onBindViewHolder(final FromCompileItemColumnAdapter.FromCompileItemColumnAdapterHolder holder,  final int position) {
        FromColumnModel fromTypeModel=dates.get(position);
        holder.tv_ap_from_drop_down.setText(fromTypeModel.getColumnNum());
        // Selection state lives in the model; after changing isSelect, the caller must refresh the
        // row before the colour changes.
        if(fromTypeModel.isSelect()){
            holder.tv_ap_from_drop_down.setTextColor(context.getResources().getColor(R.color.jacinth));
        }else{
            holder.tv_ap_from_drop_down.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.tv_ap_from_drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickLister!=null){
                    // Passes the position captured when the row was bound.
                    itemClickLister.click(position);
                }
            }
        });
    }

    @Override
    public FromCompileItemColumnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_from_show_type,parent,false);
        return new FromCompileItemColumnAdapterHolder(view);
    }

    class FromCompileItemColumnAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder{
        TextView tv_ap_from_drop_down;
        public FromCompileItemColumnAdapterHolder(View v){
            super(v);
            tv_ap_from_drop_down=v.findViewById(R.id.tv_ap_from_drop_down);
        }
    }
    /**
     * Accepts the type adapter's listener, whose single method click(int) receives the tapped
     * row's position.
     */
    public void setItemClickLister(FromControlCompileTypeAdapter.ItemClickLister itemClickLister){
        this. itemClickLister=itemClickLister;
    }
    public interface ItemClickLister{
        void click(int position);
    }
}
