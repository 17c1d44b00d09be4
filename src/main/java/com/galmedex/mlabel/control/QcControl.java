/*
 * Draws a barcode bitmap on a label, with an optional caption line showing the control's text
 * above or below it, and lets the caption's size, letter spacing, alignment and position be
 * edited. Each constructor sets the text state, builds the TextPaint in initQcData and encodes the
 * bitmap; createBitmap and initADD set the minimum size from the bitmap plus the caption height,
 * so textHeight must be known before initADD runs. drawContent splits the content rectangle into a
 * bitmap area and a band textHeight tall for the caption. The public change methods run through
 * handleAllSelectQcControl, the setters notify optional listeners, and save writes out the values
 * that the full constructor reads back.
 */
package com.galmedex.mlabel.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;

import com.google.zxing.BarcodeFormat;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.fragment.AttributeOfQcFragment;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;
import com.yzq.zxinglibrary.encode.CodeManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个控件是控制二维码，条码的
 * 1.存在文字
 * 2.文字可以移动位置
 * 3.文字可以移动对齐方式
 * 4.文字可以加大空间
 * 5.文字可以加大字体
 * 6.可以替换二维码条码类型
 */

public class QcControl extends CodeControl {
    //当前文字的状态
    private int TEXT_STATE = TEXT_STRETCHING;
    //当前文字的位置状况
    private int DRAW_TEXT_POSITION = BUTTON;
    //文字的字体大小
    private int TEXT_SIZE = 40;
    //文字之间的间距（安卓5.0以上，这个属性才有作用）
    private float WORD_SPACE = 0.01f;


    /**
     * NO_TEXT, BUTTON and TOP are values for DRAW_TEXT_POSITION, while TEXT_LEFT to TEXT_CENTER
     * are values for TEXT_STATE. NO_TEXT and TEXT_LEFT share the value 3 but are only ever
     * compared against their own field.
     */
    public static final int NO_TEXT = 3;
    public static final int BUTTON = 1;
    public static final int TOP = 2;
    public static final int TEXT_LEFT = 3;
    public static final int TEXT_RIGHT = 4;
    public static final int TEXT_STRETCHING = 5;
    public static final int TEXT_CENTER = 6;
    /**
     * Recomputed by countTextX on every draw, so it never needs saving.
     */
    private float textX = 0;//文字的绘制的位置x轴
    /**
     * Height of one caption line (fontMetrics.bottom - top). It is reserved above or below the
     * bitmap in drawContent, changHByBitmap and initADD.
     */
    private float textHeight;//文字的绘制的高度
    private float textSize;
    private Paint.FontMetrics fontMetrics;
    private TextPaint textPaint = null;//这是专门绘制文字的画笔
    private TextPositionChangLister textPositionChangLister;
    private TypeChangLister typeChangLister;
    private TextStateChangLister textStateChangLister = null;

    /**
     * Size of the last encoded bitmap. changType re-encodes at this size so that switching type
     * keeps the footprint.
     */
    private int BITMAP_H = 0;
    private int BITMAP_W = 0;
    /**
     * Key into CodeManager.QC_TYPES. It is saved under "type".
     */
    private String currentType = "CODE_128";//当前的条码类型
    /**
     * Bitmap height in label units; createBitmap converts it to view pixels.
     */
    private float default_H = 2.0f;

    public QcControl(LabelView labelView, Context context) {
        super(labelView, context);
        // initQcData must come first: it builds textPaint and textHeight, which initADD reads when
        // the bitmap is created.
        initQcData();
        firstInitBitmap();
    }


    public QcControl(LabelView labelView, Context context, String content) {
        super(labelView, context);
        // A null content keeps the base class's default text.
        if (content != null) {
            text = content;
        }
        initQcData();
        firstInitBitmap();
    }

    public QcControl(LabelView labelView, Context context, float x, float y, RectF contentRect, RectF allowRect, int DRAW_TEXT_POSITION, int ERROR_LEVEL, int TEXT_STATE, int TEXT_SIZE, float WORD_SPACE, String text, String currentType, int degree) {
        super(labelView, context, x, y, contentRect, allowRect, degree);

        this.DRAW_TEXT_POSITION = DRAW_TEXT_POSITION;
        this.ERROR_LEVEL = ERROR_LEVEL;
        this.TEXT_STATE = TEXT_STATE;
        this.TEXT_SIZE = TEXT_SIZE;
        this.WORD_SPACE = WORD_SPACE;
        this.text = text;
        this.currentType=currentType;

        // createBitmap runs initADD before initQcData sets textHeight, so initADD is run again
        // afterwards.
        bitmap = createBitmap(text, ERROR_LEVEL, labelView.getProportion());

        // The listener fields are still null at this point, so the setters called during
        // initialisation notify no one.
        initQcData();
        initADD(bitmap);
    }

