/*
 * Draws one rounded bar whose left edge is showOrigin plus showBeginPlace and whose width is
 * showLength, over the view's full height. Every setter redraws. changShowOrigin reads the current
 * width and bar length, so it belongs after layout and after setShowLength.
 */
package com.galmedex.mlabel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galmedex.mlabel.utils.Cons;

/**
 * Page indicator under a ViewPager: a (rounded) bar of showLength px drawn at showBeginPlace,
 * moved by the pager's scroll listener.
 */
public class ScrollBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float showLength;
    private float showBeginPlace;
    // 指示条在每页区域内居中时的起点偏移
    private float showOrigin;
    private float radiusX;
    private float radiusY;

    public ScrollBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor(Cons.SysDefaultColor));
    }

    public void setShowLength(float showLength) {
        this.showLength = showLength;
        invalidate();
    }

    public float getShowLength() {
        return showLength;
    }

    /**
     * 按页数把指示条放在每页区域的中间
     */
    public void changShowOrigin(int pageCount) {
        // e.g. width 300, 3 pages and a 40 px bar give (100 - 40) / 2 = 30, centring the bar in
        // the first page's third.
        showOrigin = (getWidth() / (float) pageCount - showLength) / 2;
        invalidate();
    }

    public void setRadius(int radiusX, int radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        invalidate();
    }

    public void setShowBeginPlace(float showBeginPlace) {
        this.showBeginPlace = showBeginPlace;
        invalidate();
    }

    public void changShowBeginPlace(float showBeginPlace) {
        setShowBeginPlace(showBeginPlace);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With showBeginPlace at one page width, 100 in that example, the bar spans 130 to 170.
        float left = showOrigin + showBeginPlace;
        rect.set(left, 0, left + showLength, getHeight());
        canvas.drawRoundRect(rect, radiusX, radiusY, paint);
    }
}
