/*
 * Lists form item types, each with a name and plus and minus buttons. Every gesture goes to one
 * ItemClickLister with the row's position: a long press on the name, or a tap on either button.
 * The adapter never changes dates itself. The listener applies any add or remove and refreshes the
 * list. Rows come from item_from_type_compile.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.R;

import java.util.List;

public class FromCompileItemTypeAdapter extends BaseRecyclerViewAdapter<FromCompileItemTypeAdapter.FromCompileItemTypeAdapterHolder, FromTypeModel>{
    private ItemClickLister itemClickLister;

    public FromCompileItemTypeAdapter(Context context, List<FromTypeModel> dates) {
        super(context, dates);
    }

    @Override
    public void onBindViewHolder(final FromCompileItemTypeAdapterHolder holder,  final int position) {
        FromTypeModel typeModel=dates.get(position);
        // Each row shows its FromTypeModel's typeName.
        holder.tv_ap_from_item_type_text.setText((typeModel.getTypeName()));
        holder.tv_ap_from_item_type_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if( itemClickLister!=null){
                    itemClickLister.onLongClick(position);
                }
                // Returning false leaves the long press unconsumed, so the view's default
                // long-press handling can still run after the listener.
                return false;
            }
        });
        holder.iv_ap_from_item_type_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickLister!=null){
                    // Passes the position captured at bind time; the listener must apply the
                    // change to dates and refresh.
                    itemClickLister.plusClick(position);
                }
            }
        });
        holder.iv_ap_from_item_type_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickLister!=null){
                    // Same position capture as the plus button, reported through minusClick.
                    itemClickLister.minusClick(position);
                }
            }
        });
    }

    @Override
    public FromCompileItemTypeAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_from_type_compile,parent,false);
        return new FromCompileItemTypeAdapterHolder(view);
    }


    class FromCompileItemTypeAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder{
        TextView tv_ap_from_item_type_text;
        ImageView  iv_ap_from_item_type_plus;
        ImageView  iv_ap_from_item_type_minus;
        public FromCompileItemTypeAdapterHolder(View view){
             super(view);
            tv_ap_from_item_type_text =view.findViewById(R.id.tv_ap_from_item_type_text);
            iv_ap_from_item_type_plus=view.findViewById(R.id.iv_ap_from_item_type_plus);
            iv_ap_from_item_type_minus=view.findViewById(R.id.iv_ap_from_item_type_minus);
        }
    }

    public void setItemClickLister(ItemClickLister itemClickLister){
        this.itemClickLister=itemClickLister;
    }
    /**
     * Three gestures, each passing the bound adapter position.
     */
    public  interface ItemClickLister {
        void  minusClick(int postion);
        void plusClick(int postion);
        void onLongClick(int postion);
    }
}
