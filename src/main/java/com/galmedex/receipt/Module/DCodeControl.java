/*
 * An image element: the bitmap is scaled to fill contentRect, and when selected it draws an
 * outline with two drag handles, one centred on the right edge and one on the bottom edge. The
 * bitmap comes from setBitmap, which also builds the handle rectangles; setText only stores the
 * text and redraws. Resizing goes through eRatioZoom, which keeps the aspect ratio, or changWidth
 * and changHeight, and refreshPlace moves the handles to match. print scales the bitmap to eight
 * pixels per template unit and sends it at the template x offset.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galmedex.receipt.Manage.BasePopWindowManage;
import com.galmedex.receipt.Manage.DCodeControlManage;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.HandleUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DCodeControl extends BaseControl {
    /**
     * Drawn by drawContent; while null, nothing is drawn.
     */
    Bitmap bitmap;


    /**
     * A 1 or 0 flag that changWhetherRatio flips.
     */
    int whetherRatio = 1;
    RectF rowSmallIcon;//行调整图标
    RectF columnSmallIcon;//列调整图标
    RectF currentSmallIcon;//当前选中图标
    protected float eventX;//事件监听x的距离


    Bitmap bitmapRow;
    Bitmap bitmapColumn;

    public DCodeControl(Context context, BaseView baseView, RectF contentRect) {
        super(context, baseView, contentRect);
        // Handle images are decoded once per control and reused by every drawSelect.
        bitmapRow = BitmapFactory.decodeResource(context.getResources(), R.mipmap.lateral_pull);
        bitmapColumn = BitmapFactory.decodeResource(context.getResources(), R.mipmap.vertical_pull);
        // Runs this class's private initData; the base one already ran in the super constructor.
        initData();
    }


    /**
     * Text entered in the popup goes through setText, and the current rectangle height is recorded
     * as historyHeight.
     */
    private void initData() {
        DCodeControlManage controlManage = new DCodeControlManage(context, this);
        controlManage.setPopCallback(new BasePopWindowManage.PopCallback() {
            @Override
            public void callBack(String value) throws IOException, JSONException {
                setText(value);
            }
        });
        basePopWindowManage=controlManage;
        setContentH();
    }


    @Override
    public void setText(String text) {
        super.setText(text);

        // Only redraws the view; the bitmap itself is not changed here.
        encodeOcAsBitmap(text);

    }

    @Override
    public void doubleClick(MotionEvent event) {
        if (isSelect) {
            // The popup opens only when the element is already selected, so the first press just
            // selects it.
            basePopWindowManage.showPopupWindow(baseView);

        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        if (bitmap != null) {
            // A null source rectangle scales the whole bitmap into contentRect.
            canvas.drawBitmap(bitmap, null, contentRect, paint);
        }
    }

    @Override
    public void drawSelect(Canvas canvas) {
        if (isSelect) {
            canvas.drawRect(contentRect, pitchOnPaint);
            canvas.drawBitmap(bitmapRow, null, rowSmallIcon, paint);
            canvas.drawBitmap(bitmapColumn, null, columnSmallIcon, paint);
        }
    }

    @Override
    public void slideMOVE(MotionEvent event) {
        eventX = event.getX();
    }

    /**
     * 按下事件触发的操作
     *
     * @param event
     */
    @Override
    public void pressDown(MotionEvent event) {
        super.pressDown(event);
        isSelect = true;
        currentSmallIcon = null;
        showFragment();
        eventX = event.getX();
    }

    /**
     * 选择指定图标
     *
     * @param event
     */
    public void selSmallIcon(MotionEvent event) {

        // The row handle is checked first, so it wins where both overlap; a miss on both leaves
        // currentSmallIcon as it was, null after pressDown.
        if (Util.pressLocation(event.getX(), event.getY(), rowSmallIcon)) {
            currentSmallIcon = rowSmallIcon;
        } else if (Util.pressLocation(event.getX(), event.getY(), columnSmallIcon)) {
            currentSmallIcon = columnSmallIcon;
        }
    }


    @Override
    public boolean judgeClick(float x, float y) {
        // rowSmallIcon must exist, and it is created by setBitmap. The margin is half a handle so
        // handles hanging past the edge still count: a 46 px handle gives 23 px.
        float n = rowSmallIcon.width() / 2;
        RectF contentRect = getContentRect();
        if (x > (contentRect.left - n) && x < (contentRect.right + n) && y > (contentRect.top - n) && y < (contentRect.bottom + n)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 点击其它地方，取消选中状态
     */
    @Override
    public void cancelSelect() {
        // After the base call hides the panel, a posted invalidate redraws the view so the outline
        // and handles disappear.
        super.cancelSelect();
        HandleUtils.handler.post(new Runnable() {
            @Override
            public void run() {
                baseView.invalidate();
            }
        });

    }


    @Override
    public BaseControl parse(JSONObject jsonObject) {


        // Always returns null.
        return null;
    }

    public void setContentH() {
        historyHeight = contentRect.height();
    }

    @Override
    public void print() {
        PrintfManage printFactory = baseView.getPrintfManage();
        // Converts view pixels to template units with the view ratio, as save does.
        originX = contentRect.left / baseView.getRatio();
        controlWidth = contentRect.width() / baseView.getRatio();
        controlHeight = contentRect.height() / baseView.getRatio();
        // The int cast happens before multiplying: a width of 30.7 units gives 30 * 8 = 240 px.
        Bitmap newBitMap = Util.setImgSize(bitmap, (int) controlWidth * 8, (int) controlHeight * 8);
        try {

            // The x offset is passed as a whole number of template units.
            printFactory.printIcon(newBitMap, (int) originX);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //判断是否有下换线
        printUnderline(printFactory);
    }

    public void encodeOcAsBitmap(String text) {
        baseView.invalidate();
    }

    public void encodeOcAsBitmap() {
        baseView.invalidate();
    }

    public void setBitmap(String str) {
        setBitmap(BitmapFactory.decodeFile(str));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        initSmallIcon(false);
    }


    @Override
    public float sCLength() {


        return 0;
    }

    @Override
    public void refreshPlace() {
        super.refreshPlace();
        initSmallIcon(true);
    }

    /**
     * With reset true the existing handle rectangles are moved in place; with false new ones are
     * allocated, as setBitmap does on first use.
     */
    public void initSmallIcon(boolean reset) {
        initRowSmallIcon(reset);
        initColumnSmallIcon(reset);
        setContentH();
    }

    public void initRowSmallIcon(boolean reset) {
        // A square handle 23 dp wide, centred on the right edge at mid-height. For rect
        // (0,0,200,100) and a 46 px size it spans 177 to 223 by 27 to 73. An odd size halves by
        // integer division: 45 / 2 = 22.
        float rowMid = (contentRect.top + contentRect.bottom) / 2;
        int smalRadius = Util.dip2px(23, context);
        int smalAndPadding = smalRadius + 0;//小图标直径再加上间距
        float rowSmallLeft = contentRect.right - smalAndPadding / 2;
        float rowSmallRight = rowSmallLeft + smalAndPadding;
        float rowSmallTop = rowMid - smalAndPadding / 2;
        float rowSmallBottom = rowSmallTop + smalAndPadding;
        if (reset) {
            rowSmallIcon.set(rowSmallLeft, rowSmallTop, rowSmallRight, rowSmallBottom);
        } else {
            rowSmallIcon = new RectF(rowSmallLeft, rowSmallTop, rowSmallRight, rowSmallBottom);
        }
    }

    public void initColumnSmallIcon(boolean reset) {
        // Centred on the bottom edge at mid-width: for rect (0,0,200,100) and a 46 px size it
        // spans 77 to 123 by 77 to 123.
        float nterval = (contentRect.left + contentRect.right) / 2;
        int smalRadius = Util.dip2px(23, context);
        int smalAndPadding = smalRadius + 0;//小图标直径再加上间距
        float columnSmallLeft = nterval - smalAndPadding / 2;
        float columnSmallRight = columnSmallLeft + smalAndPadding;
        float columnSmallTop = contentRect.bottom - smalAndPadding / 2;
        float columnSmallBottom = columnSmallTop + smalAndPadding;

        if (reset) {
            columnSmallIcon.set(columnSmallLeft, columnSmallTop, columnSmallRight, columnSmallBottom);

        } else {
            columnSmallIcon = new RectF(columnSmallLeft, columnSmallTop, columnSmallRight, columnSmallBottom);

        }
    }


    /**
     * The aspect ratio is taken before any edge moves. With bl true the right edge follows the
     * finger and the height is derived: for 200 by 100 with left at 0, dragging to x 300 gives
     * width 300 and height 150. Otherwise the bottom follows y and the width is height times the
     * ratio.
     */
    public void eRatioZoom(boolean bl, float eventX, float eventY) {
        float proportion = contentRect.width() / contentRect.height();
        if (bl) {
            contentRect.right = eventX;
            contentRect.bottom = contentRect.top + contentRect.width() / proportion;
        } else {
            contentRect.bottom = eventY;
            contentRect.right = contentRect.left + contentRect.height() * proportion;
        }
        // Moves the handles and records the new height before the view is refreshed.
        refreshPlace();
        baseView.refresh(this);

    }

    /**
     * 线性高度调整
     */
    public void changHeight(float afterH) {
        // Moves only the bottom edge; the handles stay where they were until refreshPlace runs.
        contentRect.bottom = afterH;
    }

    /**
     * 线性宽度调整
     */
    public void changWidth(float afterW) {
        // Moves only the right edge; the handles are not updated here.
        contentRect.right = afterW;
    }

    /**
     * 是否保持比例
     */
    public void changWhetherRatio() {
        // Values other than 0 and 1 are left as they are.
        if (whetherRatio == 0) {
            whetherRatio = 1;
        } else if (whetherRatio == 1) {
            whetherRatio = 0;
        }
    }

    public void setWhetherRatio(int whetherRatio) {
        this.whetherRatio = whetherRatio;
    }

    public int getWhetherRatio() {
        return whetherRatio;
    }

}
