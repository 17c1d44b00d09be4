/*
 * Backs an adapter-driven list with plain strings, one text row per entry, and reports which row
 * was tapped. Rows reuse recycled views through a holder kept as the view's tag. A tap on the
 * row's text view is forwarded as the row index to the listener given to
 * setPlusControlPopWindowClick; with no listener set, taps do nothing.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.util.ArrayList;
import java.util.List;

public class PlusControlPopWindowAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list by
     * reference, so later changes to that list show once the rows are redrawn.
     */
    private List<String> itemList = new ArrayList<>();
    private Context context;
    private PlusControlPopWindowClick plusControlPopWindowClick;


    public PlusControlPopWindowAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }


    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlusControlPopWindowAdapterHodel hodel;
        // A null convertView means no recycled row is available, so a row is inflated and its text
        // view is looked up once and stored in the tag; reused rows read it back from the tag
        // instead of searching again.
        if (convertView == null) {
            hodel = new PlusControlPopWindowAdapterHodel();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plus_control_popwindow, null, false);
            hodel.tv_pop_plus_control_item_name = convertView.findViewById(R.id.tv_pop_plus_control_item_name);
            convertView.setTag(hodel);
        } else {
            hodel = (PlusControlPopWindowAdapterHodel) convertView.getTag();
        }
        hodel.tv_pop_plus_control_item_name.setText(itemList.get(position));
        // A new listener is set on every bind so a reused view reports the position it shows now,
        // not the one it showed before.
        hodel.tv_pop_plus_control_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (plusControlPopWindowClick != null){
                        plusControlPopWindowClick.onClick(position);
                    }
            }
        });


        return convertView;
    }

    protected class PlusControlPopWindowAdapterHodel {
        TextView tv_pop_plus_control_item_name;
    }

    public interface PlusControlPopWindowClick {
        void onClick(int postion);

    }

    public void setPlusControlPopWindowClick(PlusControlPopWindowClick plusControlPopWindowClick) {
        this.plusControlPopWindowClick = plusControlPopWindowClick;
    }

}
