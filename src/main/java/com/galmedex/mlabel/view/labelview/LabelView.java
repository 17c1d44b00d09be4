/*
 * Provides the label editing canvas: it holds an ordered list of controls, draws a white rounded
 * card with an optional background and the controls over it, and turns touches into selection,
 * dragging and handle resizing according to the current selection mode. The scale field proportion
 * maps label millimetres to screen pixels through PRINTER_PIXELS dots per millimetre, and initSize
 * or changSize must set it before controls are laid out. Templates are parsed from JSON on a
 * worker thread and their controls are swapped in as a batch, while saving goes through
 * JsonTemplateUtil. Printing builds TSPL or APL printer models, either as one rendered bitmap of
 * the view or as per-control commands, and hands them to the Bluetooth printer helpers. Outside
 * listeners hear about changes through posted callbacks.
 */
package com.galmedex.mlabel.view.labelview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.PrintfBlueListActivity;
import com.galmedex.mlabel.control.BaseControl;
import com.galmedex.mlabel.control.BitmapControl;
import com.galmedex.mlabel.control.DataControl;
import com.galmedex.mlabel.control.FormControl;
import com.galmedex.mlabel.control.LineControl;
import com.galmedex.mlabel.control.QcControl;
import com.galmedex.mlabel.control.QrControl;
import com.galmedex.mlabel.control.RectangleControl;
import com.galmedex.mlabel.control.TextControl;
import com.galmedex.mlabel.crash.CrashHandler;
import com.galmedex.mlabel.factory.SerializeBase;
import com.galmedex.mlabel.fragment.AttributeFragment;
import com.galmedex.mlabel.fragment.SettingMainFragment;
import com.galmedex.mlabel.manager.ImageManager;
import com.galmedex.mlabel.manager.ParameterManager;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.model.PrinterModel;
import com.galmedex.mlabel.model.XlsModel;
import com.galmedex.mlabel.serialize.ControlSerialize;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.HandleUtils;
import com.galmedex.mlabel.utils.JsonTemplateUtil;
import com.galmedex.mlabel.utils.MHTUtil;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.Background.BitmapPaperBackground;
import com.galmedex.mlabel.view.labelview.Background.DefaultBackground;
import com.galmedex.mlabel.view.labelview.Background.DoublePaperBackground;
import com.galmedex.mlabel.view.labelview.Background.LabelViewBackgroundInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

import printmodel.AplBitmapModel;
import printmodel.AplPrinterModel;
import printmodel.TsplBitmapModel;
import printmodel.TsplPrinterModel;

import settings.SettingsPreferences;

import printcallback.PrintGroupCallBack;
import printcallback.PrintResultCallBack;

