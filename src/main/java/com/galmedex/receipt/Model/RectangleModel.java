/*
 * One table cell that is both its own rectangle and the drawing area of a TextControl holding the
 * cell text. It draws that text and, when selected, outlines itself with the caller's paint. Text
 * edits are forwarded to an optional listener, and save writes the cell as a JSON object tagged
 * rectangleModel.
 */
package com.galmedex.receipt.Model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.View.BaseView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表格的一个格子：自身就是格子的矩形，格子里的文字由一个单行的 TextControl 绘制
 */
public class RectangleModel extends RectF {

    private TextControl textControl;
    private TextChangCallaBack textChangCallaBack;

    public RectangleModel(String content, Context context, BaseView baseView) {
        // This rectangle is handed to the TextControl as its area while its bounds are still all
        // zero.
        textControl = new TextControl(context, baseView, this);
        textControl.setFrom(true);
        setContent(content);
        listenTextChang();
    }

    /**
     * 解析模板时使用，调用者随后把本矩形设为 textControl 的内容区域
     */
    public RectangleModel(TextControl textControl) {
        this.textControl = textControl;
        listenTextChang();
    }

    // 格子文字被编辑后通知表格（用于重新合计）
    private void listenTextChang() {
        // Registered once per cell. The listener field is read at edit time, so
        // setTextChangCallaBack may be called before or after.
        textControl.setTextChangCallaBack(new TextControl.TextChangCallaBack() {
            @Override
            public void callBack() {
                if (textChangCallaBack != null) {
                    textChangCallaBack.callBack();
                }
            }
        });
    }

    public String getContent() {
        return textControl.getText();
    }

    public void setContent(String content) {
        textControl.setText(content);
    }

    public TextControl getTextControl() {
        return textControl;
    }

    public void draw(Canvas canvas, Paint paint) {
        textControl.drawContent(canvas);
        // The outline is drawn after the text, so it sits on top.
        if (textControl.isSelect()) {
            canvas.drawRect(this, paint);
        }
    }

    public void setIsSelect(boolean isSelect) {
        textControl.setSelect(isSelect);
    }

    public void cancalSelect() {
        setIsSelect(false);
    }

    public JSONObject save() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", "rectangleModel");
            jsonObject.put("textControl", textControl.save());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even after a JSON error, then holding only what was put before it.
        return jsonObject;
    }

    public void setTextChangCallaBack(TextChangCallaBack textChangCallaBack) {
        this.textChangCallaBack = textChangCallaBack;
    }

    public interface TextChangCallaBack {
        void callBack();
    }
}
