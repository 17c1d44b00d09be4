/*
 * Lists locally saved templates, each a map with "imagePath" and "templateName" keys. Each row
 * shows the image file through Glide and the name, and delete-icon taps are reported by position
 * to ItemOnClick. It shares item_temp_list_recyclerview with the cloud template list, but here the
 * delete icon is always wired.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmedex.receipt.R;

import java.io.File;
import java.util.List;
import java.util.Map;

public class LocalTempListAdapter extends BaseRecyclerViewAdapter<LocalTempListAdapter.LocalTempListAdapterHolder, Map<String,String>>{
    private ItemOnClick itemOnClick;

    public LocalTempListAdapter(Context context, List<Map<String,String>>dates) {
        super(context, dates);
    }

    @Override
    public void  onBindViewHolder(LocalTempListAdapterHolder holder, final int position) {
        Map<String,String> temp=dates.get(position);
        // Appending "" turns a missing path into the string "null", so File never receives null;
        // that path then simply fails to load.
        File file=new File(temp.get("imagePath")+"");
        // Loading into the ImageView itself lets Glide cancel any earlier request on the same
        // recycled view.
        Glide.with(context)
                .load(file)
                .placeholder(R.mipmap.loading)
                .into(holder.iv_ap_temp_image);
        // A missing "templateName" key yields null, which the TextView shows as empty text.
        holder.tv_ap_temp_name.setText(temp.get("templateName"));
        holder.iv_ap_temp_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemOnClick!=null){
                    // Passes the position captured at bind time.
                    itemOnClick.onclick(position);
                }
            }
        });
    }

    @Override
    public LocalTempListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_temp_list_recyclerview,parent,false);
        return new LocalTempListAdapterHolder(view);
    }

    class LocalTempListAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder{
        ImageView iv_ap_temp_image;
        TextView tv_ap_temp_name ;
        ImageView iv_ap_temp_delete;
        public LocalTempListAdapterHolder(View v){
            super(v);
            this. iv_ap_temp_image=v.findViewById(R.id.iv_ap_temp_image);
            this. tv_ap_temp_name = v.findViewById(R.id.tv_ap_temp_name);
            iv_ap_temp_delete=v.findViewById(R.id.iv_ap_temp_delete);
        }

    }
    public interface  ItemOnClick{
        void  onclick(int postion);
    }
    public  void  setItemOnClick(ItemOnClick itemOnClick){
        this.itemOnClick=itemOnClick;
    }
}
