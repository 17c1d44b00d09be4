/*
 * Base custom view holding the receipt template settings shared by the drawing views: the template
 * size, its display size, maxNumber, the scale ratio from display units to pixels, and the print
 * manager in use. The two template setters keep the pairs 58/48 and 80/72 and their maxNumber
 * values of 32 and 48 in step, and both recompute the ratio from the current width. The two
 * refresh methods do nothing here and are overridden by subclasses.
 */
package com.galmedex.receipt.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Module.BaseControl;

public class BaseView extends View {

    /**
     * Static, so one pair of values is shared by every instance of every subclass.
     */
    public static float eventX;
    public static float eventY;

    protected int templateSize = 58;//模板尺寸
    protected int templateViewSize = 48;//模板显示尺寸
    protected float ratio;
    protected int maxNumber = 0;

    protected PrintfManage printfManage;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public PrintfManage getPrintfManage() {
        return printfManage;
    }

    public float getRatio() {
        return ratio;
    }

    public int getTemplateSize() {
        return templateSize;
    }

    public int getTemplateViewSize() {
        return templateViewSize;
    }

    public void refresh() {
    }

    public void refresh(BaseControl baseControl) {
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setPrintfManage(PrintfManage printfManage) {
        this.printfManage = printfManage;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setTemplateSize(int templateSize) {
        this.templateSize = templateSize;
        // Any other size is stored as given while the display size and maxNumber keep their
        // previous values.
        if (templateSize == 58) {
            templateViewSize = 48;
            maxNumber = 32;
        } else if (templateSize == 80) {
            templateViewSize = 72;
            maxNumber = 48;
        }
        // Uses the current width, which is 0 before the first layout and then gives a ratio of 0;
        // with a width of 960 px and display size 48 the ratio is 20.
        setRatio((float) getWidth() / getTemplateViewSize());
    }

    public void setTemplateViewSize(int templateViewSize) {
        this.templateViewSize = templateViewSize;
        if (templateViewSize == 48) {
            templateSize = 58;
            maxNumber = 32;
        } else if (templateViewSize == 72) {
            templateSize = 80;
            maxNumber = 48;
        }
        setRatio((float) getWidth() / getTemplateViewSize());
    }
}
