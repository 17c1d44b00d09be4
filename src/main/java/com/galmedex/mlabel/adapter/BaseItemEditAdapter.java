/*
 * Binds a list of BaseItemModel to rows that show each model's text between an add control and a
 * less control. Both controls pass the row's position to the single ClickAddLess callback set by
 * setClickAddLess. The adapter never changes the data itself. The callback owner must update the
 * list and then notify the adapter before the new text appears.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.BaseItemModel;

import java.util.List;

public class BaseItemEditAdapter extends BaseRecyclerViewAdapter<BaseItemEditAdapter.BaseItemEditHolder, BaseItemModel> {
    /**
     * Stays null until setClickAddLess is called, and taps made before then are ignored.
     */
    private ClickAddLess clickAddLess;


    public BaseItemEditAdapter(Context context, List<BaseItemModel> dates) {
        super(context, dates);
    }

    @Override
    public void onBindViewHolder(BaseItemEditHolder holder, int position) {
        BaseItemModel model = dates.get(position);
        holder.tv_item_edit.setText(model.getText());
    }

    @Override
    public BaseItemEditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseItemEditHolder(LayoutInflater.from(context).inflate(R.layout.item_edit_item, parent, false));
    }

    /**
     * Listeners are attached once, when the holder is created, not on every bind. They read
     * getAdapterPosition at tap time, so the reported index follows the row after items are
     * inserted or moved. That value is -1 (NO_POSITION) while a removed row is still laid out, so
     * callbacks should check for it.
     */
    class BaseItemEditHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder {
        private View rl_item_add;
        private TextView tv_item_edit;
        private View rl_item_less;


        public BaseItemEditHolder(View itemView) {
            super(itemView);
            rl_item_add = itemView.findViewById(R.id.rl_item_add);
            tv_item_edit = itemView.findViewById(R.id.tv_item_edit);
            rl_item_less = itemView.findViewById(R.id.rl_item_less);
            rl_item_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickAddLess != null) {
                        clickAddLess.clickAdd(getAdapterPosition());
                    }
                }
            });
            rl_item_less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickAddLess != null) {
                        clickAddLess.clickLess(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setClickAddLess(ClickAddLess clickAddLess) {
        this.clickAddLess = clickAddLess;
    }

    /**
     * Receives the list position of the row whose add or less control was tapped.
     */
    public interface ClickAddLess {
        public void clickAdd(int pos);

        public void clickLess(int pos);

    }
}
