/*
 * A text element that shows the current date and time in chosen formats. It reuses TextControl's
 * text handling, wires in a text popup and a DataControlFragment, and rebuilds its text whenever
 * either format changes. save adds a type key and both formats to the base JSON.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;

import com.galmedex.receipt.Fragment.DataControlFragment;
import com.galmedex.receipt.Manage.BasePopWindowManage;
import com.galmedex.receipt.Manage.TextPopWindowManage;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DataControl extends TextControl {
    private String totalFormat;
    private String currentDataFormat;
    private String currentTimeFormat;

    public DataControl(Context context, BaseView baseView, RectF contentRect) {
        super(context, baseView, contentRect);
        initData();
    }

    /**
     * Overrides TextControl's initData. Popup edits go through changText, and the panel is linked
     * back to this control and its view.
     */
    @Override
    protected void initData() {
        TextPopWindowManage textPopWindowManage=new TextPopWindowManage(context,this);
        textPopWindowManage.setPopCallback(new BasePopWindowManage.PopCallback() {
            @Override
            public void callBack(String value) throws IOException, JSONException {
                changText(value,true);
            }
        });
        basePopWindowManage=textPopWindowManage;
        DataControlFragment dataControlFragment=new DataControlFragment();

        baseControlFragment=dataControlFragment;
        baseControlFragment.setBaseControl(this);
        baseControlFragment.setBaseView(baseView);
        textPaint = new TextPaint();
        setFontSize(getFontSize());
    }

    public void cDataTimeFormat(String strDataFormat, String strTimeFormat) {
        // A null argument keeps the previous format, so the date part and the time part can be
        // changed one at a time.
        if (strDataFormat != null) {
            currentDataFormat = strDataFormat;

        }
        if (strTimeFormat != null) {
            currentTimeFormat = strTimeFormat;
        }
        totalDataTime();
    }

    public void totalDataTime() {
        // Joins the two formats with a space, e.g. yyyy-MM-dd and HH:mm give yyyy-MM-dd HH:mm. A
        // format that was never set joins as the string null. The text shown is the time
        // Util.getTime returns for this pattern.
        totalFormat = currentDataFormat + " " + currentTimeFormat;
        changText(Util.getTime(totalFormat), true);
    }


    @Override
    public JSONObject save() {
        // Geometry and underline keys go into the shared jsonObject first; the type key and
        // formats are then added to that same object.
        super.save();
        try {
            jsonObject.put("key", "dataControl");
            jsonObject.put("dataFormat", currentDataFormat);
            jsonObject.put("timeFormat", currentTimeFormat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
