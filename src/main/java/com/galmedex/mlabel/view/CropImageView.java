/*
 * The frame is cropRect, bounded by limitRect; setCropRect sets both from one rect, so the frame
 * starts as large as it can be and can then only shrink or move inside. A touch down picks a mode
 * in touchMode, moves either shift the frame by clamped steps or drag one corner, and up or cancel
 * ends the gesture. onDraw shades all outside the frame.
 */
package com.galmedex.mlabel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop frame drawn over the image: drag inside to move it, drag a corner to resize it; it stays
 * inside the rect given to setCropRect (the image's bounds).
 */
public class CropImageView extends View {

    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    private final RectF cropRect = new RectF();
    private final RectF limitRect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    // 角点触摸范围和框的最小边长
    private final float touchSize;
    private int mode = NONE;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 24 dp, e.g. 48 px at density 2; corner circles are drawn at a quarter of it and the
        // minimum frame side is twice it, capped by the limit size.
        touchSize = 24 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        shadowPaint.setColor(Color.parseColor("#99000000"));
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    /**
     * 设置裁剪框, 同时作为它可移动的范围
     */
    public void setCropRect(RectF rect) {
        if (rect == null) {
            return;
        }
        limitRect.set(rect);
        cropRect.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Empty before setCropRect, so nothing is drawn.
        if (cropRect.isEmpty()) {
            return;
        }
        // Top and bottom bands span the full width while the side bands cover only the frame's
        // height, so the four never overlap.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, shadowPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), shadowPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, shadowPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, shadowPaint);
        canvas.drawRect(cropRect, borderPaint);
        float r = touchSize / 4;
        canvas.drawCircle(cropRect.left, cropRect.top, r, borderPaint);
        canvas.drawCircle(cropRect.right, cropRect.top, r, borderPaint);
        canvas.drawCircle(cropRect.left, cropRect.bottom, r, borderPaint);
        canvas.drawCircle(cropRect.right, cropRect.bottom, r, borderPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = touchMode(x, y);
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the frame and its corners lets the gesture
                // go to other views, and this view then gets no further events of it.
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    move(x - lastX, y - lastY);
                } else if (mode != NONE) {
                    resize(x, y);
                }
                // Updated even when move clamps the step, so after hitting an edge the frame
                // follows the finger at once on the way back.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return mode != NONE;
        }
    }

    private int touchMode(float x, float y) {
        boolean left = Math.abs(x - cropRect.left) < touchSize;
        boolean right = Math.abs(x - cropRect.right) < touchSize;
        boolean top = Math.abs(y - cropRect.top) < touchSize;
        boolean bottom = Math.abs(y - cropRect.bottom) < touchSize;
        // Corners are tested before the interior and only need to be within touchSize of both
        // lines, so a touch just outside a corner still grabs it; when the frame is narrower than
        // twice touchSize, left corners win over right.
        if (left && top) return LEFT_TOP;
        if (right && top) return RIGHT_TOP;
        if (left && bottom) return LEFT_BOTTOM;
        if (right && bottom) return RIGHT_BOTTOM;
        return cropRect.contains(x, y) ? MOVE : NONE;
    }

    private void move(float dx, float dy) {
        // Clamps the step to the room left on each side, e.g. limit left 0, frame left 10 and dx
        // -30 give -10, so the frame stops flush with the edge and keeps its size.
        dx = Math.max(limitRect.left - cropRect.left, Math.min(dx, limitRect.right - cropRect.right));
        dy = Math.max(limitRect.top - cropRect.top, Math.min(dy, limitRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    private void resize(float x, float y) {
        // e.g. touchSize 48 and a 500 x 300 limit give 96; a limit smaller than that shrinks the
        // minimum to fit.
        float minSize = Math.min(touchSize * 2, Math.min(limitRect.width(), limitRect.height()));
        if (mode == LEFT_TOP || mode == LEFT_BOTTOM) {
            // Clamped between the limit edge and the opposite side less minSize, e.g. right 400
            // and x 350 give left 304 when minSize is 96.
            cropRect.left = Math.max(limitRect.left, Math.min(x, cropRect.right - minSize));
        } else {
            cropRect.right = Math.min(limitRect.right, Math.max(x, cropRect.left + minSize));
        }
        if (mode == LEFT_TOP || mode == RIGHT_TOP) {
            cropRect.top = Math.max(limitRect.top, Math.min(y, cropRect.bottom - minSize));
        } else {
            cropRect.bottom = Math.min(limitRect.bottom, Math.max(y, cropRect.top + minSize));
        }
    }
}
