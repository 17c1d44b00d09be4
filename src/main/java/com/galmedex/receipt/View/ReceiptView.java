/*
 * Editing and printing canvas for a receipt template: it holds an ordered list of controls stacked
 * top to bottom with 10 px gaps, draws them, and routes touches so a down selects a control, moves
 * drag it, a double tap inside it goes to the control, and a long press offers to delete it.
 * Templates round-trip through JSON: controlAnalysis builds controls from a saved object and
 * controlSave writes them back, clearing the dirty state that additions, deletions and control
 * changes raise. The same list is rendered to PNG files and turned into printer bytes by asking
 * each control to print into a PrintfManage.
 */
package com.galmedex.receipt.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Manage.ImageManager;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.BitmapFileSetting;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ParseControlUtils;
import com.galmedex.receipt.Utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptView extends BaseView {

    Context context;
    private String templateName = null;

    /**
     * Order here is draw order, stacking order and print order; getBaseContorls returns this live
     * list.
     */
    private List<BaseControl> baseControls = new ArrayList<>();//添加的控件队列

    /**
     * Chosen by isPoint on each down event; double tap, move, long-press delete and image capture
     * all act on it.
     */
    private BaseControl currentBaseControl = null;//当前选择控件

    private GestureDetector mGestureDetector;
    float plusControlRectFLeft = 0;
    float plusControlRectFTop = 0;
    float plusControlRectFRight = 0;
    float plusControlRectFBottom = 0;


    private boolean isParse = false;

    /**
     * Recomputed in onDraw as the bottom of the last control drawn, or 0 when the list is empty.
     */
    private float lastControlHegith = 0;


    /**
     * Lowered only while the view is being captured to an image, then raised again.
     */
    private boolean isShowPlus = true;

    /**
     * Set by additions and deletions, cleared by controlSave; isNeedSave also raises it when any
     * control reports a change.
     */
    private boolean isNeedSave = false;//判断画布内容是否需要保存

    private Integer cunttonTemp;
    private Integer cunttonCatalog;


    public ReceiptView(Context context) {
        this(context, null);
    }

    public ReceiptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReceiptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setLister();
    }

    private void isPoint(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        // The control itself decides what counts as a hit; one left by a tap elsewhere is told
        // through cancelSelect, and among overlapping hits the last in the list wins.
        if (currentBaseControl != null && !currentBaseControl.judgeClick(eventX, eventY)) {
            currentBaseControl.cancelSelect();
            currentBaseControl = null;
        }

        for (int i = 0; i < baseControls.size(); i++) {
            BaseControl baseControl = baseControls.get(i);
            if (baseControl.judgeClick(eventX, eventY)) {
                currentBaseControl = baseControl;
            }
        }

    }

    private void setLister() {
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The double tap reaches the control only when it lands inside the selected
                // control's content rectangle.
                if (currentBaseControl != null && Util.pressLocation(e.getX(), e.getY(), currentBaseControl.getContentRect())) {
                    currentBaseControl.doubleClick(e);
                }
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                removeBaseControl();
            }


        });
    }

    public void addBaseControl(BaseControl baseControl) {
        baseControls.add(baseControl);
        // The control keeps the rectangle it arrived with; getFromModuleTop gives the top that
        // places a new control below the current last one.
        isNeedSave = true;
        requestLayout();
    }

    public void addBaseControls(List<BaseControl> baseControls) {
        this.baseControls.addAll(baseControls);
        // The argument is ignored by refresh(BaseControl); the call restacks every control and
        // relayouts, and unlike addBaseControl it does not mark the canvas as needing a save.
        refresh(null);
    }

    public void cancelselect() {
        if (currentBaseControl != null) currentBaseControl.cancelSelect();
    }

    public List<BaseControl> controlAnalysis(String json) {
        // Returns a new list without adding it to the view; the template name and size are applied
        // to this view as a side effect while parsing.
        List<BaseControl> baseControls = new ArrayList<>();
        Log.e("setTemplateJson", String.valueOf(json));
        try {
            JSONObject jsonObject = new JSONObject(json);
            setTemplateName(jsonObject.getString("templateName"));
            // The saved value is the display size, so 48 or 72 also set templateSize and
            // maxNumber; controls are then parsed against the display size.
            setTemplateViewSize(jsonObject.getInt("templateSize"));
            JSONArray jsonArray = jsonObject.getJSONArray("baseControls");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject row = jsonArray.getJSONObject(i);
                BaseControl baseControl = null;
                // A row with an unknown key is skipped. A JSONException stops parsing
                // and returns the controls read so far.
                if (row.get("key").equals("iconControl")) {//小图标模块
                    baseControl = ParseControlUtils.parseIconControl(context, this, row, templateViewSize);

                } else if (row.get("key").equals("textControl")) {//文本模块
                    baseControl = ParseControlUtils.parseTextControl(context, this, row, templateViewSize, false);

                } else if (row.get("key").equals("fromControl")) {//表单模块
                    baseControl = ParseControlUtils.parseFromControl(context, this, row, templateViewSize);

                } else if (row.get("key").equals("oDCodeControl")) {//一维码模块
                    baseControl = ParseControlUtils.parseODCodeControl(context, this, row, templateViewSize);

                } else if (row.get("key").equals("qRCodeControl")) {//二维码模块
                    baseControl = ParseControlUtils.parseQRCodeControl(context, this, row, templateViewSize);
                } else if (row.get("key").equals("dataControl")) {//日期模块
                    baseControl = ParseControlUtils.parseDataControl(context, this, row, templateViewSize, false);

                }
                if (baseControl != null) baseControls.add(baseControl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseControls;
    }

    /**
     * 生成json字符串 用与保存模板和队列
     */

    public JSONObject controlSave() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            for (BaseControl baseControl : baseControls) {
                // Each control serialises itself and has its change flag cleared, so isNeedSave
                // returns false afterwards until something changes again.
                JSONObject row = baseControl.save();
                baseControl.setChange(false);
                jsonArray.put(row);
            }
            isNeedSave = false;
            jsonObject.put("baseControls", jsonArray);
            // Written as the display size so that controlAnalysis can read it back through
            // setTemplateViewSize.
            jsonObject.put("templateSize", templateViewSize);
            jsonObject.put("templateName", templateName);
            jsonObject.put("client", "Android");

        } catch (JSONException e) {
            // On a JSONException the object is returned holding only the fields put so far.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public List<BaseControl> getBaseContorls() {

        return baseControls;
    }

    public Integer getCunttonCatalog() {
        return cunttonCatalog;
    }

    public Integer getCunttonTemp() {
        return cunttonTemp;
    }

    public BaseControl getCurrentBaseControl() {
        return currentBaseControl;
    }

    /**
     * 获取新控件的顶部位置
     */

    public float getFromModuleTop() {
        if (getBaseContorls().size() != 0) {
            // Matches the 10 px gap used when restacking: a last control ending at 120 gives 130.
            return getBaseContorls().get(getBaseContorls().size() - 1).getContentRect().bottom + 10;
        } else {
            return 0;
        }
    }

    public float getPrintLength(Integer paddingValue) {
        float printLength = 0;
        for (BaseControl baseControl : baseControls) {
            // paddingValue is unboxed, so it must not be null; each control reports its own length
            // through sCLength.
            printLength = printLength + baseControl.sCLength();
        }
        return printLength + paddingValue;
    }

    public File getPrintRecordImage() {
        isShowPlus = false;
        if (currentBaseControl != null) {
            // Passes false to cancelSelect, unlike getViewImage, and keeps the selection
            // reference; the file name is fixed, so each capture replaces the previous record
            // image.
            currentBaseControl.cancelSelect(false);
        }
        File file = BitmapFileSetting.saveBitmapFile(ImageManager.getBitmapByView(this, false), Cons.printRecord + "printRecord.png");
        destroyDrawingCache();
        isShowPlus = true;
        return file;
    }

    public String getTemplateName() {
        return templateName;
    }

    public File getViewImage(String path, String fileCode) {
        isShowPlus = false;
        if (currentBaseControl != null) {
            currentBaseControl.cancelSelect();
        }
        File file;
        // With a file code the image goes to path/fileCode.png; without one, path is taken as the
        // full file path.
        if (fileCode != null) {
            file = BitmapFileSetting.saveBitmapFile(ImageManager.getBitmapByView(this, false), path + "/" + fileCode + ".png");
        } else {
            file = BitmapFileSetting.saveBitmapFile(ImageManager.getBitmapByView(this, false), path);
        }
        destroyDrawingCache();
        isShowPlus = true;
        return file;
    }

    /**
     * 返回画布保存状态
     */

    public boolean isNeedSave() {
        // Any changed control makes the flag true and nothing here lowers it again; only
        // controlSave and setNeedSave clear it.
        for (int i = 0; i < getBaseContorls().size(); i++) {
            if (getBaseContorls().get(i).isChange()) {
                isNeedSave = true;
            }
        }
        return isNeedSave;
    }

    public boolean isParse() {
        return isParse;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        lastControlHegith = 0;
        for (BaseControl baseControl : baseControls) {
            baseControl.drawContent(canvas);
            baseControl.drawSelect(canvas);
            lastControlHegith = baseControl.getContentRect().bottom;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (BaseControl baseControl : baseControls) {
            // Each control adds its height plus 10 dp converted to pixels by Util.dip2px, then 20
            // px more; for heights 100 and 50 px and a 20 px gap this gives 120 + 70 + 20 = 210.
            height = (int) (height + (baseControl.getContentRect().height() + Util.dip2px(10, context)));
        }
        height = height + 10 + 10;
        setMeasuredDimension(widthMeasureSpec, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event before the selection logic, so a double tap acts on the
        // control chosen by the earlier down.
        mGestureDetector.onTouchEvent(event);
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                isPoint(event);
                if (currentBaseControl == null) {
                    // Returning false means Android does not deliver the rest of this gesture to
                    // the view.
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

    /**
     * 打印
     */
    public byte[] printf(PrintfManage printfManagr1, Integer paddingValue) {

        // The manager is stored in the inherited field, where getPrintfManage exposes it, and its
        // old data is cleared before the controls print in list order.
        printfManage = printfManagr1;
        printfManage.clearData();

        for (BaseControl baseControl : getBaseContorls()) {
            baseControl.print();
        }

        try {
            // An IOException is only logged, and the bytes gathered so far are still returned.
            printfManage.printfWrap(paddingValue);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return printfManage.getByteData();

    }

    @Override
    public void refresh() {
        List<BaseControl> baseControls;
        baseControls = getBaseContorls();
        if (baseControls.size() > 0) {
            float height = 0;
            // Keeps each control's current height and restacks it: heights 40 and 60 become 0 to
            // 40 and 50 to 110.
            for (int i = 0; i < baseControls.size(); i++) {
                height = baseControls.get(i).getContentRect().height();
                if (i == 0) {

                    baseControls.get(i).getContentRect().top = 0;

                } else {

                    baseControls.get(i).getContentRect().top = baseControls.get(i - 1).getContentRect().bottom + 10;

                }
                baseControls.get(i).getContentRect().bottom = baseControls.get(i).getContentRect().top + height;
                baseControls.get(i).refreshPlace();

            }
            // Only redraws; unlike refresh(BaseControl) it does not request a layout, so the
            // measured height is not recomputed here.
            invalidate();
        }

    }

    @Override
    public void refresh(BaseControl baseControl1) {
        List<BaseControl> baseControls = getBaseContorls();
        // The argument is not used; each control's start top, 0 for the first and the previous
        // bottom plus 10 after that, is passed to resetHeight.
        float heightStack;
        for (int i = 0; i < baseControls.size(); i++) {
            if (i == 0) {
                heightStack = 0;
            } else {
                heightStack = baseControls.get(i - 1).getContentRect().bottom + 10;
            }
            baseControls.get(i).resetHeight(heightStack);
            baseControls.get(i).refreshPlace();
        }
        // A layout is requested so onMeasure picks up the new total height.
        requestLayout();
    }

    public void removeBaseControl() {
        if (currentBaseControl != null) {
            // The cast means this view must belong to a CompileActivity.
            AlertDialogUtils.showProDialog((CompileActivity) context, context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                @Override
                public void save() {
                    currentBaseControl.cancelSelect();
                    // The control is deselected before removal, the rest are restacked to close
                    // the gap, and the canvas is marked as needing a save.
                    baseControls.remove(currentBaseControl);
                    ReceiptView.this.refresh(currentBaseControl);
                    currentBaseControl = null;
                    isNeedSave = true;
                }

                @Override
                public void noSave() {

                }
            });
        }
    }

    public void setCunttonCatalog(Integer cunttonCatalog) {
        this.cunttonCatalog = cunttonCatalog;
    }

    public void setCunttonTemp(Integer cunttonTemp) {
        this.cunttonTemp = cunttonTemp;
    }


    public void setNeedSave(boolean needSave) {
        isNeedSave = needSave;
    }

    public void setParse(boolean parse) {
        isParse = parse;
    }


    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }


}
