/*
 * Keeps an ordered list of form item controls, draws them one under another, and lets the user
 * pick one by touch, drag it, and delete it with a long press after a confirmation dialog. Touch
 * events go first to a gesture detector for the long press, then to isPoint, which picks the
 * selected control that later down and move events are forwarded to. refresh restacks the
 * controls' rectangles top to bottom with a 10 px gap and requests a new layout, so onMeasure
 * sizes the view from the summed heights.
 */
package com.galmedex.receipt.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.Module.FromItemControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class AddItemView extends BaseView {

    private Context context;
    /**
     * Drawing, hit testing and stacking all follow this list's order; getFromControls hands out
     * this same list, not a copy.
     */
    private List<FromItemControl> fromControls = new ArrayList<>();//添加的控件队列

    private GestureDetector mGestureDetector;

    /**
     * Set by isPoint on a down event and read by the move handler and by removeBaseControl; null
     * means nothing is selected.
     */
    private BaseControl currentBaseControl = null;//当前选择控件

    public AddItemView(Context context) {
        this(context, null);
    }

    public AddItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setLister();
    }

    /**
     * Drops the selection when the touch lies outside it, then scans every control; when
     * rectangles overlap, the last one in list order that contains the point wins.
     */
    private void isPoint(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        if (currentBaseControl != null && !Util.pressLocation(eventX, eventY, currentBaseControl.getContentRect())) {
            currentBaseControl = null;
        }

        for (int i = 0; i < fromControls.size(); i++) {
            if (Util.pressLocation(eventX, eventY, fromControls.get(i).getContentRect())) {
                currentBaseControl = fromControls.get(i);
            }
        }


    }

    /**
     * Only the long press is handled here; it asks to delete whatever control is selected at that
     * moment.
     */
    private void setLister() {
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                removeBaseControl();
            }
        });
    }
    public void addFromControls(FromItemControl fromControl) {
        fromControls.add(fromControl);
        requestLayout();
    }

    public List<FromItemControl> getFromControls() {
        return fromControls;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (FromItemControl baseControl : fromControls) {
            baseControl.drawContent(canvas);
            baseControl.drawSelect(canvas);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (FromItemControl baseControl : fromControls) {
            // Sums the content heights only, without the 10 px gaps that refresh puts between
            // controls, then adds 100 px.
            height = (int) (height + baseControl.getContentRect().height());
        }
        height = height + 100;

        setMeasuredDimension(widthMeasureSpec, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                isPoint(event);
                // Returning false on a down that hits nothing tells Android this view does not
                // want the rest of the gesture, so move events normally arrive after a control was
                // selected.
                if (currentBaseControl == null) {
                    return false;
                } else {
                    currentBaseControl.pressDown(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                currentBaseControl.slideMOVE(event);
                break;
        }

        invalidate();
        return true;
    }

    @Override
    public void refresh() {
        if (fromControls.size() > 0) {
            float height = 0;
            // Each control keeps its own height but is moved: for heights 50 and 30 the first
            // spans 0 to 50 and the second 60 to 90.
            for (int i = 0; i < fromControls.size(); i++) {
                height = fromControls.get(i).getContentRect().height();
                if (i == 0) {

                    fromControls.get(i).getContentRect().top = 0;

                } else {

                    fromControls.get(i).getContentRect().top = fromControls.get(i - 1).getContentRect().bottom + 10;

                }
                fromControls.get(i).getContentRect().bottom = fromControls.get(i).getContentRect().top + height;
                fromControls.get(i).refreshPlace();

            }
            requestLayout();
        }
    }

    public void removeBaseControl() {
        if (currentBaseControl != null) {
            // The cast means the view must be created from an Activity context; the control is
            // removed only when the dialog's save callback runs.
            AlertDialogUtils.showProDialog((Activity) context, context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                @Override
                public void save() {
                    currentBaseControl.getContentRect().bottom = currentBaseControl.getContentRect().top - 10;
                    fromControls.remove(currentBaseControl);
                    refresh();
                    requestLayout();
                }

                @Override
                public void noSave() {

                }
            });
        }
    }

    public void setFromControls(List<FromItemControl> fromControls) {
        // Replaces the list reference and neither restacks nor requests a layout; the caller's
        // list is then shared with this view.
        this.fromControls = fromControls;
    }

}
