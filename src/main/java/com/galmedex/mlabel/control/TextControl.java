/*
 * Draws a block of editable text on a label canvas and keeps its wrapped lines, measured size and
 * selection box in step with the text, font, size and spacing. The text is split on newlines into
 * the texts list and wrapped to the selection width by changTexts. The widest line (maxText), the
 * line height and the line spacing then set the control's width and height in initDimension, and
 * drawContent uses them to place each line by its alignment. Size and spacing changes go through
 * handleAllSelectTextControl, so each selected text control is changed. Style setters store their
 * flag at once but apply it to the paint in a posted Runnable and then notify an optional
 * listener; serial-number steps swap the text through a SerializeBase.
 */
package com.galmedex.mlabel.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.factory.SerializeBase;
import com.galmedex.mlabel.fragment.AttributeTextFragment;
import com.galmedex.mlabel.serialize.ControlSerialize;
import com.galmedex.mlabel.utils.TimeUtils;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextControl extends BaseControl implements ControlSerialize {

    /**
     * SHOW_TYPE is compared against these values in drawContent; any other value makes drawContent
     * skip every line.
     */
    public int LEFT = 0, RIGHT = 1, CENTER = 2;
    private SerializeBase serializeBase;
    private ControlSerialize.SerializeBaseChangLister serializeBaseChangLister;
    /**
     * Width in px of maxText, set by initDimension and passed to setW.
     */
    private float textWidth;
    /**
     * Metrics of textPaint at the current size, refreshed by setTextSize; drawContent subtracts
     * descent from a line's bottom to get its baseline.
     */
    private Paint.FontMetrics fontMetrics;
    //字体类型
    private String fontType = "";
    //显示类型，左对齐，右对齐，居中
    private int SHOW_TYPE = 0;
    /**
     * The wrapped line with the largest measured width; it alone decides the control's width, and
     * it stays empty until seekMaxText runs.
     */
    private String maxText = "";

    // 字符行间距
    private float SPACING = 0;
    /**
     * Takes SPACING's initializer value when fields are set; the first constructor converts it
     * from dip to px.
     */
    private float SPACING_ORIGINAL = SPACING;
    // 字符间距
    private float WORD_SPACE = 0.01f;
    // 字体大小
    private float TEXT_SIZE = 60;

    /**
     * Height in px of one line, derived from the font metrics in setTextSize; it is multiplied by
     * the line count for the control height.
     */
    private float textHeight = 0;
    private float textSize = 0;
    /**
     * Display lines after splitting and wrapping; initTexts and changTexts clear it before
     * rebuilding it.
     */
    private List<String> texts = new ArrayList<>();
    private String TAG = "TextControl";
    private ShowPositionChangeLister showPositionChangeLister;
    //加粗监听器
    private TextBoldLister textBoldLister;
    private TextItalicLister textItalicLister;
    private UnderlineLister underlineLister;
    private StrikeThruLister strikeThruLister;
    /**
     * Null until initTextPaint runs, so it must be created before any size is set or text
     * measured; the typeface runnable returns early while it is still null.
     */
    private TextPaint textPaint = null;
    /**
     * Base typeface, replaced by a loaded font file; bold and italic are derived from it in
     * setTextPaintTypeface rather than stored on it.
     */
    private Typeface currentTypeface = Typeface.DEFAULT;
    //是否加粗
    private int isBold = 0;
    //是否斜体
    private int isItalic = 0;
    //是否下划线
    private boolean isUnderline = false;
    //是否删除线
    private boolean isStrikeThru = false;
    private FontTypeChangeLister fontTypeChangeLister;

    public TextControl(LabelView labelView, Context context) {
        super(labelView, context);
        SPACING = Util.dip2px(context, SPACING_ORIGINAL);
        // The text must be set before initData, because initTexts splits it.
        text = context.getString(R.string.please_enter_content);
        initData(context);
    }

    public TextControl(LabelView labelView, Context context, String text) {
        super(labelView, context);
        this.text = text;
        initData(context);
    }

    public TextControl(LabelView labelView, Context context, float TEXT_SIZE) {
        super(labelView, context);
        this.TEXT_SIZE = TEXT_SIZE;
        initData(context);
    }

    /**
     * Rebuilds a control from stored position and rects; it wraps with changTexts against the
     * stored selection rect and does not call initDimension.
     */
    public TextControl(LabelView labelView, Context context, float PX, float PY, RectF contentRect,
                       RectF selectRect, int SHOW_TYPE, int SPACING, float WORD_SPACE, String text, int proportion) {
        super(labelView, context, PX, PY, contentRect, selectRect, proportion);
        this.TEXT_SIZE = SHOW_TYPE;
        this.SPACING = SPACING;
        this.WORD_SPACE = WORD_SPACE;
        this.text = text;
        // Must precede setTextSize, which writes into textPaint.
        initTextPaint();
        setTextSize(this.TEXT_SIZE);
        setHasTensileButtonPermissions(false);
        setGeometric(false);
        createFragment();
        setName(context.getString(R.string.text));
        changTexts();
        fontType = context.getString(R.string.follow_system);
    }

    /**
     * Reapplies the typeface from the current flags; the refresh is optional so that callers can
     * batch several changes before one redraw.
     */
    private void boldAndItalicChang(boolean isRefresh) {
        setTextPaintTypeface();
        if (isRefresh) {
            labelView.invalidate();
        }
    }

    /**
     * Order matters: the paint first, because initTexts measures with it; then the lines; then the
     * size; then initDimension, which reads textHeight and maxText and measures maxText again at
     * the new size.
     */
    private void initData(Context context) {
        initTextPaint();
        initTexts();
        //初始化文字大小，并定位文字高宽
        setTextSize(TEXT_SIZE);
        //初始化文字行数和行字符宽高
        initDimension(false);
        //不支持拖拉大小
        setHasTensileButtonPermissions(false);
        //是否是长方形
        setGeometric(false);
        //创建设置弹窗
        createFragment();
        setName(context.getString(R.string.text));
    }

    private void initTextPaint() {
        textPaint = new TextPaint();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        textPaint.density = dm.density;
        //设置抗锯齿
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
    }

    /**
     * Cuts lines by character count, not by width: a 70-char line gives 15, 15 and 15 chars and
     * then a 25-char rest, and a line of 30 chars or fewer stays whole.
     */
    private void initTexts() {
        texts.clear();
        String[] tx = text.split("\n");
        for (int i = 0; i < tx.length; i++) {
            String lastText = tx[i];
            while (lastText.length() > 30) {
                texts.add(lastText.substring(0, 15));
                lastText = lastText.substring(15, lastText.length());
            }
            texts.add(lastText);
        }
        seekMaxText();
    }

    /**
     * The strict comparison keeps the first of equally wide lines; an empty list leaves maxText
     * empty.
     */
    private void seekMaxText() {
        maxText = "";
        for (int i = 0; i < texts.size(); i++) {
            String item = texts.get(i);
            if (textPaint.measureText(item) > textPaint.measureText(maxText)) {
                maxText = item;
            }
        }
    }

    /**
     * Flag values other than 0 or 1 match no branch and leave the paint's typeface as it was.
     */
    private void setTextPaintTypeface() {
        if (isBold == 0 && isItalic == 0) {
            textPaint.setTypeface(currentTypeface);
        } else if (isBold == 1 && isItalic == 0) {
            textPaint.setTypeface(Typeface.create(currentTypeface, Typeface.BOLD));
        } else if (isBold == 1 && isItalic == 1) {
            Typeface typeface = Typeface.create(currentTypeface, Typeface.BOLD_ITALIC);
            textPaint.setTypeface(typeface);
        } else if (isBold == 0 && isItalic == 1) {
            Typeface typeface = Typeface.create(currentTypeface, Typeface.ITALIC);
            textPaint.setTypeface(typeface);
        }
    }

    /**
     * TEXT_SIZE, textSize and the paint all get the same size; the offset grows with the size and
     * trims the metric box (bottom minus top) to give textHeight.
     */
    private void setTextSize(float size) {
        TEXT_SIZE = size;
        textSize = size;
        textPaint.setTextSize(size);
        this.fontMetrics = textPaint.getFontMetrics();
        float offset = size / Util.dip2px(context, 3.0F);
        textHeight = (fontMetrics.bottom - fontMetrics.top - offset) * 1.0F;
    }

    /**
     * Each selected text control grows from its own TEXT_SIZE, not from this control's.
     */
    public void addWordSize() {
        handleAllSelectTextControl(new HandleControl<TextControl>() {
            @Override
            public void handle(TextControl control) {
                control.changTextSize(control.TEXT_SIZE + 1);
            }
        });
    }

    public void addWordSpace() {
        // Paint letter spacing exists only from API 21, so older devices get a toast instead.
        if (Build.VERSION.SDK_INT >= 21) {
            handleAllSelectTextControl(new HandleControl<TextControl>() {
                @Override
                public void handle(TextControl control) {
                    control.changWordSpace(control.WORD_SPACE + 0.01f);
                }
            });
        } else {
            Util.ToastVersionToLow(context);
        }
    }

    //修改字符
    @Override
    public void changContent(String content) {
        // Rewraps to the current selection width, measures, then resizes the content rect and
        // moves the selection bottom to the new height.
        super.changContent(content);
        text = content;
        changTexts();
        //初始化文字行数和行字符宽高
        initDimension(false);
        initContentRectByWH();
        changSelectRectBottom();
        //更新小标签
        initSmallLabel();
        if (labelView != null) {
            labelView.invalidate();
        }
    }

    /**
     * Turns a spacing in mm into a multiple of the line height: for 2 mm, proportion 1, 8 px per
     * mm and textHeight 40, the factor is 16/40 + 1 = 1.4, and changSpacingByDouble turns that
     * back into 40 × 0.4 = 16 px.
     */
    public void changSpacingByCustom(float numberDouble) {
        changSpacingByDouble((float)
                (numberDouble * labelView.getProportion() * labelView.getPRINTER_PIXELS() / textHeight + 1f));
    }

    public void changSpacingByDouble(final float doubleNumber) {
        handleAllSelectTextControl(new HandleControl<TextControl>() {
            @Override
            public void handle(TextControl control) {
                // A factor of 1 means no gap; a factor below 1 makes SPACING negative so lines
                // overlap, and getSpacingIsMM reports its absolute value.
                control.SPACING = control.textHeight * (doubleNumber - 1);
                control.initDimension(false);
                control.initSize();
            }
        });
    }

    @Override
    public void changText(String text) {
        // The selection is widened by the width change plus 10 px: old text 100 px and new text
        // 140 px give 50, before notifySelectChange rewraps.
        float changW = textPaint.measureText(text) - textPaint.measureText(this.text) + 10;
        this.text = text;
        changTexts();
        notifySelectChange(changW, 0, false);
        initContentRectByWH();
        initSelectRect();
        initSmallLabel();
    }

    //修改文字大小
    public void changTextSize(float size) {
        setTextSize(size);
        initDimension(false);
        initSize();
    }

    //改变文字字体
    public TextControl changTextTypeface(final String path, final String fontType) {
        // The font is loaded in a posted Runnable, so this returns before the font is applied; a
        // missing path, a non-file path, a failed load or any Throwable leaves the font and
        // fontType unchanged, with no listener call.
        Util.Post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextControl.this.textPaint == null) {
                        return;
                    }
                    File file = new File(path);
                    if (!file.exists() || !file.isFile()) {
                        return;
                    }
                    Typeface currentTypeface = Typeface.createFromFile(path);
                    //创建不成功
                    if (currentTypeface == null) {
                        return;
                    }
                    TextControl.this.currentTypeface = currentTypeface;
                    setTextPaintTypeface();
                    TextControl.this.fontType = fontType;
                    if (TextControl.this.fontTypeChangeLister != null) {
                        TextControl.this.fontTypeChangeLister.change(TextControl.this.fontType);
                    }
                    TextControl.this.labelView.invalidate();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        return this;
    }

    public void changTexts() {
        RectF rectF = getSelectRect();
        // The wrap width is the selection width plus a px2dip(3) slack.
        float width = rectF.right - rectF.left + Util.px2dip(context, 3);
        texts.clear();
        String[] tx = text.split("\n");
        lines:
        for (int i = 0; i < tx.length; i++) {
            String lastText = tx[i];
            // Shrinks the prefix one character at a time until it fits, stopping at 1. With width
            // 100 and 30 px characters, "abcdefg" gives "abc" and "def", and the 1-char rest "g"
            // ends the loop and is added as is.
            while (textPaint.measureText(lastText) > width) {
                int numsize = lastText.length();
                while (textPaint.measureText(lastText, 0, numsize) > width) {
                    numsize -= 1;
                    if (numsize == 1) {
                        break;
                    }
                }
                String add = lastText.substring(0, numsize);
                texts.add(add);
                // the whole line already fits, nothing is left to add
                if (numsize >= lastText.length()) {
                    continue lines;
                }
                lastText = lastText.substring(numsize, lastText.length());
                if (lastText.length() == 1) {
                    break;
                }
            }
            texts.add(lastText);
        }
        seekMaxText();
    }

    //修改字符间距
    public void changWordSpace(float WORD_SPACE) {
        // Values at or below 0.01 are ignored, so the paint and size stay unchanged.
        if (WORD_SPACE > 0.01) {
            setWORD_SPACE(Util.twoDecimal(WORD_SPACE));
            //设置文字间隔
            textPaint.setLetterSpacing(WORD_SPACE);
            //初始化文字行数和行字符宽高
            initDimension(false);
            //初始化长宽
            initSize();
        }
    }

    /**
     * Called from every constructor; binds a new settings fragment to this control.
     */
    protected void createFragment() {
        fragment = new AttributeTextFragment();
        fragment.setBaseControl(this);
        fragment.setChangHW(false);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // The block is vertically centred when the rect is more than 0.3 px taller: rect 200,
        // three 40 px lines with SPACING 10 give a block of 140, so startY is 30.
        float canvasH = contentRect.height();
        float textHeight = this.textHeight * texts.size() + SPACING * (texts.size() - 1);
        float startY = canvasH - textHeight > 0.3 ? (canvasH - textHeight) / 2 : 0;
        for (int i = 0; i < texts.size(); i++) {
            float space = 0;
            if (i > 0) {
                space = SPACING;
            }
            space = i * space;
            //初始化Y轴起始坐标
            float y = (i + 1) * this.textHeight + contentRect.top + startY - fontMetrics.descent + space;
            String text = texts.get(i);
            float measureTextWidth = textPaint.measureText(text);
            //该行文字左右空余位
            float xSpace = contentRect.width() - measureTextWidth;
            float x;
            // A line within 0.3 px of the rect width is drawn from the left edge whatever
            // SHOW_TYPE is.
            if (SHOW_TYPE == LEFT || (xSpace < 0.3 && xSpace > -0.3)) {
                x = contentRect.left;
            } else if (SHOW_TYPE == RIGHT) {
                //初始化X起始坐标
                x = contentRect.left + xSpace;
            } else if (SHOW_TYPE == CENTER) {
                x = contentRect.left + xSpace / 2;
            } else {
                continue;
            }
            canvas.drawText(text, x, y, textPaint);
        }
    }

    public String getBase() {
        return text;
    }

    public String getFontType() {
        return fontType;
    }

    public int getIsBold() {
        return isBold;
    }

    public int getIsItalic() {
        return isItalic;
    }

    public int getSHOW_TYPE() {
        return SHOW_TYPE;
    }

    public float getSPACING() {
        return SPACING;
    }

    public SerializeBase getSerializeBase() {
        return serializeBase;
    }

    /**
     * Turns px back into mm by dividing by proportion and printer pixels: 16 px with proportion 1
     * and 8 gives 2.
     */
    public String getSpacingIsMM() {
        return String.valueOf(Util.twoDecimal((float)
                Math.abs(SPACING) / labelView.getProportion() / labelView.getPRINTER_PIXELS())) + " mm";
    }

    public float getTEXT_SIZE() {
        return TEXT_SIZE;
    }

    public float getWORD_SPACE() {
        return WORD_SPACE;
    }

    /**
     * Calls handleAllSelectControl with TextControl.class, so the handler receives each control
     * typed as TextControl.
     */
    protected void handleAllSelectTextControl(HandleControl<TextControl> textControlHandleControl) {
        handleAllSelectControl(textControlHandleControl, TextControl.class);
    }

    /**
     * Only gaps between lines count, so one line adds no SPACING.
     */
    public void initDimension(boolean isRefresh) {
        textWidth = textPaint.measureText(maxText);

        setW(textWidth);
        setH(this.textHeight * texts.size() + (texts.size() - 1) * SPACING);
        if (isRefresh) {
            labelView.invalidate();
        }
    }

    public boolean isStrikeThru() {
        return isStrikeThru;
    }

    public boolean isUnderline() {
        return isUnderline;
    }

    @Override
    public boolean judgeFormat() {
        // True when the text passes either the numeric check or the date check.
        boolean judgeText = Util.isNumeric(text);
        boolean judgeTime = TimeUtils.isValidDate(text);
        return judgeText || judgeTime;
    }

    @Override
    public void lastSerialize() {
        if (serializeBase != null) {
            // Goes through changText so that the selection width follows the new serial text.
            String lastText = serializeBase.lastSerialize();
            changText(lastText);
        }
    }

    public void lessWordSize() {
        handleAllSelectTextControl(new HandleControl<TextControl>() {
            @Override
            public void handle(TextControl control) {
                // Sizes below 10 are not reduced, so stepping down from 10 stops at 9.
                if (control.TEXT_SIZE < 10) {
                    return;
                }
                control.changTextSize(control.TEXT_SIZE - 1);
            }
        });
    }

    public void lessWordSpace() {
        if (Build.VERSION.SDK_INT >= 21) {
            handleAllSelectTextControl(new HandleControl<TextControl>() {
                @Override
                public void handle(TextControl control) {
                    control.changWordSpace(control.WORD_SPACE - 0.01f);
                }
            });
        } else {
            Util.ToastVersionToLow(context);
        }
    }

    //下一个序列号
    @Override
    public void nextSerialize() {
        Log.e("TAG", "text nextSerialize");
        if (serializeBase != null) {
            String nextText = serializeBase.nextSerialize();
            changText(nextText);
        }
    }

    @Override
    public void noticeProportionChange() {
        super.noticeProportionChange();
        float proportion = labelView.getProportion();
        float lastProportion = labelView.getLastProportion();
        // A last proportion of 2 and a new one of 1 give a ratio of 2, so TEXT_SIZE and SPACING
        // are halved and setTextSize recomputes textHeight; letter spacing is in ems, so it scales
        // with the size.
        float nowDProportion = lastProportion / proportion;
        TEXT_SIZE /= nowDProportion;
        SPACING /= nowDProportion;
        setTextSize(TEXT_SIZE);
    }

    @Override
    public boolean notifySelectChange(float w, float h, boolean isRefresh) {
        // The parent is told not to refresh, so the redraw happens once at the end after
        // rewrapping to the new selection width.
        super.notifySelectChange(w, h, false);
        //初始化文字行数和行字符宽高
        changTexts();
        initDimension(false);
        initContentRectByWH();
        changSelectRectBottom();
        if (isRefresh) {
            labelView.invalidate();
        }
        return true;
    }

    //还原序列号
    @Override
    public void restoreSerialize() {
        if (serializeBase != null) {
            // Restores the text and splits it with initTexts only; unlike next and last, it does
            // not remeasure the selection or redraw.
            text = serializeBase.restoreSerialize();
            initTexts();
        }
    }

    /**
     * Adds the text settings to the object filled by super.save; the two boolean flags are stored
     * as 0 or 1, and a JSONException still returns the partly filled object.
     */
    public JSONObject save() {
        try {
            super.save();
            jsonObject.put("SPACING", SPACING);
            jsonObject.put("WORD_SPACE", WORD_SPACE);
            jsonObject.put("TEXT_SIZE", TEXT_SIZE);
            jsonObject.put("text", text);
            jsonObject.put("bold", isBold);
            jsonObject.put("isItalic", isItalic);
            jsonObject.put("isUnderline", !isUnderline ? 0 : 1);
            jsonObject.put("isStrikeThru", !isStrikeThru ? 0 : 1);
            jsonObject.put("fontType", fontType);
            jsonObject.put("SHOW_TYPE", SHOW_TYPE);
            if (serializeBase != null) {
                serializeBase.save(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void setFontTypeChangeLister(FontTypeChangeLister fontTypeChangeLister) {
        this.fontTypeChangeLister = fontTypeChangeLister;
    }

    /**
     * The flag is stored at once, so getIsBold and save see it before the posted runnable applies
     * it to the paint and tells the listener.
     */
    public TextControl setIsBold(final int isBold, final boolean isRefresh) {
        this.isBold = isBold;
        Util.Post(new Runnable() {
            @Override
            public void run() {
                boldAndItalicChang(isRefresh);
                if (textBoldLister != null) {
                    textBoldLister.boldChang(isBold);
                }
            }
        });
        return this;
    }

    /**
     * Same as the two-argument form with a redraw.
     */
    public void setIsBold(int isBold) {
        setIsBold(isBold, true);
    }

    /**
     * Like setIsBold: the flag is stored at once, and the paint and listener are updated in the
     * posted runnable.
     */
    public TextControl setIsItalic(final int isItalic, final boolean isRefresh) {
        this.isItalic = isItalic;
        Util.Post(new Runnable() {
            @Override
            public void run() {
                boldAndItalicChang(isRefresh);
                if (textItalicLister != null) {
                    textItalicLister.italicChang(isItalic);
                }
            }
        });
        return this;
    }

    public void setIsItalic(int isItalic) {
        setIsItalic(isItalic, true);
    }

    //setShowType
    public void setSHOW_TYPE(final int SHOW_TYPE) {
        // Stored at once; drawContent reads it, so the posted invalidate redraws with the new
        // alignment after the listener hears of it.
        this.SHOW_TYPE = SHOW_TYPE;
        Util.Post(new Runnable() {
            @Override
            public void run() {
                if (showPositionChangeLister != null) {
                    showPositionChangeLister.change(SHOW_TYPE);
                }
                labelView.invalidate();
            }
        });
    }

    /**
     * Stores the alignment without notifying the listener or redrawing, and returns this for
     * chaining.
     */
    public TextControl setSHOW_TYPENoInvalidate(int SHOW_TYPE) {
        this.SHOW_TYPE = SHOW_TYPE;
        return this;
    }

    @Override
    public void setSerializeBase(SerializeBase serializeBase) {
        // The listener hears of every new base, including null.
        this.serializeBase = serializeBase;
        if (serializeBaseChangLister != null) {
            serializeBaseChangLister.chang(serializeBase);
        }
    }

    public void setSerializeBaseChangLister(SerializeBaseChangLister serializeBaseChangLister) {
        this.serializeBaseChangLister = serializeBaseChangLister;
    }

    public void setShowPositionChangeLister(ShowPositionChangeLister showPositionChangeLister) {
        this.showPositionChangeLister = showPositionChangeLister;
    }

    public TextControl setStrikeThru(final boolean isStrikeThru, final boolean isRefresh) {
        // The paint flag is set only in the runnable, so a draw before it runs still uses the old
        // setting.
        this.isStrikeThru = isStrikeThru;
        Util.Post(new Runnable() {
            @Override
            public void run() {
                TextControl.this.textPaint.setStrikeThruText(isStrikeThru);
                if (isRefresh) {
                    TextControl.this.labelView.invalidate();
                }
                if (strikeThruLister != null) {
                    strikeThruLister.strikeThruLister(isStrikeThru);
                }
            }
        });
        return this;
    }

    public void setStrikeThru(boolean isStrikeThru) {
        setStrikeThru(isStrikeThru, true);
    }

    public void setStrikeThruLister(StrikeThruLister strikeThruLister) {
        this.strikeThruLister = strikeThruLister;
    }

    /**
     * Rewraps by character count but leaves the measured size unchanged.
     */
    public void setText(String text) {
        super.setText(text);
        initTexts();
    }

    public void setTextBoldLister(TextBoldLister textBoldLister) {
        this.textBoldLister = textBoldLister;
    }

    public void setTextItalicLister(TextItalicLister textItalicLister) {
        this.textItalicLister = textItalicLister;
    }

    public TextControl setUnderline(final boolean isUnderline, final boolean isRefresh) {
        // As with strike-through, the paint changes only when the posted runnable runs.
        this.isUnderline = isUnderline;
        Util.Post(new Runnable() {
            @Override
            public void run() {
                TextControl.this.textPaint.setUnderlineText(isUnderline);
                if (isRefresh) {
                    TextControl.this.labelView.invalidate();
                }
                if (underlineLister != null) {
                    underlineLister.underlineLister(isUnderline);
                }
            }
        });
        return this;
    }

    public void setUnderline(boolean isUnderline) {
        setUnderline(isUnderline, true);
    }

    public void setUnderlineLister(UnderlineLister underlineLister) {
        this.underlineLister = underlineLister;
    }

    /**
     * Stores the value only; the paint's letter spacing is set in changWordSpace.
     */
    public void setWORD_SPACE(float WORD_SPACE) {
        this.WORD_SPACE = WORD_SPACE;
    }

    /**
     * Receives the new fontType after a font file has loaded.
     */
    public interface FontTypeChangeLister {

        void change(String fontType);

    }

    /**
     * Receives the new SHOW_TYPE value.
     */
    public interface ShowPositionChangeLister {

        void change(int showPosition);

    }

    // 改变加粗按钮显示的监听器
    public interface TextBoldLister {

        void boldChang(int isBold);

    }

    /**
     * Receives the new isItalic value from the posted runnable.
     */
    public interface TextItalicLister {

        void italicChang(int isItalic);

    }

    /**
     * Receives the new underline flag after the paint has been updated.
     */
    public interface UnderlineLister {

        void underlineLister(boolean isUnderline);

    }

    /**
     * Receives the new strike-through flag after the paint has been updated.
     */
    public interface StrikeThruLister {

        void strikeThruLister(boolean isStrikeThru);

    }

}
