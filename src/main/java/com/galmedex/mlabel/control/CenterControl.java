/*
 * Base for controls whose content is kept centred in their selection rectangle; after the
 * selection changes, the content rectangle is rebuilt around the new centre using the control's
 * width and height.
 */
package com.galmedex.mlabel.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.galmedex.mlabel.view.labelview.LabelView;

public abstract class CenterControl extends BaseControl {
    public CenterControl(LabelView labelView, Context context) {
        super(labelView, context);
    }

    public CenterControl(LabelView labelView, Context context, float contentSizeSpace, float textSpacing, RectF selectRect, RectF contentRect, int currentLabe) {
        super(labelView, context, contentSizeSpace, textSpacing, selectRect, contentRect, currentLabe);
    }

    @Override
    public abstract void drawContent(Canvas canvas);

    @Override
    public boolean notifySelectChange(float x, float y, boolean isUpdate) {
        // The base call is told not to redraw, so the single redraw happens only after the content
        // rectangle has been recentred; the method always returns true.
        super.notifySelectChange(x, y, false);
        resetContentRect();
        if (isUpdate)
            labelView.invalidate();
        return true;
    }

    /**
     * For a selection from 0 to 100 across and a width of 40, the content spans 30 to 70; the
     * vertical edges follow the same rule with the height.
     */
    public void resetContentRect() {
        float selectCenterX = (selectRect.right + selectRect.left) / 2;
        float contentW = getW();
        float contentH = getH();
        contentRect.left = selectCenterX - contentW / 2;
        contentRect.right = selectCenterX + contentW / 2;
        float selectCenterY = (selectRect.bottom + selectRect.top) / 2;
        contentRect.bottom = selectCenterY + contentH / 2;
        contentRect.top = selectCenterY - contentH / 2;
    }
}
