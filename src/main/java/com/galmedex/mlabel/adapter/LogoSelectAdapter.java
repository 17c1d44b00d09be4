/*
 * Shows the text of each LogoSelectModel as a selectable row, where a row whose text matches the
 * R.string.edit resource acts as an edit entry. Each bind paints the row with select_color when
 * its model is selected and clears the background otherwise, so a recycled row never keeps an old
 * highlight. A tap on the edit row calls OnClickEditLister, any other tap calls OnClickItemLister
 * with the position, and a long press calls OnClickLongItemLister.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.LogoSelectModel;

import java.util.List;

public class LogoSelectAdapter extends RecyclerView.Adapter<LogoSelectAdapter.LogoSelectAdapterHolder>{
    private Context context;
    /**
     * Backing list held by reference; the click handler reads it again at tap time, not only when
     * binding.
     */
    private List<LogoSelectModel> dates;

    private OnClickItemLister onClickItemLister;
    private OnClickLongItemLister onClickLongItemLister;
    private OnClickEditLister onClickEditLister;
    public LogoSelectAdapter(Context context, List<LogoSelectModel> logoSelectModels) {
        this.context = context;
        this.dates = logoSelectModels;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(final LogoSelectAdapterHolder holder, final int position) {
        LogoSelectModel logoSelectModel = dates.get(position);
        final String s = logoSelectModel.getText();
        holder.tv_logo_selete_item.setText(s);

        // Both branches set the background, so recycled views always match their current model's
        // selection flag.
        if (logoSelectModel.is_select()){
            holder.tv_logo_selete_item.setBackgroundColor(context.getResources().getColor(R.color.select_color));
        }else {
            holder.tv_logo_selete_item.setBackground(null);
        }

        // Returns true only when a long-press listener is set; otherwise it returns false and the
        // long press is left unconsumed.
        holder.tv_logo_selete_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onClickLongItemLister!=null){
                    onClickLongItemLister.onLongClick(holder.tv_logo_selete_item,position);
                    return true;
                }
                return false;
            }
        });

        holder.tv_logo_selete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否是添加编辑框
                if (!dates.get(position).getText().equals(context.getString(R.string.edit))){
                    // The text compared just above is read from the list when the tap happens, not
                    // from the value captured at bind, so the check follows whatever entry is now
                    // at that position.
                    if (onClickItemLister!=null){
                        onClickItemLister.onClick(holder.tv_logo_selete_item,position);
                    }
                }else {
                    if (onClickEditLister!=null){
                        onClickEditLister.editClick();
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public LogoSelectAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates template_selete_item; the holder expects it to contain tv_template_select_item.
        return new LogoSelectAdapter.LogoSelectAdapterHolder(LayoutInflater.from(context).inflate(R.layout.template_selete_item, parent, false));
    }


    static class LogoSelectAdapterHolder extends RecyclerView.ViewHolder {
        TextView tv_logo_selete_item;

        public LogoSelectAdapterHolder(@NonNull View itemView) {
            super(itemView);
            tv_logo_selete_item = (TextView) itemView.findViewById(R.id.tv_template_select_item);
        }

    }

    public interface OnClickItemLister{
        void onClick(View view , int position);
    }

    public interface OnClickLongItemLister{
        void onLongClick(View view , int position);
    }

    /**
     * Called instead of OnClickItemLister when the tapped row is the edit entry; it gets no
     * position.
     */
    public interface OnClickEditLister{
        void editClick();
    }

    public void setOnClickEditLister(OnClickEditLister onClickEditLister) {
        this.onClickEditLister = onClickEditLister;
    }

    public void setOnClickItemLister(OnClickItemLister onClickItemLister) {
        this.onClickItemLister = onClickItemLister;
    }

    public void setOnClickLongItemLister(OnClickLongItemLister onClickLongItemLister) {
        this.onClickLongItemLister = onClickLongItemLister;
    }
}
