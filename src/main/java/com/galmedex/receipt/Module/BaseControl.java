/*
 * Base for an element drawn on a BaseView: it keeps the element's on-screen rectangle, selection,
 * change and underline flags, and its two paints. Subclasses supply selection drawing,
 * double-click, sliding, parsing and printing. A touch is first hit-tested with judgeClick, then
 * pressDown marks the element changed, and cancelSelect clears selection and can hide the editing
 * panel. save turns the rectangle from view pixels back into template units and writes it into one
 * JSON object per instance, which subclasses extend. The context must be a CompileActivity for
 * showFragment and cancelSelect to work.
 */
package com.galmedex.receipt.Module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Fragment.BaseControlFragment;
import com.galmedex.receipt.Manage.BasePopWindowManage;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.HandleUtils;
import com.galmedex.receipt.View.BaseView;
import com.galmedex.receipt.View.ReceiptView;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseControl implements Serializable {

    protected float originX;
    protected float originY;
    protected float controlWidth;
    protected float controlHeight;
    protected BaseView baseView;
    protected Context context;
    protected String text;
    protected BaseControlFragment baseControlFragment;
    /**
     * Stroke paint for the element's content; pitchOnPaint is the pale_blue stroke used for the
     * selection outline.
     */
    protected Paint paint = new Paint();
    protected Paint pitchOnPaint = new Paint();
    protected RectF contentRect;
    protected boolean isSelect = false;
    protected boolean isUnderline = false;
    /**
     * Reused by every save call: each save overwrites the same keys and returns this same
     * instance.
     */
    protected JSONObject jsonObject = new JSONObject();
    protected BasePopWindowManage basePopWindowManage;


    /**
     * Set to true by pressDown.
     */
    protected boolean isChange = false;
    /**
     * Last recorded height, returned by getActualHeight and used by resetHeight; subclasses fill
     * it in.
     */
    float historyHeight = 0;


    @SuppressLint("NewApi")
    public BaseControl(Context context) {
        this.context = context;
        initData();
    }

    public BaseControl(Context context, BaseView baseView) {
        this.context = context;
        this.baseView = baseView;
        initData();
    }

    public BaseControl(Context context, BaseView baseView, RectF contentRect) {
        this.context = context;
        this.contentRect = contentRect;
        this.baseView = baseView;
        initData();
    }

    /**
     * Being private, this runs from every constructor and is not replaced by a subclass method of
     * the same name.
     */
    private void initData() {
        paint.setStyle(Paint.Style.STROKE);
        pitchOnPaint.setColor(context.getResources().getColor(R.color.pale_blue));
        pitchOnPaint.setStyle(Paint.Style.STROKE);
    }

    public void setText(String text) {
        this.text = text;

    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    public void drawContent(Canvas canvas) {

    }

    /**
     * 绘制选择状态
     *
     * @param canvas
     */
    public abstract void drawSelect(Canvas canvas);

    public RectF getContentRect() {
        return contentRect;
    }

    public void setContentRect(RectF mRectF) {
        this.contentRect = mRectF;
    }

    public void setReceiptView(ReceiptView baseView) {
        this.baseView = baseView;
    }

    public void showFragment() {
        // The cast throws ClassCastException unless the context is a CompileActivity; nothing is
        // shown when no fragment has been set.
        CompileActivity compileActivity = (CompileActivity) this.context;
        if (baseControlFragment != null) {
            compileActivity.showFragment(baseControlFragment);
        }
    }

    public void cancelSelect() {
        cancelSelect(true);
    }

    /**
     * With conceal false only the flag is cleared; with true the panel is hidden later, on
     * HandleUtils.handler, not during this call.
     */
    public void cancelSelect(boolean conceal) {
        isSelect = false;
        if (conceal) {
            HandleUtils.handler.post(new Runnable() {
                @Override
                public void run() {
                    ((CompileActivity) context).concealFragment();
                }
            });
        }
    }

    public abstract void doubleClick(MotionEvent event);


    /**
     * 更新位置
     */
    public void refreshPlace() {

    }


    public void pressDown(MotionEvent event) {
        setChange(true);
    }

    public abstract void slideMOVE(MotionEvent event);

    public abstract float sCLength();


    public void eRZoom(float eventX, float eventY) {


    }

    /**
     * Hit test with a 10 px margin and strict bounds: for left 100 and right 200, x 95 hits but x
     * 90 does not, since 90 > 90 is false.
     */
    public boolean judgeClick(float x, float y) {
        RectF contentRect = getContentRect();
        if (x > (contentRect.left - 10) && x < (contentRect.right + 10) && y > (contentRect.top - 10) && y < (contentRect.bottom + 10)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public abstract BaseControl parse(JSONObject jsonObject);

    public abstract void print();

    public void takePhoto(String uri) {

    }

    /**
     * Needs baseView and contentRect set. Dividing by the view ratio gives template units: with
     * ratio 2, a left edge of 100 px is saved as originX 50.
     */
    public JSONObject save() {
        float mRatio = baseView.getRatio();
        originX = contentRect.left / mRatio;
        originY = contentRect.top / mRatio;
        controlWidth = contentRect.width() / mRatio;
        controlHeight = contentRect.height() / mRatio;
        // The boolean is stored as 1 or 0, the form changUnderline reads back.
        int underline = 0;
        if (isUnderline) {
            underline = 1;
        }
        try {
            jsonObject.put("originX", originX);
            jsonObject.put("originY", originY);
            jsonObject.put("controlWidth", controlWidth);
            jsonObject.put("controlHeight", controlHeight);
            jsonObject.put("isUnderline", underline);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Moves the top edge and restores the last recorded height: with top 40 and historyHeight 60,
     * bottom becomes 100.
     */
    public void resetHeight(float top) {
        getContentRect().top = top;
        getContentRect().bottom = getContentRect().top + getActualHeight();
    }

    public float getActualHeight() {
        return historyHeight;
    }

    public boolean isUnderline() {
        return isUnderline;
    }

    public void setUnderline(boolean underline) {
        isUnderline = underline;
    }

    /**
     * Values other than 0 and 1 leave the flag unchanged.
     */
    public void changUnderline(int underline) {
        if (underline == 0) {
            setUnderline(false);
        } else if (underline == 1) {
            setUnderline(true);
        }
    }

    protected void printUnderline(PrintfManage printFactory) {
        if (isUnderline) {
            try {
                // A template size of 58 prints the 50-wide line; every other size prints the
                // 80-wide one, then a newline follows.
                if (baseView.getTemplateSize() == 58) {
                    printFactory.printPlusLine_50();
                } else {
                    printFactory.printPlusLine_80();
                }
                printFactory.printText("\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
