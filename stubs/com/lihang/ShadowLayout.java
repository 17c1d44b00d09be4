// Stand-in for ShadowLayout (com.lihang): a FrameLayout that holds the layout's children; the shadow it draws is decoration and is left out.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
