/*
 * Both touch hooks return false without asking ViewPager while scrolling is off, so touches reach
 * the page contents and no swipe starts; setScroll(true) hands them back to ViewPager's own
 * handling.
 */
package com.galmedex.mlabel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages change only through setCurrentItem unless setScroll(true) allows swiping.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Off by default.
     */
    private boolean isScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
