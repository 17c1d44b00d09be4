/*
 * Lists uploaded quick-print labels, turning each QuickPrintfContentModel in dates into one
 * quick_printf_content_show row. Each row carries a name, a print count, a size, an upload time
 * and a preview image. The holder looks up the five views once at creation, and onBindViewHolder
 * only fills them from the model at the given position.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmedex.mlabel.GlideApp;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.QuickPrintfContentModel;
import com.galmedex.mlabel.utils.TimeUtils;

import java.util.List;

/**
 * 快捷打印内容
 */
public class QuickPrintfContentAdapter extends BaseRecyclerViewAdapter<QuickPrintfContentAdapter.QuickPrintfContentAdapterHolder, QuickPrintfContentModel> {

    public QuickPrintfContentAdapter(Context context, List<QuickPrintfContentModel> dates) {
        super(context, dates);
    }

    @Override
    public void onBindViewHolder(QuickPrintfContentAdapterHolder holder, int position) {
        QuickPrintfContentModel quickPrintfContentModel = dates.get(position);
        holder.tv_quick_printf_name.setText(quickPrintfContentModel.getSrLableName());
        // String.valueOf turns the count into text, because an int handed straight to setText
        // would be read as a string resource id.
        holder.tv_quick_printf_number.setText(String.valueOf(quickPrintfContentModel.getSrPrintNum()));
        int srLableWidth = quickPrintfContentModel.getSrLableWidth();
        int srLableHeight = quickPrintfContentModel.getSrLableHeight();
        // Width and height are joined with a multiplication sign and a mm suffix, so a width of 40
        // and a height of 30 show as 40×30 mm.
        holder.tv_quick_printf_size.setText(srLableWidth + "×" + srLableHeight + " mm");
        holder.tv_quick_printf_time.setText(TimeUtils.stampToDate(quickPrintfContentModel.getSrUploadTime()));
        // Glide fetches the file URL into the image view, and a new load into the same view
        // replaces any unfinished load from the row's earlier binding.
        GlideApp.with(context).load(quickPrintfContentModel.getSrFileUrl()).into(holder.iv_quick_printf_content);
    }

    @Override
    public QuickPrintfContentAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuickPrintfContentAdapterHolder(LayoutInflater.from(context).inflate(R.layout.quick_printf_content_show, parent, false));
    }

    class QuickPrintfContentAdapterHolder extends BaseRecyclerViewAdapterHolder {
        ImageView iv_quick_printf_content;
        TextView tv_quick_printf_name;
        TextView tv_quick_printf_size;
        TextView tv_quick_printf_number;
        TextView tv_quick_printf_time;

        public QuickPrintfContentAdapterHolder(View itemView) {
            super(itemView);
            iv_quick_printf_content = itemView.findViewById(R.id.iv_quick_printf_content);
            tv_quick_printf_name = itemView.findViewById(R.id.tv_quick_printf_name);
            tv_quick_printf_size = itemView.findViewById(R.id.tv_quick_printf_size);
            tv_quick_printf_number = itemView.findViewById(R.id.tv_quick_printf_number);
            tv_quick_printf_time = itemView.findViewById(R.id.tv_quick_printf_time);
        }
    }
}
