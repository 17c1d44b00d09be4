/*
 * Holds a two-dimensional code element on the canvas, built on DCodeControl, with a
 * QRCodeControlFragment wired in the constructor. The code type is kept when
 * Util.judgeWhetherEmpty returns true and otherwise defaults to QR_CODE. encodeOcAsBitmap looks
 * that type up in CodeManager.QR_TYPES, encodes the text and passes the image to setBitmap before
 * the parent's handling. In slideMOVE, handle gestures always resize in proportion through
 * eRatioZoom, and other gestures drag the element sideways. save adds the key, text and type to
 * the parent's JSON, and most other overrides just delegate to the parent.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galmedex.receipt.Fragment.QRCodeControlFragment;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;
import com.yzq.zxinglibrary.encode.CodeManager;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeControl extends DCodeControl {
    String qrCodeType=null;

    public QRCodeControl(Context context, BaseView baseView, RectF contentRect,String qrCodeType) {
        super(context, baseView, contentRect);
        if(Util.judgeWhetherEmpty(qrCodeType)){
            this.qrCodeType=qrCodeType;
        }else{
            this.qrCodeType="QR_CODE";
        }
        baseControlFragment=new QRCodeControlFragment();
        baseControlFragment.setBaseControl(this);
        baseControlFragment.setBaseView(baseView);

    }

    @Override
    public void changHeight(float bottom) {
        super.changHeight(bottom);
    }

    @Override
    public void changWidth(float right) {
        super.changWidth(right);
    }

    @Override
    public void doubleClick(MotionEvent ev) {
        super.doubleClick(ev);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
    }

    @Override
    public void drawSelect(Canvas canvas) {
        super.drawSelect(canvas);
    }

    @Override
    public void print() {
        super.print();
    }

    @Override
    public float sCLength() {
        return 0;
    }
    @Override
    public void encodeOcAsBitmap(String contents){
        // The encoder result goes to setBitmap without a null check.
        setBitmap(CodeManager.getInstance(context).encodeQrAsBitmap(contents, 3, 20, CodeManager.QR_TYPES.get(qrCodeType)));
        super.encodeOcAsBitmap(contents);
    }


    @Override
    public void encodeOcAsBitmap() {
        encodeOcAsBitmap(text);
    }
    @Override
    public JSONObject save() {
        super.save();
        try {
            jsonObject.put("key", "qRCodeControl");
            jsonObject.put("text", text);
            jsonObject.put("qrCodeType", qrCodeType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public BaseControl parse(JSONObject json) {
        return null;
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
                    // Keeps width and height at 50 px or more. The early return also skips
                    // super.slideMOVE.
                    if(ev.getX()-contentRect.left<50){
                        return;
                    }
                        // Width changes always keep the aspect ratio, whatever whetherRatio holds.
                        eRatioZoom(true, ev.getX(), ev.getY());
                } else {
                    if(ev.getY()-contentRect.top<50){
                        return;
                    }
                        eRatioZoom(false, ev.getX(), ev.getY());
                         // Only the height path refreshes the view here.
                         baseView.refresh(this);

                }
                baseControlFragment.refresh();
            } else {

                // The drag is accepted only while a rect of the current width, centred on the
                // pointer, fits inside the view. Only left and right shift.
                if((ev.getX()- contentRect.width()/2)>=0&&(ev.getX()+ contentRect.width()/2)<=baseView.getWidth()) {
                    //拖动图片
                    float dx=ev.getX()-eventX;
                    contentRect.left+=dx;
                    contentRect.right+=dx;
                    initSmallIcon(true);
                }
            }
        }
        super.slideMOVE(ev);
    }

    public String getQrCodeType() {
        return qrCodeType;
    }

    /**
     * Only stores the type; the image is regenerated on the next encodeOcAsBitmap call.
     */
    public void setQrCodeType(String qrCodeType) {
        this.qrCodeType = qrCodeType;
    }
}
