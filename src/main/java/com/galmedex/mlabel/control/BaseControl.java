/*
 * Base class for an element on a label canvas that can be drawn, moved, resized with two drag
 * handles, rotated and exported for printing. Size lives in W and H (view pixels) with contentRect
 * anchored at its left/top, selectRect padded around it by lineW, and rightRect/bottomRect as
 * handles on the selection's right and bottom edge midpoints. Moves go through changLeftAndTop,
 * which clamps via handleLeftTop and then shifts every rectangle, the rotation pivot and the
 * midpoint together. Handle drags go handleSmallLabel → notifySelectChange, which updates W/H,
 * proportionally when isGeometric. Subclasses supply drawContent; draw wraps it with rotation,
 * selection outline and a mirrored copy, and getCurrentBitmap reuses it to build the APL/TSPL
 * print models.
 */
package com.galmedex.mlabel.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.fragment.app.FragmentActivity;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.fragment.AttributeLabelBaseFragment;
import com.galmedex.mlabel.fragment.BaseFragment;
import com.galmedex.mlabel.manager.ImageManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;

import java.io.Serializable;
import java.util.List;

import printmodel.PrintfAPLModel;
import printmodel.PrintfTSPLModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable base for all label elements; the shown methods read and mutate shared geometry
 * fields directly, so any change to one rectangle usually needs the matching init* call to keep
 * the others in step.
 */
public abstract class BaseControl implements Serializable {

    /**
     * Values stored in clickSmallLabelType to record which handle the current drag grabbed;
     * NO_ONCLICK means neither, and handleSmallLabel then does nothing.
     */
    public static int ONCLICK_RIGHT_SMALL_LABEL = 1;//点击右顶点拉伸标签
    public static int ONCLICK_BOTTOM_SMALL_LABEL = 2;//点击底部顶点拉伸标签
    public static int NO_ONCLICK = 0;
    /**
     * Handle edge length, given in dp and converted once to pixels in the two-argument
     * constructor, which every construction path runs.
     */
    protected float SMALL_LABEL_SIZE = 25f;//底部、右边 顶点的触控大小

    public interface ContentChangLister {
        void chang(String content);
    }

    public interface WHChangLister {//更改选择器大小后通知
        void chang();
    }

    public interface PositionChangLister {//位置改变后通知
        void chang();
    }

    public interface GeometricChangLister {//改变标签是否是几何标签后通知
        void chang(boolean geometric);
    }

    public interface HasMoveLabelPermissionsLister {
        void chang(boolean hasMoveLabelPermissions);
    }

    /**
     * Lower bounds on selectRect width and height; notifySelectChange refuses any shrinking step
     * that would go below them.
     */
    protected float MIN_W = 1;
    protected float MIN_H = 1;
    /**
     * Content width and height in view pixels; set only through setW/setH so the midpoint and
     * DIFFERENCE_* values follow each change.
     */
    private float W;
    private float H;
    /**
     * Half of the last width change made by setW; initChangeCenter uses it to keep the horizontal
     * centre fixed when the width changes.
     */
    protected float DIFFERENCE_W;//如果输入时h时改变线框Wh的中点好算法使新的中心和不变所改变的大小
    protected float DIFFERENCE_H;//如果输入时h时改变线框Wh的中点好算法使新的中心和不变所改变的大小
    /**
     * Centre of selectRect, recomputed by initMidPoint after moves and resizes; it is the pivot
     * for the mirrored copy in draw.
     */
    protected PointF midPoint = new PointF();//选择器的中点(旋转中点)
    /**
     * Pivot for the canvas rotation in draw and for the corner rotation in handleLeftTop; taken
     * from the selection centre only when rotation starts from 0, then carried along by moves.
     */
    protected PointF rotatePoint = new PointF();
    /**
     * True while the element is unrotated; setRotate uses it so the pivot is captured only on the
     * first step away from 0 degrees.
     */
    private boolean diyici = true;
    private PositionChangLister positionChangLister;
    private WHChangLister whChangLister;
    private ContentChangLister contentChangLister;
    private GeometricChangLister geometricChangLister;
    private float oldPlaceLeft = 0;
    private float oldPlaceTop = 0;
    private boolean showSelectPermission = true;//是否可以显示选择 true(可以显示) false(不能显示)
    protected double rotate = 0;//旋转角度
    protected int Num;//序号
    protected JSONObject jsonObject = null;
    protected String text = "";
    protected String name;
    private Rect rightRect = new Rect();
    private Rect bottomRect = new Rect();
    public RectF selectRect = new RectF();//选择框
    protected RectF contentRect = new RectF();//内容框
    private Paint selectPaint = null;//内容框画笔
    protected Paint paint;//内容画笔
    protected boolean isHasChangWHPermissions = true;//是否允许通过推动select改变大小的权限
    protected boolean isHasMoveLabelPermissions = true;//是否允许通过移动的权限
    protected boolean isHasChangContentPermissions = true;//是否允许修改标签内容的权限
    protected boolean isGeometric = true;//是否等比例缩放
    boolean isHasTensilePermissions = true;
    boolean isHasTensileButtonPermissions = true;

    /**
     * Gap between contentRect and selectRect on every side; width/height derived from selectRect
     * subtract it twice.
     */
    private float lineW = 0;//选择框与内容框的间距

    /**
     * Set by judgeOnClickType on a handle hit and cleared by cancelMove; decides which axis
     * handleSmallLabel resizes.
     */
    protected int clickSmallLabelType = NO_ONCLICK;

