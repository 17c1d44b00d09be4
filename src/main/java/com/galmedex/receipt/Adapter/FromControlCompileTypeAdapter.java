/*
 * Shows FromTypeModel entries as a pick list of names, coloured jacinth when the model's isSelect
 * is true and black otherwise. Taps forward the bound position through the nested ItemClickLister,
 * which FromCompileItemColumnAdapter also uses as its listener type. Rows come from
 * item_from_show_type.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.R;

import java.util.List;

public class FromControlCompileTypeAdapter extends BaseRecyclerViewAdapter<FromControlCompileTypeAdapter.FromCotrolCompileTypeAdapterHolder, FromTypeModel>{
    private ItemClickLister itemClickLister;

    public FromControlCompileTypeAdapter(Context context, List<FromTypeModel> dates) {
        super(context, dates);

    }

    @Override
    public void onBindViewHolder(final FromCotrolCompileTypeAdapterHolder holder, final int position) {
        FromTypeModel fromTypeModel=dates.get(position);
        holder.tv_ap_from_drop_down.setText(fromTypeModel.getTypeName());
        // The colour is set on every bind because holders are recycled; without the else branch a
        // reused row could keep jacinth from an earlier selected item.
        if(fromTypeModel.isSelect()){
            holder.tv_ap_from_drop_down.setTextColor(context.getResources().getColor(R.color.jacinth));
        }else{
            holder.tv_ap_from_drop_down.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.tv_ap_from_drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickLister!=null){
                    // Passes the position captured at bind time.
                    itemClickLister.click(position);
                }
            }
        });
    }

    @Override
    public FromCotrolCompileTypeAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_from_show_type,parent,false);
        return new FromCotrolCompileTypeAdapterHolder(view);
    }
    class FromCotrolCompileTypeAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder{
        TextView tv_ap_from_drop_down;
        public FromCotrolCompileTypeAdapterHolder(View v){
            super(v);
            tv_ap_from_drop_down=v.findViewById(R.id.tv_ap_from_drop_down);
        }
    }
    public void setItemClickLister(ItemClickLister itemClickLister){
        this. itemClickLister=itemClickLister;
    }
    /**
     * One tap callback taking the adapter position; the column adapter's setter shares it.
     */
    public interface ItemClickLister{
        void click(int positon);
    }
}
