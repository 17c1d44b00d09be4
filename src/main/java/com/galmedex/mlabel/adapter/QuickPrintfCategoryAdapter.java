/*
 * Shows quick-print categories as a list of text rows, one per QuickPrintfModel in the inherited
 * dates list. onCreateViewHolder inflates quick_category_item and the holder finds its single
 * TextView, and onBindViewHolder then writes the model's text and styles it by the model's select
 * flag.
 */
package com.galmedex.mlabel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.QuickPrintfModel;

import java.util.List;

/**
 * 快捷打印分类
 */
public class QuickPrintfCategoryAdapter extends BaseRecyclerViewAdapter<QuickPrintfCategoryAdapter.QuickPrintfAdapterHolder, QuickPrintfModel> {

    public QuickPrintfCategoryAdapter(Context context, List<QuickPrintfModel> dates) {
        super(context, dates);
    }

    @Override
    public int getItemCount() {
        // The row count is read from the list as it is now, so a caller that changes dates must
        // notify the adapter before the next layout pass.
        return dates.size();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(QuickPrintfAdapterHolder holder, int position) {
        QuickPrintfModel quickPrintfModel = dates.get(position);
        String text = quickPrintfModel.getText();
        holder.tv_quick_category_item.setText(text);
        // Both branches set colour and size, so a recycled row that was once selected (size 18)
        // does not keep that look when bound to an unselected model (size 15).
        if (quickPrintfModel.getSelect()) {
            holder.tv_quick_category_item.setTextColor(Color.parseColor("#ebecf0"));
            holder.tv_quick_category_item.setTextSize(18);
        } else {
            holder.tv_quick_category_item.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_quick_category_item.setTextSize(15);
        }
    }


    @Override
    public QuickPrintfAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.quick_category_item, parent, false);
        return new QuickPrintfAdapterHolder(view);
    }

    class QuickPrintfAdapterHolder extends BaseRecyclerViewAdapterHolder {
        private TextView tv_quick_category_item;

        public QuickPrintfAdapterHolder(View itemView) {
            super(itemView);
            tv_quick_category_item = itemView.findViewById(R.id.tv_quick_category_item);
        }
    }
}