import printhelper.AplPrinterHelper;
import bluetooth.BluetoothHelper;
import printhelper.TsplPrinterHelper;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelView extends View {
    /**
     * Selection modes held in MODE. onTouchEvent, initMode and triggerFocusChang compare against
     * these three values, so any other value makes touches pass through with no selection change.
     * The fields are static but not final, and they are compared by value.
     */
    public static int MANY_MODE = 100;//多选模式
    public static int ALL_SELECT_MODE = 101;
    public static int SINGLE_MODE = 102;//单选模式
    /**
     * Tail direction values are only stored in TAIL_DIRECTION and passed on to tailChangLister.
     * The view itself never draws or prints with them.
     */
    public static final int TAIL_LEFT = 0;//拖尾向左
    public static final int TAIL_RIGHT = 1;
    public static final int TAIL_TOP = 2;
    public static final int TAIL_BOTTOM = 3;
    /**
     * Sheets restored from a template's "excel" object. currentExcel indexes into this list, and
     * -1 means no sheet, in which case getCurrentXlsData returns null.
     */
    private List<XlsModel> xlsData;
    /**
     * Whole millimetres. getBottomMargin and getRightMargin return them as text such as "3 mm",
     * and that text is also what the change listeners receive.
     */
    private int bottomMargin = 0;
    private int rightMargin = 0;
    /**
     * Printer-side margins in millimetres. getTSPLPrinterModel adds them to the paper size and
     * uses left and top as the bitmap offset. The APL model ignores them.
     */
    private int labelMarginLeft = 0;
    private int labelMarginRight = 0;
    private int labelMarginTop = 0;
    private int labelMarginBottom = 0;
    private CloseInputLister closeInputLister;
    /**
     * Drives the once-a-second refresh of time-based content. Each message 1 asks every control
     * for its next time content and then redraws. When no control reports a change, the loop stops
     * and clears isTimeUpdate, so a later beginUpdate can start it again.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                boolean flag = false;
                // The loop has no early exit, so every control gets its nextTimeContent call even
                // after one has already reported a change.
                for (int i = 0; i < controls.size(); i++) {
                    BaseControl c = controls.get(i);
                    boolean had = c.nextTimeContent();
                    if (had) {
                        flag = had;
                    }
                }
                if (!flag) {
                    isTimeUpdate = false;
                    return;
                }
                invalidate();
                // The handler re-arms itself, so the loop keeps running only while at least one
                // control still returns true.
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    private boolean isTimeUpdate = false;
    private UndoLister undoLister = null;
    /**
     * File path from the last successful save. setNeedSave(true) resets it to null, and every
     * permitted touch does that, so the path survives only until the next edit.
     */
    private String path = null;
    private String xlsFileName = "无";
    private int currentExcel = -1;
    Context context = null;
    Dialog dialog;
    /**
     * Tail length in millimetres, changed in steps of 0.1 by addTail and lessTail. getTail
     * converts it to screen pixels with the current scale.
     */
    private float tail = 0;
    private int TAIL_DIRECTION = TAIL_LEFT;
    private boolean isMirrorMode = false;
    private int printingDirection = 0;
    private PrintingDirectionLister printingDirectionLister = null;
    /**
     * Threshold handed to the TSPL bitmap model. The 128 default is replaced in the constructor by
     * the stored preference, and a loaded template replaces it again, using 128 when the template
     * has no "concentration" key.
     */
    private int printfConcentration = 128;
    private volatile boolean isNeedSave = false;
    private boolean drawRotate = false;
    private boolean isDrawBorder = true;
    /**
     * Set to true by setName and setCurrentLabelNameFile. save only calls
     * SharedPreferencesManager.updateNewName when this is false, which after clear() is the case
     * until a name is set again.
     */
    private volatile boolean isNameChang = false;
    private volatile String name = "";
    /**
     * When false, onTouchEvent hands events straight to View without hit testing, and the label is
     * not marked as needing a save.
     */
    private boolean isOperationPermission = true;
    //设计的像素密度
    private float PRINTER_PIXELS = 8;
    /**
     * Listeners accumulate: setFocusChangLister appends, ignores null, and nothing in this class
     * removes entries.
     */
    private List<FocusChangLister> focusChangListers = new ArrayList<>();
    //初始时的缩放比例
    private float firstProportion = 0;
    //上一次缩放比例
    private float lastProportion = 0;
    /**
     * Screen pixels per printer dot, so on-screen px = proportion * PRINTER_PIXELS * mm. Example:
     * W = 960 px, width 40 mm, 8 dots/mm gives 960 / 40 / 8 = 3.0, so 1 mm is drawn as 24 px. It
     * is 0 until the first initSize, which getTrueMM divides by.
     */
    private float proportion = 0;
    private String TAG = "LabelView";
    /**
     * Label size in millimetres. These 40 x 30 defaults are replaced in the constructor by the
     * stored default paper size, and later by templates and changSize.
     */
    private float width = 40;
    private float height = 30;
    /**
     * View size in pixels computed by initSize or changSize. setSizeLabelView and
     * setSizeLabelViewNoPost copy these values into the layout params.
     */
    private int W = 0;
    private int H = 0;
    /**
     * The largest drawing area recorded so far. initSize grows it only when both view dimensions
     * exceed it, and changSize fits every new label size inside it.
     */
    private float primordial_W;
    private float primordial_H;
    /**
     * Controls gathered by ManyModeDown. The alignment methods read it, and cancelSelect empties
     * it. It is separate from each control's isSelect flag, which the multi-control drag code uses
     * instead.
     */
    private List<BaseControl> selectControl = new ArrayList<>();
    /**
     * Fed every permitted touch before mode dispatch. A double tap only fires onDoubleClickView in
     * SINGLE_MODE, and only when a current control exists and allows its content to be changed.
     */
    private GestureDetector gestureDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (MODE == SINGLE_MODE) {//如果当前选择的是单选模式并且有当前的控件时
                if (currentControl != null) {
                    if (currentControl.isHasChangContentPermissions()) {
                        if (onDoubleClickView != null) {
                            onDoubleClickView.onClick(LabelView.this);
                        }
                    }

                }
            }
            return super.onDoubleTap(e);
        }

    });
    /**
     * Corner radius of the white card drawn in onDraw. The constructor replaces the 20f literal
     * with 20dp converted to pixels.
     */
    private float fillet = 0f;
    //单选模式
    private int MODE = SINGLE_MODE;
    /**
     * Previous pointer position. ACTION_MOVE builds its deltas from it and then overwrites it, and
     * ACTION_UP resets both values to 0.
     */
    private float lastX, lastY;
    /**
     * Focused control. Changing it through setCurrentControl notifies the focus listeners, while
     * direct assignment, as in deleteCurrent, does not.
     */
    private BaseControl currentControl = null;
    /**
     * paint is given to every control by addControl (black stroke, 2.5dp). myPaint is the white
     * fill for the card behind the background and controls.
     */
    private Paint paint = null;
    private Paint myPaint = null;
    private List<BaseControl> controls = new ArrayList<>();
    /**
     * Reused by onDraw. Left and top stay 0, while right and bottom are reset to the view size on
     * each draw.
     */
    private RectF rectF = new RectF();
    /**
     * Deleted controls kept for undo, with the most recent on top. undo moves one back into
     * controls and records it in undoControl, so redo can delete that same control again.
     */
    private Stack<BaseControl> deleteStack = new Stack<>();
    private BaseControl undoControl = null;//上次撤销放回的控件
    /**
     * Running offsets for addControl(control, isRefresh). Each call moves them 5dp right and 10dp
     * down before use, so new controls cascade. Nothing in this class resets them.
     */
    private float currentLeft, currentTop;
    //是否是宽度优先
    private boolean BY_W;
    /**
     * Last event seen by onTouchEvent, exposed through getCurrentEvent for code that needs raw
     * coordinates.
     */
    private MotionEvent currentEvent;
    private DisplayMetrics metrics;
    private Fragment fragment;
    private WHChangLister wHChangLister;
    private LabelNameChangeLister labelNameChangeLister;
    private OnDoubleClickView onDoubleClickView;
    private ExcelDataNameChangLister excelDataNameChangLister;
    private ExcelDataChangLister excelDataChangLister;
    private ConcentrationChangLister concentrationChangLister;
    private TailChangLister tailChangLister;
    private MirrorChangLister mirrorChangLister;
    private RightChangLister rightChangLister;
    private BottomChangLister bottomChangLister;
    private BaseControl.HasMoveLabelPermissionsLister hasMoveLabelPermissionsLister;
    /**
     * File name of the loaded or saved template. It is volatile because getStorageLabel writes it
     * from a pool thread.
     */
    volatile String currentLabelNameFile = null;
    /**
     * Cancels an in-flight template load and pending resizes. cancel() sets it, and
     * getStorageLabel clears it before starting, then checks it before parsing controls and before
     * installing them.
     */
    private AtomicBoolean isStop = new AtomicBoolean(false);
    /**
     * When set, it is called at the end of a successful load instead of setSizeLabelViewNoPost, so
     * the listener becomes responsible for sizing the view.
     */
    InitCompleteLister initCompleteLister;
    boolean isMargin;
    /**
     * Strategy that draws the paper behind the controls. Loading a template replaces it, and
     * clearBitmap puts back the default.
     */
    LabelViewBackgroundInterface labelViewBackgroundInterface;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: context and paints first, then the name from preferences (which posts a
     * name-change callback), the threshold, the default background and finally the stored default
     * paper size, which overwrites the 40 x 30 field defaults.
     */
    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        fillet = 20f;
        fillet = Util.dip2px(context, 20);
        initPaint();
        setClickable(true);
        metrics = MyApplication.getInstance().getMetrics();
        fragment = new AttributeFragment();
        setName(SharedPreferencesManager.getNewName(context));
        printfConcentration = SharedPreferencesManager.getThreshold(context);
        labelViewBackgroundInterface = new DefaultBackground(context);
        Integer integers[] = SharedPreferencesManager.getDefaultPaperSize(context);
        width = integers[0];
        height = integers[1];
        printfConcentration = SharedPreferencesManager.getThreshold(context);
    }

    /**
     * Hit test for ALL_SELECT_MODE, with y before x. Controls are scanned in list order and the
     * first hit wins. For a rotated control, the touch point is first rotated about its mid-point
     * by the control's angle. The right handle, bottom handle and select rectangle are checked in
     * that order, and the hit control becomes current. Selection flags are left unchanged, because
     * initMode has already selected every control.
     */
    private boolean AllSelectModeDown(float y, float x) {
        float CurrentX = x;
        float CurrentY = y;
        for (BaseControl control : controls) {
            // The raw point is restored for each control, so a rotation applied for one control
            // does not carry into the next control's test.
            CurrentX = x;
            CurrentY = y;
            double rotate = control.getRotate();
            // Angles that are multiples of 360 (0, 360, -360) skip the rotation, because the
            // control's frame then matches the screen.
            if (rotate % 360 != 0) {
                PointF downPoint = new PointF();
                downPoint.x = CurrentX;
                downPoint.y = CurrentY;
                PointF newP = Util.getRotatePointF(control.getMidPoint(), downPoint, rotate);
                CurrentX = newP.x;
                CurrentY = newP.y;
            }
            //如果在右移动的小框内
            if (Util.isInTheInside(CurrentY, CurrentX, control.getRightRect(), context)) {//如果点击到控制尺寸的按钮时,发现点击的是那个当前的控件
                setCurrentControl(control);
                currentControl.setClickSmallLabelType(BaseControl.ONCLICK_RIGHT_SMALL_LABEL);//说明点击的是右侧的按钮
                return true;
            } else if (Util.isInTheInside(CurrentY, CurrentX, control.getBottomRect(), context)) {//是否是点击到了底部的拉伸方框
                setCurrentControl(control);
                currentControl.setClickSmallLabelType(BaseControl.ONCLICK_BOTTOM_SMALL_LABEL);//说明点击的是下面的按钮
                return true;
            }
            //小框都没有点击到
            if (Util.isInTheInside(CurrentY, CurrentX, control.getSelectRect(), context)) {//判断有没有点击到这个选框内部,只要有一个被点击到了，那么就认为该控件选中了
                setCurrentControl(control);
                return true;
            }

        }
        return false;
    }

    /**
     * With no current control it returns at once. If the down event landed on a handle, the delta
     * goes to notifySelectChange on every control: the bottom handle passes only dy and the right
     * handle only dx. Otherwise every control receives the full dx, dy through changLeftAndTop.
     */
    private boolean AllSelectModeMove(float y, float x, float dx, float dy) {
        if (getCurrentControl() == null) return true;
        int clickSmallLabelType = currentControl.getClickSmallLabelType();
        if (clickSmallLabelType != BaseControl.NO_ONCLICK) {//如果点击到了小按钮
            if (clickSmallLabelType == BaseControl.ONCLICK_BOTTOM_SMALL_LABEL) {//底部点击位型
                changAllControlSelect(0, dy);
                return true;
            } else if (clickSmallLabelType == BaseControl.ONCLICK_RIGHT_SMALL_LABEL) {//右侧点击类型
                changAllControlSelect(dx, 0);
                return true;
            }
        }
        changAllControlTopAndLeft(y, x, dx, dy);
        return false;
    }

    /**
     * Calls cancelMove on every control. MANY_MODE also uses it on ACTION_UP, since a drag there
     * can touch several controls.
     */
    private void AllSelectModeUp() {
        for (BaseControl control : controls) {
            control.cancelMove();
        }
    }

    /**
     * Hit test for MANY_MODE. Handles are checked only on controls that are already selected,
     * using this class's 10dp-tolerance test. A tap inside any control's select rectangle marks it
     * selected, appends it to selectControl and focuses it, so taps build up a selection. A tap
     * that misses every control clears the whole selection.
     */
    private boolean ManyModeDown(float y, float x) {
        float CurrentX = x;
        float CurrentY = y;
        for (BaseControl control : controls) {
            CurrentX = x;
            CurrentY = y;
            double rotate = control.getRotate();
            if (rotate % 360 != 0) {
                PointF downPoint = new PointF();
                downPoint.x = CurrentX;
                downPoint.y = CurrentY;
                PointF newP = Util.getRotatePointF(control.getMidPoint(), downPoint, rotate);
                CurrentX = newP.x;
                CurrentY = newP.y;
            }
            if (control.isSelect()) {
                if (isInTheInside(CurrentY, CurrentX, control.getRightRect())) {//如果在右移动的小框内
                    setCurrentControl(control);
                    currentControl.setClickSmallLabelType(BaseControl.ONCLICK_RIGHT_SMALL_LABEL);//说明点击的是右侧的按钮
                    return true;
                } else if (isInTheInside(CurrentY, CurrentX, control.getBottomRect())) {//是否是点击到了底部的拉伸方框
                    setCurrentControl(control);
                    currentControl.setClickSmallLabelType(BaseControl.ONCLICK_BOTTOM_SMALL_LABEL);//说明点击的是下面的按钮
                    return true;
                }
            }
            //小框都没有点击到
            if (Util.isInTheInside(CurrentY, CurrentX, control.getSelectRect(), context)) {//判断有没有点击到这个选框内部,只要有一个被点击到了，那么就认为该控件选中了
                control.setSelect(true);
                selectControl.add(control);
                setCurrentControl(control);
                return true;
            }
        }
        cancelSelect();
        return false;
    }

    /**
     * Same drag rules as AllSelectModeMove, but only controls whose isSelect flag is set are
     * resized or moved.
     */
    private boolean ManyModeMove(float y, float x, float dx, float dy) {
        if (getCurrentControl() == null) return true;
        int clickSmallLabelType = currentControl.getClickSmallLabelType();
        if (clickSmallLabelType != BaseControl.NO_ONCLICK) {//如果点击到了小按钮
            if (clickSmallLabelType == BaseControl.ONCLICK_BOTTOM_SMALL_LABEL) {//底部点击位型
                changControlSelect(0, dy);
                return true;
            } else if (clickSmallLabelType == BaseControl.ONCLICK_RIGHT_SMALL_LABEL) {//右侧点击类型
                changControlSelect(dx, 0);
                return true;
            }
        }
        changControlTopAndLeft(dx, dy);
        return false;
    }

    /**
     * Hit test for SINGLE_MODE. It scans from the end of the list because onDraw paints later
     * controls on top, so the topmost control wins where controls overlap. A rotated control's
     * point is rotated by -rotate about its rotate point. On each pass, a selected current control
     * that claims the point through judgeOnClickType keeps focus before the candidate itself is
     * tested.
     */
    private boolean SingleModeDown(float y, float x) {
        float CurrentX = x;
        float CurrentY = y;
        for (int i = controls.size() - 1; i >= 0; i--) {
            BaseControl control = controls.get(i);
            double rotate = control.getRotate();
            if (rotate % 360 != 0) {
                PointF downPoint = new PointF();
                downPoint.x = CurrentX;
                downPoint.y = CurrentY;
                PointF rotatePointF = Util.getRotatePointF(control.getRotatePoint(), downPoint, -rotate);
                CurrentX = rotatePointF.x;
                CurrentY = rotatePointF.y;
            }
            if (currentControl != null && currentControl.isSelect() && currentControl.judgeOnClickType(CurrentY, CurrentX))
                return true;
            if (control.judgeOnClickCurrentControl(CurrentY, CurrentX)) {//判断是否选中当前控件
                // Only the previously focused control is deselected. This mode keeps a single
                // selected control through setSelect rather than through selectControl.
                if (currentControl != null && currentControl != control)
                    currentControl.setSelect(false);//取消其他的选择状态
                setCurrentControl(control);//使该控件获取焦点
                invalidate();
                return true;
            }
            // The point is reset to the raw touch, because the rotation above replaced it for this
            // control only.
            CurrentY = y;
            CurrentX = x;
        }
        //如果所有控件都没有被点击到
        cancelSelect();
        return false;
    }

    /**
     * The parameter order is y, x, dy, dx, and onTouchEvent passes its arguments in that order.
     * handleSmallLabel first gets the chance to consume the delta as a resize. Only when it
     * returns false does the control receive the delta through changLeftAndTop. Nothing happens
     * unless the current control is selected.
     */
    private boolean SingleModeMove(float y, float x, float dy, float dx) {
        if (currentControl != null && currentControl.isSelect()) {
            if (!currentControl.handleSmallLabel(dy, dx))
                currentControl.changLeftAndTop(dx, dy);
            invalidate();
        }
        return false;
    }

    private void SingleModeUp() {
        if (currentControl != null) currentControl.cancelMove();
    }

    /**
     * Passes the handle delta to notifySelectChange on every control, with false as the third
     * argument. Used by ALL_SELECT_MODE.
     */
    private void changAllControlSelect(float dx, float dy) {
        for (BaseControl control : controls) {
            control.notifySelectChange(dx, dy, false);
        }
        invalidate();
    }

    /**
     * Gives the same dx, dy to every control through changLeftAndTop. The y and x arguments are
     * not read.
     */
    private void changAllControlTopAndLeft(float y, float x, float dx, float dy) {
        for (BaseControl control : controls) {
            control.changLeftAndTop(dx, dy);
        }
        invalidate();
    }

    /**
     * MANY_MODE counterpart of changAllControlSelect: controls that are not selected are skipped.
     */
    private void changControlSelect(float dx, float dy) {
        for (BaseControl control : controls) {
            if (!control.isSelect()) continue;
            control.notifySelectChange(dx, dy, false);
        }
        invalidate();
    }

    private void changControlTopAndLeft(float dx, float dy) {
        for (BaseControl control : controls) {
            if (control.isSelect()) {
                control.changLeftAndTop(dx, dy);
            }
        }
        invalidate();
    }

    /**
     * Runs after MODE changes. SINGLE_MODE clears selection and focus, ALL_SELECT_MODE marks every
     * control selected and redraws, and MANY_MODE keeps the current state.
     */
    private void initMode() {
        if (MODE == SINGLE_MODE) {
            cancelSelect();
        } else if (MODE == ALL_SELECT_MODE) {
            simpleCancelSelect(true);
            invalidate();
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(Util.dip2px(context, 2.5f));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        myPaint = new Paint();
        myPaint.setAntiAlias(true);
        myPaint.setColor(Color.WHITE);
    }

    /**
     * Derives the scale from the pixel width. Example: W = 800, width 40 mm, 8 dots/mm gives 800 /
     * 40 / 8 = 2.5.
     */
    private void initProportion() {
        proportion = W / width / PRINTER_PIXELS;
    }

    /**
     * Fits the label's aspect ratio into the larger of the recorded area and the current view
     * size. Example: area 1000 x 600 and a 40 x 30 label give a ratio of 1.333, and 1000 / 600 =
     * 1.667 is larger, so the height limits: H = 600, W = (int)(1.333 * 600 + 0.7) = 800, BY_W =
     * true, and proportion = 800 / 40 / 8 = 2.5. The + 0.7 rounds up any fraction of at least 0.3.
     */
    final void initSize(float labelWidth, float labelHeight) {
        setLabelWidth(labelWidth);
        setLabelHeight(labelHeight);
        float maxWidth = primordial_W;
        if (getWidth() > maxWidth) maxWidth = getWidth();
        float maxHeight = primordial_H;
        if (getHeight() > maxHeight) maxHeight = getHeight();
        float ratio = labelWidth / labelHeight;
        if (maxWidth / maxHeight > ratio) {
            H = (int) (maxHeight + 0.7);
            W = (int) (ratio * H + 0.7);
            BY_W = true;
        } else {
            W = (int) (maxWidth + 0.7);
            H = (int) (labelHeight / labelWidth * W + 0.7);
            BY_W = false;
        }
        initProportion();
        // Records the fitted scale as the baseline, which is exposed through getFirstProportion.
        firstProportion = proportion;
        // The recorded area grows only when the view is larger in both dimensions, so a transient
        // smaller layout never shrinks it.
        if (getWidth() > primordial_W && getHeight() > primordial_H) {
            primordial_W = getWidth();
            primordial_H = getHeight();
        }
    }

    // Hit test with a 10dp tolerance around the rect
    private boolean isInTheInside(float y, float x, Rect rect) {
        float boundary = Util.dip2px(context, 10);
        return y > rect.top - boundary && y < rect.bottom + boundary && x > rect.left - boundary && x < rect.right + boundary;
    }

    /**
     * Same 10dp-tolerant, strict-inequality test as the Rect overload, for float rectangles.
     */
    private boolean isInTheInside(float y, float x, RectF rect) {
        float boundary = Util.dip2px(context, 10);
        return y > rect.top - boundary && y < rect.bottom + boundary && x > rect.left - boundary && x < rect.right + boundary;
    }

    /**
     * Must run after proportion and lastProportion are both updated, so each control can compare
     * the old and new scale through the view's getters.
     */
    private void noticeProportionChange() {
        for (BaseControl control : controls) {
            control.noticeProportionChange();
        }
    }

    /**
     * Takes the smaller of the two fits, using the new height with the current width. Example:
     * area 800 x 600, 8 dots/mm, new height 50 mm, width 40 mm gives byHeight = 600 / 8 / 50 = 1.5
     * and byWidth = 800 / 8 / 40 = 2.5, so the scale is 1.5.
     */
    private void operationProportionByHeight(float height) {
        BY_W = false;
        lastProportion = proportion;
        float byHeight = primordial_H / PRINTER_PIXELS / height;
        float byWidth = primordial_W / PRINTER_PIXELS / width;
        proportion = byHeight < byWidth ? byHeight : byWidth;
        noticeProportionChange();
    }

    /**
     * Mirror of operationProportionByHeight: it uses the new width with the current height, still
     * takes the smaller fit, and sets BY_W to true.
     */
    private void operationProportionByWidth(float width) {
        BY_W = true;
        lastProportion = proportion;
        float byHeight = primordial_H / PRINTER_PIXELS / height;
        float byWidth = primordial_W / PRINTER_PIXELS / width;
        proportion = byHeight < byWidth ? byHeight : byWidth;
        noticeProportionChange();
    }

    /**
     * Writes the template through JsonTemplateUtil. If the callback reports a null file name,
     * nothing is recorded and saveSuccessLister is not called. On success, the path and file name
     * are stored, the need-save flag is cleared, and the local template list is refreshed before
     * the listener is told.
     */
    private void save(String path, final SaveSuccessLister saveSuccessLister) {
        if (!isNameChang) {
            SharedPreferencesManager.updateNewName(context);
        }
        JsonTemplateUtil.save(context, this, path, new JsonTemplateUtil.SaveCallName() {
            @Override
            public void callName(String fileName, String filePath) {
                if (fileName != null) {
                    LabelView.this.path = filePath;
                    // setCurrentLabelNameFile also sets isNameChang, so the next save on this
                    // label will not call updateNewName.
                    setCurrentLabelNameFile(fileName);
                    setNeedSave(false);
                    TemplateManager.getInstance(context).changeLocalTemp();
                    if (saveSuccessLister != null) {
                        saveSuccessLister.saveSuccess(filePath);
                    }
                }
            }
        });
    }

    /**
     * Sets every control's select flag to the argument, with no redraw, focus change or
     * selectControl update. initMode calls it with true to select all.
     */
    private void simpleCancelSelect(boolean select) {
        for (BaseControl control : controls) {
            control.setSelect(select);
        }
    }

    @Override
    public String[] getAutofillHints() {
        return super.getAutofillHints();
    }

    public void addControl(BaseControl control) {
        addControl(control, true);
    }


    /**
     * Gives the control the shared paint, offsets it through addLeftAndTop, and appends it. It is
     * drawn last and is hit first in SINGLE_MODE. setNum stores its 1-based position, which
     * getStorageLabel later sorts by when a template is reloaded.
     */
    public void addControl(BaseControl control, float w, float h, boolean isRefresh) {
        control.setPaint(paint);
        control.addLeftAndTop(w, h);
        controls.add(control);
        control.setNum(controls.size());
        if (isRefresh) {
            invalidate();
        }
    }

    public void addControl(BaseControl control, boolean isRefresh) {
        // The prefix increments update the stored offsets before they are passed. The first call
        // passes 5dp and 10dp, the second 10dp and 20dp, and so on.
        addControl(control, currentLeft += Util.dip2px(context, 5), currentTop += Util.dip2px(context, 10), isRefresh);
    }

    public void addTail() {
        // Steps the tail by 0.1 mm in float arithmetic, so repeated steps can build up rounding.
        // The listener gets the new length, and the redraw happens only when a listener is set.
        float len = tail += 0.1;
        if (tailChangLister != null) {
            tailChangLister.changLength(len);
            invalidate();
        }
    }

    /**
     * Asks for a copy count in a popup prefilled with "1". Integer.valueOf throws
     * NumberFormatException on text that is not an integer, before any printing starts.
     */
    public void aplNormalPrintf() {
        View rootView = MHTUtil.getCurrentActivityRootView();
        final PopupWindowManager manager = PopupWindowManager.getInstance(context);
        manager.showPopupWindow(context.getString(R.string.print_number), context.getString(R.string.please_input_print_number), context.getString(R.string.print_number), rootView);
        manager.setEt_pop("1");
        manager.setPopCallback(new PopupWindowManager.PopCallback() {
            @Override
            public void callBack(String edit) {
                int integer = Integer.valueOf(edit);
                aplNormalPrintf(integer);
            }
        });
    }

    /**
     * Builds the APL model, sets the copy count and prints. The helper's result code is turned
     * into a toast by printfResultToast.
     */
    public void aplNormalPrintf(int count) {
        ToastUtils.ToastText(context.getString(R.string.apl_printf));
        AplPrinterModel model = getAPLPrinterModel();
        model.setCopies(count);
        AplPrinterHelper.getInstance(context).print(model, new PrintResultCallBack() {
            @Override
            public void callBack(int result) {
                printfResultToast(result);
            }
        });
    }

    /**
     * isTimeUpdate stops a second start while the loop is running, so only one message chain
     * exists at a time.
     */
    public void beginUpdate() {
        if (!isTimeUpdate) {
            handler.sendEmptyMessageDelayed(1, 1000);
            isTimeUpdate = true;
        }
    }

    /**
     * Aligns the selected controls to the lowest bottom edge by shifting both the select and
     * content rectangles, then rebuilding the handles with initSmallLabel. Example: bottoms 100
     * and 140 give y = 140, so the first control moves down by 40. An empty selection only
     * redraws.
     */
    public void bottomAlign() {
        boolean bFlag = true;
        float y = 0;
        for (BaseControl control : selectControl) {
            float bottom = control.selectRect.bottom;
            // The first control seeds y, so the initial 0 cannot win the maximum.
            if (bFlag) {
                y = bottom;
                bFlag = false;
            }
            if (bottom > y) {
                y = bottom;
            }
        }
        for (BaseControl control : selectControl) {
            RectF selectRect = control.selectRect;
            float bottom = selectRect.bottom;
            float dy = y - bottom;
            selectRect.top = selectRect.top + dy;
            selectRect.bottom = bottom + dy;
            control.getContentRect().top = control.getContentRect().top + dy;
            control.getContentRect().bottom = control.getContentRect().bottom + dy;
            control.initSmallLabel();
        }
        invalidate();
    }

    /**
     * The stop flag is set before clearing, so a load running on a pool thread abandons its work
     * at its next isStop check instead of installing controls into the cleared view.
     */
    public void cancel() {
        setStop(true);
        clear();
    }

    public void cancelSelect() {
        cancelSelect(true);
    }

    /**
     * Deselects every control, drops focus (notifying the listeners if focus changed), and empties
     * selectControl. When isRefresh is false the caller must redraw.
     */
    public void cancelSelect(boolean isRefresh) {
        simpleCancelSelect(false);
        setCurrentControl(null);
        if (isRefresh) invalidate();
        selectControl.clear();
    }

    public void changHeight(float height) {
        changSize(height, getLabelWidth());
    }

    /**
     * Rescales so the new label size still fits primordial_W x primordial_H. lastProportion keeps
     * the old scale for controls reacting in noticeProportionChange. Example: proportion 2, 8
     * dots/mm, area 800x600, new width 60 mm. Then scaledWidth = 960 > 800, so the by-width path runs. The
     * old 30 mm height is still in this.height at that point. The result is min(600/8/30,
     * 800/8/60) = 1.667, and W becomes 800.
     */
    public void changSize(float height, float width) {
        // An unchanged size returns before any listener posts or relayout.
        if (height == getLabelHeight() && width == getLabelWidth()) return;
        float scaledHeight = proportion * height * PRINTER_PIXELS;
        float scaledWidth = proportion * width * PRINTER_PIXELS;
        if (scaledWidth > primordial_W) {
            operationProportionByWidth(width);
        } else if (scaledHeight > primordial_H) {
            operationProportionByHeight(height);
        } else {
            // The new label fits at the current scale, so the scale is recomputed from whichever
            // side limits. Example: area 800 x 600 and a 40 x 20 label give 2.0 > 1.333, so
            // proportion = 800 / 8 / 40 = 2.5.
            lastProportion = proportion;
            if (width / height > primordial_W / primordial_H) {
                proportion = primordial_W / PRINTER_PIXELS / width;
            } else {
                proportion = primordial_H / PRINTER_PIXELS / height;
            }
            noticeProportionChange();
        }
        setLabelWidth(width);
        setLabelHeight(height);
        // W and H are rebuilt from the sizes set just above and the new scale, then truncated to
        // int.
        W = (int) (this.width * this.proportion * PRINTER_PIXELS);
        H = (int) (this.height * this.proportion * PRINTER_PIXELS);
        setSizeLabelView();
    }

    public void changWidth(float width) {
        changSize(getLabelHeight(), width);
    }

    /**
     * Removes all controls, re-enables touches and takes a fresh name from preferences.
     * isNameChang is reset after setName, which had set it to true. currentControl, selectControl,
     * deleteStack and the Excel data are left as they are.
     */
    public void clear() {
        controls.clear();
        isOperationPermission = true;
        setName(SharedPreferencesManager.getNewName(context));
        isNameChang = false;
        currentLabelNameFile = null;
        invalidate();
    }

    public void clearBitmap() {
        labelViewBackgroundInterface = new DefaultBackground(context);
        invalidate();
    }

    /**
     * Resets to no sheet (-1), no data and the "no" file name, then shows a confirmation through
     * Util.ToastTextThread.
     */
    public void clearXlsData() {
        setXlsData(-1, null, context.getString(R.string.no));
        Util.ToastTextThread(context, context.getString(R.string.clear_data_success));
    }

    public void closeInput() {
        if (closeInputLister != null) {
            closeInputLister.close();
        }
    }

    public void contentHorizontally() {
        for (BaseControl control : selectControl) {
            control.horizontalCenter();
        }
    }

    public void contentVertical() {
        for (BaseControl control : selectControl) {
            control.verticalCenter();
        }
    }

    /**
     * Loops only to the original size, so copies appended during the loop are not copied again.
     * Each selected control is serialized with save() and rebuilt by type; DataControl and
     * TextControl are both rebuilt through getTextControlSingle. Exceptions are caught per
     * control, so one failure does not stop the rest.
     */
    public void copyControl() {
        int size = controls.size();
        for (int i = 0; i < size; i++) {
            BaseControl control = controls.get(i);
            if (!control.isSelect()) continue;
            BaseControl newControl = null;
            try {
                if (control instanceof QrControl) {
                    newControl = JsonTemplateUtil.getQrControlSingle(this, context, 1, control.save());
                } else if (control instanceof QcControl) {
                    newControl = JsonTemplateUtil.getQcControlSingle(this, context, 1, control.save());
                } else if (control instanceof DataControl || control instanceof TextControl) {
                    newControl = JsonTemplateUtil.getTextControlSingle(this, context, 1, control.save());
                } else if (control instanceof LineControl) {
                    newControl = JsonTemplateUtil.getLineControlSingle(this, context, 1, control.save());
                } else if (control instanceof RectangleControl) {
                    newControl = JsonTemplateUtil.getRectangleControlSingle(this, context, 1, control.save());
                } else if (control instanceof BitmapControl) {//多线程执行这个操作
                    Dialog loadingDialog = AlertDialogUtils.showLoadingDialog(context.getString(R.string.save));
                    MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BaseControl newControl = JsonTemplateUtil.getBitmapControlSingle(LabelView.this, context, 1, control.save());
                                RectF contentRect = newControl.getContentRect();
                                HandleUtils.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        addControl(newControl, contentRect.bottom + Util.dip2px(context, 7), contentRect.top + Util.dip2px(context, 7), false);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                HandleUtils.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                    }
                                });
                                Util.ToastTextThread(context, context.getString(R.string.data_error));
                            }

                        }
                    });
                    continue;
                }
                RectF contentRect = newControl.getContentRect();
                addControl(newControl, contentRect.bottom + Util.dip2px(context, 7), contentRect.top + Util.dip2px(context, 7), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        invalidate();
    }


    /**
     * With no focus, the last control is deleted. The deleted control goes on deleteStack for
     * undo, and the last remaining control gets focus and selection. If no controls remain, focus
     * is cleared.
     */
    public void deleteCurrent() {//删除前一次插入的控件
        if (currentControl == null && controls.size() > 0) currentControl = controls.get(controls.size() - 1);
        if (currentControl != null) {
            deleteStack.add(currentControl);
            if (undoLister != null) undoLister.chang(true);
            controls.remove(currentControl);
            if (controls.size() > 0) {
                setCurrentControl(controls.get(controls.size() - 1));
                currentControl.setSelect(true);
            } else {
                setCurrentControl(null);
            }
            invalidate();
        }
    }

    public String getBottomMargin() {
        return bottomMargin + " mm";
    }

    public int getBottomMarginInt() {
        return bottomMargin;
    }

    public List<BaseControl> getControls() {
        return controls;
    }

    public BaseControl getCurrentControl() {
        return currentControl;
    }

    public MotionEvent getCurrentEvent() {
        return currentEvent;
    }

    public int getCurrentExcel() {
        return currentExcel;
    }

    public String getCurrentLabelNameFile() {
        return currentLabelNameFile;
    }

    /**
     * Returns null when there is no data or when currentExcel is -1 or past the end of the list.
     */
    public XlsModel getCurrentXlsData() {
        if (xlsData != null) {
            if (currentExcel >= 0 && xlsData.size() > currentExcel) {
                return xlsData.get(currentExcel);
            }
        }
        return null;
    }

    public float getFillet() {
        return fillet;
    }

    public float getFirstProportion() {
        return firstProportion;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public float getLabelHeight() {
        return height;
    }

    public int getLabelMarginBottom() {
        return labelMarginBottom;
    }

    public int getLabelMarginLeft() {
        return labelMarginLeft;
    }

    public int getLabelMarginRight() {
        return labelMarginRight;
    }

    public int getLabelMarginTop() {
        return labelMarginTop;
    }

    public LabelViewBackgroundInterface getLabelViewBackgroundInterface() {
        return labelViewBackgroundInterface;
    }

    public float getLabelWidth() {
        return width;
    }

    public float getLastProportion() {
        return lastProportion;
    }

    public int getMODE() {
        return MODE;
    }

    public String getName() {
        return name;
    }

    public float getPRINTER_PIXELS() {
        return PRINTER_PIXELS;
    }

    public Paint getPaint() {
        return paint;
    }

    public String getPath() {
        return path;
    }

    public int getPrintfConcentration() {
        return printfConcentration;
    }

    public int getPrintingDirection() {
        return printingDirection;
    }

    public float getProportion() {
        return proportion;
    }

    public RectF getRectF() {
        return rectF;
    }

    public String getRightMargin() {
        return rightMargin + " mm";
    }

    public int getRightMarginInt() {
        return rightMargin;
    }

    public List<BaseControl> getSelectControl() {
        return selectControl;
    }

    /**
     * Falls back to the "no" string when the index is out of range. A non-negative currentExcel
     * requires xlsData to be non-null here.
     */
    public String getSheetName() {
        if (currentExcel >= 0 && currentExcel < xlsData.size()) {
            return xlsData.get(currentExcel).getSheetName();
        } else return context.getString(R.string.no);
    }

    /**
     * Reads the template as UTF-8. On an I/O error, the stored label-file preference is cleared so
     * getStorageLabelDefault stops retrying it, and a data-error toast is shown instead of a load.
     */
    public void getStorageLabel(File file) {//从文件中读取标签信息
        String s = null;
        try {
            s = FileUtils.readFileToString(file, "utf8");
        } catch (IOException e) {
            SharedPreferencesManager.saveLabelNameFile(context, null);
            e.printStackTrace();
        }
        if (s == null) {
            Util.ToastText(context, context.getString(R.string.data_error));
            return;
        }
        getStorageLabel(s);
    }

    public void getStorageLabel(String json) {
        getStorageLabel(json, false);
    }

    /**
     * Clears the stop flag, posts to the view's queue and then parses on the cached pool. The keys
     * fileName, width, height and labelName are required, and a missing one throws JSONException
     * into the catch below. Optional settings are applied through setters that post their own
     * listener callbacks, and the label is sized before the controls are parsed at the resulting
     * scale.
     */
    public void getStorageLabel(String json, boolean isToast) {
        setStop(false);
        post(new Runnable() {
            @Override
            public void run() {
                MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (isToast) {
                                Util.ToastTextThread(context, context.getString(R.string.load_now));
                            }
                            JSONObject jsonObject = new JSONObject(json);
                            jsonObject.toString().split(":");
                            String name1 = jsonObject.getString("fileName");
                            // Width and height are read with getString and then parsed, so both
                            // quoted and numeric JSON values are accepted.
                            float width1 = Float.valueOf(jsonObject.getString("width"));
                            float height1 = Float.valueOf(jsonObject.getString("height"));
                            String labelName = jsonObject.getString("labelName");
                            if (jsonObject.has("isMargin")) isMargin = jsonObject.getBoolean("isMargin");
                            if (jsonObject.has("labelMarginLeft"))
                                setLabelMarginLeft(jsonObject.getInt("labelMarginLeft"));
                            if (jsonObject.has("labelMarginTop"))
                                setLabelMarginTop(jsonObject.getInt("labelMarginTop"));
                            if (jsonObject.has("labelMarginRight"))
                                setLabelMarginRight(jsonObject.getInt("labelMarginRight"));
                            if (jsonObject.has("labelMarginBottom"))
                                setLabelMarginBottom(jsonObject.getInt("labelMarginBottom"));
                            // This local shadows the field and defaults to 128 when the template
                            // has no threshold. It is applied later, after the background is
                            // chosen.
                            int printfConcentration = 128;
                            if (jsonObject.has("concentration"))
                                printfConcentration = jsonObject.getInt("concentration");
                            if (jsonObject.has("printingDirection")) {
                                int printingDirection = jsonObject.getInt("printingDirection");
                                setPrintingDirection(printingDirection);
                            }
                            if (jsonObject.has("bottomMargin")) setBottomMargin(jsonObject.getInt("bottomMargin"));
                            if (jsonObject.has("rightMargin")) setRightMargin(jsonObject.getInt("rightMargin"));
                            if (jsonObject.has("mirror")) setMirrorMode(jsonObject.getBoolean("mirror"));
                            if (jsonObject.has("tailDirection")) {
                                setTAIL_DIRECTION(jsonObject.getInt("tailDirection"));
                            }
                            if (jsonObject.has("tailLength")) {
                                float tailLength = (float) jsonObject.getDouble("tailLength");
                                setTail(tailLength);
                            }
                            // Each sheet needs columnNames and judgeData arrays, and judgeData is
                            // read as an array of string rows. currentExcel is read from the
                            // top-level object, while xlsFileName comes from inside the excel
                            // object.
                            if (jsonObject.has("excel")) {
                                JSONObject excel = jsonObject.getJSONObject("excel");
                                List<XlsModel> xlsModels = new ArrayList<>();
                                JSONArray xlsJson = excel.getJSONArray("xlsJson");
                                for (int i = 0; i < xlsJson.length(); i++) {
                                    JSONObject object = xlsJson.getJSONObject(i);
                                    XlsModel xlsModel = new XlsModel();
                                    if (object.has("capable")) xlsModel.setCapable(object.getInt("capable"));
                                    if (object.has("column")) xlsModel.setColumn(object.getInt("column"));
                                    if (object.has("sheetName")) xlsModel.setSheetName(object.getString("sheetName"));
                                    JSONArray columnNames = object.getJSONArray("columnNames");
                                    List<String> strings = new ArrayList<>();
                                    for (int j = 0; j < columnNames.length(); j++) {
                                        strings.add(columnNames.getString(j));
                                    }
                                    xlsModel.setColumnNames(strings);
                                    JSONArray judgeData = object.getJSONArray("judgeData");
                                    List[] strings1 = new List[judgeData.length()];
                                    for (int j = 0; j < judgeData.length(); j++) {
                                        ArrayList<String> strings2 = new ArrayList<>();
                                        JSONArray jsonArray = judgeData.getJSONArray(j);
                                        for (int k = 0; k < jsonArray.length(); k++) {
                                            strings2.add(jsonArray.getString(k));
                                        }
                                        strings1[j] = strings2;
                                    }
                                    xlsModel.setData(strings1);
                                    xlsModels.add(xlsModel);
                                }
                                int currentExcel1 = 0;
                                if (jsonObject.has("currentExcel")) currentExcel1 = jsonObject.getInt("currentExcel");
                                String no = context.getString(R.string.no);
                                if (excel.has("xlsFileName")) no = excel.getString("xlsFileName");
                                setXlsData(currentExcel1, xlsModels, no);
                            }
                            // A backgroundBitmap string is decoded by ImageManager. Otherwise the
                            // mere presence of a DoublePaperBackground key selects that
                            // background, and any other template falls back to the default.
                            if (jsonObject.has("backgroundBitmap")) {
                                String backgroundBitmap = jsonObject.getString("backgroundBitmap");
                                Bitmap bitmap = ImageManager.getInstance(context).string2Bitmap(backgroundBitmap);
                                labelViewBackgroundInterface = new BitmapPaperBackground(context, bitmap);
                            } else if (jsonObject.has("DoublePaperBackground")) {
                                labelViewBackgroundInterface = new DoublePaperBackground(context);
                            } else {
                                labelViewBackgroundInterface = new DefaultBackground(context);
                            }
                            setPrintfConcentration(printfConcentration);
                            // A value that does not parse as a float is ignored, and the previous
                            // dots-per-mm stays in effect.
                            if (jsonObject.has("PRINTER_PIXELS")) {
                                String value = jsonObject.getString("PRINTER_PIXELS");
                                try {
                                    setPRINTER_PIXELS(Float.valueOf(value));
                                } catch (Exception e) {

                                }
                            }
                            // Must follow setPRINTER_PIXELS, because initProportion divides by it.
                            // The scale it produces is what the control parser receives below.
                            initSize(width1, height1);
                            setName(labelName);
                            float proportion = getProportion();//这个比例是标签缩放显示时的比例,跟打印时的分辨率无关,当前分辨率自带缩放
                            if (isStop()) return;
                            List<BaseControl> strings = JsonTemplateUtil.analysisControlJson(LabelView.this, jsonObject, context, proportion);
                            // Restores the saved order, since addControl numbers controls by
                            // position. Collections.sort is stable, so controls with equal numbers
                            // keep their parsed order.
                            Collections.sort(strings, new Comparator<BaseControl>() {
                                @Override
                                public int compare(BaseControl o1, BaseControl o2) {
                                    if (o1.getNum() < o2.getNum()) {
                                        return -1;
                                    }
                                    if (o1.getNum() > o2.getNum()) {
                                        return 1;
                                    }
                                    return 0;
                                }
                            });
                            // The second stop check ensures a cancel() during parsing never
                            // replaces the cleared list.
                            if (isStop()) return;
                            currentLabelNameFile = name1;
                            // The parsed list becomes the live list as is. Focus and selection are
                            // not touched.
                            setControls(strings);
                            Util.Post(new Runnable() {
                                @Override
                                public void run() {
                                    if (initCompleteLister != null) {
                                        initCompleteLister.complete();
                                    } else {
                                        setSizeLabelViewNoPost();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!Cons.isDebug)
                                CrashHandler.getInstance().saveCrashInfo2FileSaveJsonError(e);
                            initSize();
                            Util.ToastTextThread(context, context.getString(R.string.data_error));
                        }
                    }
                });
            }
        });
    }

    public void getStorageLabelDefault() {
        String labelNameFile = SharedPreferencesManager.getLabelNameFile(context);
        if (labelNameFile != null) {
            getStorageLabel(new File(labelNameFile));
        }
    }

    public int getTAIL_DIRECTION() {
        return TAIL_DIRECTION;
    }

    public float getTail() {
        // Example: a 2 mm tail at proportion 2.5 and 8 dots/mm draws as 2.5 * 8 * 2 = 40 px.
        return getTruePx(tail);
    }

    public float getTailMm() {
        return tail;
    }

    public float getTrueMM(float px) {
        // Inverse of getTruePx: 40 px at proportion 2.5 and 8 dots/mm is 2 mm. Before the first
        // initSize, proportion is 0, so this returns Infinity, or NaN for 0 px.
        return px / getProportion() / PRINTER_PIXELS;
    }

    public float getTruePx(float mm) {
        return getProportion() * PRINTER_PIXELS * mm;
    }

    public List<XlsModel> getXlsData() {
        return xlsData;
    }

    public String getXlsFileName() {
        return xlsFileName;
    }

    /**
     * Centres the selected controls on the centre of the widest one; the first wins ties. Example:
     * widest left 50 and width 200 give a centre of 150, so a control centred at 120 receives
     * needMove = 30 through changLeftAndTop.
     */
    public void horizontallyAlign() {
        float startLeft = 0, startWidth = 0;
        boolean bFlag = true;
        for (BaseControl control : selectControl) {
            float width = control.selectRect.width();
            if (bFlag) {
                startLeft = control.selectRect.left;
                startWidth = width;
                bFlag = false;
            }
            if (width > startWidth) {
                startWidth = width;
                startLeft = control.selectRect.left;
            }
        }
        float center = startLeft + startWidth / 2;
        for (BaseControl control : selectControl) {
            RectF rectF = control.selectRect;
            float centerX = rectF.centerX();
            float needMove = center - centerX;
            control.changLeftAndTop(needMove, 0);
        }
        invalidate();
    }

    public void initSize() {
        // View.post delays the fit until the UI thread runs this runnable, when getWidth and
        // getHeight reflect the current layout.
        post(new Runnable() {
            @Override
            public void run() {
                initSize(getLabelWidth(), getLabelHeight());
                setSizeLabelView();
            }
        });
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    public boolean isBY_W() {
        return BY_W;
    }

    public boolean isCanDelete() {
        return currentControl != null;
    }

    public boolean isMargin() {
        return isMargin;
    }

    public boolean isMirrorMode() {
        return isMirrorMode;
    }

    public synchronized boolean isNeedSave() {
        return isNeedSave;
    }

    public boolean isStop() {
        return isStop.get();
    }

    public boolean isTimeUpdate() {
        return isTimeUpdate;
    }

    /**
     * Calls lastSerialize on every ControlSerialize and lastContent on every FormControl.
     * BitmapControl is not stepped here, unlike in nextSerialize.
     */
    public void lastSerialize() {
        for (int i = 0; i < controls.size(); i++) {
            BaseControl control = controls.get(i);
            if (control instanceof ControlSerialize) {
                ((ControlSerialize) control).lastSerialize();
            }
            if (control instanceof FormControl) {
                ((FormControl) control).lastContent();
            }
        }
    }

    /**
     * Aligns to the smallest left edge. dx = left - x is never negative and is subtracted from
     * both rectangles. Example: lefts 30 and 70 give x = 30, so the second control moves left by
     * 40.
     */
    public void leftAlign() {
        float x = 0;
        boolean bFlag = true;
        for (BaseControl control : selectControl) {
            float left = control.selectRect.left;
            if (bFlag) {
                x = left;
                bFlag = false;
            }
            if (left < x) {
                x = left;
            }
        }
        for (BaseControl control : selectControl) {
            RectF selectRect = control.selectRect;
            float left = selectRect.left;
            float dx = left - x;
            selectRect.left = left - dx;
            selectRect.right = selectRect.right - dx;
            control.getContentRect().left = control.getContentRect().left - dx;
            control.getContentRect().right = control.getContentRect().right - dx;
            control.initSmallLabel();
        }
        invalidate();
    }

    public void lessTail() {
        // No lower bound is applied, so repeated calls can make the tail negative.
        float len = tail -= 0.1;
        if (tailChangLister != null) {
            tailChangLister.changLength(len);
            invalidate();
        }
    }

    /**
     * Toggles locking based on the focused control: if it can currently be moved, the selected
     * controls are locked, and otherwise they are unlocked. With no focus nothing happens.
     */
    public void lock() {
        BaseControl currentControl = getCurrentControl();
        if (currentControl != null) locking(currentControl.isHasMoveLabelPermissions());
    }

    /**
     * Only selected controls change. Each is deselected and given move permission equal to
     * !isLock. The permission listener hears the new value only when the focused control is among
     * them.
     */
    public void locking(boolean isLock) {
        for (BaseControl control : controls) {
            if (control.isSelect()) {
                control.setSelect(false);
                control.setHasMoveLabelPermissions(!isLock);
                if (control == currentControl) {
                    if (hasMoveLabelPermissionsLister != null) {
                        hasMoveLabelPermissionsLister.chang(!isLock);
                    }
                }
            }
        }
        invalidate();
    }

    /**
     * Moves every serial, bitmap and form control to its next value. getTSPLPrinterModels calls
     * this between captured copies and then uses restoreSerialize to return to the start.
     */
    public void nextSerialize() {
        for (int i = 0; i < controls.size(); i++) {
            BaseControl control = controls.get(i);
            if (control instanceof ControlSerialize) {
                ((ControlSerialize) control).nextSerialize();
            }
            if (control instanceof BitmapControl) {
                ((BitmapControl) control).nextBitmap(false);
            }
            if (control instanceof FormControl) {
                ((FormControl) control).nextContent();
            }
        }
    }

    /**
     * Reports only the current control, without the mode-specific callback that triggerFocusChang
     * adds.
     */
    public void noticeChangeFragment() {
        Util.Post(new Runnable() {
            @Override
            public void run() {
                for (FocusChangLister lister : focusChangListers) {
                    if (lister == null) continue;
                    lister.chang(currentControl);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 180° turn about the centre applies to everything drawn after it, including the card,
        // background and controls.
        if (drawRotate) {
            canvas.rotate(180, getWidth() / 2, getHeight() / 2);
        }
        rectF.bottom = getHeight();
        rectF.right = getWidth();
        // The white rounded card covers the whole view and is drawn even when isDrawBorder hides
        // the background.
        canvas.drawRoundRect(rectF, fillet, fillet, myPaint);
        if (isDrawBorder) {
            if (labelViewBackgroundInterface != null)
                labelViewBackgroundInterface.drawBackground(canvas, this);
        }
        // Drawn in list order, so later controls paint over earlier ones. This is why
        // SingleModeDown scans from the end.
        for (BaseControl control : controls) {
            if (control != null) control.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With editing disabled the event goes straight to View, so there is no hit testing, no
        // double-tap handling and no need-save flag.
        if (!isOperationPermission) return super.onTouchEvent(event);
        currentEvent = event;
        // Any permitted touch, even a plain tap, marks the label dirty, which also clears the
        // saved path.
        setNeedSave(true);
        gestureDetector.onTouchEvent(event);
        // Masking removes the pointer index, so secondary-pointer actions match none of the cases
        // below and are not handled.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float currentY = event.getY();
                float currentX = event.getX();
                lastX = currentX;
                lastY = currentY;
                if (MODE == SINGLE_MODE) {
                    if (SingleModeDown(currentY, currentX)) return super.onTouchEvent(event);
                } else if (MODE == ALL_SELECT_MODE) {
                    if (AllSelectModeDown(currentY, currentX)) return super.onTouchEvent(event);
                } else if (MODE == MANY_MODE) {
                    if (ManyModeDown(currentY, currentX)) {
                        invalidate();
                        return super.onTouchEvent(event);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentMoveY = event.getY();
                float currentMoveX = event.getX();
                float dx = currentMoveX - lastX;
                float dy = currentMoveY - lastY;
                lastX = currentMoveX;
                lastY = currentMoveY;
                if (MODE == SINGLE_MODE) {
                    // Deltas are passed as dy, dx to match SingleModeMove's parameter order.
                    if (SingleModeMove(currentMoveY, currentMoveX, dy, dx))
                        return super.onTouchEvent(event);
                } else if (MODE == ALL_SELECT_MODE) {
                    if (AllSelectModeMove(currentMoveY, currentMoveX, dx, dy))
                        return super.onTouchEvent(event);
                } else if (MODE == MANY_MODE) {
                    if (ManyModeMove(currentMoveY, currentMoveX, dx, dy))
                        return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (MODE == SINGLE_MODE) SingleModeUp();
                else if (MODE == ALL_SELECT_MODE) {
                    AllSelectModeUp();
                } else if (MODE == MANY_MODE) {
                    AllSelectModeUp();
                }
                // Cleared so a stray ACTION_MOVE after release does not reuse the old position.
                lastX = lastY = 0;
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Without a Bluetooth connection, the device list opens instead. When connected, a hidden view
     * prints nothing. APL is used only when the parameter manager reports APL support and the
     * custom_cmd setting is exactly "APL", with a missing setting treated as "TSPL". Otherwise the
     * user chooses normal (index 0) or serialized (index 1) TSPL printing.
     */
    public void printf() {
        BluetoothHelper helper = BluetoothHelper.getInstance(context);
        boolean connected = helper.isConnected();
        Activity topActivity = MyApplication.getInstance().getTopActivity();
        if (connected) {
            if (getVisibility() != View.VISIBLE) {
                ToastUtils.ToastText(context.getString(R.string.no_label));
                return;
            }
            boolean hasApl = ParameterManager.getInstance(context).isHasApl();
            String aDefault = SettingsPreferences.getString("custom_cmd", context);
            if (aDefault == null) aDefault = "TSPL";
            if (hasApl && aDefault.equals("APL")) {
                aplNormalPrintf();
            } else {
                String type[] = new String[]{context.getString(R.string.ordinary_printf), context.getString(R.string.serialize_printf)};
                AlertDialogUtils.showSelectDialog(topActivity, type, context.getString(R.string.please_select_printf_type), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == 1) {
                            tsplSerializePrintf();
                        } else if (which == 0) {
                            tsplNormalPrintf();
                        }
                    }
                });
            }

        } else {
            PrintfBlueListActivity.startActivity(topActivity);
        }
    }

    /**
     * Deletes again the control that the last undo restored, as long as it is still present.
     * Clearing undoControl first makes a second redo do nothing, and deleteCurrent pushes the
     * control back onto deleteStack, so undo and redo can alternate.
     */
    public void redo() {//再删去上次撤销放回的控件
        if (undoControl != null && controls.contains(undoControl)) {
            setCurrentControl(undoControl);
            undoControl = null;
            deleteCurrent();
        }
    }

    public void restoreSerialize() {
        for (int i = 0; i < controls.size(); i++) {
            BaseControl control = controls.get(i);
            if (control instanceof ControlSerialize) {
                ((ControlSerialize) control).restoreSerialize();
            }
        }
        // postInvalidate lets this run from threads other than the UI thread.
        postInvalidate();
    }

    /**
     * Aligns to the largest right edge. dx = x - right is never negative. Example: rights 120 and
     * 200 move the first control right by 80.
     */
    public void rightAlign() {
        boolean bFlag = true;
        float x = 0;
        for (BaseControl control : selectControl) {
            float right = control.selectRect.right;
            if (bFlag) {
                x = right;
                bFlag = false;
            }
            if (right > x) {
                x = right;
            }
        }
        for (BaseControl control : selectControl) {
            RectF selectRect = control.selectRect;
            float right = selectRect.right;
            float dx = x - right;
            selectRect.left = selectRect.left + dx;
            selectRect.right = right + dx;
            control.getContentRect().left = control.getContentRect().left + dx;
            control.getContentRect().right = control.getContentRect().right + dx;
            control.initSmallLabel();
        }
        invalidate();
    }

    public void save() {
        // The default destination is Cons.labelPath followed by the first local template folder
        // and a trailing slash.
        save(Cons.labelPath + TemplateManager.localTemplateSave[0] + "/", null);
    }

    public void save(SaveSuccessLister saveSuccessLister) {
        save(Cons.labelPath + TemplateManager.localTemplateSave[0] + "/", saveSuccessLister);
    }

    public void save(String path) {
        save(path, null);
    }

    /**
     * When a name is entered, the label gets a fresh UUID file name (which marks it as renamed)
     * and the entered display name, then it is saved to the given path without a success listener.
     */
    public void saveAs(View v, final String path) {
        final PopupWindowManager manager = PopupWindowManager.getInstance(context);
        manager.changOrdinaryInputType();
        manager.showPopupWindow(context.getString(R.string.prompt), context.getString(R.string.please_input_name), context.getString(R.string.name), v);
        manager.setPopCallback(new PopupWindowManager.PopCallback() {
            @Override
            public void callBack(String edit) {
                setCurrentLabelNameFile(Util.getUUID());
                setName(edit);
                save(path);
            }
        });
    }

    public void setBottomChangLister(BottomChangLister bottomChangLister) {
        this.bottomChangLister = bottomChangLister;
    }

    /**
     * The listener is looked up inside the runnable, so one set after this call but before the
     * runnable runs still receives the "N mm" text.
     */
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        Util.Post(new Runnable() {
            @Override
            public void run() {
                if (bottomChangLister != null) {
                    bottomChangLister.chang(getBottomMargin());
                }
            }
        });
    }

    public void setCloseInputLister(CloseInputLister closeInputLister) {
        this.closeInputLister = closeInputLister;
    }

    public void setConcentrationChangLister(ConcentrationChangLister concentrationChangLister) {
        this.concentrationChangLister = concentrationChangLister;
    }

    /**
     * The list is stored rather than copied, so later changes by the caller show up in drawing and
     * hit testing.
     */
    public void setControls(List<BaseControl> controls) {
        this.controls = controls;
    }

    public void setCurrentControl(BaseControl currentControl) {
        // Assigning the same control, or null twice, fires no focus callbacks.
        if (currentControl == this.currentControl) return;
        this.currentControl = currentControl;
        triggerFocusChang();
    }

    public void setCurrentExcel(int currentExcel) {
        this.currentExcel = currentExcel;
        Util.Post(new Runnable() {
            @Override
            public void run() {
                if (excelDataChangLister != null) {
                    excelDataChangLister.chang(currentExcel);
                }
            }
        });
    }

    public void setCurrentLabelNameFile(String currentLabelNameFile) {
        isNameChang = true;
        this.currentLabelNameFile = currentLabelNameFile;
    }

    public void setDrawBorder(boolean drawBorder) {
        isDrawBorder = drawBorder;
    }

    public void setDrawRotate(boolean drawRotate) {
        this.drawRotate = drawRotate;
    }

    public void setExcelDataChangLister(ExcelDataChangLister excelDataChangLister) {
        this.excelDataChangLister = excelDataChangLister;
    }

    public void setExcelDataNameChangLister(ExcelDataNameChangLister excelDataNameChangLister) {
        this.excelDataNameChangLister = excelDataNameChangLister;
    }

    public void setFillet(float fillet) {
        this.fillet = fillet;
    }

    /**
     * Null is ignored, and repeated registration of the same listener adds it again.
     */
    public void setFocusChangLister(FocusChangLister focusChangLister) {
        if (focusChangLister != null) {
            this.focusChangListers.add(focusChangLister);
        }
    }

    public void setHasMoveLabelPermissionsLister(BaseControl.HasMoveLabelPermissionsLister hasMoveLabelPermissionsLister) {
        this.hasMoveLabelPermissionsLister = hasMoveLabelPermissionsLister;
    }

    public void setInitCompleteLister(InitCompleteLister initCompleteLister) {
        this.initCompleteLister = initCompleteLister;
    }

    /**
     * The post happens only when a listener is registered at call time. The listener receives
     * millimetres, not pixels.
     */
    public void setLabelHeight(float height) {
        this.height = height;
        if (wHChangLister != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    wHChangLister.changH(height);
                }
            });
        }
    }

    public void setLabelMarginBottom(int labelMarginBottom) {
        this.labelMarginBottom = labelMarginBottom;
    }

    public void setLabelMarginLeft(int labelMarginLeft) {
        this.labelMarginLeft = labelMarginLeft;
    }

    public void setLabelMarginRight(int labelMarginRight) {
        this.labelMarginRight = labelMarginRight;
    }

    public void setLabelMarginTop(int labelMarginTop) {
        this.labelMarginTop = labelMarginTop;
    }

    public void setLabelNameChangeLister(LabelNameChangeLister labelNameChangeLister) {
        this.labelNameChangeLister = labelNameChangeLister;
    }

    public void setLabelViewBackgroundInterface(LabelViewBackgroundInterface labelViewBackgroundInterface) {
        this.labelViewBackgroundInterface = labelViewBackgroundInterface;
    }

    public void setLabelWidth(float width) {
        this.width = width;
        if (wHChangLister != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    wHChangLister.changW(width);
                }
            });
        }
    }

    public void setMargin(boolean margin) {
        isMargin = margin;
    }

    public void setMirrorChangLister(MirrorChangLister mirrorChangLister) {
        this.mirrorChangLister = mirrorChangLister;
    }

    /**
     * Mirror mode also forces bitmap printing, because isCanSmallPrintf returns false while it is
     * on. The redraw happens only through the listener runnable.
     */
    public void setMirrorMode(boolean mirrorMode) {
        isMirrorMode = mirrorMode;
        if (mirrorChangLister != null) {
            Util.Post(new Runnable() {
                @Override
                public void run() {
                    mirrorChangLister.chang(isMirrorMode);
                    invalidate();
                }
            });
        }
    }

    /**
     * initMode runs after the field changes, so selection is reset for the new mode.
     */
    public void setMode(int MODE) {
        this.MODE = MODE;
        initMode();
    }

    /**
     * The posted runnable reads this.name when it runs, so two quick calls both report the later
     * name.
     */
    public void setName(String name) {
        isNameChang = true;
        this.name = name;
        post(new Runnable() {
            @Override
            public void run() {
                if (labelNameChangeLister != null) {
                    labelNameChangeLister.changName(LabelView.this.name);
                }
            }
        });
    }

    /**
     * Marking the label dirty drops the saved path, so getPath returns null until the next
     * successful save.
     */
    public synchronized void setNeedSave(boolean needSave) {
        isNeedSave = needSave;
        if (isNeedSave) {
            path = null;
        }
    }

    public void setOnDoubleClickView(OnDoubleClickView onDoubleClickView) {
        this.onDoubleClickView = onDoubleClickView;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    public void setOperationPermission(boolean operationPermission) {
        isOperationPermission = operationPermission;
    }

    /**
     * The scale is not recomputed here. getStorageLabel calls initSize after it. A null argument
     * throws on unboxing.
     */
    public void setPRINTER_PIXELS(Float PRINTER_PIXELS) {
        this.PRINTER_PIXELS = PRINTER_PIXELS;
    }

    public void setPrintfConcentration(int printfConcentration) {
        this.printfConcentration = printfConcentration;
        if (concentrationChangLister != null) {
            Util.Post(new Runnable() {
                @Override
                public void run() {
                    concentrationChangLister.changConcentration(printfConcentration);
                }
            });
        }
    }

    public void setPrintingDirection(int printingDirection) {
        this.printingDirection = printingDirection;
        if (printingDirectionLister != null) {
            Util.Post(new Runnable() {
                @Override
                public void run() {
                    printingDirectionLister.chang(printingDirection);
                }
            });
        }
    }

    public void setPrintingDirectionLister(PrintingDirectionLister printingDirectionLister) {
        this.printingDirectionLister = printingDirectionLister;
    }

    public void setRightChangLister(RightChangLister rightChangLister) {
        this.rightChangLister = rightChangLister;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        Util.Post(new Runnable() {
            @Override
            public void run() {
                if (rightChangLister != null) {
                    rightChangLister.chang(getRightMargin());
                }
            }
        });
    }

    public void setSelectControl(List<BaseControl> selectControl) {
        this.selectControl = selectControl;
    }

    /**
     * Posted to the view's queue and skipped once stop is set. Unlike setSizeLabelViewNoPost, it
     * applies W and H even when they are 0.
     */
    public void setSizeLabelView() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isStop()) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = H;
                    layoutParams.width = W;
                    setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Runs immediately, so it must be called on the UI thread. When W or H is still 0, it only
     * redraws and keeps the current layout.
     */
    public void setSizeLabelViewNoPost() {
        if (isStop()) return;
        if (H != 0 && W != 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = H;
            layoutParams.width = W;
            setLayoutParams(layoutParams);
        } else {
            invalidate();
        }
    }

    public void setStop(boolean stop) {
        this.isStop.set(stop);
    }

    public void setTAIL_DIRECTION(final int TAIL_DIRECTION) {
        this.TAIL_DIRECTION = TAIL_DIRECTION;
        if (tailChangLister != null) {
            Util.Post(new Runnable() {
                @Override
                public void run() {
                    tailChangLister.changDirection(TAIL_DIRECTION);
                    invalidate();
                }
            });
        }
    }

    public void setTail(final float tail) {
        this.tail = tail;
        if (tailChangLister != null) {
            Util.Post(new Runnable() {
                @Override
                public void run() {
                    tailChangLister.changLength(tail);
                    invalidate();
                }
            });
        }
    }

    public void setTailChangLister(TailChangLister tailChangLister) {
        this.tailChangLister = tailChangLister;
    }

    public void setUndoLister(UndoLister undoLister) {
        this.undoLister = undoLister;
    }

    public void setWHChangLister(WHChangLister wHChangLister) {
        this.wHChangLister = wHChangLister;
    }

    /**
     * The data is stored before the index and name are set, so the posted listeners see a
     * consistent list.
     */
    public void setXlsData(int currentExcel, List<XlsModel> xlsData, String name) {
        this.xlsData = xlsData;
        setCurrentExcel(currentExcel);
        setXlsFileName(name);
    }

    public void setXlsFileName(final String xlsFileName) {
        this.xlsFileName = xlsFileName;
        Util.Post(new Runnable() {
            @Override
            public void run() {
                if (excelDataNameChangLister != null) {
                    excelDataNameChangLister.changName(xlsFileName);
                }
            }
        });
    }

    /**
     * Aligns to the smallest top edge by shifting both rectangles and rebuilding the handles.
     * Example: tops 40 and 90 move the second control up by 50.
     */
    public void topAlign() {
        boolean bFlag = true;
        float y = 0;
        for (BaseControl control : selectControl) {
            float top = control.selectRect.top;
            if (bFlag) {
                y = top;
                bFlag = false;
            }
            if (top < y) {
                y = top;
            }
        }
        for (BaseControl control : selectControl) {
            RectF selectRect = control.selectRect;
            float top = selectRect.top;
            float dy = top - y;
            selectRect.top = top - dy;
            selectRect.bottom = selectRect.bottom - dy;
            control.getContentRect().top = control.getContentRect().top - dy;
            control.getContentRect().bottom = control.getContentRect().bottom - dy;
            control.initSmallLabel();
        }
        invalidate();
    }

    /**
     * The runnable reads currentControl and MODE when it runs, not when it was posted, so rapid
     * focus changes report the latest state to each listener, followed by the mode-specific
     * callback.
     */
    public void triggerFocusChang() {
        Util.Post(new Runnable() {
            @Override
            public void run() {
                for (FocusChangLister lister : focusChangListers) {
                    if (lister == null) continue;
                    lister.chang(currentControl);
                    if (MODE == SINGLE_MODE) {
                        lister.changOfSingle();
                    } else if (MODE == MANY_MODE) {
                        lister.changOfMore();
                    } else if (MODE == ALL_SELECT_MODE) {
                        lister.changOfAll();
                    }
                }
            }
        });
    }

    /**
     * Returns the largest count among serial text lists and form serialize sizes, never less than
     * 1. Example: one serial control with 5 texts and a form with max size 8 give 8; a label with
     * neither gives 1.
     */
    private int getSerializeNumber() {
        List<BaseControl> controls = getControls();
        int number = 1;
        for (int i = 0; i < controls.size(); i++) {
            BaseControl control = controls.get(i);
            if (control instanceof ControlSerialize) {
                SerializeBase serializeBase = ((ControlSerialize) control).getSerializeBase();
                if (serializeBase != null) {
                    List<String> texts = serializeBase.getTexts();
                    if (texts != null) {
                        int textCount = texts.size();
                        if (textCount > number) {
                            number = textCount;
                        }
                    }
                }

            }
            if (control instanceof FormControl) {
                int maxSerializeSize = ((FormControl) control).getMaxSerializeSize();
                if (maxSerializeSize > number) number = maxSerializeSize;
            }
        }
        return number;
    }

    public void tsplNormalPrintf() {
        View rootView = MHTUtil.getCurrentActivityRootView();
        final PopupWindowManager manager = PopupWindowManager.getInstance(context);
        manager.showPopupWindow(context.getString(R.string.print_number), context.getString(R.string.please_input_print_number), context.getString(R.string.print_number), rootView);
        manager.setEt_pop("1");
        manager.setPopCallback(new PopupWindowManager.PopCallback() {
            @Override
            public void callBack(String edit) {
                // Non-numeric input throws NumberFormatException here, before any model is built.
                int integer = Integer.valueOf(edit);
                tsplNormalPrintf(integer);
            }
        });
    }

    /**
     * A null model, meaning the view could not be rendered, reports failure code 0 without showing
     * the dialog. The loading dialog is kept in a field and dismissed in the print callback. On
     * result 1, a snapshot of the view is saved under Cons.imagePath and posted with the commands
     * and copy count, with an empty address when saving fails.
     */
    public void tsplNormalPrintf(int count) {
        TsplPrinterModel printerModel = getTSPLPrinterModel();
        if (printerModel == null) {
            printfResultToast(0);
            return;
        }
        printerModel.setCopies(count);
        dialog = AlertDialogUtils.showLoadingDialog(context.getResources().getString(R.string.print_now));
        BluetoothHelper.getInstance(context).getConnectedDevice().getName();
        TsplPrinterHelper.getInstance(context).print(printerModel, new PrintResultCallBack() {
            @Override
            public void callBack(int result) {
                if (result == 1) {
                    PrinterModel postConnectPrintData = PrinterModel.getInstance(context);
                    Bitmap bitmapByView = ImageManager.getInstance(context).getBitmapByView(LabelView.this);
                    String bitmapAddress = ImageManager.getInstance(context).saveBitmap(bitmapByView, "printf" + Util.getUUID() + ".png", Cons.imagePath, false);
                    if (bitmapAddress == null) bitmapAddress = "";
                    postConnectPrintData.postPrintData(printerModel.getCommands(), printerModel.getCopies(), bitmapAddress);
                }
                dialog.dismiss();
                printfResultToast(result);
            }
        });
    }

    /**
     * The dialog's save callback prints as many copies as getSerializeNumber reports. Its noSave
     * callback asks the user for a count instead.
     */
    public void tsplSerializePrintf() {
        AlertDialogUtils.showProDialog(context.getString(R.string.check_serialize_is_auto), new AlertDialogUtils.DialogCallBack() {
            @Override
            public void noSave() {
                View rootView = MHTUtil.getCurrentActivityRootView();
                final PopupWindowManager manager = PopupWindowManager.getInstance(context);
                manager.showPopupWindow(context.getString(R.string.print_number), context.getString(R.string.please_input_print_number), context.getString(R.string.print_number), rootView);
                manager.setEt_pop("1");
                manager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String edit) {
                        int integer = Integer.valueOf(edit);
                        tsplSerializePrintf(integer);
                    }
                });
            }

            @Override
            public void save() {
                int serializeNumber = getSerializeNumber();
                tsplSerializePrintf(serializeNumber);
            }
        });
    }

    private static String createPrintNow(Context context, int y) {
        // y is 0-based, so 0 is shown as the first sheet.
        return context.getString(R.string.print_now_NO) + " " + (y + 1) + " " + context.getString(R.string.zhang);
    }

    /**
     * All models are built before printing begins, one per serial step, so the view's serial state
     * has already been restored by the time the helper runs. The progress text updates only while
     * indexOfGroup is below the requested count.
     */
    public void tsplSerializePrintf(final int serializeNumber) {
        List<TsplPrinterModel> printerModels = getTSPLPrinterModels(serializeNumber);
        if (printerModels == null) {
            printfResultToast(0);
            return;
        }
        ToastUtils.ToastLoading(context, createPrintNow(context, 0));
        TsplPrinterHelper.getInstance(context).printGroup(printerModels, new PrintGroupCallBack() {
            @Override
            public void printfIndexResult(int groupIndex, int indexOfGroup, int total) {
                String printNow = createPrintNow(context, indexOfGroup);
                if (indexOfGroup < serializeNumber) ToastUtils.ToastLoading(context, printNow);
            }

            public void printfGroupCompleteResult(int group, int groupResultCode) {
            }

            @Override
            public void printfCompleteResult(int completeResult) {
                printfResultToast(completeResult);
            }
        });
    }

    /**
     * Captures one model per serial step, advancing the serial content after each capture.
     * restoreSerialize runs on both exits, so the view is back at its starting values. A count of
     * 0 yields an empty list, and a failed capture yields null.
     */
    private List<TsplPrinterModel> getTSPLPrinterModels(int count) {
        List<TsplPrinterModel> printerModels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TsplPrinterModel printerModel = getTSPLPrinterModel();
            if (printerModel == null) {
                restoreSerialize();
                return null;
            }
            printerModels.add(printerModel);
            nextSerialize();
        }
        restoreSerialize();
        return printerModels;
    }


    private TsplPrinterModel getTSPLPrinterModel() {
        TsplPrinterModel model = new TsplPrinterModel();
        // The paper size is the truncated label size in mm plus the margins. Example: a 40.5 x 30
        // label with left and right margins of 2 and top and bottom of 1 gives width 44 and height
        // 32.
        model.setHeight((int) getLabelHeight() + labelMarginTop + labelMarginBottom);
        model.setWidth((int) getLabelWidth() + labelMarginLeft + labelMarginRight);
        model.setDpi(PRINTER_PIXELS);
        model.setDirection(getPrintingDirection());
        model.setCopies(1);
        boolean printf = SharedPreferencesManager.getContentByKeyBoolean(SettingMainFragment.TOTAL_PRINTF_KEY, context);
        // The whole label is rendered as one bitmap when the full-print preference is on or when
        // per-control printing is not allowed. In that case the bitmap has the label's size and is
        // placed at the left and top margins.
        if (printf || !isCanSmallPrintf()) {
            TsplBitmapModel bitmapModel = new TsplBitmapModel();
            Bitmap bitmapByView = ImageManager.getInstance(context).getBitmapByView(LabelView.this, false);
            if (bitmapByView == null) return null;
            bitmapModel.setBitmap(bitmapByView);
            float labelWidth = getLabelWidth();
            float labelHeight = getLabelHeight();
            bitmapModel.setWidth((int) labelWidth);
            bitmapModel.setHeight((int) labelHeight);
            bitmapModel.setX(labelMarginLeft + 0f);
            bitmapModel.setY(labelMarginTop + 0f);
            bitmapModel.setMode(0);
            bitmapModel.setThreshold(printfConcentration);
            model.add(bitmapModel);
        } else {
            List<BaseControl> controls = getControls();
            for (int i = 0; i < controls.size(); i++) {
                BaseControl control = controls.get(i);
                model.add(control.getPrintfTSPLModel());
            }
        }
        return model;
    }

    /**
     * Per-control commands are used only for at most 15 controls, out of mirror mode and with no FormControl.
     * Any other label is printed as a bitmap.
     */
    private boolean isCanSmallPrintf() {
        if (controls.size() > 15) return false;
        if (isMirrorMode) return false;
        for (int i = 0; i < controls.size(); i++) {
            BaseControl baseControl = controls.get(i);
            if (baseControl instanceof FormControl) return false;
        }
        return true;
    }

    private AplPrinterModel getAPLPrinterModel() {
        AplPrinterModel model = new AplPrinterModel();
        model.setDpi(PRINTER_PIXELS);
        // APL sizes are in dots: mm * PRINTER_PIXELS, truncated. Example: 40 x 30 mm at 8 dots/mm
        // gives 320 x 240. Margins are not applied.
        model.setHeight((int) (getLabelHeight() * PRINTER_PIXELS));
        model.setWidth((int) (getLabelWidth() * PRINTER_PIXELS));
        model.setDirection(getPrintingDirection());
        model.setCopies(1);
        boolean printf = SharedPreferencesManager.getContentByKeyBoolean(SettingMainFragment.TOTAL_PRINTF_KEY, context);
        // Only the preference chooses the bitmap path here, since isCanSmallPrintf is not
        // consulted. The threshold comes from preferences rather than printfConcentration.
        if (printf) {
            AplBitmapModel bitmapModel = new AplBitmapModel();
            Bitmap bitmapByView = ImageManager.getInstance(context).getBitmapByView(LabelView.this, false);
            bitmapModel.setBitmap(bitmapByView);
            float labelWidth = getLabelWidth();
            float labelHeight = getLabelHeight();
            bitmapModel.setWidth((int) (labelWidth * PRINTER_PIXELS));
            bitmapModel.setHeight((int) (labelHeight * PRINTER_PIXELS));
            bitmapModel.setX(0);
            bitmapModel.setY(0);
            bitmapModel.setDirection(getPrintingDirection());
            bitmapModel.setThreshold(SharedPreferencesManager.getThreshold(context));
            model.add(bitmapModel);
        } else {
            List<BaseControl> controls = getControls();
            for (int i = 0; i < controls.size(); i++) {
                BaseControl control = controls.get(i);
                model.add(control.getPrintfAPLModel());
            }
        }
        return model;
    }

    // 1: success, 3: interrupted, anything else: failure
    private void printfResultToast(int result) {
        String string;
        if (result == 1) {
            string = context.getString(R.string.printf_success);
        } else if (result == 3) {
            string = context.getString(R.string.printf_interrupt);
        } else {
            string = context.getString(R.string.printf_fail);
        }
        ToastUtils.ToastText(string);
    }

    /**
     * Restores the most recently deleted control to the end of the list, so it draws on top, and
     * remembers it for redo. Selection is cleared without a redraw before the explicit invalidate.
     * When the stack becomes empty, the undo listener is told false.
     */
    public void undo() {
        if (deleteStack.size() > 0) {
            BaseControl pop = deleteStack.pop();
            controls.add(pop);
            undoControl = pop;
            cancelSelect(false);
            invalidate();
            if (deleteStack.size() <= 0) undoLister.chang(false);
        } else {
            Util.ToastText(context, "没有可以撤销的了");
        }
    }

    /**
     * Centres the selected controls vertically on the tallest one; the first wins ties. Example:
     * tallest top 20 and height 100 give a centre of 70, so a control centred at 50 receives
     * needMove = 20.
     */
    public void verticalAlign() {
        float startTop = 0, startHeight = 0;
        boolean bFlag = true;
        for (BaseControl control : selectControl) {
            float height = control.selectRect.height();
            if (bFlag) {
                startTop = control.selectRect.top;
                startHeight = height;
                bFlag = false;
            }
            if (height > startHeight) {
                startHeight = height;
                startTop = control.selectRect.top;
            }
        }
        float center = startTop + startHeight / 2;
        for (BaseControl control : selectControl) {
            RectF rectF = control.selectRect;
            float centerY = rectF.centerY();
            float needMove = center - centerY;
            control.changLeftAndTop(0, needMove);
        }
        invalidate();
    }

    public interface ExcelDataNameChangLister {
        void changName(String name);
    }

    public interface PrintingDirectionLister {
        void chang(int direction);
    }

    public interface ExcelDataChangLister {
        void chang(int currentExcel);
    }

    public interface LabelNameChangeLister {
        void changName(String name);
    }

    /**
     * chang receives the current control, which may be null. triggerFocusChang follows it with
     * exactly one of the mode callbacks matching MODE, while noticeChangeFragment calls only
     * chang.
     */
    public interface FocusChangLister {
        void chang(BaseControl baseControl);

        void changOfMore();

        void changOfAll();

        void changOfSingle();
    }


    /**
     * Receives true after each deletion and false when undo empties the delete stack.
     */
    public interface UndoLister {
        void chang(boolean isCanDelete);
    }

    /**
     * Values are label sizes in millimetres, delivered through View.post.
     */
    public interface WHChangLister {
        void changW(float w);

        void changH(float h);
    }

    public interface OnDoubleClickView {
        void onClick(LabelView me);
    }

    /**
     * Length is in millimetres, and direction is one of the TAIL_ constants as stored.
     */
    public interface TailChangLister {

        void changLength(float length);

        void changDirection(int direction);
    }

    public interface MirrorChangLister {
        void chang(boolean mirrorMode);
    }

    /**
     * Receives the formatted margin text, such as "3 mm", not a number.
     */
    public interface BottomChangLister {
        void chang(String bottom);
    }

    public interface ConcentrationChangLister {
        void changConcentration(int concentration);
    }

    public interface RightChangLister {
        void chang(String right);
    }

    /**
     * When registered, it replaces the default resize at the end of a template load, so the
     * implementer must size the view itself.
     */
    public interface InitCompleteLister {
        void complete();
    }

    public interface CloseInputLister {
        void close();
    }

    /**
     * Called only when the save callback reports a non-null file name, and it receives the saved
     * file path.
     */
    public interface SaveSuccessLister {
        void saveSuccess(String path);
    }
}
