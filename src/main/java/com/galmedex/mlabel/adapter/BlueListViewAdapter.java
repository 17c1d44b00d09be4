/*
 * Feeds a ListView from a list of BluetoothModel, reusing the recycled row when one is given and
 * inflating the platform two-line item otherwise. The list is held by reference, so changes to it
 * show after notifyDataSetChanged.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import device.BluetoothModel;

/**
 * 蓝牙设备列表: 每行显示设备名称和地址
 */
public class BlueListViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<BluetoothModel> bluetoothModels;

    public BlueListViewAdapter(Context context, List<BluetoothModel> bluetoothModels) {
        this.context = context;
        this.bluetoothModels = bluetoothModels;
    }

    @Override
    public int getCount() {
        return bluetoothModels.size();
    }

    @Override
    public Object getItem(int position) {
        return bluetoothModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The second line reads the address from the wrapped device, so each model needs a
        // non-null device.
        BluetoothModel model = bluetoothModels.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(model.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(model.getDevice().getAddress());
        return convertView;
    }
}
