/*
 * Lists PDFModel entries as rows showing each file's name, modified time and size, on top of
 * BaseRecyclerViewAdapter, which supplies the context and dates fields used here. add appends one
 * entry and refreshes every row with notifyDataSetChanged.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.PDFModel;

import java.util.List;

public class PdfListAdapter extends BaseRecyclerViewAdapter<PdfListAdapter.PDFShowAdapterHolder, PDFModel> {
    public PdfListAdapter(Context context, List<PDFModel> dates) {
        super(context, dates);
    }

    /**
     * Appends to the shared list and then redraws all rows; because the notify is a full refresh,
     * no insert animation runs.
     */
    public void add(PDFModel pdfModel) {
        dates.add(pdfModel);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PDFShowAdapterHolder holder, int position) {
        // Each value is shown exactly as the model returns it, with no formatting here.
        PDFModel pdfModel = dates.get(position);
        holder.print_item_title.setText(pdfModel.getPdfName());
        holder.print_item_time.setText(pdfModel.getPdfModifiedTime());
        holder.print_item_size.setText(pdfModel.getPdfSize());
    }

    @Override
    public PDFShowAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PdfListAdapter.PDFShowAdapterHolder(
                LayoutInflater.from(context).inflate(R.layout.item_pdf_list, parent, false));
    }

    /**
     * Looks up the three text views once per inflated item_pdf_list row.
     */
    class PDFShowAdapterHolder extends BaseRecyclerViewAdapterHolder {
        TextView print_item_title;
        TextView print_item_time;
        TextView print_item_size;

        public PDFShowAdapterHolder(View view) {
            super(view);
            print_item_title = (TextView) view.findViewById(R.id.print_item_title);
            print_item_time = (TextView) view.findViewById(R.id.print_item_time);
            print_item_size = (TextView) view.findViewById(R.id.print_item_size);
        }
    }
}
