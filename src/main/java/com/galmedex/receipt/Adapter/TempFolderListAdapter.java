/*
 * Lists folders for an adapter-driven list, each one a map whose "tempType" entry gives the shown
 * name and whose "isSelect" flag picks the text colour: pale blue when selected, black otherwise.
 * Recycled rows keep their text view in a holder stored as the view's tag. A tap and a long press
 * on that text view are both passed on as the row index to one ItemOnClick listener. The adapter
 * keeps the caller's list, so selection changes made to the maps show once the list is redrawn.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.util.List;
import java.util.Map;

public class TempFolderListAdapter extends BaseAdapter {
    Context context = null;
    List<Map<String, Object>> folders = null;
    private ItemOnClick itemOnClick;

    public TempFolderListAdapter(Context context, List<Map<String, Object>> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TempFolderListAdapterHolder holder;
        if (convertView == null) {
            holder = new TempFolderListAdapterHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_temp_folder_listview, null, false);
            holder.tv_ap_temp_folder_name = convertView.findViewById(R.id.tv_ap_temp_folder_name);
            convertView.setTag(holder);
        } else {
            holder = (TempFolderListAdapterHolder) convertView.getTag();
        }
        Map<String, Object> map = (Map<String, Object>) getItem(position);
        holder.tv_ap_temp_folder_name.setText(String.valueOf(map.get("tempType")));
        // The "isSelect" entry must hold a Boolean; a missing entry unboxes null and throws a
        // NullPointerException.
        if ((Boolean) map.get("isSelect")) {
            // Both branches set a colour, so a reused row never keeps the colour of the row it
            // showed before.
            holder.tv_ap_temp_folder_name.setTextColor(context.getResources().getColor(R.color.pale_blue));
        } else {
            holder.tv_ap_temp_folder_name.setTextColor(context.getResources().getColor(R.color.black));

        }

        holder.tv_ap_temp_folder_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClick != null) {
                    itemOnClick.onClick(position);
                }
            }
        });

        // Returning true marks the long press as handled, so it does not also fire the ordinary
        // click.
        holder.tv_ap_temp_folder_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemOnClick != null) {
                    itemOnClick.onLongClick(position);
                    return true;
                }
                // Without a listener the long press is left unconsumed.
                return false;
            }
        });
        return convertView;
    }


    static class TempFolderListAdapterHolder {
        TextView tv_ap_temp_folder_name;

    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    public interface ItemOnClick {
        void onClick(int pos);

        void onLongClick(int pos);
    }

}
