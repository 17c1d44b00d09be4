package com.galmedex.mlabel.view.labelview.Background;

import android.graphics.Canvas;

import com.galmedex.mlabel.view.labelview.LabelView;

/**
 * The paper under a label's elements, drawn on screen only (not into the print bitmap).
 */
public interface LabelViewBackgroundInterface {
    void drawBackground(Canvas canvas, LabelView labelView);
}
