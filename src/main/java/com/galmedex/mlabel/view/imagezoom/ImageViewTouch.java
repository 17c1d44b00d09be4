package com.galmedex.mlabel.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageViewTouchBase with a scale-enabled flag (its caller turns scaling off).
 */
public class ImageViewTouch extends ImageViewTouchBase {

    private boolean scaleEnabled = true;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }
}
