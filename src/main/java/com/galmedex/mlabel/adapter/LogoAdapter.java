/*
 * Binds LogoModel entries into a RecyclerView, loading each logo image from its path with GlideApp
 * and showing its name beneath. A tap on an item root is reported with the bound position to an
 * optional ItemOnClickLister; with none set, the tap does nothing.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.mlabel.GlideApp;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.LogoModel;

import java.util.List;

public class LogoAdapter extends RecyclerView.Adapter<LogoAdapter.LogoHolder> {
	private List<LogoModel> logoModelList = null;
	private ItemOnClickLister itemOnClickLister = null;
	private Context context;

	public LogoAdapter(Context context, List<LogoModel> logoModelList) {
		this.context = context;
		this.logoModelList = logoModelList;
	}

	@Override
	public int getItemCount() {
		return logoModelList.size();
	}

	@Override
	public void onBindViewHolder(LogoHolder holder, final int position) {
		LogoModel logoModel = logoModelList.get(position);
		// The load runs asynchronously and replaces any earlier request on this reused ImageView,
		// so a recycled row does not end up showing the previous logo.
		GlideApp.with(context)
				.load(logoModel.getPath())
				.into(holder.iv_logo_item);

		holder.tv_logo_item.setText(logoModel.getName());

		// Set again on every bind so the reported position matches the row currently bound.
		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemOnClickLister != null) {
					itemOnClickLister.onClick(position);
				}
			}
		});
	}

	@NonNull
	@Override
	public LogoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflates logo_item without attaching it, since RecyclerView attaches the item view
		// itself.
		return new LogoHolder(LayoutInflater.from(context).inflate(R.layout.logo_item, parent, false));
	}

	/**
	 * Looks up the root, image and caption views once per inflated layout.
	 */
	static class LogoHolder extends RecyclerView.ViewHolder {
		ImageView iv_logo_item;
		TextView tv_logo_item;
		View root;

		public LogoHolder(@NonNull View itemView) {
			super(itemView);
			root = itemView.findViewById(R.id.root);
			iv_logo_item = (ImageView) itemView.findViewById(R.id.iv_logo_item);
			tv_logo_item = (TextView) itemView.findViewById(R.id.tv_logo_item);
		}
	}


	public void setItemOnClickLister(ItemOnClickLister itemOnClickLister) {
		this.itemOnClickLister = itemOnClickLister;
	}


	/**
	 * Tap callback, given the position captured when the row was bound.
	 */
	public interface ItemOnClickLister {
		void onClick(int position);
	}
}
