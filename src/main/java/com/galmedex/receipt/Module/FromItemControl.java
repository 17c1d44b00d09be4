/*
 * Draws one fixed row of labelled cells across the control's width, with setModels building the
 * cells from a list of strings. The control is one cell tall. It ignores touch input, its parse
 * and save return null, and print does nothing.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galmedex.receipt.Model.RectangleModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 表格
 */

public class FromItemControl extends BaseControl {

    /**
     * Cells of the single row, laid out left to right.
     */
    List<RectangleModel> rectangleModels = new ArrayList<>();

    int modelHeight;

    public FromItemControl(BaseView baseView, RectF rectF, Context context) {
        super(context, baseView, rectF);
        // The cell height is 25 dp converted to pixels.
        modelHeight = Util.dip2px(25, this.context);
    }

    private void setFromControlH() {
        // The control is exactly one cell tall.
        contentRect.bottom = contentRect.top + modelHeight;
    }

    @Override
    public void refreshPlace() {
        super.refreshPlace();

        RectangleModel rectangleModel = rectangleModels.get(0);
        float height = contentRect.height();
        // This shift puts the first cell's bottom on the content bottom. Every cell moves by the
        // same amount, so the row keeps its shape.
        float top = contentRect.top + height - rectangleModel.bottom;
        for (int i = 0; i < rectangleModels.size(); i++) {
            RectangleModel model = rectangleModels.get(i);
            model.top += top;
            model.bottom += top;
        }
    }

    @Override
    public void drawSelect(Canvas canvas) {

    }

    @Override
    public void drawContent(Canvas canvas) {

        super.drawContent(canvas);

        for (int k = 0; k < rectangleModels.size(); k++) {
            RectangleModel model = rectangleModels.get(k);
            // Each cell is outlined with paint, then it draws its own content.
            canvas.drawRect(model, paint);
            model.draw(canvas, pitchOnPaint);
        }
    }

    @Override
    public void pressDown(MotionEvent event) {

    }

    @Override
    public void slideMOVE(MotionEvent event) {

    }

    @Override
    public void doubleClick(MotionEvent event) {

    }

    public List<RectangleModel> getRectangleModels() {
        return rectangleModels;
    }

    public void setRectangleModels(List<RectangleModel> rectangleModels) {
        // The list itself is stored, so the control draws and moves those same cells.
        this.rectangleModels = rectangleModels;
    }

    @Override
    public BaseControl parse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public JSONObject save() {
        return null;
    }

    @Override
    public float sCLength() {
        return 0;
    }

    /**
     * @param models 最顶部的模型
     */
    public void setModels(List<String> models) {

        // Template cell, one modelHeight tall with the width split equally by the label count: 300
        // px and 4 labels give 75 px cells.
        RectangleModel rectangleModel = new RectangleModel(context.getString(R.string.content), context, baseView);
        //创建基础矩形
        rectangleModel.top = contentRect.top;
        rectangleModel.left = contentRect.left;
        rectangleModel.bottom = contentRect.top + modelHeight;
        rectangleModel.right = contentRect.left + contentRect.width() / models.size();

        float width = rectangleModel.width();
        // Cells are appended after any already present, each offset by i cell widths.
        for (int i = 0; i < models.size(); i++) {
            RectangleModel model = new RectangleModel(models.get(i), context, baseView);
            rectangleModels.add(model);

            model.left = rectangleModel.left + i * width;
            model.right = rectangleModel.right + i * width;

            model.top = contentRect.top;
            model.bottom = rectangleModel.bottom;
        }
        // The control's height is set to one cell once the cells exist.
        setFromControlH();
        baseView.invalidate();
    }

    @Override
    public void print() {
        /**
         * 此项暂时不能印刷，也不进行保存
         */
    }
}
