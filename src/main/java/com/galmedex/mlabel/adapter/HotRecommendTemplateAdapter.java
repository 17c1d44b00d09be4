/*
 * Binds a list of TempTranModel templates into RecyclerView cards, each showing either a
 * prerendered image or a live LabelView rebuilt from stored label text, with a
 * "name(width×height)" caption underneath. A non-null background string is decoded by ImageManager
 * into a Bitmap, and the LabelView is hidden and cancelled. A null background shows the LabelView
 * instead, feeds it the stored text, makes it read-only and lets its name-change callback write
 * the caption. Taps and long presses on the item root go to optional listeners with the bound
 * position, and recycling a holder calls cancel on its LabelView.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.ImageManager;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.view.labelview.LabelView;

import java.util.List;

/**
 * 模板
 */
public class HotRecommendTemplateAdapter extends RecyclerView.Adapter<HotRecommendTemplateAdapter.TemplateHolder>{
    /**
     * Backing list, read by position; the adapter keeps the caller's list reference, so the caller
     * must notify the adapter after changing it.
     */
    private List<TempTranModel> dates;
    private Context context;
    private boolean isShowDelete = true;
    /**
     * Obtained once in the constructor and used here to decode background strings into Bitmaps.
     */
    private ImageManager imageManager;
    //自己初始化标签的点击事件回调
    private ItemOnClickLister itemOnClickLister;
    /**
     * Optional; with it null, long presses are still consumed but nothing is reported.
     */
    private OnLongClickItemLister onLongClickItemLister;

    public HotRecommendTemplateAdapter(Context context, List<TempTranModel> dates){
        this.context=context;
        this.dates=dates;
        imageManager=ImageManager.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(final TemplateHolder holder, final int position) {
        TempTranModel tempTranModel = dates.get(position);
        String text=tempTranModel.getText();
        // Replaced on every bind so the click reports this bind's position; with no
        // itemOnClickLister set, a tap does nothing.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnClickLister!=null){
                    itemOnClickLister.onClick(position);
                }
            }
        });

        // Registered on every bind, before either branch, so whenever this LabelView reports init
        // complete it fits itself to the view through setSizeLabelViewNoPost.
        holder.label_view.setInitCompleteLister(new LabelView.InitCompleteLister() {
            @Override
            public void complete() {
                //大小适配控件宽高
                holder.label_view.setSizeLabelViewNoPost();
            }
        });
        String labelViewBack=tempTranModel.getLabelViewBack();
        //显示背景
        if (labelViewBack!=null){
            // A non-null background selects the image path, and the LabelView is hidden and
            // cancelled, so each item shows only one of the two.
            holder.image_view.setVisibility(View.VISIBLE);
            holder.image_view.setTag(position);
            holder.label_view.setVisibility(View.GONE);
            holder.label_view.cancel();
            // The stored string is turned into a Bitmap here, and the caption comes straight from
            // the model: name "Tag", width 40, height 30 gives "Tag(40×30)".
            Bitmap bitmap = imageManager.string2Bitmap(labelViewBack);
            holder.image_view.setImageBitmap(bitmap);

            //设置标签名字
            String name_size=tempTranModel.getName()+"("+tempTranModel.getWidth()+"×"+tempTranModel.getHeight()+")";
            holder.tv_label_name.setText(name_size);
        }else {
            // Without a background the caption is not set directly; it waits for the LabelView's
            // name-change callback, which uses the LabelView's own width and height.
            holder.image_view.setVisibility(View.GONE);
            //重新布局标签
            holder.label_view.setVisibility(View.VISIBLE);
            // Rebuilds the label content from the model's stored text.
            holder.label_view.getStorageLabel(text);

            //重新布局后更新标签名称
            holder.label_view.setOperationPermission(false);
            // Re-registered on each bind so the callback writes into this holder's caption: name
            // "A" with a 50×25 label shows "A(50×25)".
            holder.label_view.setLabelNameChangeLister(new LabelView.LabelNameChangeLister() {
                @Override
                public void changName(String s) {
                    //设置标签名字
                    String name_size=s+"("+holder.label_view.getLabelWidth()+"×"+holder.label_view.getLabelHeight()+")";
                    holder.tv_label_name.setText(name_size);
                }
            });

        }

        // Returning true consumes the long press whether or not a listener is set, so the root's
        // click listener does not also fire afterwards.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongClickItemLister!=null){
                    onLongClickItemLister.onLongClick(holder.root,position);
                }
                return true;
            }
        });

    }

    @NonNull
    @Override
    public TemplateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent supplies layout params while attachToRoot stays false, since
        // RecyclerView attaches the item view itself.
        return new TemplateHolder(LayoutInflater.from(context).inflate(R.layout.template_hot_recommend_item,parent,false));
    }

    /**
     * Looks up the item's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    static class TemplateHolder extends RecyclerView.ViewHolder{
        View root;
        LabelView label_view;
        ImageView image_view;
        TextView tv_label_name;

        int itemWidth;
        int itemHeight;
        public TemplateHolder(@NonNull View itemView) {
            super(itemView);
            root=itemView.findViewById(R.id.root);
            label_view=(LabelView) itemView.findViewById(R.id.label_view);
            tv_label_name=(TextView) itemView.findViewById(R.id.tv_label_name);
            image_view=(ImageView) itemView.findViewById(R.id.image_view);
        }
    }


    @Override
    public void onViewRecycled(@NonNull TemplateHolder holder) {
        super.onViewRecycled(holder);
        // Calls cancel on the LabelView when the holder is recycled, as the image branch also does
        // when it hides the LabelView.
        holder.label_view.cancel();
    }

    public void setItemOnClickLister(ItemOnClickLister itemOnClickLister) {
        this.itemOnClickLister = itemOnClickLister;
    }

    public void setOnLongClickItemLister(OnLongClickItemLister onLongClickItemLister) {
        this.onLongClickItemLister = onLongClickItemLister;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    /**
     * Tap callback, given the position captured when the item was bound.
     */
    public interface ItemOnClickLister{
        void onClick(int position);
    }

    /**
     * Long-press callback, given the item root and the bound position.
     */
    public interface OnLongClickItemLister{
        void onLongClick(View view , int position);
    }


}
