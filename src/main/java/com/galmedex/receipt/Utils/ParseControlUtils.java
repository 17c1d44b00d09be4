/*
 * Turns JSON descriptions of template controls into BaseControl objects placed on a BaseView. Each
 * parser reads originX, originY, controlWidth and controlHeight as strings and scales them by the
 * view width divided by action_width, the width the template was laid out for. It then reads the
 * control's own fields and builds the control. A JSONException is printed and usually yields null.
 * A malformed number string throws NumberFormatException, which is not caught here.
 * parseFromControl calls parseTextControl once for each table cell.
 */
package com.galmedex.receipt.Utils;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import com.galmedex.receipt.Model.RectangleModel;
import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.Module.DataControl;
import com.galmedex.receipt.Module.FromControl;
import com.galmedex.receipt.Module.IconControl;
import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.View.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseControlUtils {
    /**
     * `tagFrom` is passed to setFrom. parseFromControl passes true when it builds table cells.
     */
    public static BaseControl parseTextControl(Context context, BaseView baseView, JSONObject jsonObject, int action_width, boolean tagFrom) {
        BaseControl baseControl = null;
        try {

            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));
            // Example: view width 576 and action_width 384 give 1.5, so originX 10 and
            // controlWidth 100 become 15 and 150, and right is 165. Float division is used, so
            // action_width 0 yields infinite or NaN values rather than an exception, and a view
            // not yet laid out (width 0) makes every coordinate 0.
            float bili = baseView.getWidth() / (float) action_width;

            originX *= bili;
            originY *= bili;
            controlWidth *= bili;
            controlHeight *= bili;

            float right = originX + controlWidth;
            float bottom = originY + controlHeight;

            RectF rectF = new RectF(originX, originY, right, bottom);

            // The text, alignment, font size and underline fields are all required. A missing one
            // throws, and the method returns null because baseControl is only assigned at the end.
            String text = jsonObject.getString("text");
            int textAlign = jsonObject.getInt("textAlign");
            //加入文本字体处理
            int textSize = jsonObject.getInt("fontSize");
            int isUnderline = jsonObject.getInt("isUnderline");

            TextControl textControl = new TextControl(context, baseView, rectF);
            textControl.changUnderline(isUnderline);
            textControl.setFrom(tagFrom);
            textControl.setFontSize(textSize);
            textControl.changText(text);
            textControl.setTextAlign(textAlign);
            // Assigned only after every field was read and applied.
            baseControl = textControl;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return baseControl;
    }

    /**
     * Reads the image as a Base64 string. The control is created only after every JSON field has
     * been read, so a missing field returns null.
     */
    public static BaseControl parseIconControl(Context context, BaseView baseView, JSONObject jsonObject, int action_width) {
        IconControl iconControl = null;
        String imageBase64 = null;
        try {

            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));

            float bili = baseView.getWidth() / (float) action_width;
            originX *= bili;
            originY *= bili;
            controlWidth *= bili;
            controlHeight *= bili;

            float right = originX + controlWidth;
            float bottom = originY + controlHeight;

            RectF rectF = new RectF(originX, originY, right, bottom);
            imageBase64 = jsonObject.getString("imageBase64");


            int isUnderline = jsonObject.getInt("isUnderline");

            iconControl = new IconControl(baseView, context, rectF);

            iconControl.changUnderline(isUnderline);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (iconControl != null) {
            // Decoding happens outside the try and only when the control was built, so imageBase64
            // is guaranteed to have been read.
            iconControl.setBitmap(Util.string2Bitmap(imageBase64));
        }
        return iconControl;
    }

    /**
     * Same layout as the text parser, plus required dataFormat and timeFormat strings that set the
     * date and time display.
     */
    public static BaseControl parseDataControl(Context context, BaseView baseView, JSONObject jsonObject, int action_width, boolean tagFrom) {
        DataControl dataControl = null;
        try {

            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));

            float bili = baseView.getWidth() / (float) action_width;
            originX *= bili;
            originY *= bili;
            controlWidth *= bili;
            controlHeight *= bili;

            float right = originX + controlWidth;
            float bottom = originY + controlHeight;

            RectF rectF = new RectF(originX, originY, right, bottom);

            // the text field is required but not used by date controls
            jsonObject.getString("text");
            int textAlign = jsonObject.getInt("textAlign");
            //加入文本字体处理
            int textSize = jsonObject.getInt("fontSize");
            int isUnderline = jsonObject.getInt("isUnderline");

            //添加日期特有属性
            String date = jsonObject.getString("dataFormat");
            String time = jsonObject.getString("timeFormat");
            // Built only after every field was read, so any JSONException leaves dataControl null.
            dataControl = new DataControl(context, baseView, rectF);
            dataControl.changUnderline(isUnderline);
            dataControl.setFrom(tagFrom);
            dataControl.setFontSize(textSize);
            dataControl.cDataTimeFormat(date, time);
            dataControl.setTextAlign(textAlign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataControl;
    }

    /**
     * Builds a table from `models`, a flat array of cells read row by row and grouped into `row`
     * lists of up to `column` cells.
     */
    public static BaseControl parseFromControl(Context context, BaseView baseView, JSONObject jsonObject, int action_width) {
        List<List<RectangleModel>> models = new ArrayList<>();
        FromControl fromControl = null;
        try {

            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));

            float bili = baseView.getWidth() / (float) action_width;
            originX *= bili;
            originY *= bili;
            controlWidth *= bili;
            controlHeight *= bili;

            float right = originX + controlWidth;
            float bottom = originY + controlHeight;

            RectF rectF = new RectF(originX, originY, right, bottom);
            // Logs the scaled rectangle at error level.
            Log.e("parseFromControl", originX + "  " + originY + "  " + right + "  " + bottom);

            JSONArray jsonArray_models = jsonObject.getJSONArray("models");
            int row = jsonObject.getInt("row");
            int column = jsonObject.getInt("column");
             int isUnderline = jsonObject.getInt("isUnderline");

            // Created before the cell loop, so an error inside the loop still returns this
            // control, holding the rows finished so far.
            fromControl = new FromControl(baseView, rectF, context);
            fromControl.changUnderline(isUnderline);

            // indexRow runs on across rows, so cell (i, j) comes from array index i*column+j. With
            // row 2 and column 3, cell (1,0) is index 3. An array shorter than row*column throws
            // on the first missing index.
            int indexRow = 0;
            for (int i = 0; i < row; i++) {
                List<RectangleModel> rectangleModels = new ArrayList<>();
                for (int j = 0; j < column; j++) {
                    JSONObject jsonObjectItem = jsonArray_models.getJSONObject(indexRow);
                    indexRow++;
                    // Cells whose key is not "rectangleModel" are skipped, so that row ends up
                    // with fewer entries than `column`.
                    if (jsonObjectItem.get("key").equals("rectangleModel")) {
                        TextControl textControl = (TextControl) parseTextControl(context, baseView, jsonObjectItem.getJSONObject("textControl"), action_width, true);
                        if (textControl == null) {
                            // indexRow was already incremented, so the message gives the one-based
                            // position of the cell.
                            throw new JSONException("bad cell " + indexRow);
                        }
                        RectangleModel rectangleModel = new RectangleModel(textControl);
                        // The cell model copies the text control's rectangle and then becomes that
                        // control's content rectangle, so afterwards both refer to the same
                        // object.
                        rectangleModel.set(textControl.getContentRect().left, textControl.getContentRect().top, textControl.getContentRect().right, textControl.getContentRect().bottom);
                        textControl.setContentRect(rectangleModel);
                        rectangleModels.add(rectangleModel);
                    }
                }
                models.add(rectangleModels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (fromControl != null) {
            // Runs even after a caught error, so a failed parse can leave a table with fewer rows
            // than `row`.
            fromControl.setModels(models);
        }
        return fromControl;
    }

    /**
     * Barcode parser. textSize is read as a string and parsed as a float, and a malformed value
     * throws NumberFormatException out of this method.
     */
    public static BaseControl parseODCodeControl(Context context, BaseView baseView, JSONObject jsonObject, int action_width) {
        ODCodeControl oDCodeControl = null;
        try {

            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));

            float bili = baseView.getWidth() / (float) action_width;
            originX *= bili;
            originY *= bili;
            controlWidth *= bili;
            controlHeight *= bili;

            float right = originX + controlWidth;
            float bottom = originY + controlHeight;

            RectF rectF = new RectF(originX, originY, right, bottom);

            String text = jsonObject.getString("text");
            float textSize = Float.parseFloat(jsonObject.getString("textSize"));
            int isUnderline = jsonObject.getInt("isUnderline");
            // Falls back to "CODE_128" when oDCodeType is absent. It is the only optional field in
            // this parser.
            String type = "CODE_128";
            if (jsonObject.has("oDCodeType")) {
                type = jsonObject.getString("oDCodeType");
            }

            oDCodeControl = new ODCodeControl(context, baseView, rectF, type);
            oDCodeControl.changUnderline(isUnderline);
            oDCodeControl.setTextSize(textSize);
            oDCodeControl.setText(text);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return oDCodeControl;
    }

    /**
     * Unlike the barcode parser, the code type here is required, and a missing qrCodeType returns
     * null.
     */
    public static BaseControl parseQRCodeControl(Context context, BaseView baseView, JSONObject jsonObject, int action_width) {
        QRCodeControl qRCodeControl = null;
        try {

            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));

            float bili = baseView.getWidth() / (float) action_width;
            originX *= bili;
            originY *= bili;
            controlWidth *= bili;
            controlHeight *= bili;

            float right = originX + controlWidth;
            float bottom = originY + controlHeight;

            RectF rectF = new RectF(originX, originY, right, bottom);

            int isUnderline = jsonObject.getInt("isUnderline");
            String text = jsonObject.getString("text");
            String type = jsonObject.getString("qrCodeType");

            qRCodeControl = new QRCodeControl(context, baseView, rectF, type);
            qRCodeControl.changUnderline(isUnderline);
            qRCodeControl.setText(text);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return qRCodeControl;
    }
}
