/*
 * Fills an adapter-driven list with one row per CloudClientModel, showing its serial number and
 * whether it is started or shut down, plus an unbind text that reports the row index to an
 * ItemClickLister. Recycled rows keep their three text views in a holder stored as the view's tag.
 * Every bind rewrites the texts and the unbind listener, so a reused row matches its new position.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmedex.receipt.Model.CloudClientModel;
import com.galmedex.receipt.R;

import java.util.List;

public class WifiLisViewAdapter extends BaseAdapter {
    private Context context;
    private List<CloudClientModel> cloudClientModels = null;
    private ItemClickLister itemClickLister;


    public WifiLisViewAdapter(Context context, List<CloudClientModel> cloudClientModels) {
        this.context = context;
        this.cloudClientModels = cloudClientModels;
    }

    @Override
    public int getCount() {
        return cloudClientModels.size();
    }

    @Override
    public Object getItem(int position) {
        return cloudClientModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so only the position identifies a row.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WifiLisViewAdapterHolder holder;
        if (convertView == null) {
            holder = new WifiLisViewAdapterHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wifi_list_view, null, false);
            holder.tv_wifi_list_num = convertView.findViewById(R.id.tv_wifi_list_num);
            holder.tv_wifi_list_state = convertView.findViewById(R.id.tv_wifi_list_state);
            holder.tv_wifi_list_unBind = convertView.findViewById(R.id.tv_wifi_list_unBind);

            convertView.setTag(holder);
        } else {

            holder = (WifiLisViewAdapterHolder) convertView.getTag();
        }
        CloudClientModel cloudClientModel = cloudClientModels.get(position);
        holder.tv_wifi_list_num.setText(cloudClientModel.getSerialNumber());
        // Only a state value of exactly 1 shows the start-up text; any other value, such as 0 or
        // 2, shows the shut-down text.
        if (cloudClientModel.getStateInt() == 1) {
            holder.tv_wifi_list_state.setText(context.getString(R.string.start_up));
        } else {
            holder.tv_wifi_list_state.setText(context.getString(R.string.shut_down));
        }

        // The unbind tap passes only the bound index, so the receiver gets no model and has to map
        // the index back to an entry itself.
        holder.tv_wifi_list_unBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLister != null) {
                    itemClickLister.onClick(position);
                }
            }
        });

        return convertView;
    }

    static class WifiLisViewAdapterHolder {
        TextView tv_wifi_list_num;
        TextView tv_wifi_list_state;
        TextView tv_wifi_list_unBind;

    }

    public void setItemClickLister(ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    public interface ItemClickLister {
        void onClick(int pos);
    }
}
