/*
 * Holds a one-dimensional barcode element. contentRect covers the whole control, and rectF is the
 * barcode image area above a line of human-readable text. The barcode format comes from a type
 * string; the constructor keeps the given type when Util.judgeWhetherEmpty returns true and
 * otherwise uses CODE_128. encodeOcAsBitmap turns the text into a bitmap through CodeManager.
 * drawContent and print both place the text centred below the image, using the metrics that
 * setTextSize computes. print renders the element onto a white bitmap, scales it to print size and
 * sends it through the view's PrintfManage.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;

import com.google.zxing.BarcodeFormat;
import com.galmedex.receipt.Fragment.ODCodeControlFragment;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;
import com.yzq.zxinglibrary.encode.CodeManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ODCodeControl extends DCodeControl {
    private float textSize=0;
    private float textHeight=0;
    Paint.FontMetrics fontMetrics=null;
    String TAG="ODCodeControlFragment";
    RectF rectF = new RectF();
    String oDCodeType=null;
    public ODCodeControl(Context context, BaseView baseView, RectF contentRect,String oDCodeType) {
        super(context, baseView, contentRect);
        if(Util.judgeWhetherEmpty(oDCodeType)){
            this.oDCodeType=oDCodeType;
        }else{
            this.oDCodeType="CODE_128";
        }
        baseControlFragment=new ODCodeControlFragment();
        baseControlFragment.setBaseControl(this);
        baseControlFragment.setBaseView(baseView);
    }
    /**
     * The image area ends above the text line and a 10 px gap. For example, a bottom of 300 and a
     * textHeight of 40 give 250.
     */
    private float imageRectfHeight(){
        return contentRect.bottom-textHeight-10;
    }
    @Override
    public void changWidth(float right) {
        // Moves the right edge of both rects directly, without calling super or refreshPlace.
        contentRect.right = right;
        rectF.right = right;
    }

    @Override
    public void changHeight(float bottom) {
        super.changHeight(bottom);
        // Recomputes rectF so the image area follows the new bottom edge.
        refreshPlace();
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Nothing is drawn until a bitmap has been encoded. textPlaceCount reads fontMetrics, so
        // setTextSize must have run first.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rectF, paint);
            //绘制文字
            textPlaceCount(canvas,paint);
        }
    }

    @Override
    public void drawSelect(Canvas canvas) {
        // Draws its own border and the two handle bitmaps instead of using the parent drawing.
        if (isSelect) {
            //真个图形的边框样式
            canvas.drawRect(contentRect, pitchOnPaint);
            canvas.drawBitmap(bitmapRow, null, rowSmallIcon, paint);
            canvas.drawBitmap(bitmapColumn, null, columnSmallIcon, paint);
        }
    }

    @Override
    public void print() {
        TextPaint paint1=new TextPaint(paint);
        paint1.setAntiAlias(true);
        paint1.setStyle(Paint.Style.FILL);
        // The bitmap is sized to contentRect in view pixels. The barcode is drawn at the origin
        // with rectF's size, and the text goes 5 px below it, as on screen.
        Bitmap bm = Bitmap.createBitmap((int)contentRect.width(), (int)contentRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(context.getResources().getColor(R.color.white));
        //根据内容宽高算绘制文字的位置
        RectF canvasRT = new RectF();
        canvasRT.top=0;
        canvasRT.left=0;
        canvasRT.right=rectF.width();
        canvasRT.bottom=rectF.height();
        canvas.drawBitmap(bitmap,null,canvasRT,null);
        //绘制文字
        float textTop = canvasRT.bottom + 5;
        float w = canvasRT.width();
        float baseline = textTop + textHeight - fontMetrics.descent;
        float textWidth = paint1.measureText(text);
        float left = canvasRT.left + (w - textWidth) / 2;
        canvas.drawText(text, left, baseline, paint1);

        PrintfManage printfManage = baseView.getPrintfManage();
        // Converts position and size to print units by dividing by the view ratio. The cast
        // happens before the multiply, so 80.6 becomes 80*8 = 640 px.
        originX = contentRect.left/baseView.getRatio();
        Log.e("TAG", originX+"");
        controlWidth = contentRect.width()/baseView.getRatio();
        controlHeight = contentRect.height()/baseView.getRatio();
        Bitmap imgSize = Util.setImgSize(bm,(int)controlWidth*8,(int)controlHeight*8);
        try {
            printfManage.printIcon(imgSize,(int)originX);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even if printIcon threw.
        printUnderline(printfManage);

    }

    @Override
    public float sCLength() {
        return 0;
    }

    @Override
    public void refreshPlace() {
        // Keeps rectF on the left, top and right of contentRect, with its bottom at the image-area
        // limit.
        super.refreshPlace();
        rectF.set(contentRect.left,contentRect.top,contentRect.right,imageRectfHeight());
    }



    @Override
    public void pressDown(MotionEvent ev) {
        super.pressDown(ev);

    }

    @Override
    public void slideMOVE(MotionEvent ev) {
        //判断当前图形是否是选中状态
        if (isSelect) {
            selSmallIcon(ev);
            if (currentSmallIcon != null) {
                baseView.getParent().requestDisallowInterceptTouchEvent(true);
                //判断当前点击是宽是高

                if (currentSmallIcon == rowSmallIcon) {
                    // Keeps both width and height at 80 px or more. The right edge plus half a
                    // handle must stay inside the view.
                    if(ev.getX()-contentRect.left<80){
                        return;
                    }
                        if ((ev.getX()+ rowSmallIcon.width()/2)<= baseView.getWidth()) {
                            contentRect.right = ev.getX();
                            refreshPlace();
                        }
                } else {
                    if(ev.getY()-contentRect.top<80){
                        return;
                    }
                        // The bottom edge has no upper bound.
                        contentRect.bottom = ev.getY();
                        refreshPlace();
                        //refresh canvas
                        baseView.refresh(this);

                }
                baseControlFragment.refresh();
            } else {
                // Shifts both rects by the same dx so the image stays inside the outline.
                float dx = ev.getX() - eventX;
                if((ev.getX()- contentRect.width()/2)>=0&&(ev.getX()+ contentRect.width()/2)<=baseView.getWidth()) {
                    //拖动图片
                    contentRect.left+=dx;
                    contentRect.right+=dx;
                    rectF.left+=dx;
                    rectF.right+=dx;
                    initSmallIcon(true);

                }
            }
        }
        super.slideMOVE(ev);
    }

    @Override
    public void doubleClick(MotionEvent ev) {
        super.doubleClick(ev);
    }
    @Override
    public void setText(String text) {
        // The image area is recomputed after the text changes, keeping the control height stable.
        super.setText(text);
        refreshPlace();
    }
    public float getTextSize() {
        return textSize;
    }

    /**
     * The size is divided by 1.33 and truncated to whole sp before conversion. For example, 24
     * becomes 18.05 and then 18 sp. The text height is the font's top-to-bottom span minus
     * textSize / dip2px(3), and rectF is then recomputed from it.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        double textSizeSp=(textSize/1.33);
        paint.setTextSize(Util.sp2px((int)textSizeSp,context));
        fontMetrics = paint.getFontMetrics();
        //文字居于图形下方
        float interval = textSize / Util.dip2px(3, context);
        textHeight = (fontMetrics.bottom - fontMetrics.top - interval) * 1;
        rectF.set(contentRect.left,contentRect.top,contentRect.right,imageRectfHeight());
    }
    @Override
    public void encodeOcAsBitmap(String contents){
        // The format comes from the type string. If encoding returns null, a toast is shown and
        // the old bitmap and the parent state are left unchanged.
        BarcodeFormat format = CodeManager.QC_TYPES.get(oDCodeType);
        Bitmap qrCodeBitmap = CodeManager.getInstance(context).encodeOcAsBitmap(contents, 3,20,format);
        if(qrCodeBitmap==null){
            ToastUtils.ToastText(context,context.getString(R.string.incorrect_format));
            return;
        }
        setBitmap(qrCodeBitmap);
        super.encodeOcAsBitmap(contents);
    }

    @Override
    public void encodeOcAsBitmap() {
        encodeOcAsBitmap(text);
    }
    private void textPlaceCount(Canvas canvas, Paint paint) {
        float textTop = rectF.bottom + 5;
        // Centres the text across the control. For example, with width 400 and text width 120, it
        // starts at left+140, and it sits 5 px below the image area.
        float w = contentRect.width();
        float baseline = textTop + textHeight - fontMetrics.descent;
        float textWidth = paint.measureText(text);
        float left = contentRect.left + (w - textWidth) / 2;
        canvas.drawText(text, left, baseline, paint);
    }

    @Override
    public JSONObject save() {
        // Adds the text, size and barcode type to the parent's JSON.
        super.save();
        try {
            jsonObject.put("key", "oDCodeControl");
            jsonObject.put("text", text);
            jsonObject.put("textSize", textSize);
            jsonObject.put("oDCodeType", oDCodeType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getoDCodeType() {
        return oDCodeType;
    }

    /**
     * Only stores the type; the bitmap changes only on the next encodeOcAsBitmap call.
     */
    public void setoDCodeType(String oDCodeType) {
        this.oDCodeType = oDCodeType;
    }

    @Override
    public BaseControl parse(JSONObject json) {
        return null;
    }
}
