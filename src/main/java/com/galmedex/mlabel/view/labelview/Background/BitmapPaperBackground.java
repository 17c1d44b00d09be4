/*
 * Draws the chosen bitmap through a clamped BitmapShader stretched to the label and clipped to its
 * rounded corners, then lets a DefaultBackground draw only its border on top.
 */
package com.galmedex.mlabel.view.labelview.Background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.galmedex.mlabel.view.labelview.LabelView;

/**
 * A picture of the paper chosen by the user, stretched over the whole label. Not a
 * DefaultBackground: the label page treats that one as "no picture".
 */
public class BitmapPaperBackground implements LabelViewBackgroundInterface {

    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final DefaultBackground paper;

    public BitmapPaperBackground(Context context, Bitmap bitmap) {
        paper = new DefaultBackground(context);
        this.bitmap = bitmap;
        bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void drawBackground(Canvas canvas, LabelView labelView) {
        // 铺满标签, 圆角与纸张一致
        matrix.setScale(labelView.getWidth() / (float) bitmap.getWidth(), labelView.getHeight() / (float) bitmap.getHeight());
        // The scale is set again on each draw so it follows the label's current size; the axes
        // scale separately, e.g. a 200 x 100 bitmap on a 600 x 400 label scales 3 by 4, so its
        // aspect ratio is not kept.
        bitmapPaint.getShader().setLocalMatrix(matrix);
        RectF rect = new RectF(0, 0, labelView.getWidth(), labelView.getHeight());
        canvas.drawRoundRect(rect, labelView.getFillet(), labelView.getFillet(), bitmapPaint);
        // The border comes last so it sits over the picture.
        paper.drawBorder(canvas, labelView);
    }
}
