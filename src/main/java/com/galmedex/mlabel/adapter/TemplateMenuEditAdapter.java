/*
 * Lists editable template menu entries, each a string row with add and less icons.
 * onBindViewHolder writes the string and wires each icon to its own optional listener, which
 * receives the row's string and the position it was bound with. When no listener is set, a tap
 * does nothing.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.mlabel.R;

import java.util.List;

public class TemplateMenuEditAdapter extends RecyclerView.Adapter<TemplateMenuEditAdapter.TemplateSelectAdapterHolder> {
    private Context context;
    private List<String> dates;

    public TemplateMenuEditAdapter(Context context, List<String> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(TemplateSelectAdapterHolder holder, int position) {
        // The string is captured at bind time, so a listener gets the text the row showed when it
        // was last bound, even if the list has changed since.
        final String data = dates.get(position);
        holder.tv_template_selete_item.setText(data);
        holder.tv_template_menu_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAddLister != null) {
                    onClickAddLister.addClick(data, position);
                }
            }
        });
        holder.tv_template_menu_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLessLister != null) {
                    onClickLessLister.lessClick(data, position);
                }
            }
        });
    }

    @Override
    public TemplateSelectAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_menu_edit_item, parent, false);
        return new TemplateSelectAdapterHolder(view);
    }

    static class TemplateSelectAdapterHolder extends RecyclerView.ViewHolder {
        TextView tv_template_selete_item;
        ImageView tv_template_menu_add;
        ImageView tv_template_menu_less;

        public TemplateSelectAdapterHolder(View itemView) {
            super(itemView);
            tv_template_selete_item = itemView.findViewById(R.id.tv_template_select_item);
            tv_template_menu_add = itemView.findViewById(R.id.tv_template_menu_add);
            tv_template_menu_less = itemView.findViewById(R.id.tv_template_menu_less);
        }
    }

    /**
     * Null until setOnClickAddLister runs. A later call replaces the listener and also affects
     * rows already bound, because the click handlers read this field at tap time.
     */
    private TemplateMenuEditAdapter.OnClickAddLister onClickAddLister;

    public void setOnClickAddLister(OnClickAddLister onClickAddLister) {
        this.onClickAddLister = onClickAddLister;
    }

    public interface OnClickAddLister {
        void addClick(String name, int position);
    }

    /**
     * Follows the same pattern as the add listener: the field is read when the less icon is
     * tapped, so it can be set or changed after binding.
     */
    private TemplateMenuEditAdapter.OnClickLessLister onClickLessLister;

    public void setOnClickLessLister(OnClickLessLister onClickLessLister) {
        this.onClickLessLister = onClickLessLister;
    }

    public interface OnClickLessLister {
        void lessClick(String name, int position);
    }

}
