/*
 * Lists downloadable fonts by name. Each row shows either a download button or a state label,
 * depending on the model's down flag. Tapping the button downloads from Cons.base_url plus the
 * font's path into Cons.fontPath plus its name, using NetWorkManager. While the download runs,
 * per-font percentages are kept in the shared map and shown on the button. The model's downing and
 * down flags, refreshed through notifyItemChanged, drive each redraw as the download progresses,
 * succeeds or fails.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.model.FontShowModel;
import com.galmedex.mlabel.utils.Cons;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FontShowAdapter extends BaseRecyclerViewAdapter<FontShowAdapter.FontShowAdapterHolder, FontShowModel> {
    /**
     * Percent progress per font name. This is the caller's map, not a copy. The click handler puts
     * 0 here before it sets downing, so a row it marked as downloading finds a value.
     */
    private Map<String, Integer> map;
    private NetWorkManager netWorkManager;
    public FontShowAdapter(Context context, List<FontShowModel> dates, Map<String, Integer> map) {
        super(context, dates);
        this.map = map;
        this.netWorkManager = NetWorkManager.getInstance(context);
    }

    @Override
    public void onBindViewHolder(FontShowAdapterHolder holder, int position) {
        final FontShowModel fontShowModel = dates.get(position);
        // The down flag picks which one of the button and the label is visible.
        if (fontShowModel.isDown()) {
            holder.btn_font_item_download.setVisibility(View.GONE);
            holder.tv_font_item_state.setVisibility(View.VISIBLE);
        } else {
            holder.btn_font_item_download.setVisibility(View.VISIBLE);
            holder.tv_font_item_state.setVisibility(View.GONE);
        }
        // While downing, progress 42 shows as "42%". Otherwise the button shows the localized
        // download text.
        if (fontShowModel.isDowning()) {
            holder.btn_font_item_download.setText(String.valueOf(map.get(fontShowModel.getName())) + "%");
        } else {
            holder.btn_font_item_download.setText(context.getString(R.string.download));
        }
        holder.btn_font_item_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "我点击了" + fontShowModel.getName());
                final String saveFilePath = Cons.fontPath+fontShowModel.getName();
                // Stops a second download of the same font from starting while the first is still
                // running.
                if (fontShowModel.isDowning()) {
                    return;
                }
                // The flag and the zero entry are set before the redraw, so the button immediately
                // reads "0%".
                fontShowModel.setDowning(true);
                map.put(fontShowModel.getName(), 0);
                notifyItemChanged(position);
                netWorkManager.download(Cons.base_url+fontShowModel.getPath(), saveFilePath, new NetWorkManager.OnDownloadListener() {
                    @Override
                    public void onDownloadFailed() {
                        // Clearing the flag returns the button to its download text. Deleting the
                        // partial file means no incomplete font stays at the save path, and a
                        // retry starts from scratch.
                        fontShowModel.setDowning(false);
                        notifyItemChanged(position);
                        File file = new File(saveFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    @Override
                    public void onDownloadSuccess() {
                        // Setting down makes the next redraw hide the button and show the state
                        // label.
                        fontShowModel.setDowning(false);
                        fontShowModel.setDown(true);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // Each progress report stores the new percentage and redraws this row so
                        // the button text follows it.
                        map.put(fontShowModel.getName(), progress);
                        notifyItemChanged(position);
                    }
                });
            }
        });
        holder.tv_font_item_content.setText(fontShowModel.getName());
    }

    @Override
    public FontShowAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontShowAdapterHolder(LayoutInflater.from(context).inflate(R.layout.font_show_item, parent, false));
    }

    class FontShowAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder {
        TextView tv_font_item_content;
        Button btn_font_item_download;
        TextView tv_font_item_state;

        public FontShowAdapterHolder(View itemView) {
            super(itemView);
            tv_font_item_content = itemView.findViewById(R.id.tv_font_item_content);
            tv_font_item_state = itemView.findViewById(R.id.tv_font_item_state);
            btn_font_item_download = itemView.findViewById(R.id.btn_font_item_download);
        }
    }
}
