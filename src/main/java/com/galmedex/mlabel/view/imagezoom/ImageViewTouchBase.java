/*
 * Keeps the bitmap and a base matrix that either leaves it at original size or fits it into the
 * area inside the padding, centred in both cases, and shows it through ScaleType.MATRIX. The
 * matrix is rebuilt whenever the bitmap, the display type or the layout size changes, and
 * getBitmapRect maps the bitmap's bounds through it.
 */
package com.galmedex.mlabel.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its bitmap through a base matrix (set by the display type), and tells where
 * the bitmap lies in view coordinates.
 */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        // 原始大小, 居中
        NONE,
        // 缩放到完整显示在控件内, 居中
        FIT_TO_SCREEN
    }

    private final Matrix baseMatrix = new Matrix();
    private DisplayType displayType = DisplayType.NONE;
    private Bitmap bitmap;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        updateBaseMatrix();
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
        updateBaseMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateBaseMatrix();
        }
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the size is 0, so the matrix stays identity until onLayout rebuilds it.
        if (bitmap != null && viewWidth > 0 && viewHeight > 0) {
            float scale = 1;
            if (displayType == DisplayType.FIT_TO_SCREEN) {
                // The smaller ratio makes the whole bitmap fit, e.g. a 1000 x 500 area and a 2000
                // x 500 bitmap give 0.5 and, after the translate below, offsets 0 and 125.
                scale = Math.min(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight());
            }
            baseMatrix.postScale(scale, scale);
            // With NONE a bitmap larger than the area gets negative offsets, so it stays centred
            // and its edges fall outside.
            baseMatrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2, (viewHeight - bitmap.getHeight() * scale) / 2);
        }
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * 位图像素到控件坐标的变换 (不含padding)
     */
    public Matrix getImageViewMatrix() {
        return new Matrix(baseMatrix);
    }

    /**
     * 位图在控件中的区域, 没有位图时为null
     */
    public RectF getBitmapRect() {
        if (bitmap == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }
}
