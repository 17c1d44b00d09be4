/*
 * Displays template previews, with the row layout chosen by the caller through viewId. Each row
 * shows a preview image and a name with dimensions. Depending on the template type, the image is
 * either decoded by ImageManager or loaded by Glide. Row taps go by position to ItemOnClickLister.
 * setDates and setViewId only swap fields and do not notify, so the caller has to refresh the
 * adapter afterwards.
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
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.ImageManager;
import com.galmedex.mlabel.model.TempTranModel;

import java.util.List;

public class HomePageRecyclerAdapter extends RecyclerView.Adapter<HomePageRecyclerAdapter.TemplateHolder> {
    private boolean isShowDelete = true;
    private Context context;
    private List<TempTranModel> dates;
    private ItemOnClickLister itemOnClickLister;
    /**
     * The layout must contain the three ids that TemplateHolder looks up. Its image view must sit
     * in a LinearLayout, otherwise the cast in the holder constructor throws.
     */
    private int viewId;
    private OnLongClickItemLister onLongClickItemLister;
    private ImageManager imageManager;


    public HomePageRecyclerAdapter(Context context, List<TempTranModel> dates, int viewId) {
        this.context = context;
        this.dates = dates;
        this.viewId = viewId;
        this.imageManager = ImageManager.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        if (dates != null && dates.size() > 0) {

            TempTranModel model = dates.get(position);
            // A null entry returns before any binding, so the row keeps whatever it was showing
            // and keeps its old listener.
            if (model == null) {
                return;
            }
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemOnClickLister != null) {
                        itemOnClickLister.onClick(position);
                    }
                }
            });
            String labelViewBack = model.getLabelViewBack();
            int type = model.getType();
            if (labelViewBack != null) {
                holder.image_view.setVisibility(View.VISIBLE);
                // local templates carry the preview as an encoded string, others as a URL
                if (type == TempTranModel.LOCAL_TEMP) {
                    // Cancels any Glide load still pending on this view. Otherwise a URL request
                    // started when the holder showed a remote template could finish later and
                    // overwrite the decoded bitmap.
                    Glide.with(context).clear(holder.image_view);
                    Bitmap bitmap = imageManager.string2Bitmap(labelViewBack);
                    holder.image_view.setImageBitmap(bitmap);
                } else {
                    // Glide replaces any earlier request on the same view, so recycled rows do not
                    // receive stale images.
                    Glide.with(context).load(labelViewBack).into(holder.image_view);
                }

                // For example, "Shelf" with width 60 and height 40 becomes "Shelf(60×40)".
                String labelName = model.getName() + "(" + model.getWidth() + "×" + model.getHeight() + ")";
                holder.tv_label_name.setText(labelName);
            } else {
                holder.image_view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TemplateHolder holder = new TemplateHolder(LayoutInflater.from(context).inflate(viewId, parent, false));
        return holder;
    }

    @Override
    public void onViewRecycled(TemplateHolder holder) {
        super.onViewRecycled(holder);

    }

    static class TemplateHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView image_view;
        TextView tv_label_name;
        LinearLayout.LayoutParams layoutParams;


        public TemplateHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.label_fragment_root);
            tv_label_name = itemView.findViewById(R.id.tv_label_fragment_name);
            image_view = itemView.findViewById(R.id.label_fragment_image_view);
            layoutParams = (LinearLayout.LayoutParams) image_view.getLayoutParams();
        }
    }

    /**
     * Replaces the list reference only. The caller must call a notify method for the new data to
     * appear.
     */
    public void setDates(List<TempTranModel> dates) {
        this.dates = dates;
    }

    /**
     * Affects only holders created after this call. Holders that already exist are reused with the
     * layout they were inflated with.
     */
    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public void setItemOnClickLister(ItemOnClickLister itemOnClickLister) {
        this.itemOnClickLister = itemOnClickLister;
    }

    /**
     * Receives the position of the tapped row.
     */
    public interface ItemOnClickLister {
        void onClick(int pos);
    }

    public interface OnLongClickItemLister {
        void onLongClick(View view, int id);
    }

}
