/*
 * Feeds a grid AdapterView with cells that each show the bitmap and description of one
 * LabelAndInsertModel. getView reuses a recycled convertView by reading the holder stored in its
 * tag, and inflates label_and_insert_item only when no view is passed in to recycle.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.LabelAndInsertModel;

import java.util.List;

public class LabelAndInsertGridAdapter extends BaseAdapter {
	private List<LabelAndInsertModel> dataList = null;
	private Context context = null;

	public LabelAndInsertGridAdapter(Context context,
									 List<LabelAndInsertModel> dataList) {
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so an id names a different item once the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LabelAndInsertGridAdapterHolder holder = null;
		View v = null;
		// A null convertView means nothing to recycle, so a fresh layout is inflated and its
		// holder is saved as the tag that later calls read back.
		if (convertView == null) {
			holder = new LabelAndInsertGridAdapterHolder();
			v = LayoutInflater.from(context).inflate(R.layout.label_and_insert_item, null, false);
			holder.iv_grid = (ImageView) v.findViewById(R.id.iv_grid);
			holder.tv_grid_desc = (TextView) v.findViewById(R.id.tv_grid_desc);
			v.setTag(holder);
		} else {
			holder = (LabelAndInsertGridAdapterHolder) convertView.getTag();
			v = convertView;
		}

		LabelAndInsertModel labelModel = (LabelAndInsertModel) getItem(position);
		holder.iv_grid.setImageBitmap(labelModel.getBitmap());

		holder.tv_grid_desc.setText(labelModel.getDesc());

		return v;
	}

	/**
	 * Caches the cell's two child views and lives in the cell's tag.
	 */
	static class LabelAndInsertGridAdapterHolder {
		ImageView iv_grid = null;
		TextView tv_grid_desc = null;
	}
}
