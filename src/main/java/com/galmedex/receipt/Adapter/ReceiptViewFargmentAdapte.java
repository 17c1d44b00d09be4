/*
 * Fills RecyclerView rows from maps that each carry a "text" entry and an "image" bitmap entry,
 * and reports taps by adapter position. Rows are bound from the dates list held by the base
 * adapter. The click listener is attached once, when a holder is created, rather than on each
 * bind.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.util.List;
import java.util.Map;

public class ReceiptViewFargmentAdapte extends BaseRecyclerViewAdapter<ReceiptViewFargmentAdapte.ReceiptViewFargmentAdapteHolder, Map<String, Object>> {

    private ItemOnClick itemOnClick;

    public ReceiptViewFargmentAdapte(Context context, List<Map<String, Object>> dates) {
        super(context, dates);
    }

    @Override
    public void onBindViewHolder(ReceiptViewFargmentAdapteHolder holder, int position) {
        Map<String, Object> map = dates.get(position);
        // String.valueOf turns a missing "text" entry into the text "null" rather than failing;
        // the "image" entry must be a Bitmap or null, or the cast throws a ClassCastException.
        holder.tv_f_receipt_view_option.setText(String.valueOf(map.get("text")));
        Bitmap bitmap = (Bitmap) map.get("image");
        holder.iv_f_receipt_view_option.setImageBitmap(bitmap);

    }

    @Override
    public ReceiptViewFargmentAdapteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receipt_view, parent, false);
        ReceiptViewFargmentAdapteHolder holder = new ReceiptViewFargmentAdapteHolder(view);
        return holder;
    }

    class ReceiptViewFargmentAdapteHolder extends BaseRecyclerViewAdapterHolder {
        ImageView iv_f_receipt_view_option;
        TextView tv_f_receipt_view_option;

        public ReceiptViewFargmentAdapteHolder(View itemView) {
            super(itemView);
            iv_f_receipt_view_option = itemView.findViewById(R.id.iv_f_receipt_view_option);
            tv_f_receipt_view_option = itemView.findViewById(R.id.tv_f_receipt_view_option);

            // The listener reads getAdapterPosition when the tap happens, so one listener per
            // holder keeps reporting the right row after the holder is rebound to another
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemOnClick != null) {
                        itemOnClick.onclick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    public interface ItemOnClick {
        void onclick(int pos);
    }
}
