/*
 * Renders FastPrintfModel entries as grid cells. Each cell shows the background bitmap of its
 * TempTranModel and a name with dimensions, framed by a border that shows whether the entry is
 * selected. An entry whose template text is null is drawn as an empty gray cell. Taps on any cell
 * go by position to ItemOnClickLister. The background is decoded from a string on every bind
 * through the shared ImageManager.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.ImageManager;
import com.galmedex.mlabel.model.FastPrintfModel;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.view.labelview.LabelView;

import java.util.List;

public class FastGridAdapter extends RecyclerView.Adapter<FastGridAdapter.FastGridAdapterHolder> {

    private Context context;
    private List<FastPrintfModel> models;
    private ItemOnClickLister itemOnClickLister;
    private ImageManager imageManager;


    public FastGridAdapter(Context context, List<FastPrintfModel> models) {
        this.context = context;
        this.models = models;
        // Fetched once from the ImageManager singleton and reused for every bind.
        this.imageManager = ImageManager.getInstance(context);

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(FastGridAdapterHolder holder, int position) {
        FastPrintfModel model = models.get(position);
        TempTranModel tranModel = model.getModel();
        String txt = tranModel.getText();
        // Null text marks an empty slot. Any other value, even an empty string, gets the full
        // preview, name and border.
        if (txt != null) {
            String back = tranModel.getLabelViewBack();
            // If decoding gives null, the image is cleared explicitly so a recycled cell does not
            // keep the previous entry's picture.
            Bitmap bitmap = imageManager.string2Bitmap(back);
            if (bitmap != null) {
                holder.iv_fast_back_bitmap.setImageBitmap(bitmap);
            } else {
                holder.iv_fast_back_bitmap.setImageBitmap(null);
            }

            // For example, name "Box" with width 50 and height 30 gives "Box(50×30)".
            String labelName = tranModel.getName() + "(" + tranModel.getWidth() + "×" + tranModel.getHeight() + ")";
            holder.tv_label_name.setText(labelName);
            holder.iv_fast_back_bitmap.setVisibility(View.VISIBLE);
            // Both borders are set explicitly on every bind, so a recycled cell never keeps the
            // selection state of its previous entry.
            if (model.isSelect()) {
                holder.root.setBackgroundResource(R.drawable.tv_border);
            } else {
                holder.root.setBackgroundResource(R.drawable.tv_border_gray);
            }
        } else {
            // Resets the text, the image visibility and the border, because this holder may have
            // shown a filled cell before.
            holder.tv_label_name.setText("");
            holder.iv_fast_back_bitmap.setVisibility(View.GONE);
            holder.root.setBackgroundResource(R.drawable.tv_border_gray);
        }

        // Set for empty cells too, so an empty slot can still be tapped. It reports the position
        // passed to this bind.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickLister != null) {
                    itemOnClickLister.onClick(position);
                }
            }
        });
    }

    @Override
    public FastGridAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FastGridAdapterHolder holder = new FastGridAdapterHolder(LayoutInflater.from(context).inflate(R.layout.fast_item, parent, false));
        return holder;
    }

    class FastGridAdapterHolder extends RecyclerView.ViewHolder {
        LabelView label_view;
        RelativeLayout root;
        LinearLayout ll_fast;
        TextView tv_label_name;
        ImageView iv_fast_back_bitmap;


        public FastGridAdapterHolder(View itemView) {
            super(itemView);
            iv_fast_back_bitmap = itemView.findViewById(R.id.iv_fast_back_bitmap);
            label_view = itemView.findViewById(R.id.label_view);
            root = itemView.findViewById(R.id.root);
            ll_fast = itemView.findViewById(R.id.ll_fast);
            tv_label_name = itemView.findViewById(R.id.tv_label_name);
        }
    }

    public void setItemOnClickLister(ItemOnClickLister itemOnClickLister) {
        this.itemOnClickLister = itemOnClickLister;
    }

    /**
     * Receives cell taps by position.
     */
    public interface ItemOnClickLister {
        void onClick(int pos);

        void onClickDelete(int pos);
    }
}
