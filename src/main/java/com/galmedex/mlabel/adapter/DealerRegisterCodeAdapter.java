/*
 * Shows dealer register codes as rows, each with the code and name from its
 * DealerRegisterCodeModel. Taps on a row's root view go by position to an optional
 * ItemOnClickLister. The adapter keeps the caller's list reference and does not copy it. Edits to
 * that list therefore appear once the owner notifies the adapter.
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
import com.galmedex.mlabel.model.DealerRegisterCodeModel;

import java.util.List;

public class DealerRegisterCodeAdapter
        extends RecyclerView.Adapter<DealerRegisterCodeAdapter.DealerRegisterCodeHolder> {
    Context context;
    /**
     * Must not be null, because getItemCount reads its size and onBindViewHolder indexes into it.
     */
    private List<DealerRegisterCodeModel> dates;
    private ItemOnClickLister itemOnClickLister;


    public DealerRegisterCodeAdapter(Context context, List<DealerRegisterCodeModel> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DealerRegisterCodeHolder holder, int position) {
        DealerRegisterCodeModel model = dates.get(position);
        String code = model.getCode();
        String name = model.getName();
        holder.tv_code_register_code.setText(code);
        holder.tv_code_register_name.setText(name);
        // A new listener is set on every bind, replacing the one left from the item this row
        // showed before. It reports the position passed to this bind call.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickLister != null) {
                    itemOnClickLister.onClick(position);
                }
            }
        });
    }

    @Override
    public DealerRegisterCodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dealer_register_code_item, parent, false);
        return new DealerRegisterCodeHolder(view);
    }

    /**
     * Looks up the two text views and the root once per holder, so each bind only sets text and
     * the listener.
     */
    class DealerRegisterCodeHolder extends RecyclerView.ViewHolder {
        TextView tv_code_register_name;
        TextView tv_code_register_code;
        View root;


        public DealerRegisterCodeHolder(@NonNull View itemView) {
            super(itemView);
            tv_code_register_name = itemView.findViewById(R.id.tv_code_register_name);
            tv_code_register_code = itemView.findViewById(R.id.tv_code_register_code);
            root = itemView.findViewById(R.id.root);
        }
    }

    public void setItemOnClickLister(ItemOnClickLister itemOnClickLister) {
        this.itemOnClickLister = itemOnClickLister;
    }

    /**
     * Called with the position of the tapped row, and only if a listener has been set.
     */
    public interface ItemOnClickLister {
        public void onClick(int position);
    }
}
