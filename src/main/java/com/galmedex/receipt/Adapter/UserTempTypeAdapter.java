/*
 * Shows a RecyclerView row for each string in the dates list held by the base adapter, each row
 * with a plus image and a minus image that report the row index to one ItemClickLister. Binding
 * sets the text and attaches both listeners; creating a holder only inflates the row and finds its
 * three views. Taps are dropped while no listener is set.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.util.List;

public class UserTempTypeAdapter extends BaseRecyclerViewAdapter<UserTempTypeAdapter.UserTempTypeAdapterHolder, String> {

    private ItemClickLister itemClickLister;

    public UserTempTypeAdapter(Context context, List<String> dates) {
        super(context, dates);
    }

    @Override
    public void onBindViewHolder(UserTempTypeAdapterHolder holder, final int position) {
        // Both listeners are replaced on every bind, so a rebound holder reports the position
        // passed to this bind; that index is fixed at bind time, so rows must be rebound after
        // inserts or removals for it to stay current.
        holder.tv_ap_user_temp_type_text.setText(dates.get(position));
        holder.iv_ap_user_temp_type_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLister != null) {
                    itemClickLister.plusClick(position);
                }
            }
        });

        holder.iv_ap_user_temp_type_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLister != null) {
                    itemClickLister.minusClick(position);
                }
            }
        });
    }

    @Override
    public UserTempTypeAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_temp_type, parent, false);
        UserTempTypeAdapterHolder holder = new UserTempTypeAdapterHolder(view);

        return holder;
    }

    class UserTempTypeAdapterHolder extends BaseRecyclerViewAdapterHolder {
        TextView tv_ap_user_temp_type_text;
        ImageView iv_ap_user_temp_type_plus;
        ImageView iv_ap_user_temp_type_minus;

        public UserTempTypeAdapterHolder(View itemView) {
            super(itemView);
            tv_ap_user_temp_type_text = itemView.findViewById(R.id.tv_ap_user_temp_type_text);
            iv_ap_user_temp_type_plus = itemView.findViewById(R.id.iv_ap_user_temp_type_plus);
            iv_ap_user_temp_type_minus = itemView.findViewById(R.id.iv_ap_user_temp_type_minus);

        }
    }


    /**
     * plusClick and minusClick each receive the index of the row whose image was tapped.
     */
    public interface ItemClickLister{
        void plusClick(int pos);
        void minusClick(int pos);
    }

    public void setItemClickLister(ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }
}
