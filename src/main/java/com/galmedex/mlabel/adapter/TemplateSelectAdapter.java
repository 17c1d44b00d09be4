/*
 * Shows template selection tabs from TemplateSelectModel text and marks the selected entry with a
 * white background and a distinct text colour. A tap on an entry whose text matches the edit
 * string resource fires OnClickEditLister, and a tap on any other entry fires OnClickItemLister
 * with the view and position. Long presses go to OnClickLongItemLister.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.TemplateSelectModel;

import java.util.List;

public class TemplateSelectAdapter extends RecyclerView.Adapter<TemplateSelectAdapter.TemplateSelectAdapterHolder> {
    private Context context;
    private List<TemplateSelectModel> dates;

    public TemplateSelectAdapter(Context context, List<TemplateSelectModel> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(TemplateSelectAdapterHolder holder, final int position) {
        TemplateSelectModel templateSelectModel = dates.get(position);
        holder.tv_template_selete_item.setText(templateSelectModel.getText());
        // Unselected rows drop the background and take black text, so a reused holder does not
        // keep the selected look of an earlier row.
        if (templateSelectModel.is_select()) {
            holder.tv_template_selete_item.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv_template_selete_item.setTextColor(context.getResources().getColor(R.color.home_label_model));
        } else {
            holder.tv_template_selete_item.setBackground(null);
            holder.tv_template_selete_item.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        }
        holder.tv_template_selete_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only a registered listener consumes the long press; with no listener, false is
                // returned and the press is still delivered as a click on release.
                if (onClickLongItemLister != null) {
                    onClickLongItemLister.onLongClick(holder.tv_template_selete_item, position);
                    return true;
                }
                return false;
            }
        });
        holder.tv_template_selete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The model is read again at tap time and compared with the localized edit label,
                // so an entry counts as the edit action by its displayed text alone, whatever its
                // position.
                if (dates.get(position).getText().equals(context.getString(R.string.edit))) {
                    if (null != onClickEditLister) {
                        onClickEditLister.editClick();
                    }
                } else {
                    if (null != onClickItemLister) {
                        onClickItemLister.onClick(holder.tv_template_selete_item, position);
                    }
                }
            }
        });

    }

    @Override
    public TemplateSelectAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_selete_item, parent, false);
        return new TemplateSelectAdapterHolder(view);
    }

    static class TemplateSelectAdapterHolder extends RecyclerView.ViewHolder {
        TextView tv_template_selete_item;

        public TemplateSelectAdapterHolder(View itemView) {
            super(itemView);
            tv_template_selete_item = itemView.findViewById(R.id.tv_template_select_item);

        }
    }

    /**
     * Listener fields are read when a tap happens, so setting them after the list is shown still
     * takes effect for rows already bound.
     */
    private OnClickItemLister onClickItemLister;

    public void setOnClickItemLister(OnClickItemLister onClickItemLister) {
        this.onClickItemLister = onClickItemLister;
    }

    public interface OnClickItemLister {
        void onClick(View tv, int position);
    }

    private OnClickEditLister onClickEditLister;

    public void setOnClickEditLister(OnClickEditLister onClickEditLister) {
        this.onClickEditLister = onClickEditLister;
    }

    public interface OnClickEditLister {
        void editClick();
    }

    private OnClickLongItemLister onClickLongItemLister;

    public void setOnClickLongItemLister(OnClickLongItemLister onClickLongItemLister) {
        this.onClickLongItemLister = onClickLongItemLister;
    }

    /**
     * Receives the long-pressed text view and the position it was bound with.
     */
    public interface OnClickLongItemLister {
        void onLongClick(View tv, int position);
    }

}
