/*
 * Draws two-up label paper: the same outline as DefaultBackground plus one dashed vertical line
 * halfway across the view.
 */
package com.galmedex.mlabel.view.labelview.Background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;

/**
 * Two-up paper: two labels side by side on one liner, split by a dashed line in the middle.
 */
public class DoublePaperBackground extends DefaultBackground {

    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoublePaperBackground(Context context) {
        super(context);
        // Copies the grey 1 dp stroke of the outline, then adds a dash pattern of 4 dp drawn and 4
        // dp gap.
        dividerPaint.set(borderPaint);
        float dash = Util.dip2px(context, 4);
        dividerPaint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
    }

    @Override
    public void drawBackground(Canvas canvas, LabelView labelView) {
        drawBorder(canvas, labelView);
        // Centre of the view: 600 px wide gives x = 300. The line runs the full height, over the
        // outline.
        float middle = labelView.getWidth() / 2f;
        canvas.drawLine(middle, 0, middle, labelView.getHeight(), dividerPaint);
    }
}