    /**
     * 初始化二维码的基础数据
     */
    private void initQcData() {
        // Each control gets its own attribute fragment bound back to it.
        fragment = new AttributeOfQcFragment();
        fragment.setBaseControl(this);
        initTextPaint(TEXT_SIZE, false);
        setGeometric(false);
        setPaintTypeByTextState();
        setName(context.getString(R.string.qc_code));
    }

    /**
     * Keeps the paint's alignment in step with TEXT_STATE. countTextX picks the matching anchor x,
     * so the two must change together, as changTextAlign does. TEXT_STRETCHING and TEXT_CENTER
     * both fall to CENTER.
     */
    private void setPaintTypeByTextState() {
        switch (TEXT_STATE) {
            case TEXT_LEFT:
                textPaint.setTextAlign(Paint.Align.LEFT);
                break;
            case TEXT_RIGHT:
                textPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            default:
                textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    public void setTextStateChangLister(TextStateChangLister textStateChangLister) {
        this.textStateChangLister = textStateChangLister;
    }

    @Override
    public void noticeProportionChange() {
        super.noticeProportionChange();
        float changProportion = labelView.getProportion();
        float proportion = labelView.getLastProportion() / changProportion;
        TEXT_SIZE = (int) (TEXT_SIZE / proportion);
        setTextSize(TEXT_SIZE, false);
        changADD();
    }

    /**
     * Rescales the minimum size by the same new/last ratio, then grows the current width and
     * height if they now fall below it.
     */
    private void changADD() {
        MIN_W = MIN_W / labelView.getLastProportion() * labelView.getProportion();
        MIN_H = MIN_H / labelView.getLastProportion() * labelView.getProportion();
        if (getW() < MIN_W)
            setW(MIN_W);
        if (getH() < MIN_H)
            setH(MIN_H);
    }


    /**
     * Letter spacing is only applied on API 21 and above. setTextSize fills fontMetrics and
     * textHeight, which drawing needs.
     */
    private void initTextPaint(int textSize, boolean valid) {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            textPaint.setLetterSpacing(WORD_SPACE);
        textPaint.setColor(Color.BLACK);
        setTextSize(textSize, valid);
    }

    @Override
    public JSONObject save() {
        try {
            super.save();
            jsonObject.put("IS_ADD_TEXT_SIZE", 0);
            jsonObject.put("text", text);
            jsonObject.put("ERROR_LEVEL", ERROR_LEVEL);
            jsonObject.put("WORD_SPACE", WORD_SPACE);
            jsonObject.put("DRAW_TEXT_POSITION", DRAW_TEXT_POSITION);
            jsonObject.put("TEXT_STATE", TEXT_STATE);
            jsonObject.put("TEXT_SIZE", TEXT_SIZE);
            jsonObject.put("type", currentType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void initDataByStorage() {
        super.initDataByStorage();

    }


    /**
     * 加大字体
     */
    public void addWordSize() {
        handleAllSelectQcControl(new BaseControl.HandleControl<QcControl>() {
            @Override
            public void handle(QcControl qrControl) {
                // Each selected QcControl grows from its own size, not this control's.
                qrControl.changTypeFaceSize(qrControl.getTEXT_SIZE() + 1);
            }
        });
    }

    /**
     * 减小文字大小
     */
    public void lessWordSize() {
        handleAllSelectQcControl(new BaseControl.HandleControl<QcControl>() {
            @Override
            public void handle(QcControl qrControl) {
                int textSize = qrControl.getTEXT_SIZE();
                // Sizes below 6 are left silently. From 6 to 9, changTypeFaceSize then rejects the
                // result with a toast. For example, 9 gives 8, which is refused, so the size stays
                // 9.
                if (textSize < 6) {
                    return;
                }
                textSize--;
                qrControl.changTypeFaceSize(textSize);
            }
        });

    }


    /**
     * 增加字间隔
     */
    public void addWordSpace() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            handleAllSelectQcControl(new BaseControl.HandleControl<QcControl>() {
                @Override
                public void handle(QcControl qrControl) {
                    float wordSpace = qrControl.getWORD_SPACE();
                    TextPaint textPaint = qrControl.getTextPaint();
                    // The step goes through Util.twoDecimal before it is stored, and the new
                    // spacing is set straight on that control's paint.
                    wordSpace += 0.01;
                    wordSpace = Util.twoDecimal(wordSpace);
                    qrControl.setWORD_SPACE(wordSpace);
                    textPaint.setLetterSpacing(wordSpace);
                }
            });

        } else {
            // Below API 21, no control changes and only a toast is shown.
            Util.ToastVersionToLow(context);
        }
    }

    /**
     * 减少文字间距
     */
    public void lessWordSpace() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            handleAllSelectQcControl(new BaseControl.HandleControl<QcControl>() {
                @Override
                public void handle(QcControl qrControl) {
                    float wordSpace = qrControl.getWORD_SPACE();
                    TextPaint textPaint = qrControl.getTextPaint();
                    // Only spacing above 0.01 is reduced, so the stored 0.01f default (just under
                    // 0.01 as a double) is never lowered further.
                    if (wordSpace > 0.01) {
                        wordSpace -= 0.01;
                        wordSpace = Util.twoDecimal(wordSpace);
                        qrControl.setWORD_SPACE(wordSpace);
                        textPaint.setLetterSpacing(wordSpace);
                    }

                }
            });
        } else {
            Util.ToastVersionToLow(context);
        }
    }

    @Override
    public void changContent(final String content) {
        // A null content is ignored. The text is assigned before super.changContent, so any
        // regeneration there sees the new value.
        if (content == null) {
            return;
        }
        text = content;
        super.changContent(content);
    }


    @Override
    protected Bitmap createBitmap(String msg, final int ERROR_LEVEL, float proportion) {
        // Converts default_H label units to view pixels. For example, with a label height of 40
        // units and a view 800 pixels tall, 2.0 / 40 * 800 = 40 pixels.
        int h = (int) (default_H / labelView.getLabelHeight() * labelView.getHeight());
        Bitmap bitmap = codeManager.encodeAsBitmap(msg, h, 0, ERROR_LEVEL, getBarcodeFormat(currentType));

        // On a null bitmap (the text cannot be encoded as currentType) only a toast is shown. The
        // null is returned, and drawContent then draws nothing.
        if (bitmap != null) {
            BITMAP_H = bitmap.getHeight();
            BITMAP_W = bitmap.getWidth();
            initADD(bitmap);
        } else {
            Util.ToastText(context, context.getString(R.string.current_type_error));
        }
        return bitmap;
    }


    private void initADD(Bitmap bitmap) {
        if (bitmap != null) {
            // MIN_W is derived from the bitmap width and the printer pixel and proportion factors.
            // MIN_H leaves room for one caption line.
            MIN_W = bitmap.getWidth() * 8.5f / 60f * labelView.getPRINTER_PIXELS() * labelView.getProportion();
            MIN_H = bitmap.getHeight() + textHeight;
        }
    }

    @Override
    protected void changHByBitmap(float h) {
        super.changHByBitmap(h);
        // Adds the caption band so that the bitmap itself keeps height h.
        setH(h + textHeight);
    }


    @Override
    public void drawContent(Canvas canvas) {

        if (bitmap == null) {
            return;
        }
        // With a caption, the bitmap is drawn in getH() - textHeight. For TOP it is shifted down
        // by textHeight so the caption band sits above it.
        if (DRAW_TEXT_POSITION != NO_TEXT) {
            countTextX();
            if (DRAW_TEXT_POSITION == TOP) {
                imageManager.drawBitmap(canvas, bitmap, getW(), getH() - textHeight, contentRect.left, contentRect.top + textHeight, paint);
                drawTextTop(canvas);
            } else {
                imageManager.drawBitmap(canvas, bitmap, getW(), getH() - textHeight, contentRect.left, contentRect.top, paint);
                drawTextButtom(canvas);
            }
        } else {
            imageManager.drawBitmap(canvas, bitmap, getW(), getH(), contentRect.left, contentRect.top, paint);
        }
    }

    private void drawTextButtom(Canvas canvas) {
        // Subtracting fontMetrics.bottom keeps the descenders inside contentRect.
        float baseline = contentRect.bottom - fontMetrics.bottom;
        canvas.drawText(text, textX, baseline, textPaint);
    }

    private void drawTextTop(Canvas canvas) {
        // The baseline sits within the top band of height textHeight, directly above the bitmap.
        float baseline = (contentRect.top + textHeight) - fontMetrics.bottom;
        canvas.drawText(text, textX, baseline, textPaint);
    }

    private void countTextX() {
        switch (TEXT_STATE) {
            case TEXT_LEFT:
                textX = contentRect.left;
                break;
            case TEXT_RIGHT:
                textX = contentRect.right;
                break;
            default:
                //是TEXT_CENTER
                textX = (contentRect.right + contentRect.left) / 2f;
        }
    }


    public int getTEXT_SIZE() {
        return TEXT_SIZE;
    }

    public float getWORD_SPACE() {
        return WORD_SPACE;
    }

    public void setWORD_SPACE(float WORD_SPACE) {
        this.WORD_SPACE = WORD_SPACE;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    /**
     * Applies the TEXT_SIZE field to the paint, then recomputes fontMetrics and textHeight from
     * it. Callers set TEXT_SIZE before calling.
     */
    public void setTextSize(float textSize, boolean isInvalidate) {
        textPaint.setTextSize(TEXT_SIZE);
        fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;
        if (isInvalidate) {
            labelView.invalidate();
        }

    }

    public int getDRAW_TEXT_POSITION() {
        return DRAW_TEXT_POSITION;
    }



    /**
     * 根据二维码的类型，获取对应
     */
    private BarcodeFormat getBarcodeFormat(String codeType) {
        // Returns null for an unknown key, which is then passed to the encoder.
        return CodeManager.QC_TYPES.get(codeType);
    }


    /**
     * 更改文字的大小
     */
    public void changTypeFaceSize(int size) {
        // Rejects sizes below 9 with a toast and leaves TEXT_SIZE unchanged. It does not
        // invalidate the view.
        if (size < 9) {
            Util.ToastText(context, context.getString(R.string.font_too_small));
            return;
        }
        TEXT_SIZE = size;
        setTextSize(TEXT_SIZE, false);
    }

    public void setTextPositionChangLister(TextPositionChangLister textPositionChangLister) {
        this.textPositionChangLister = textPositionChangLister;
    }

    /**
     * 重新设置条码的类型
     */
    public void changType(final String type) {
        handleAllSelectQcControl(new BaseControl.HandleControl<QcControl>() {
            public void handle(QcControl qrControl) {
                // An unknown type is skipped silently. A failed encode leaves the old bitmap and
                // type, and shows this control's error toast.
                BarcodeFormat barcodeFormat = CodeManager.QC_TYPES.get(type);
                if (barcodeFormat != null) {
                    int ERROR_LEVEL = qrControl.getERROR_LEVEL();
                    Bitmap bitmap = codeManager.encodeAsBitmap(qrControl.text, qrControl.getBITMAP_H(), qrControl.getBITMAP_W(), ERROR_LEVEL, barcodeFormat);
                    if (bitmap != null) {
                        qrControl.setBitmap(bitmap);
                        qrControl.setCurrentType(type);
                    } else {
                        Util.ToastText(context, context.getString(R.string.chang_type_error));
                    }
                }

            }
        });
    }


    /**
     * 改变文字的位置状况
     */
    public void changTextPosition(final int type) {
        handleAllSelectQcControl(new BaseControl.HandleControl<QcControl>() {
            public void handle(QcControl qrControl) {
                // Only stores the position and notifies the listener. The next draw uses it.
                qrControl.setDRAW_TEXT_POSITION(type);
            }
        });
    }

    public void setDRAW_TEXT_POSITION(int DRAW_TEXT_POSITION) {
        this.DRAW_TEXT_POSITION = DRAW_TEXT_POSITION;
        if (textPositionChangLister != null)
            textPositionChangLister.chang(DRAW_TEXT_POSITION);
    }

    /**
     * 改变文字的对齐方式
     */
    public void changTextAlign(final int state) {
        handleAllSelectQcControl(new BaseControl.HandleControl<QcControl>() {
            public void handle(QcControl qrControl) {
                // The state is stored before the paint alignment is updated from it.
                qrControl.setTEXT_STATE(state);
                qrControl.setPaintTypeByTextState();
            }
        });
    }

    public int getTEXT_STATE() {
        return TEXT_STATE;
    }

    public void setTEXT_STATE(int TEXT_STATE) {
        this.TEXT_STATE = TEXT_STATE;
        if (textStateChangLister != null)
            textStateChangLister.chang(TEXT_STATE);
    }

    protected void handleAllSelectQcControl(BaseControl.HandleControl<QcControl> handleControl) {
        // Passes the class so the handler can be typed to QcControl.
        handleAllSelectControl(handleControl, QcControl.class);
    }

    public int getBITMAP_H() {
        return BITMAP_H;
    }

    public int getBITMAP_W() {
        return BITMAP_W;
    }

    public interface TextPositionChangLister {
        void chang(int position);
    }

    public interface TextStateChangLister {
        void chang(int state);
    }

    public void setTypeChangLister(TypeChangLister typeChangLister) {
        this.typeChangLister = typeChangLister;
    }

    public String getCurrentType() {
        return currentType;
    }

    /**
     * Notifies the listener with the new type and returns this so calls can be chained.
     */
    public QcControl setCurrentType(String currentType) {
        this.currentType = currentType;
        if (typeChangLister != null) {
            typeChangLister.chang(currentType);
        }
        return this;
    }

    public interface TypeChangLister {
        void chang(String type);
    }
}
