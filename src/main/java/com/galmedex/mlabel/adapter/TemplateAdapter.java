/*
 * Backs the template list, where each TempTranModel row shows either a ready preview image or a
 * live LabelView that renders the stored label. Each row also has a name-and-size caption, a
 * selection icon, and delete and share buttons. onBindViewHolder picks the display mode from
 * labelViewBack, forwards taps to one optional ItemOnClickLister and long presses to an optional
 * OnLongClickItemLister, and passes the bound position to both. ImageManager, fetched in the
 * constructor, decodes local previews, and onViewRecycled cancels a holder's LabelView before the
 * holder is reused.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.ImageManager;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.view.labelview.LabelView;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateHolder> {
    private Context context;
    private List<TempTranModel> dates;
    /**
     * Read only in onBindViewHolder, so a change made through setShowDelete appears on rows bound
     * afterwards; this class calls no notify method itself.
     */
    private boolean isShowDelete = true;

    public TemplateAdapter(Context context, List<TempTranModel> dates) {
        this.context = context;
        this.dates = dates;
        imageManager = ImageManager.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, final int position) {
        if (!isShowDelete) {
            holder.iv_label_delete.setVisibility(View.GONE);
        } else {
            holder.iv_label_delete.setVisibility(View.VISIBLE);
        }
        final TempTranModel tempTranModel = dates.get(position);
        String path = tempTranModel.getText();
        // Listeners are set anew on every bind and capture the position passed here, so each tap
        // reports the position the row was last bound with.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickLister != null) {
                    itemOnClickLister.onClick(position, holder.iv_label_select);
                }
            }
        });
        holder.label_view.setInitCompleteLister(new LabelView.InitCompleteLister() {
            @Override
            public void complete() {
                holder.label_view.setSizeLabelViewNoPost();
            }
        });
        String labelViewBack = tempTranModel.getLabelViewBack();
        int type = tempTranModel.getType();
        // A non-null labelViewBack means a preview exists. Local templates hold it as a string
        // that ImageManager turns into a Bitmap, and other templates hand the string to Glide,
        // which caches the result on disk with all strategies.
        if (null != labelViewBack) {
            holder.image_view.setVisibility(View.VISIBLE);
            if (type == TempTranModel.LOCAL_TEMP) {
                // Clearing first stops a Glide request left over from an earlier remote binding of
                // this recycled holder from finishing later and replacing the local bitmap.
                Glide.with(context).clear(holder.image_view);
                Bitmap bitmap = imageManager.string2Bitmap(labelViewBack);
                holder.image_view.setImageBitmap(bitmap);
            } else {
                Glide.with(context)
                        .load(labelViewBack)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image_view);
            }
            holder.label_view.setVisibility(View.GONE);
            holder.label_view.cancel();
            // The caption is the model name plus its size; for example, name Box with width 50 and
            // height 30 gives Box(50×30).
            String name = tempTranModel.getName() + "(" + tempTranModel.getWidth() + "×" + tempTranModel.getHeight() + ")";
            holder.tv_label_name.setText(name);
        } else {
            // Without a preview, the LabelView loads the stored label from the model text with
            // operation permission turned off. The caption then arrives through the name callback,
            // which adds the label view's own width and height.
            holder.image_view.setVisibility(View.GONE);
            holder.label_view.setVisibility(View.VISIBLE);
            holder.label_view.getStorageLabel(path);
            holder.label_view.setOperationPermission(false);
            holder.label_view.setLabelNameChangeLister(new LabelView.LabelNameChangeLister() {
                @Override
                public void changName(String name) {
                    String nameSize = name + "(" + holder.label_view.getLabelWidth() + "×" + holder.label_view.getLabelHeight() + ")";
                    holder.tv_label_name.setText(nameSize);
                }
            });
        }

        // Both icons are set explicitly, so a recycled holder never keeps the previous row's
        // selection state.
        if (tempTranModel.isSelect()) {
            holder.iv_label_select.setImageResource(R.mipmap.button_select);
        } else {
            holder.iv_label_select.setImageResource(R.mipmap.button_no_select);
        }

        holder.iv_label_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickLister != null) {
                    itemOnClickLister.onClickDelete(position, holder.iv_label_select);
                }
            }
        });
        holder.iv_label_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickLister != null) {
                    itemOnClickLister.onClickSelect(position, holder.iv_label_select);
                }
            }
        });
        holder.iv_label_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickLister != null) {
                    itemOnClickLister.onClickShare(position, holder.iv_label_share);
                }
            }
        });
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickItemLister != null) {
                    onLongClickItemLister.onLongClick(holder.root, position);
                }
                // Returns true even when no listener is set, so a long press is always consumed
                // and is never also delivered as a click on release.
                return true;
            }
        });

    }

    /**
     * Singleton obtained in the constructor and used only to decode string previews of local
     * templates.
     */
    private ImageManager imageManager;

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateHolder(LayoutInflater.from(context).inflate(R.layout.template_item, parent, false));
    }

    @Override
    public void onViewRecycled(TemplateHolder holder) {
        super.onViewRecycled(holder);
        // The LabelView of a row leaving the screen is cancelled here as well, matching the cancel
        // done when a row switches to preview mode.
        holder.label_view.cancel();
    }

    static class TemplateHolder extends RecyclerView.ViewHolder {
        LabelView label_view;
        TextView tv_label_name;
        ImageView iv_label_delete;
        ImageView iv_label_select;
        ImageView iv_label_share;
        ImageView image_view;
        View root;
        int width, height;
        LinearLayout.LayoutParams layoutParams;

        public TemplateHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            label_view = (LabelView) view.findViewById(R.id.label_view);
            tv_label_name = (TextView) view.findViewById(R.id.tv_label_name);
            iv_label_delete = (ImageView) view.findViewById(R.id.iv_label_delete);
            iv_label_select = (ImageView) view.findViewById(R.id.iv_label_select);
            image_view = (ImageView) view.findViewById(R.id.image_view);
            iv_label_share = (ImageView) view.findViewById(R.id.iv_label_share);
            layoutParams = (LinearLayout.LayoutParams) image_view.getLayoutParams();
        }
    }

    private ItemOnClickLister itemOnClickLister;
    private OnLongClickItemLister onLongClickItemLister;

    public void setItemOnClickLister(ItemOnClickLister itemOnClickLister) {
        this.itemOnClickLister = itemOnClickLister;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public void setOnLongClickItemLister(OnLongClickItemLister onLongClickItemLister) {
        this.onLongClickItemLister = onLongClickItemLister;
    }

    /**
     * Each callback gets the bound position and an icon view: onClick, onClickSelect and
     * onClickDelete get the selection icon, and onClickShare gets the share icon.
     */
    public interface ItemOnClickLister {
        void onClick(int position, ImageView imageView);

        void onClickSelect(int position, ImageView imageView);

        void onClickDelete(int position, ImageView imageView);

        void onClickShare(int position, ImageView imageView);
    }

    public interface OnLongClickItemLister {
        void onLongClick(View view, int position);
    }
}
