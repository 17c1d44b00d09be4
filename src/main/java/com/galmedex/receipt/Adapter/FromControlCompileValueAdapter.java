/*
 * Displays form items as name and value rows. Each item's data is a JSON array string of objects,
 * and their "value" fields are joined with single spaces to make the value text. When parsing
 * fails for a row, that row's value is blanked and the stack trace is printed, and other rows are
 * unaffected. The adapter only renders and has no listener. Rows come from
 * item_from_rv_type_value.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FromControlCompileValueAdapter extends BaseRecyclerViewAdapter<FromControlCompileValueAdapter.FromCotrolCompileValueAdapterHolder, FromItemModel>{


    public FromControlCompileValueAdapter(Context context, List<FromItemModel> dates) {
        super(context, dates);
    }

    @Override
    public void onBindViewHolder(FromCotrolCompileValueAdapterHolder holder,  int position) {
        holder.tv_ap_from_itrm_name.setText(dates.get(position).getItemName());
        try {
            // Example: [{"value":"A"},{"value":"B"}] gives "A B"; an empty array gives an empty
            // string; a string that is not a JSON array throws into the catch.
            JSONArray array=new JSONArray(dates.get(position).getItemData());
            StringBuffer stringBuffer=new StringBuffer();
            for(int i=0;i<array.length();i++){
                // An element that is not a JSON object also throws here.
                JSONObject object=array.getJSONObject(i);
                // The space goes before every element except the first, so the text has no leading
                // or trailing separator.
                if(i!=0){
                    stringBuffer.append(" ");
                }
                // getString throws if an element lacks "value". The catch below then clears
                // this row's value text.
                stringBuffer.append(object.getString("value"));
            }
            holder.tv_ap_from_itrm_value.setText(stringBuffer.toString());
        } catch (JSONException e) {
            // Clearing matters because holders are recycled and would otherwise keep an earlier
            // row's value.
            holder.tv_ap_from_itrm_value.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public FromCotrolCompileValueAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_from_rv_type_value,parent,false);
        return new FromCotrolCompileValueAdapterHolder(view);
    }

    class FromCotrolCompileValueAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder{
        TextView tv_ap_from_itrm_value;
        TextView  tv_ap_from_itrm_name;
        public FromCotrolCompileValueAdapterHolder(View v){
        super(v);
        tv_ap_from_itrm_value=v.findViewById(R.id.tv_ap_from_itrm_value);
        tv_ap_from_itrm_name=v.findViewById(R.id.tv_ap_from_itrm_name);
        }
    }
}
