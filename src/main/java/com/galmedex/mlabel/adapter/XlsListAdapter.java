/*
 * Lists files by name, filling one xls_list_item row per File in fileList with File.getName, which
 * is the last part of its path. Taps and long presses on the row root go to one optional
 * ItemOnClickLister as onItemClick and onLongItemClick, with the bound position.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.mlabel.R;

import java.io.File;
import java.util.List;

public class XlsListAdapter extends RecyclerView.Adapter<XlsListAdapter.XlsListHolder> {
    private Context context;
    private List<File> fileList;

    public XlsListAdapter(Context context, List<File> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    @Override
    public void onBindViewHolder(XlsListHolder holder, final int position) {
        String name = fileList.get(position).getName();
        holder.tv_xls_list_name.setText(name);
        // The position is the one passed at bind time, so rows bound before a list change keep it
        // until they are rebound.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickLister != null) {
                    itemOnClickLister.onItemClick(position);
                }
            }
        });
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemOnClickLister != null) {
                    itemOnClickLister.onLongItemClick(position);
                }
                // Returning true consumes the long press, so releasing the touch does not
                // also trigger onItemClick.
                return true;
            }
        });
    }

    @Override
    public XlsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new XlsListHolder(LayoutInflater.from(context).inflate(R.layout.xls_list_item, parent, false));
    }


    static class XlsListHolder extends RecyclerView.ViewHolder {
        TextView tv_xls_list_name;
        View root;

        public XlsListHolder(View itemView) {
            super(itemView);
            tv_xls_list_name = itemView.findViewById(R.id.tv_xls_list_name);
            root = itemView.findViewById(R.id.root);
        }
    }

    /**
     * Null until set. The click handlers check it at tap time, so taps made before a listener is
     * set are ignored.
     */
    private ItemOnClickLister itemOnClickLister;

    /**
     * Returns this so the setter can be chained onto the constructor call.
     */
    public XlsListAdapter setItemOnClickLister(ItemOnClickLister itemOnClickLister) {
        this.itemOnClickLister = itemOnClickLister;
        return this;
    }

    public interface ItemOnClickLister {
        void onItemClick(int position);

        void onLongItemClick(int position);
    }

}
