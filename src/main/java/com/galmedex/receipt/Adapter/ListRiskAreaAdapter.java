/*
 * Lists risk areas by their FromTypeModel names, colouring selected ones jacinth from each model's
 * isSelect flag and forwarding taps by position to an ItemClickLister. It also stores a
 * selectedPosition that callers set and read, but rows are coloured from the model flags, not from
 * that field. Item ids equal positions. Rows use item_from_show_type.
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

/**
 * 选择风险
 */
public class ListRiskAreaAdapter extends BaseRecyclerViewAdapter<ListRiskAreaAdapter.ListRiskAreaAdapterHolder, FromTypeModel> {
    /**
     * -1 means nothing has been chosen; otherwise it holds whatever the caller last set.
     */
    private int selectedPosition=-1;//选中的位置
    private ItemClickLister itemClickLister;

    /**
     * The list parameter is a raw List, but onBindViewHolder reads its elements as FromTypeModel,
     * so any other element type fails with a ClassCastException at bind.
     */
    public ListRiskAreaAdapter(Context context, List dates) {
        super(context, dates);

    }
    public int getSelectedPosition(){
        return  selectedPosition;
    }
    @Override
    public ListRiskAreaAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_from_show_type, parent, false);

       return new ListRiskAreaAdapterHolder(view);
    }


    @Override
    public void onBindViewHolder( ListRiskAreaAdapterHolder holder,  int position) {
        FromTypeModel fromTypeModel=dates.get(position);
        holder.tv_ap_from_drop_down.setText(fromTypeModel.getTypeName());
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
    public long getItemId(int position) {
        // Because ids are positions, an item's id changes when it moves in the list.
        return position;
    }

    class ListRiskAreaAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder{
        TextView tv_ap_from_drop_down;
        public ListRiskAreaAdapterHolder(View view){
            super(view);
            tv_ap_from_drop_down=view.findViewById(R.id.tv_ap_from_drop_down);
        }
    }
    public interface ItemClickLister{
        void click(int position);
    }

    /**
     * Only stores the value; no refresh is triggered.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
