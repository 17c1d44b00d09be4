/*
 * Binds a list of Template records into rows that show a remotely loaded preview image, a name and
 * an optional delete icon. The constructor's flag decides for the whole adapter whether the icon
 * reports taps through the ItemOnClick listener or is hidden. Glide loads each row's image into a
 * CustomTarget kept on the holder, so a rebound holder can cancel its earlier load before starting
 * a new one. onCreateViewHolder inflates item_temp_list_recyclerview and onBindViewHolder fills
 * it.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.galmedex.receipt.Model.Template;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.Cons;

import java.util.List;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class CloudTempAdapter extends BaseRecyclerViewAdapter<CloudTempAdapter.CloudTempAdapterHolder, Template>{
    /**
     * Fixed at construction; true wires the delete icon to itemOnClick, false hides the icon.
     */
    private boolean isShowDelect =false;
    private PickModeCallBack pickModeCallBack;//选择模式回调
    /**
     * Receives the bound position when a row's delete icon is tapped; while it is null, taps do
     * nothing.
     */
    private ItemOnClick itemOnClick;

    public CloudTempAdapter(Context context, List<Template> dates, boolean isShowDelect) {
        super(context, dates);
        this.isShowDelect=isShowDelect;
    }

    @Override
    public void onBindViewHolder(final CloudTempAdapterHolder holder, final int position) {
          Template template=dates.get(position);
        // A recycled holder may still have a load in flight for its previous template; clearing
        // that target keeps the old bitmap from landing on this row.
        if (holder.imageTarget != null) {
            Glide.with(context).clear(holder.imageTarget);
        }
        // The URL is base_url joined directly to the template's image path, so one of the two must
        // supply any separator between them.
        holder.imageTarget = Glide.with(context)
                .asBitmap()
                .load(Cons.base_url+template.getTempImageUrl())
                .placeholder(R.mipmap.loading)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Glide calls this when the request is cleared, for example by the clear
                        // above, so the stale bitmap is replaced with the drawable passed in,
                        // which may be null.
                        holder.iv_ap_temp_image.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The decoded bitmap is set directly, with no transition applied.
                        holder.iv_ap_temp_image.setImageBitmap(resource);
                    }
                });
        holder.tv_ap_temp_name.setText(template.getTempName());

        if(isShowDelect){
            holder.iv_ap_temp_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemOnClick!=null){
                        // position is the value captured at bind time, so it matches the list
                        // index only until the list changes without a rebind.
                        itemOnClick.onclick(position);
                    }
                }
            });
        }else{
            holder.iv_ap_temp_delete.setVisibility(View.GONE);
        }

    }

    @Override
    public CloudTempAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.item_temp_list_recyclerview,parent,false);

        return new CloudTempAdapterHolder(view);
    }

    class CloudTempAdapterHolder extends BaseRecyclerViewAdapterHolder{
        ImageView iv_ap_temp_image;
        TextView tv_ap_temp_name ;
        ImageView iv_ap_temp_delete;
        /**
         * Last Glide target issued for this holder; null until the first bind.
         */
        CustomTarget<Bitmap> imageTarget;
        public CloudTempAdapterHolder(View v){
               super(v);
           this. iv_ap_temp_image=v.findViewById(R.id.iv_ap_temp_image);
           this. tv_ap_temp_name = v.findViewById(R.id.tv_ap_temp_name);
            iv_ap_temp_delete=v.findViewById(R.id.iv_ap_temp_delete);
        }

    }
    public interface  ItemOnClick{
        /**
         * Receives the adapter position of the row whose delete icon was tapped.
         */
        void  onclick(int postion);
    }
    public  void  setItemOnClick(ItemOnClick itemOnClick){
        this.itemOnClick=itemOnClick;
    }
    public  interface  PickModeCallBack{//选择模式的回调
        /**
         * Result code that a pick-mode callback can receive through resultCallBack.
         */
        int PICK_SUCCESS=1;
        void resultCallBack(int CODE);
    }

    public void setPickModeCallBack(CloudTempAdapter.PickModeCallBack pickModeCallBack) {
        this.pickModeCallBack = pickModeCallBack;
    }
}
