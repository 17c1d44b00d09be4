/*
 * Holds an image element placed on the editing canvas, built on DCodeControl, with an
 * IconControlFragment wired to it and to the view in the constructor. Touch moves from slideMOVE
 * either resize the element through its width or height handle or drag it sideways. A double click
 * opens the gallery picker of the hosting PictureActivity. takePhoto loads a base64 image, and
 * setBitmap then trims one side of contentRect so it matches the bitmap's aspect ratio. save adds
 * a type key and the image as base64 to the JSON that the parent builds.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galmedex.receipt.Activity.PictureActivity;
import com.galmedex.receipt.Fragment.IconControlFragment;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;

import org.devio.takephoto.compress.CompressConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class IconControl extends DCodeControl {
    public IconControl(BaseView baseView, Context context, RectF contentRect) {
        super(context, baseView, contentRect);
        baseControlFragment = new IconControlFragment();
        baseControlFragment.setBaseControl(this);
        baseControlFragment.setBaseView(baseView);
    }

    @Override
    public void cancelSelect() {
        super.cancelSelect();
    }


    @Override
    public void changWidth(float right) {
        super.changWidth(right);
    }

    @Override
    public void changHeight(float bottom) {
        super.changHeight(bottom);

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
        // The height is converted from view pixels to print units by dividing by the view ratio,
        // and it is also stored in controlHeight. For example, 240 px at ratio 8 gives 30.
        controlHeight =contentRect.height()/baseView.getRatio();
        return controlHeight;
    }

    @Override
    public void refreshPlace() {
        super.refreshPlace();
    }


    @Override
    public void pressDown(MotionEvent ev) {
        super.pressDown(ev);
    }


    @Override
    public void slideMOVE(MotionEvent ev) {
        //判断当前图形是否是选中状态
        if (isSelect) {
            // selSmallIcon decides which handle, if any, the pointer is on; a null result means
            // the gesture is a drag rather than a resize.
            selSmallIcon(ev);
            if (currentSmallIcon != null) {
                // Stops the parent from taking over the gesture while a handle is being pulled.
                baseView.getParent().requestDisallowInterceptTouchEvent(true);
                //判断当前点击是宽是高

                if (currentSmallIcon == rowSmallIcon) {
                    // Keeps the width at 50 px or more. The early return also skips the
                    // super.slideMOVE call at the end.
                    if(ev.getX()-contentRect.left<50){
                        return;
                    }
                    //判断宽是否比例缩放
                    if (whetherRatio == 0) {
                        // The width follows the pointer only while the new right edge stays within
                        // the view width.
                        if (ev.getX()<= baseView.getWidth()) {
                            contentRect.right = ev.getX();
                            refreshPlace();
                        }
                    } else {
                        //大图等比例缩放
                        eRatioZoom(true, ev.getX(), ev.getY());
                    }
                } else {
                    if(ev.getY()-contentRect.top<50){
                        return;
                    }
                    if (whetherRatio == 0) {
                        // Unlike the width branch, the new bottom edge is not checked against the
                        // view height.
                        contentRect.bottom = ev.getY();
                        refreshPlace();
                        //refresh canvas
                        baseView.refresh(this);
                    } else {
                        eRatioZoom(false, ev.getX(), ev.getY());
                    }

                }
                // Lets the settings fragment show the new size.
                baseControlFragment.refresh();
            } else {

                // A drag is only accepted while a rect of the current width, centred on the
                // pointer, fits inside the view. For example, with width 200 and view width 720, x
                // must be between 100 and 620. Only left and right move, so the drag is
                // horizontal.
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

    /**
     * The context is cast to PictureActivity, so this control must be created with that activity
     * as its context, or a double click throws ClassCastException.
     */
    @Override
    public void doubleClick(MotionEvent ev) {
        new CompressConfig.Builder().setMaxSize(15000).setMaxPixel(100).create();
        ((PictureActivity)context).getTakePhoto().onPickFromGallery();

    }

    /**
     * The value becomes the absolute right edge, not a width.
     */
    public void setBitmapWide(float bitmapWide) {
        contentRect.right =bitmapWide;
        //reset canvas
        baseView.invalidate();
    }

    /**
     * Sets the absolute bottom edge and requests a layout instead of an invalidate.
     */
    public void setBitmapHigh(float bitmapHigh) {
        contentRect.bottom =bitmapHigh;
        baseView.requestLayout();
    }
    //RectF是浮点型的Rect
    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float newWidth = contentRect.width();
        float newHeigh = contentRect.height();

        // Fits the bitmap into the current rect by shrinking one side. For a 300x200 rect (ratio
        // 1.5) and a 100x100 bitmap (1.0), the right edge moves to left+200. For a 200x300 rect
        // and a 200x100 bitmap, the height becomes 200*100/200 = 100, which is kept in
        // historyHeight.
        if(newWidth/newHeigh>(float) w/h){
            contentRect.right = contentRect.left+ (newHeigh*w)/h;
        }else{
            historyHeight=(newWidth*h)/w;
            contentRect.bottom = contentRect.top+ historyHeight;
        }
    }
    @Override
    public void setBitmap(String imageBase64){
        super.setBitmap(imageBase64);
    }

    @Override
    public void takePhoto(String base64) {
        super.takePhoto(base64);
        // With a null image the bitmap stays as it was, but the view is still refreshed.
        if(base64!=null){
            setBitmap(base64);
        }
        baseView.refresh(this);
    }
    @Override
    public JSONObject save() {
        // super.save fills jsonObject first. If a put fails, the object is returned with whatever
        // fields were already set.
        super.save();
        String imageBase64 = null;
        try {
            jsonObject.put("key", "iconControl");
            imageBase64 = Util.bitmap2String(bitmap);
            jsonObject.put("imageBase64", imageBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public BaseControl parse(JSONObject json) {
        return null;
    }
}
