/*
 * Provides a text element for an editable receipt layout. It keeps a string and wraps it two ways:
 * by measured pixel width for drawing on screen, and by encoded byte count for printing. It also
 * resizes its rectangle's height to fit the wrapped lines. Edits come from the popup window or a
 * separate text input activity, and both routes go through changText, which stores the text,
 * rewraps it, then either relays out or redraws the view. The font size category sets textSize,
 * which fixes the paint size and line height that drawing and height fitting rely on.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.TextInputActivity;
import com.galmedex.receipt.Fragment.TextControlFragment;
import com.galmedex.receipt.Manage.BasePopWindowManage;
import com.galmedex.receipt.Manage.ImageManager;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Manage.TextPopWindowManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.HandleUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextControl extends BaseControl {
    protected TextPaint textPaint;
    private String lastText;
    /**
     * Logical size (14, 30 or 60) set by setFontSize; the paint's pixel size is derived from it in
     * setTextSize.
     */
    private float textSize = 0L;
    /**
     * Height of one drawn line, computed in setTextSize; drawContent and setControlH multiply it
     * by the number of lines.
     */
    private float textHeight = 0L;
    /**
     * Screen lines rebuilt by splitText(); it is only filled when isFrom is false.
     */
    private List<String> textList = new ArrayList<>();
    private TextChangCallaBack textChangCallaBack;
    private Paint.FontMetrics fontMetrics;
    /**
     * Extra gap added between drawn lines; at 0 the lines stack at exactly textHeight apart.
     */
    private int SPACING = 0;
    /**
     * Set to true only by the one-argument changText.
     */
    private boolean isAlter = false;
    private boolean isBold = false;
    private float textWidth;
    /**
     * When true, the whole text is drawn as one centered line with no wrapping and no automatic
     * height fitting.
     */
    private boolean isFrom = false;
    /**
     * 0 is left, 1 is center and 2 is right, both on screen and in print.
     */
    private int textAlign = 0;
    private int fontSize = 1; //默认1为中

    private boolean isChild = false;
    private boolean isTime = false;

    public TextControl(Context context, BaseView baseView) {
        super(context, baseView);
        initData();
    }

    public TextControl(Context context, BaseView baseView, RectF rectF) {
        super(context, baseView, rectF);
        initData();
    }

    /**
     * textPaint must exist before setFontSize runs, because setFontSize goes through changTextSize
     * into setTextSize, which configures the paint.
     */
    protected void initData() {
        basePopWindowManage = new TextPopWindowManage(context, this);
        ((TextPopWindowManage) basePopWindowManage).setPopCallback(new BasePopWindowManage.PopCallback() {
            @Override
            public void callBack(String str) throws IOException, JSONException {
                // Applies the popup's text with a redraw, then notifies any registered listener.
                changText(str, true);
                if (textChangCallaBack != null) {
                    textChangCallaBack.callBack();
                }
            }
        });
        baseControlFragment = new TextControlFragment();
        ((TextControlFragment) baseControlFragment).setBaseControl(this);
        ((TextControlFragment) baseControlFragment).setBaseView(baseView);
        textPaint = new TextPaint();
        setFontSize(fontSize);
    }

    @Override
    public void refreshPlace() {
        super.refreshPlace();
    }


    @Override
    public BaseControl parse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public void drawSelect(Canvas canvas) {
        if (isSelect) {
            // Overlays the select_bg image, run through ImageManager.getTransparentBitmap with
            // level 50 and stretched to contentRect, while the control is selected.
            canvas.drawBitmap(ImageManager.getTransparentBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.select_bg), 50), null
                    ,contentRect,paint);
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        // 根据文本总高度在矩形内上下居中
        float top = contentRect.top+5;

        float baseHeight = contentRect.height();//画布坐标高

        //isFrom 时只画一行文本，否则画多行文本
        if (!isFrom) {
            float contentHight = textHeight * textList.size();//文本总高度
            float diff = baseHeight - contentHight;//可移动的位置
            // Vertical centering happens only when more than 0.3 px is left over. For example, a
            // height of 100 with 3 lines of 20 gives diff 40 and top = contentRect.top + 20.
            if (diff > 0.3) {
                top = contentRect.top + diff / 2;
            }

            for (int i = 0; i < textList.size(); i++) {
                float multiplyTop = i > 0 ? (SPACING * i) : 0;
                float dCalTop = multiplyTop + textHeight * (i + 1) + top - fontMetrics.descent;
                String drawText = textList.get(i);
                float wordWidth = textPaint.measureText(drawText);
                float textSpace = (contentRect.width() - wordWidth);//画布坐标宽-文本宽度
                float textLeft = 0;
                if (textAlign == 0) { //居左
                    textLeft = contentRect.left;
                } else if (textAlign == 1) { //居中
                    textLeft = contentRect.left + textSpace / 2f;
                } else if (textAlign == 2) { //居右
                    // If a line is wider than the rectangle, textSpace is negative and right
                    // alignment shifts the line left of contentRect.left.
                    textLeft = contentRect.left + textSpace;
                }
                canvas.drawText(drawText, textLeft, dCalTop, textPaint);
            }
        } else {
            float contentHight = textHeight;//单个文本高度-固定
            float diff = baseHeight - contentHight;//可移动的位置
            if (diff > 0.3) {
                top = contentRect.top + diff / 2;
            }
            float contentWidth = contentRect.width();//画布坐标宽
            float dCalTop = top + textHeight - fontMetrics.descent;
            float textSpace = (contentWidth - textPaint.measureText(text));//画布坐标宽-文本宽度
            float textLeft = 0;
            // In single-line mode, text wider than the rectangle is left-aligned instead of
            // centered, so its start stays visible.
            if (textSpace < 0) {
                textLeft = contentRect.left;
            } else {
                textLeft = contentRect.left + textSpace / 2f;
            }

            canvas.drawText(text, textLeft, dCalTop, textPaint);

        }

    }

    /**
     * Stores and rewraps the text without any redraw; the caller is responsible for refreshing.
     */
    public void changText(String str) {
        isAlter = true;
        changText(str, false);
    }

    //打开键盘的时候进行改变文本
    public void changText(String str, boolean flag) {
        if (textAlign==1 && titleTextJudge(str)) return;
        setText(str);
        splitText();//更新文本矩阵
        if(flag){
            // Multi-line text can change the control's height, so the view relays out through
            // refresh; a single line only needs a repaint.
            if(!isFrom&&(str.contains("\n") || textList.size() > 1)){
                baseView.refresh(this);
            } else{
                baseView.invalidate();
            }
        }
    }

    private boolean titleTextJudge(String str){
        return false;
    }

    //打开键盘的时候进行改变文本大小
    public void changTextSize(float textSize) {
        if (textAlign==1 && titleTextJudge(text)) return;
        setTextSize(textSize);
        splitText();//更新文本矩阵
    }

    /**
     * Reapplies the stored textSize, which setFontSize relies on after picking a new size.
     */
    public void changTextSize() {
        changTextSize(textSize);
    }



    @Override
    public void slideMOVE(MotionEvent event) {

    }

    @Override
    public void pressDown(MotionEvent event) {
        super.pressDown(event);
        // A second tap on an already selected control opens TextInputActivity with the current
        // text. The callback lives in a static field, so it replaces any earlier one.
        if (isSelect) { //已选中时再次点击，打开文本输入界面
            TextInputActivity.textInputCallBack = new TextInputActivity.TextInputCallBack() {
                @Override
                public void callBack(String str) {
                    changText(str, true);

                    if (textChangCallaBack != null) {
                        textChangCallaBack.callBack();
                    }
                }
            };
            Intent intent = new Intent(context, TextInputActivity.class);
            intent.putExtra("text", getText());
            context.startActivity(intent);
        }
        // The context must be a CompileActivity for this cast to succeed.
        isSelect = true;
        ((CompileActivity) context).showFragment(baseControlFragment);
    }

    @Override
    public void doubleClick(MotionEvent event) {

    }

    @Override
    public void cancelSelect() {
        super.cancelSelect();
        baseView.invalidate();
    }

    @Override
    public void cancelSelect(boolean isInvalidate) {
        super.cancelSelect(isInvalidate);
        //进行刷新
        HandleUtils.handler.post(new Runnable() {
            @Override
            public void run() {
                baseView.invalidate();
            }
        });
    }

    private int getStringLength(String str) {
        int strLength = 0;
        try {
            // Counts bytes in the printer's encoding. For fontSize 3 the count is doubled, so a
            // 10-byte line counts as 20. An unsupported encoding leaves the length at 0.
            strLength = str.getBytes(PrintfManage.getCode(context)).length; //按打印编码计算字节数
            if (fontSize == 3) {
                strLength *= 2;
            }
        } catch (UnsupportedEncodingException e) {
        }
        return strLength;
    }

    @Override
    public void print() {
        int paddingLeft = 0;
        PrintfManage printfManage = baseView.getPrintfManage();

        // Maximum number of printed characters per line, which the byte counts are compared
        // against.
        float mWidth = baseView.getMaxNumber();
        List<String> list = splitText(text);
        // Empty text produces no lines, so only the underline is printed.
        if (list == null) {
            list = new ArrayList<>();
        }
        //如果是居中或居右，需要计算左边的空格数
        for (String str : list) {
            int strLength = getStringLength(str);
            if (textAlign == 1) {//居中
                if (fontSize == 3) { //超大字体
                    baseView.getTemplateSize();
                }
                // For example, a width of 32 and a 10-byte line give 11 leading spaces.
                // paddingLeft stays 0 for left alignment.
                paddingLeft = (int) (mWidth - strLength) / 2;
            } else if (textAlign == 2) {
                paddingLeft = (int) (mWidth - strLength);
            }
            try {
                printfManage.printTabSpace(paddingLeft);
                if (isBold) {
                    printfManage.boldON();
                }
                // textSize is truncated to an int and passed as the print size.
                printfManage.printLargeText((int) textSize, str);
                if (isBold) {
                    printfManage.boldOFF();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        printUnderline(printfManage);
    }

    public List<String> splitText(String text) {
        // Returns null when Util.judgeWhetherEmpty reports false.
        if (!Util.judgeWhetherEmpty(text)) { //判断是否为空

            return null;
        }
        List<String> list = new ArrayList<>();
        String[] split = text.split("\n");
        float wordWidth = baseView.getMaxNumber(); //每行可以放下的字符数目

        for (int i = 0; i < split.length; i++) {
            String str = split[i];
            // Computed once per source line and not recomputed for the remainders that come back
            // through continue.
            int strLength = getStringLength(str); //字符占字节数目
            while (true) {
                // A line is cut when its byte count reaches the width, not only when it exceeds
                // it, so exactly 32 bytes at width 32 is split.
                if (strLength >= wordWidth) { //需要换行
                    int n = str.length();
                    //缩短到能放下一行为止，最短保留一个字符
                    while (getStringLength(str.substring(0, n)) >= wordWidth && --n != 1) {
                    }
                    // The prefix shrinks until its bytes fall below the width, stopping at one
                    // character even if that still does not fit. For example, 40 one-byte
                    // characters at width 32 give 31, then the 9-character remainder re-enters the
                    // cut branch, where the inner loop exits at once because it fits.
                    list.add(str.substring(0, n));
                    if (n >= str.length()) {
                        break;
                    }
                    str = str.substring(n, str.length());
                    // A remainder of exactly one character skips the cut branch and is added as it
                    // is.
                    if (str.length() != 1) {
                        continue;
                    }
                }
                list.add(str);
                break;
            }
        }
        return list;
    }

    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public boolean isFrom() {
        return isFrom;
    }

    public void setFrom(boolean from) {
        isFrom = from;
    }

    //进行分割文字
    public void splitText() {
        // Empty text leaves textList and the height unchanged.
        if (!Util.judgeWhetherEmpty(text)) { //判断是否为空
            return;
        }
        if (!isFrom) {
            //判断文字
            String[] split = text.split("\n");
            textList.clear();
            // Allows a small tolerance, Util.px2dip(3, context), beyond the rectangle width before
            // a line wraps.
            float width = contentRect.right - contentRect.left + Util.px2dip(3, context);
            for (int i = 0; i < split.length; i++) {
                String str = split[i];
                while (true) {
                    //文本宽度大于矩形宽度时进行分割，否则直接添加到list中
                    if (textPaint.measureText(str) > width) {
                        int n = str.length();
                        //缩短到能放下一行为止，最短保留一个字符
                        while (textPaint.measureText(str, 0, n) > width && --n != 1) {
                        }
                        textList.add(str.substring(0, n));
                        if (n >= str.length()) {
                            break;
                        }
                        str = str.substring(n, str.length());
                        if (str.length() != 1) {
                            continue;
                        }
                    }
                    textList.add(str);
                    break;
                }

            }
        }
        setControlH();
    }

    @Override
    public void setContentRect(RectF contentRect) {
        // After the base class sets the rectangle, its height is fitted again to the current
        // lines.
        super.setContentRect(contentRect);
        setControlH();
    }

    private void setControlH() {
        if(!isFrom){
            //进行自适应高度。
            contentRect.bottom = contentRect.top + textHeight*textList.size() + 10;
        }
        // historyHeight is recorded in both modes.
        historyHeight = contentRect.height();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        if (fontSize == 3) {//超大字体
            // Extra-large text is scaled down before the sp conversion: 60 / 1.33 truncates to 45
            // sp.
            textPaint.setTextSize(Util.sp2px((int) (textSize / 1.33), context));
        } else {
            textPaint.setTextSize(Util.sp2px((int) textSize, context));
        }

        fontMetrics = textPaint.getFontMetrics();
        float fdip = textSize / Util.dip2px(3, context);
        // Line height is the font's bottom minus top, less textSize / dip2px(3), which trims the
        // spacing at larger sizes.
        textHeight = 1 * (fontMetrics.bottom - fontMetrics.top - (fdip));
    }

    public String getLastText() {
        if (lastText == null) {
            // Falls back to the please_enter_content string resource until a text has been stored.
            lastText = context.getString(R.string.please_enter_content);
        }
        return lastText;
    }

    public void setLastText(String lastText) {
        this.lastText = lastText;
    }

    @Override
    public void setText(String text) {
        super.setText(text);
    }

    public int getTextAlign() {
        return textAlign;
    }

    //设置居中，居左，居右
    public void setTextAlign(int i) {
        textAlign = i;
        if (textAlign==1 && titleTextJudge(text)) return;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) { //大、中、小
        this.fontSize = fontSize;
        // Any other value keeps the previous textSize, which is still reapplied below.
        if (fontSize == 1) {
            textSize = 14;
        } else if (fontSize == 2) {
            textSize = 30;
        } else if (fontSize == 3) {//超大字体
            textSize = 60;
        }
        changTextSize();
    }

    public boolean getIsAlter() {
        return isAlter;
    }

    public boolean getIsBold() {
        return isBold;
    }

    public void setIsBold(boolean status) {
        isBold = status;
        // Bold affects the screen through fake bold and the printout through boldON/boldOFF in
        // print.
        textPaint.setFakeBoldText(status);
    }

    @Override
    public JSONObject save() {
        // The base save fills the jsonObject field, and the text properties are added to that same
        // object.
        super.save();
        try {
            jsonObject.put("key", "textControl");
            jsonObject.put("text", text);
            jsonObject.put("fontSize", fontSize);
            jsonObject.put("textAlign", textAlign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void changeDataText() {
        String text = "";
        // Alternates between a time string and the earlier text. The first call saves the current
        // text and shows Util.getTime(); the next call restores the saved text.
        if (isTime) {
            text = getLastText();
        } else {
            text = Util.getTime();
            setLastText(getText());
        }
        changText(text, true);
        isTime = !isTime;
    }

    public boolean isTime() {
        return isTime;
    }

    public void showPopupWindow() {
        // Shows the popup anchored to baseView and clears the selection flag.
        basePopWindowManage.showPopupWindow(baseView);
        isSelect = false;
    }

    @Override
    public float sCLength() {
        if (!Util.judgeWhetherEmpty(text)) { //判断是否为空
            return 0;
        }
        int length = 0;
        String[] split = text.split("\n");
        baseView.getTemplateViewSize();

        for (int i = 0; i < split.length; i++) {
            String str = split[i];
            byte[] bytes = str.getBytes();
            // Each line takes ceil(bytes / template size) units. For example, 25 bytes with a size
            // of 12 gives 3. This count uses the platform default charset, unlike getStringLength.
            int len = bytes.length / baseView.getTemplateViewSize();
            if (bytes.length % baseView.getTemplateViewSize() != 0) {
                len++;
            }
            length = length + len;
        }
        // Doubled for extra-large text, matching getStringLength.
        if (fontSize == 3) {//超大字体
            length *= 2;
        }
        return length;
    }

    /**
     * Fired after text changes made through the popup or the text input activity, but not after
     * changeDataText.
     */
    public interface TextChangCallaBack {
        public void callBack();
    }

    public void setTextChangCallaBack(TextChangCallaBack textChangCallaBack) {
        this.textChangCallaBack = textChangCallaBack;
    }


}
