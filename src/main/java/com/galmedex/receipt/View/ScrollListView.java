/*
 * ListView whose height is capped at a maximum worked out once at construction: a ratio of the
 * screen height, 0.6 by default, or an XML dimension cut down to that ratio's limit when it is
 * larger. The cap is applied in onMeasure by rewriting the height measure spec before ListView
 * measures itself.
 */
package com.galmedex.receipt.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ListView;

import com.galmedex.receipt.R;

/**
 * 限制最大高度（单位px）的ListView
 */
public class ScrollListView extends ListView {
    private static final float DEFAULT_MAX_RATIO = 0.6f;
    private static final float DEFAULT_MAX_HEIGHT = 0.0f;

    /**
     * Read from the mhv_HeightRatio attribute; init uses it to turn the screen height into a
     * limit.
     */
    private float mMaxRatio = DEFAULT_MAX_RATIO;

    /**
     * A value of 0 or less means no dimension was given; after init it holds the final cap in
     * pixels.
     */
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    public ScrollListView(Context context) {
        this(context, null);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);

        // init must follow initAttrs so that the XML values are in place before the cap is worked
        // out.
        init();
    }


    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    private void init() {
        if (mMaxHeight <= 0) {
            // With a 2000 px screen and the default ratio the cap is 1200 px; a 1500 px dimension
            // is cut to 1200, while an 800 px one stays 800.
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
        } else {
            mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightView);
        final int LEN = typedArray.getIndexCount();
        for (int i = 0; i < LEN; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.MaxHeightView_mhv_HeightRatio) {
                mMaxRatio = typedArray.getFloat(attr, DEFAULT_MAX_RATIO);

            } else if (attr == R.styleable.MaxHeightView_mhv_HeightDimen) {
                mMaxHeight = typedArray.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        // Recycling returns the TypedArray to the system for reuse, after which it must not be
        // read.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Every mode caps the size at mMaxHeight; an unspecified mode becomes at-most mMaxHeight.
        if (mode == MeasureSpec.EXACTLY) {
            if (height > mMaxHeight) {
                height = (int) mMaxHeight;
            }
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            // An unspecified height, as given by a parent that lets the list grow freely, becomes
            // at most the cap instead of the full content height.
            height = (int) mMaxHeight;
            mode = MeasureSpec.AT_MOST;
        }

        if (mode == MeasureSpec.AT_MOST) {
            if (height > mMaxHeight) {
                height = (int) mMaxHeight;
            }
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, mode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
