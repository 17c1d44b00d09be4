/*
 * Lists TempTranModel templates as RecyclerView cards with delete, select and share icons, drawing
 * each template as an image or as a live read-only LabelView. A non-null background is shown as an
 * image: LOCAL_TEMP models decode it through ImageManager, and any other type passes it to Glide
 * as a load source. A null background rebuilds the LabelView from stored text, and the caption
 * arrives through the LabelView's name-change callback. The root and each icon call a matching
 * ItemOnClickLister method with the bound position, setShowDelete(false) hides the delete icon,
 * and recycling cancels the LabelView.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.ImageManager;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.view.labelview.LabelView;

import java.util.List;

/**
 * 模板
 */
public class LabelFragmentRecycAdapter extends RecyclerView.Adapter<LabelFragmentRecycAdapter.TemplateHolder> {
    private List<TempTranModel> dates;
    private Context context;
    /**
     * Starts true; binding checks it and hides the delete icon only when it is false.
     */
    private boolean isShowDelete = true;
    private ImageManager imageManager;
    //自己初始化标签的点击事件回调
    private ItemOnClickLister itemOnClickLister;
    private OnLongClickItemLister onLongClickItemLister;

    public LabelFragmentRecycAdapter(Context context, List<TempTranModel> dates) {
        this.context = context;
        this.dates = dates;
        imageManager = ImageManager.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(final TemplateHolder holder, final int position) {
        // Checked on every bind, and only the false case changes the icon's visibility.
        if (!isShowDelete) {
            holder.iv_label_delete.setVisibility(View.GONE);
        }

        TempTranModel tempTranModel = dates.get(position);
        String text = tempTranModel.getText();
        // A root tap passes the select icon along with the position, so the listener can change
        // that item's select icon.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnClickLister != null) {
                    itemOnClickLister.onClick(position, holder.iv_label_select);
                }
            }
        });


        holder.label_view.setInitCompleteLister(new LabelView.InitCompleteLister() {
            @Override
            public void complete() {
                //大小适配控件宽高
                holder.label_view.setSizeLabelViewNoPost();
            }
        });

        String labelViewBack = tempTranModel.getLabelViewBack();
        // The type decides how the background string is read: LOCAL_TEMP means image data for
        // ImageManager, any other type a source for Glide.
        int type = tempTranModel.getType();
        //显示背景
        if (labelViewBack != null) {
            holder.image_view.setVisibility(View.VISIBLE);
            if (type == TempTranModel.LOCAL_TEMP) {
                // Clears any Glide request still attached to this reused ImageView, so a remote
                // load started for an earlier item cannot overwrite the decoded bitmap later.
                Glide.with(context).clear(holder.image_view);
                Bitmap bitmap = imageManager.string2Bitmap(labelViewBack);
                holder.image_view.setImageBitmap(bitmap);
            } else {
                // Glide loads asynchronously and replaces any earlier request on the same view, so
                // a recycled holder shows only the newest image.
                Glide.with(context)
                        .load(labelViewBack)
                        .into(holder.image_view);
            }
            // Hiding and cancelling the LabelView leaves only the image visible for this item.
            holder.label_view.setVisibility(View.GONE);
            holder.label_view.cancel();

            //设置标签名字
            String name_size = tempTranModel.getName() + "(" + tempTranModel.getWidth() + "×" + tempTranModel.getHeight() + ")";
            // Caption taken from model fields: name "Box", width 60, height 40 gives "Box(60×40)".
            holder.tv_label_name.setText(name_size);
        } else {
            // Without a background, the LabelView is rebuilt from the model's text and the caption
            // is filled in later by the name-change callback.
            holder.image_view.setVisibility(View.GONE);
            //重新布局标签
            holder.label_view.setVisibility(View.VISIBLE);
            holder.label_view.getStorageLabel(text);

            //重新布局后更新标签名称
            holder.label_view.setOperationPermission(false);
            // Re-registered on each bind so the caption goes into this holder, using the
            // LabelView's measured label width and height.
            holder.label_view.setLabelNameChangeLister(new LabelView.LabelNameChangeLister() {
                @Override
                public void changName(String s) {
                    //设置标签名字
                    String name_size = s + "(" + holder.label_view.getLabelWidth() + "×" + holder.label_view.getLabelHeight() + ")";
                    holder.tv_label_name.setText(name_size);
                }
            });

        }

        //相应点击事件
        holder.iv_label_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete callback also receives the select icon; of the four taps, only share
                // is handed its own icon.
                if (itemOnClickLister != null) {
                    itemOnClickLister.onClickDelete(position, holder.iv_label_select);
                }
            }
        });

        holder.iv_label_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnClickLister != null) {
                    // The select icon is passed so the listener can change how it looks for this
                    // position.
                    itemOnClickLister.onClickSelect(position, holder.iv_label_select);
                }
            }
        });

        holder.iv_label_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnClickLister != null) {
                    // The share callback gets the share icon itself, for example to anchor
                    // something to it.
                    itemOnClickLister.onClickShare(position, holder.iv_label_share);
                }
            }
        });

        // Returning true consumes the long press even when no listener is set, so no click follows
        // it.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongClickItemLister != null) {
                    onLongClickItemLister.onLongClick(holder.root, position);
                }
                return true;
            }
        });

    }

    @NonNull
    @Override
    public TemplateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates template_item against the parent without attaching it; RecyclerView adds the
        // view itself.
        return new TemplateHolder(LayoutInflater.from(context).inflate(R.layout.template_item, parent, false));
    }

    static class TemplateHolder extends RecyclerView.ViewHolder {
        View root;
        LabelView label_view;
        ImageView iv_label_delete;
        ImageView iv_label_select;
        ImageView iv_label_share;
        ImageView image_view;
        TextView tv_label_name;

        /**
         * Read once at holder creation; the cast requires the image view's parent in template_item
         * to be a LinearLayout, or the constructor throws ClassCastException.
         */
        LinearLayout.LayoutParams layoutParams;
        int itemWidth;
        int itemHeight;

        public TemplateHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            label_view = (LabelView) itemView.findViewById(R.id.label_view);
            tv_label_name = (TextView) itemView.findViewById(R.id.tv_label_name);
            iv_label_delete = (ImageView) itemView.findViewById(R.id.iv_label_delete);
            iv_label_select = (ImageView) itemView.findViewById(R.id.iv_label_select);
            image_view = (ImageView) itemView.findViewById(R.id.image_view);
            iv_label_share = (ImageView) itemView.findViewById(R.id.iv_label_share);
            layoutParams = (LinearLayout.LayoutParams) image_view.getLayoutParams();
        }
    }


    @Override
    public void onViewRecycled(@NonNull TemplateHolder holder) {
        super.onViewRecycled(holder);
        // Calls cancel on the LabelView whenever the holder is recycled, as the image branch does
        // before hiding it.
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
     * One method for each tappable area; each receives the position captured at bind time and an
     * ImageView from the item.
     */
    public interface ItemOnClickLister {
        void onClick(int position, ImageView imageView);

        void onClickDelete(int position, ImageView imageView);

        void onClickSelect(int position, ImageView imageView);

        void onClickShare(int position, ImageView imageView);
    }

    public interface OnLongClickItemLister {
        void onLongClick(View view, int position);
    }


}
