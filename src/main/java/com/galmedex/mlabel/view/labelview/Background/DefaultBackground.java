/*
 * Draws the outline of plain label paper as a LabelView's on-screen background. drawBackground
 * only strokes a rounded rectangle that matches the view's size and fillet radius, and subclasses
 * reuse drawBorder and borderPaint to add their own marks.
 */
package com.galmedex.mlabel.view.labelview.Background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;

/**
 * Plain label paper (no background picture): the paper's outline.
 */
public class DefaultBackground implements LabelViewBackgroundInterface {

    protected final Context context;
    /**
     * Stroke paint kept open to subclasses; DoublePaperBackground copies these settings for its
     * divider.
     */
    protected final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultBackground(Context context) {
        this.context = context;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStrokeWidth(Util.dip2px(context, 1));
    }

    @Override
    public void drawBackground(Canvas canvas, LabelView labelView) {
        drawBorder(canvas, labelView);
    }

    /**
     * 纸张外框, 与 LabelView 画的白色圆角纸张重合
     */
    protected void drawBorder(Canvas canvas, LabelView labelView) {
        // A stroke is centred on its path, so insetting by half its width keeps the whole line
        // inside the view. For example, a 2 px stroke gives a rect from 1 to width-1.
        float half = borderPaint.getStrokeWidth() / 2;
        RectF rect = new RectF(half, half, labelView.getWidth() - half, labelView.getHeight() - half);
        canvas.drawRoundRect(rect, labelView.getFillet(), labelView.getFillet(), borderPaint);
    }
}