    protected boolean isSelect = false;
    protected Context context;
    protected LabelView labelView;
    protected AttributeLabelBaseFragment fragment;
    protected ImageManager imageManager = null;
    /**
     * Shared list of all elements from the label view, scanned by handleAllSelectControl for other
     * selected elements.
     */
    List<BaseControl> controls = null;
    protected Bitmap rightBitmap = null;
    protected Bitmap bottomBitmap = null;
    /**
     * Holds a copy of contentRect while getCurrentBitmap temporarily moves the element to the
     * origin.
     */
    private RectF tempRectF = null;

    /**
     * The caller's rectangles are assigned, not copied, so later edits here change the caller's
     * objects. setH/setW nudge midPoint, but initMidPoint afterwards recomputes it from
     * selectRect, so the nudge has no lasting effect; handles are placed only after both
     * rectangles are in place.
     */
    public BaseControl(LabelView labelView, Context context, float H, float W, RectF contentRect, RectF selectRect, int Num) {
        this(labelView, context);
        setH(H);
        setW(W);
        setNum(Num);
        this.contentRect = contentRect;
        this.selectRect = selectRect;
        initMidPoint();
        initSmallLabel();
        setPaint(labelView.getPaint());
    }

    /**
     * Does not set a size or rectangles; callers relying on this constructor must set W/H and a
     * position and then run initSize before drawing or hit testing.
     */
    public BaseControl(LabelView labelView, Context context) {
        this.labelView = labelView;
        this.imageManager = ImageManager.getInstance(context);
        SMALL_LABEL_SIZE = Util.dip2px(context, SMALL_LABEL_SIZE);
        this.context = context;
        rightBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.modifier_horizontal);
        bottomBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.modifier_vertical);
        initSelectPaint();
        lineW = Util.dip2px(context, 0);
        controls = labelView.getControls();
    }

    /**
     * Thin stroked outline for the selection box; fill is off so the content underneath stays
     * visible.
     */
    private void initSelectPaint() {
        this.selectPaint = new Paint();
        this.selectPaint.setStrokeWidth(Util.dip2px(context, 0.5f));

        this.selectPaint.setAntiAlias(true);//消除锯齿
        this.selectPaint.setStyle(Paint.Style.STROKE);//绘制空心矩形
    }

    /**
     * Order matters: contentRect right/bottom come from W/H, selectRect pads that rectangle,
     * handles sit on selectRect's edges, and the midpoint is its centre.
     */
    protected void initSize() {
        initContentRectByWH();
        initSelectRect();
        initSmallLabel(selectRect);
        initMidPoint();
    }

    public abstract void drawContent(Canvas canvas);

    /**
     * Rotation is applied only when the angle is not a multiple of 360, and save/restore use the
     * same test so they stay paired. The selection box is drawn inside the rotation so it turns
     * with the content.
     */
    public void draw(Canvas canvas) {
        //绘制内容
        if (rotate % 360 != 0) {
            canvas.save();
            canvas.rotate((float) rotate, rotatePoint.x, rotatePoint.y);//将画布按旋转中点旋转指定度数
        }
        drawContent(canvas);
        drawSelect(canvas);//绘制选择框
        if (rotate % 360 != 0)
            canvas.restore();
        //绘制镜像
        if (!labelView.isMirrorMode())
            return;
        // Mirror mode draws a second copy of the content reflected through the label centre.
        // Example at rotate 0 with the mirror centre x at 100 and content centre x at 40: the
        // canvas turns 180° about midPoint, then translates by (40−100)·2 = −120 in the turned
        // frame, which is +120 on screen, placing the copy at 160.
        canvas.save();//保存画布状态
        float centerX = labelView.getWidth() / 2;
        float centerY = labelView.getHeight() / 2;

        float centerX_Mirror = centerX;
        float centerY_Mirror = centerY;
        float tail = labelView.getTail();
        int TAIL_DIRECTION = labelView.getTAIL_DIRECTION();
        // The tail shifts the mirror centre by half its length along the tail's axis; e.g. width
        // 200, tail 20, direction 0 gives centerX_Mirror 90, direction 1 gives 110.
        if (TAIL_DIRECTION == 0) {
            centerX_Mirror = (labelView.getWidth() - tail) / 2;
        } else if (TAIL_DIRECTION == 1) {
            centerX_Mirror = (labelView.getWidth() + tail) / 2;
        } else if (TAIL_DIRECTION == 2) {
            centerY_Mirror = (labelView.getHeight() - tail) / 2;
        } else if (TAIL_DIRECTION == 3) {
            centerY_Mirror = (labelView.getHeight() + tail) / 2;
        }
        // The branches cover the four right angles; each combines a turn about midPoint with a
        // translation swapped between axes to match the rotated frame.
        if (rotate == 0) {
            canvas.rotate(180f, midPoint.x, midPoint.y);//将画布按旋转中点旋转指定度数、
            canvas.translate(((this.contentRect.left + this.contentRect.right) / 2 - centerX_Mirror) * 2, ((this.contentRect.top + this.contentRect.bottom) / 2 - centerY_Mirror) * 2);
        } else if (rotate == 90) {
            canvas.rotate(270f, midPoint.x, midPoint.y);//将画布按旋转中点旋转指定度数
            canvas.translate(((this.contentRect.top + this.contentRect.bottom) / 2 - centerY_Mirror) * 2, -(((this.contentRect.left + this.contentRect.right) / 2 - centerX_Mirror) * 2));
        } else if (rotate == 180) {
            canvas.translate(-(((this.contentRect.left + this.contentRect.right) / 2 - centerX_Mirror) * 2), -(((this.contentRect.top + this.contentRect.bottom) / 2 - centerY_Mirror) * 2));
        } else if (rotate == 270) {
            canvas.rotate(90f, midPoint.x, midPoint.y);//将画布按旋转中点旋转指定度数
            canvas.translate(-(((this.contentRect.top + this.contentRect.bottom) / 2 - centerY_Mirror) * 2), ((this.contentRect.left + this.contentRect.right) / 2 - centerX_Mirror) * 2);
        }

        drawContent(canvas);
        canvas.restore();//恢复画布到先前状态
    }

    /**
     * The outline needs both selection and display permission; the right handle additionally needs
     * isHasTensilePermissions, and the bottom handle needs isHasTensileButtonPermissions as well,
     * matching the early returns in initSmallLabel.
     */
    protected void drawSelect(Canvas canvas) {
        if (!isShowSelectPermission() || !isSelect)
            return;
        canvas.drawRect(selectRect, selectPaint);//绘制矩形
        if (!isHasTensilePermissions)
            return;
        imageManager.drawBitmap(canvas, rightBitmap, SMALL_LABEL_SIZE, SMALL_LABEL_SIZE, rightRect.left, rightRect.top, paint);
        if (!isHasTensileButtonPermissions)
            return;
        imageManager.drawBitmap(canvas, bottomBitmap, SMALL_LABEL_SIZE, SMALL_LABEL_SIZE, bottomRect.left, bottomRect.top, paint);
    }

    /**
     * Left/top are the anchor: only right and bottom are rebuilt, so any change to W or H grows or
     * shrinks toward the right and bottom.
     */
    protected void initContentRectByWH() {
        contentRect.bottom = contentRect.top + H;
        contentRect.right = contentRect.left + W;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * View pixels to displayed millimetres via the label view, rounded by Util.twoDecimal;
     * getTruePixel below is the reverse direction.
     */
    private float getTrueMM(float mm) {//convertMMToShowMM
        return Util.twoDecimal(labelView.getTrueMM(mm));
    }

    private float getTruePixel(float mm) {//convertShowMMToTruePixel
        return Util.twoDecimal(labelView.getTruePx(mm));
    }

    protected void initMidPoint() {
        midPoint.x = (selectRect.right + selectRect.left) / 2;
        midPoint.y = (selectRect.top + selectRect.bottom) / 2;
    }

    /**
     * Moves left back by half the last width change so that, once initContentRectByWH rebuilds
     * right, the centre is unchanged: W 100→120 gives DIFFERENCE_W 10, left −10, right +10.
     */
    protected void initChangeCenter() {
        this.contentRect.left -= DIFFERENCE_W;
    }

    private void initRotateDot() {
        rotatePoint.x = (selectRect.right + selectRect.left) / 2;
        rotatePoint.y = (selectRect.top + selectRect.bottom) / 2;
    }

    /**
     * Pads contentRect by lineW on all four sides; the two methods below update only the trailing
     * edges and leave left/top as they are.
     */
    protected void initSelectRect() {
        selectRect.left = contentRect.left - lineW;
        selectRect.top = contentRect.top - lineW;
        selectRect.bottom = contentRect.bottom + lineW;
        selectRect.right = contentRect.right + lineW;
    }

    protected void changSelectRectBottomAndRight() {
        selectRect.bottom = contentRect.bottom + lineW;
        selectRect.right = contentRect.right + lineW;
    }

    protected void changSelectRectBottom() {
        selectRect.bottom = contentRect.bottom + lineW;
    }

    public void initSmallLabel() {
        initSmallLabel(selectRect);
    }

    /**
     * Each handle is a SMALL_LABEL_SIZE square centred on an edge midpoint, truncated to int.
     * Example: right 200, top 50, bottom 150, size 25 gives rightRect 187,87 to 212,112. With
     * permissions off the early returns leave the old handle positions untouched.
     */
    protected void initSmallLabel(RectF selectRect) {
        if (!isHasTensilePermissions)
            return;

        rightRect.left = (int) (selectRect.right - SMALL_LABEL_SIZE / 2);
        rightRect.top = (int) ((selectRect.top + selectRect.bottom) / 2 - SMALL_LABEL_SIZE / 2);
        rightRect.right = (int) (rightRect.left + SMALL_LABEL_SIZE);
        rightRect.bottom = (int) (rightRect.top + SMALL_LABEL_SIZE);

        if (!isHasTensileButtonPermissions)
            return;

        bottomRect.left = (int) ((selectRect.left + selectRect.right) / 2 - SMALL_LABEL_SIZE / 2);
        bottomRect.top = (int) (selectRect.bottom - SMALL_LABEL_SIZE / 2);
        bottomRect.right = (int) (bottomRect.left + SMALL_LABEL_SIZE);
        bottomRect.bottom = (int) (bottomRect.top + SMALL_LABEL_SIZE);
    }

    /**
     * Converts displayed millimetres to printer dots by multiplying by PRINTER_PIXELS and
     * truncating; e.g. 20.5 mm at 8 gives 164. The pivot is divided only by the view proportion,
     * and the threshold comes from stored preferences rather than the view.
     */
    public PrintfAPLModel getPrintfAPLModel() {
        PrintfAPLModel printfAPLModel = new PrintfAPLModel();
        Bitmap curBitmap = getCurrentBitmap();
        printfAPLModel.setBitmap(curBitmap);
        float trueW = getTrueW();
        float trueH = getTrueH();

        int printerPixels = (int) (trueW * labelView.getPRINTER_PIXELS());
        int printerPixels1 = (int) (trueH * labelView.getPRINTER_PIXELS());

        printfAPLModel.setWidth(printerPixels);
        printfAPLModel.setHeight(printerPixels1);

        float left = getTrueLeft() * labelView.getPRINTER_PIXELS();
        float top = getTrueTop() * labelView.getPRINTER_PIXELS();
        printfAPLModel.setLeft((int) left);
        printfAPLModel.setTop((int) top);

        printfAPLModel.setRotate((int) getRotate());

        PointF rotatePoint = getRotatePoint();
        PointF newRotatePoint = new PointF();
        newRotatePoint.x = rotatePoint.x / labelView.getProportion();
        newRotatePoint.y = rotatePoint.y / labelView.getProportion();
        printfAPLModel.setRotatePoint(newRotatePoint);
        printfAPLModel.setThreshold(SharedPreferencesManager.getThreshold(context));
        return printfAPLModel;
    }

    public float getTrueH() {
        return getTrueMM(getH());
    }

    public float getTrueW() {
        return getTrueMM(getW());
    }

    /**
     * Keeps sizes and positions in millimetres as floats; a width below 0.5 mm is sent as 1. The
     * pivot is divided by both the proportion and PRINTER_PIXELS, and the threshold is the view's
     * print concentration.
     */
    public PrintfTSPLModel getPrintfTSPLModel() {
        PrintfTSPLModel printfModel = new PrintfTSPLModel();
        Bitmap currentBitmap = getCurrentBitmap();
        printfModel.setBitmap(currentBitmap);

        float trueW = getTrueW();
        float trueH = getTrueH();

        printfModel.setWidth(trueW < 0.5 ? 1 : trueW);
        printfModel.setHeight(trueH);

        float left = getTrueLeft();
        float top = getTrueTop();

        printfModel.setLeft(left);
        printfModel.setTop(top);

        printfModel.setRotate((int) getRotate());

        PointF rotatePoint = getRotatePoint();
        PointF newRotatePoint = new PointF();

        newRotatePoint.x = rotatePoint.x / labelView.getProportion() / labelView.getPRINTER_PIXELS();
        newRotatePoint.y = rotatePoint.y / labelView.getProportion() / labelView.getPRINTER_PIXELS();
        printfModel.setRotatePoint(newRotatePoint);
        printfModel.setThreshold(labelView.getPrintfConcentration());
        return printfModel;
    }

    /**
     * Position for printing adds the label margin to the converted left edge; selfChangLeft
     * subtracts the same margin when converting back.
     */
    public float getTrueLeft() {
        return getTrueMM(contentRect.left) + labelView.getLabelMarginLeft();
    }

    public float getTrueTop() {
        return getTrueMM(contentRect.top) + labelView.getLabelMarginTop();
    }

    /**
     * Temporarily moves the element to (0,0) without clamping so drawContent paints at the bitmap
     * origin, then moves it back by the saved offsets. The bitmap is one pixel larger than the
     * truncated size in each direction and filled white first. Both moves also shift the rotation
     * pivot and selection box and fire positionChangLister.
     */
    private Bitmap getCurrentBitmap() {
        this.tempRectF = new RectF(this.contentRect);//保存初始状态
        changLeftAndTop(-tempRectF.left, -tempRectF.top, false);
        Bitmap curBitmap = Bitmap.createBitmap((int) this.contentRect.width() + 1, (int) this.contentRect.height() + 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(curBitmap);
        canvas.drawColor(context.getResources().getColor(R.color.white));
        drawContent(canvas);
        changLeftAndTop(tempRectF.left, tempRectF.top, false);
        return curBitmap;
    }

    /**
     * Writes geometry, rotation and both pivots to a new JSONObject also kept in jsonObject. Flags
     * are stored as ints: isGeometric 1/0, and move permission inverted (0 allowed, 1 locked) to
     * match changHasMoveLabelPermissions.
     */
    public JSONObject save() throws JSONException {
        jsonObject = new JSONObject();
        jsonObject.put("W", W);
        jsonObject.put("H", H);
        jsonObject.put("contentRect", contentRect);
        if (isGeometric())
            jsonObject.put("isGeometric", 1);
        else
            jsonObject.put("isGeometric", 0);

        // selectRect is saved as freshly padded from contentRect; afterwards the field is pointed
        // at a copy of its previous bounds rather than the original object.
        RectF scl = new RectF(selectRect);
        initSelectRect();
        jsonObject.put("selectRect", selectRect);
        selectRect = scl;

        jsonObject.put("num", Num);
        jsonObject.put("rotate", rotate);
        jsonObject.put("rotate_x", midPoint.x);
        jsonObject.put("rotate_y", midPoint.y);
        jsonObject.put("rotate_x_new", rotatePoint.x);
        jsonObject.put("rotate_y_new", rotatePoint.y);
        if (isHasMoveLabelPermissions)
            jsonObject.put("isHasMoveLabelPermissions", 0);
        else
            jsonObject.put("isHasMoveLabelPermissions", 1);

        return jsonObject;
    }

    /**
     * Clamped move used for user drags and alignment; the three-argument form with false bypasses
     * permission and bounds checks.
     */
    public float[] changLeftAndTop(float changeX, float changeY) {
        return changLeftAndTop(changeX, changeY, true);
    }

    /**
     * Returns the delta actually applied. With handling on, a locked element returns {0,0}, and a
     * move clamped to zero returns early without touching geometry or notifying. Otherwise the
     * pivot, content, selection box, handles and midpoint all shift by the same delta so they stay
     * aligned, then positionChangLister fires.
     */
    public float[] changLeftAndTop(float changeX, float changeY, boolean needHandle) {
        if (needHandle) {
            if (!isHasMoveLabelPermissions())
                return new float[]{0, 0};//没有移动权限

            float[] result = handleLeftTop(changeX, changeY);
            changeX = result[0];
            changeY = result[1];
            if (changeX == 0 && changeY == 0)
                return result;
        }

        changRotateDot(changeX, changeY);
        setContentRectLeft(this.contentRect.left + changeX);
        setContentRectTop(this.contentRect.top + changeY);
        initContentRectByWH();

        this.selectRect.left += changeX;
        this.selectRect.right += changeX;
        this.selectRect.top += changeY;
        this.selectRect.bottom += changeY;
        initSmallLabel(this.selectRect);
        initMidPoint();
        if (positionChangLister != null)
            positionChangLister.chang();
        return new float[]{changeX, changeY};
    }

    private void changRotateDot(float changeX, float changeY) {
        rotatePoint.x += changeX;
        rotatePoint.y += changeY;
    }

    /**
     * Places the element at an absolute position, pulling it back so right/bottom stay inside the
     * view; e.g. view width 300, W 80, left 250 gives 220. Negative values are not raised to 0.
     * initSize then rebuilds all rectangles.
     */
    public void addLeftAndTop(float left, float top) {
        float h = labelView.getHeight();
        top = top + this.H > h ? h - this.H : top;
        float w = labelView.getWidth();
        left = left + this.W > w ? w - this.W : left;
        setContentRectLeft(left);
        setContentRectTop(top);
        initSize();
    }

    private void setContentRectTop(float top) {
        this.contentRect.top = top;
    }

    private void setContentRectLeft(float left) {
        this.contentRect.left = left;
    }

    /**
     * Clears selection and repaints; the listeners and clickSmallLabelType are left as they are.
     */
    public void cancelSelect() {
        //设置控件传入的不可选择也不显示
        isSelect = false;
        labelView.invalidate();
    }

    /**
     * Hit test against the selection box; a hit also marks the element selected without
     * repainting.
     */
    public boolean judgeOnClickCurrentControl(float clickX, float clickY) {
        if (!Util.isInTheInside(clickX, clickY, getSelectRect(), context)) {
            return false;
        }
        setSelect(true);
        return true;
    }

    /**
     * Routes through handleAllSelectControl so the new angle goes through setRotate, capturing the
     * pivot when leaving 0 degrees.
     */
    public void changRotate(int Rotate) {
        handleAllSelectControl(new BaseControl.HandleControl() {
            @Override
            public void handle(BaseControl control) {
                control.setRotate(Rotate);
            }
        });
    }

    /**
     * Only a selected element reports handle hits. The right handle is tested first, so where the
     * two squares overlap the right handle wins.
     */
    public boolean judgeOnClickType(float clickX, float clickY) {
        if (!isSelect())
            return false;
        if (Util.isInTheInside(clickX, clickY, getRightRect(), context)) {
            setClickSmallLabelType(ONCLICK_RIGHT_SMALL_LABEL);
        } else if (Util.isInTheInside(clickX, clickY, getBottomRect(), context)) {
            setClickSmallLabelType(ONCLICK_BOTTOM_SMALL_LABEL);
        } else
            return false;
        return true;
    }

    /**
     * Same inverted encoding as save(): 0 unlocks movement, 1 locks it, and any other value leaves
     * the flag unchanged.
     */
    public void changHasMoveLabelPermissions(int isHasMoveLabelPermissions) {
        if (isHasMoveLabelPermissions == 0)
            this.isHasMoveLabelPermissions = true;
        else if (isHasMoveLabelPermissions == 1)
            this.isHasMoveLabelPermissions = false;
    }

    public boolean isHasChangContentPermissions() {
        return isHasChangContentPermissions;
    }

    /**
     * Limits a move so the element's on-screen box stays inside the view. For 90, 180 and 270
     * degrees the corners are rotated about rotatePoint and relabelled so that a is the on-screen
     * top-left, b the bottom and d the right extreme. Example: view width 300, d.x 280, changeX 30
     * gives 20; the left test runs only when the right test did not trigger.
     */
    public float[] handleLeftTop(float changeX, float changeY) {
        float LW = labelView.getWidth();
        float LH = labelView.getHeight();
        //0、90、180、270时进行特判
        PointF a = new PointF(contentRect.left, contentRect.top);
        PointF b = new PointF(contentRect.left, contentRect.bottom);
        PointF c = new PointF(contentRect.right, contentRect.top);
        PointF d = new PointF(contentRect.right, contentRect.bottom);
        if (rotate != 0) {
            PointF tempB = Util.getRotatePointF(rotatePoint, b, rotate);
            PointF tempA = Util.getRotatePointF(rotatePoint, a, rotate);
            PointF tempC = Util.getRotatePointF(rotatePoint, c, rotate);
            PointF tempD = Util.getRotatePointF(rotatePoint, d, rotate);
            if (rotate == 90) {
                a = tempB;
                b = tempD;

                c = tempA;
                d = tempC;
            } else if (rotate == 180) {
                a = tempD;
                b = tempC;

                c = tempB;
                d = tempA;
            } else if (rotate == 270) {
                a = tempC;
                b = tempA;

                c = tempD;
                d = tempB;
            }
        }

        float tempChangeX = changeX;
        float tempChangeY = changeY;
        if (d.x + changeX > LW) {
            tempChangeX = LW - d.x;
        } else if (a.x + changeX < 0) {
            tempChangeX = -a.x;
        }

        if (b.y + changeY > LH) {
            tempChangeY = LH - b.y;
        } else if (a.y + changeY < 0) {
            tempChangeY = -a.y;
        }

        return new float[]{tempChangeX, tempChangeY};
    }

    /**
     * The alignment and nudge actions below all go through handleAllSelectControl, each calling a
     * self* helper on the handled element.
     */
    public void center() {
        handleAllSelectControl(new HandleControl() {
            @Override
            public void handle(BaseControl control) {
                BaseControl.this.selfCenter(control);
            }
        });
    }

    public void horizontalCenter() {
        handleAllSelectControl(new HandleControl() {
            @Override
            public void handle(BaseControl control) {
                BaseControl.this.selfHorizontalCenter(control);
            }
        });
    }

    public void verticalCenter() {
        handleAllSelectControl(new HandleControl() {
            @Override
            public void handle(BaseControl control) {
                BaseControl.this.selfVerticalCenter(control);
            }
        });
    }

    /**
     * Nudges are 0.1 displayed millimetres; the new size is passed through selfChangW/selfChangH,
     * so proportional scaling applies when the element is geometric.
     */
    public void addW() {
        handleAllSelectControl(new HandleControl() {
            @Override
            public void handle(BaseControl control) {
                float w = control.getTrueW();
                BaseControl.this.selfChangW(control, w + 0.1f);
            }
        });
    }

    public void lessW() {
        handleAllSelectControl(new HandleControl() {
            @Override
            public void handle(BaseControl control) {
                float w = control.getTrueW();
                BaseControl.this.selfChangW(control, w - 0.1f);
            }
        });
    }

    public void addH() {
        handleAllSelectControl(new HandleControl() {
            @Override
            public void handle(BaseControl control) {
                float h = control.getTrueH();
                BaseControl.this.selfChangH(control, h + 0.1f);
            }
        });
    }

    public void lessH() {
        handleAllSelectControl(new HandleControl() {
            @Override
            public void handle(BaseControl control) {
                float h = control.getTrueH();
                BaseControl.this.selfChangH(control, h - 0.1f);
            }
        });
    }

    /**
     * Position nudges also use 0.1 mm and go through changLeftAndTop, so bounds clamping and the
     * move lock still apply.
     */
    public void addLeft() {
        handleAllSelectControl(new HandleControl() {
            @Override
            public void handle(BaseControl control) {
                BaseControl.this.selfChangLeft(control, control.getTrueLeft() + 0.1f);
            }
        });
    }

    public void lessLeft() {
        handleAllSelectControl(new HandleControl() {
            @Override
            public void handle(BaseControl control) {
                BaseControl.this.selfChangLeft(control, control.getTrueLeft() - 0.1f);
            }
        });
    }

    public void addTop() {
        handleAllSelectControl(new HandleControl() {
            @Override
            public void handle(BaseControl control) {
                BaseControl.this.selfChangTop(control, control.getTrueTop() + 0.1f);
            }
        });
    }

    public void lessTop() {
        handleAllSelectControl(new HandleControl() {
            @Override
            public void handle(BaseControl control) {
                BaseControl.this.selfChangTop(control, control.getTrueTop() - 0.1f);
            }
        });
    }

    /**
     * Delta is view centre minus content centre; e.g. view width 300 and content 40..100 give
     * 150−70 = 80. Being a clamped move, a locked element does not move.
     */
    public void selfCenter(BaseControl control) {
        float centerX = labelView.getWidth() / 2;
        float centerY = labelView.getHeight() / 2;
        RectF rectF = control.getContentRect();

        control.changLeftAndTop(centerX - (rectF.right + rectF.left) / 2, centerY - (rectF.bottom + rectF.top) / 2);
    }

    public void selfVerticalCenter() {
        float centerY = labelView.getHeight() / 2;

        RectF rectF = getContentRect();

        changLeftAndTop(0, centerY - (rectF.bottom + rectF.top) / 2);
    }

    public void selfVerticalCenter(BaseControl control) {
        float centerY = labelView.getHeight() / 2;

        RectF rectF = control.getContentRect();

        control.changLeftAndTop(0, centerY - (rectF.bottom + rectF.top) / 2);
    }

    /**
     * A null argument falls back to this element.
     */
    private void selfHorizontalCenter(BaseControl control) {
        if (control == null)
            control = this;
        float centerX = labelView.getWidth() / 2;
        control.changLeftAndTop(centerX - (control.getContentRect().right + control.getContentRect().left) / 2, 0);
    }

    public void selfChangW(BaseControl control, float trueW) {
        selfChangW(control, trueW, false);
    }

    /**
     * Converts the target millimetres to view pixels with this element's label view and passes
     * only the difference, so notifySelectChange's limits and proportional rules decide the final
     * size.
     */
    public void selfChangW(BaseControl control, float trueW, boolean refresh) {
        control.notifySelectChange(getTruePixel(trueW) - control.getW(), 0, false);
        if (refresh)
            labelView.invalidate();
    }

    public void selfChangH(BaseControl control, float trueH) {
        selfChangH(control, trueH, false);
    }

    public void selfChangH(BaseControl control, float trueH, boolean refresh) {
        control.notifySelectChange(0, getTruePixel(trueH) - control.getH(), false);
        if (refresh)
            labelView.invalidate();
    }

    public void selfChangLeft(BaseControl control, float trueLeft) {
        selfChangLeft(control, trueLeft, false);
    }

    /**
     * The label margin is removed before conversion because contentRect is measured from the view
     * edge, while the true left includes the margin.
     */
    public void selfChangLeft(BaseControl control, float trueLeft, boolean refresh) {
        control.changLeftAndTop(getTruePixel(trueLeft - labelView.getLabelMarginLeft()) - control.getContentRect().left, 0);
        if (refresh)
            labelView.invalidate();
    }

    public void selfChangTop(BaseControl control, float trueTop) {
        selfChangTop(control, trueTop, false);
    }

    public void selfChangTop(BaseControl control, float trueTop, boolean refresh) {
        control.changLeftAndTop(0, getTruePixel(trueTop - labelView.getLabelMarginTop()) - control.getContentRect().top);
        if (refresh)
            labelView.invalidate();
    }

    /**
     * Uses the value Util.maxAsAbs picks from the two drag deltas, so diagonal drags still resize
     * along the handle's axis. The sign flips for angles where the handle faces the opposite
     * screen direction: bottom for 45 to 225 degrees, right for 135 to 315. Example at 180°:
     * dragging the right handle by −10 gives +10, which grows the element.
     */
    public boolean handleSmallLabel(float differenceX, float differenceY) {
        if (getClickSmallLabelType() != BaseControl.NO_ONCLICK) {
            float max;
            if (getClickSmallLabelType() == BaseControl.ONCLICK_BOTTOM_SMALL_LABEL) {
                max = Util.maxAsAbs(differenceY, differenceX);
                notifySelectChange(0, rotate > 45 && rotate < 225 ? -max : max);
                return true;
            } else if (getClickSmallLabelType() == BaseControl.ONCLICK_RIGHT_SMALL_LABEL) {
                max = Util.maxAsAbs(differenceY, differenceX);
                notifySelectChange(rotate > 135 && rotate < 315 ? -max : max, 0);
                return true;
            }
        }
        return false;
    }

    /**
     * The base class always reports false.
     */
    public boolean nextTimeContent() {
        return false;
    }

    public void cancelMove() {
        clickSmallLabelType = BaseControl.NO_ONCLICK;
    }

    public void notifySelectChange(float differenceX, float differenceY) {
        notifySelectChange(differenceX, differenceY, true);
    }

    /**
     * Rejects a shrink below MIN_W/MIN_H, a zero change, a locked element or one whose selection
     * is hidden. Otherwise selectRect grows at right/bottom by the deltas and W/H follow. Without
     * isGeometric, W/H take the new box size directly; with it, the dominant axis drives and the
     * other keeps the ratio. Example: W 100, H 50, dx 20 gives newH 10, so W 120 and H 60.
     */
    public boolean notifySelectChange(float differenceX, float differenceY, boolean refresh) {
        if ((differenceX < 0 || differenceY < 0) && (this.selectRect.width() + differenceX < MIN_W || this.selectRect.height() + differenceY < MIN_H))
            return false;
        if (differenceX == 0 && differenceY == 0)
            return false;
        if (!isHasMoveLabelPermissions() || !isShowSelectPermission())
            return false;

        this.selectRect.right += differenceX;
        this.selectRect.bottom += differenceY;
        //利用原选择框的改变情况去改变内容大小

        float w = this.selectRect.right - this.selectRect.left - lineW * 2;
        float h = this.selectRect.bottom - this.selectRect.top - lineW * 2;

        if (!isGeometric) {
            setW(w);
            setH(h);
        } else {
            // In proportional mode without size permission only the selection box and handles
            // change; W/H stay put and whChangLister is not notified.
            if (!isHasChangWHPermissions) {
                if (refresh) {
                    labelView.invalidate();
                }
                initSmallLabel(this.selectRect);
                return true;
            }

            boolean result = Math.abs(differenceX) > Math.abs(differenceY);
            if (result) {
                float newH = H * differenceX / W;
                if (differenceX > 0 && w > W) {
                    setH(H + newH);
                    setW(W + differenceX);
                } else if (differenceX < 0 && w < W) {
                    setH(H + newH);
                    setW(W + differenceX);
                }
            } else {
                float newW = W * differenceY / H;
                if (differenceY > 0 && h > H) {
                    setH(H + differenceY);
                    setW(W + newW);
                } else if (differenceY < 0 && h < H) {
                    setH(H + differenceY);
                    setW(W + newW);
                }
            }
        }

        initSmallLabel(this.selectRect);
        if (refresh) {
            labelView.invalidate();
        }
        if (whChangLister != null)
            whChangLister.chang();
        return true;
    }

    /**
     * Both shorter overloads pass changMe true. Then only this element is handled and the view
     * repaints. The loop over other selected elements of an exactly matching class runs only when
     * changMe is false, and in that case no repaint follows.
     */
    protected void handleAllSelectControl(BaseControl.HandleControl handleControl) {
        handleAllSelectControl(handleControl, null, true);
    }

    protected <T extends BaseControl> void handleAllSelectControl(BaseControl.HandleControl<T> handleControl, Class clazz) {
        handleAllSelectControl(handleControl, clazz, true);
    }

    protected <T extends BaseControl> void handleAllSelectControl(BaseControl.HandleControl<T> handleControl, Class clazz, boolean changMe) {
        ((BaseControl.HandleControl) handleControl).handle(this);
        if (changMe) {
            labelView.invalidate();
            return;
        }

        for (BaseControl control : controls) {
            if (control != null && control.isSelect() && (clazz == null || (control.getClass() == clazz))) {
                ((BaseControl.HandleControl) handleControl).handle(control);
            }
        }
        if (changMe) {
            labelView.invalidate();
        }
    }

    /**
     * A null content is dropped, and nothing happens when no listener is set.
     */
    public void changContent(String content) {
        if (contentChangLister != null) {
            if (content != null)
                contentChangLister.chang(content);
        }
    }

    public void setContentChangLister(ContentChangLister contentChangLister) {
        this.contentChangLister = contentChangLister;
    }

    public int getClickSmallLabelType() {
        return clickSmallLabelType;
    }

    public void setClickSmallLabelType(int clickSmallLabelType) {
        this.clickSmallLabelType = clickSmallLabelType;
    }

    public void select() {
        isSelect = true;
        labelView.invalidate();
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public void setContentRect(RectF contentRect) {
        this.contentRect = contentRect;
    }

    public Rect getRightRect() {
        return rightRect;
    }

    public Rect getBottomRect() {
        return bottomRect;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setHasChangWHPermissions(boolean hasChangWHPermissions) {
        isHasChangWHPermissions = hasChangWHPermissions;
    }

    public void setHasMoveLabelPermissions(boolean hasMoveLabelPermissions) {
        isHasMoveLabelPermissions = hasMoveLabelPermissions;
    }

    public void setHasChangContentPermissions(boolean hasChangContentPermissions) {
        isHasChangContentPermissions = hasChangContentPermissions;
    }

    public boolean isHasMoveLabelPermissions() {
        return isHasMoveLabelPermissions;
    }

    /**
     * Moves midPoint by half the change, as if the right edge alone moved: W 100→120 shifts
     * midPoint.x by 10.
     */
    public void setW(float w) {
        this.DIFFERENCE_W = (w - this.W) / 2;
        this.midPoint.x += this.DIFFERENCE_W;
        this.W = w;
    }

    public void setH(float h) {
        this.DIFFERENCE_H = (h - this.H) / 2;
        midPoint.y += this.DIFFERENCE_H;
        this.H = h;
    }

    public void setNum(int num) {
        this.Num = num;
    }

    public float getW() {
        return W;
    }

    public float getH() {
        return H;
    }

    public int getNum() {
        return Num;
    }

    public double getRotate() {
        return rotate;
    }

    /**
     * Writes midPoint, not rotatePoint; the pivot used for drawing rotation is set through
     * setRotatePoint or setRotate.
     */
    public BaseControl setRotateX(float x) {
        this.midPoint.x = x;
        return this;
    }

    public BaseControl setRotateY(float y) {
        this.midPoint.y = y;
        return this;
    }

    public RectF getSelectRect() {
        return selectRect;
    }

    public PointF getMidPoint() {
        return midPoint;
    }

    public boolean isShowSelectPermission() {
        return showSelectPermission;
    }

    public void setShowSelectPermission(boolean showSelectPermission) {
        this.showSelectPermission = showSelectPermission;
    }

    /**
     * When no label view is held, it is looked up from the fragment's activity, only if that
     * activity is a PrintfEditActivity; this needs fragment to be set.
     */
    public LabelView getLabelView() {
        if (labelView == null) {
            FragmentActivity fragmentActivity = getFragment().getActivity();
            if (fragmentActivity instanceof PrintfEditActivity) {
                PrintfEditActivity context = (PrintfEditActivity) fragmentActivity;
                labelView = context.getLabel_view();
            }
        }
        return labelView;
    }

    /**
     * The pivot is captured from the selection centre only on a step away from 0 degrees and is
     * then kept for later angles. Example: 0→90 captures it, 90→180 keeps it, 180→0 keeps it but
     * re-arms capture for the next turn.
     */
    public BaseControl setRotate(double rotate) {
        this.rotate = rotate;
        initMidPoint();
        //旋转中点只在从未旋转状态开始旋转时重新计算
        if (diyici)
            initRotateDot();
        diyici = rotate == 0 ? true : false;

        return this;
    }

    public void setPositionChangLister(PositionChangLister positionChangLister) {
        this.positionChangLister = positionChangLister;
    }

    public void setWhChangLister(WHChangLister whChangLister) {
        this.whChangLister = whChangLister;
    }

    public void setGeometricChangLister(GeometricChangLister geometricChangLister) {
        this.geometricChangLister = geometricChangLister;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setHasTensilePermissions(boolean hasTensilePermissions) {
        isHasTensilePermissions = hasTensilePermissions;
    }

    public void setHasTensileButtonPermissions(boolean hasTensileButtonPermissions) {
        isHasTensileButtonPermissions = hasTensileButtonPermissions;
    }

    public boolean isGeometric() {
        return isGeometric;
    }

    /**
     * Notifies the listener even when the value does not change.
     */
    public void setGeometric(boolean geometric) {
        isGeometric = geometric;

        if (geometricChangLister != null)
            geometricChangLister.chang(geometric);
    }

    public PointF getRotatePoint() {
        return rotatePoint;
    }

    public BaseControl setRotatePoint(PointF rotatePoint) {
        this.rotatePoint = rotatePoint;
        return this;
    }

    /**
     * Callback applied to each element by handleAllSelectControl; the raw casts there let one
     * handler accept any BaseControl subtype.
     */
    protected interface HandleControl<T extends BaseControl> {
        void handle(T control);
    }

    /**
     * Rescales size and top-left by current/last proportion, then rebuilds every rectangle via
     * initSize. Example: last 2, current 4 gives targetProportion 0.5, so W and the left edge
     * double. rotatePoint is not rescaled here.
     */
    public void noticeProportionChange() {
        float currentW = this.getW();
        float currentH = this.getH();
        float currentProportion = labelView.getProportion();
        float lastProportion = labelView.getLastProportion();
        float targetProportion = lastProportion / currentProportion;

        this.setW(currentW / targetProportion);
        this.setH(currentH / targetProportion);
        this.contentRect.top /= targetProportion;
        this.contentRect.left /= targetProportion;
        this.initSize();

    }
}
