/*
 * Draws the theme's list divider between RecyclerView items in one of two orientations fixed at
 * construction. getItemOffsets reserves the divider's intrinsic thickness after every item, below
 * it for VERTICAL_LIST or to its right for HORIZONTAL_LIST. onDraw then paints the same drawable
 * into that gap. Both methods read the same mOrientation and mDivider, which keeps the reserved
 * space and the painted divider aligned.
 */
package com.galmedex.mlabel.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One-element attribute array, so index 0 of the TypedArray read in the constructor is
     * listDivider.
     */
    private static final int[] ATTRS;
    public static final int HORIZONTAL_LIST = 0;
    private int mOrientation;
    private Drawable mDivider;
    public static final int VERTICAL_LIST = 1;

    static {
        final int[] attrs = new int[1];
        attrs[0] = android.R.attr.listDivider;
        ATTRS = attrs;
    }

    public MyDividerItemDecoration(final Context paramContext, final int paramInt) {
        super();
        // The drawable is read before recycle because a TypedArray must not be used after it is
        // returned. setOrientation then rejects any value other than 0 or 1 with
        // IllegalArgumentException.
        final TypedArray a = paramContext.obtainStyledAttributes(ATTRS);
        this.mDivider = a.getDrawable(0);
        a.recycle();
        this.setOrientation(paramInt);
    }

    private void drawHorizontal(final Canvas c, final RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        int i = 0;
        for (int childCount = parent.getChildCount(); i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The left edge sits past the child's right margin and follows its horizontal
            // translation, so the divider moves with items while they animate.
            final int left = child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            final int right = this.mDivider.getIntrinsicWidth() + left;
            this.mDivider.setBounds(left, top, right, bottom);
            this.mDivider.draw(c);
        }
    }

    private void drawVertical(final Canvas c, final RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        int i = 0;

        for (int childCount = parent.getChildCount(); i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child with bottom 200, bottomMargin 8 and translationY 0, with a divider
            // 2 px tall, gets bounds top 208 and bottom 210. It spans the parent's width inside
            // its left and right padding.
            final int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            final int bottom = this.mDivider.getIntrinsicHeight() + top;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

    }

    private void setOrientation(final int paramInt) {
        if (paramInt != HORIZONTAL_LIST && paramInt != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        } else {
            this.mOrientation = paramInt;
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Every item gets this offset, including the last one.
        if (this.mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, this.mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.mDivider.getIntrinsicWidth(), 0);
        }

    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            this.drawVertical(c, parent);
        } else {
            this.drawHorizontal(c, parent);
        }
    }
}
