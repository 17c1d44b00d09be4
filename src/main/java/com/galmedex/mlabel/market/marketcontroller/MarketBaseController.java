/*
 * Base for the elements drawn inside a market popup: it parses an element's box from JSON and
 * fills that box with the background color. analysis turns percentage values into pixels.
 * Subclasses call it first and then lay out their children inside the box. draw and the hit test
 * both read the box from getCurrentRectF.
 */
package com.galmedex.mlabel.market.marketcontroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galmedex.mlabel.market.view.MarketView;
import com.galmedex.mlabel.utils.Util;

import org.json.JSONObject;

/**
 * 所有控件的基类
 */

public class MarketBaseController {
    MarketView marketView;
    Float startX=0f;
    Float startY=0f;
    int backgroundColor=0xffffffff;
    Float width=0f;
    Float height=0f;
    Context context;
    public MarketBaseController(Context context,MarketView marketView){
        this.marketView=marketView;
        this.context=context;
    }
    /**
     * Values arrive as strings and are read as percentages of the container size. For example,
     * start_x "10" with oneW 1000 and oneOffsetX 20 gives 10/100×1000+20 = 120, and width "50"
     * gives 500. Offsets are added only to the start point. Text that is not a number throws and
     * aborts the parse.
     */
    public MarketBaseController analysis(JSONObject jsonObject,Float oneW,Float oneH,Float oneOffsetX,Float oneOffsetY,Float oneScale) throws Exception {
        String start_x=jsonObject.getString("start_x");
        String start_y=jsonObject.getString("start_y");
        String backgroundColorHex=jsonObject.getString("backgroundColorHex");
        String ww=jsonObject.getString("width");
        String hh=jsonObject.getString("height");
        startX=Float.valueOf(start_x)/100f*oneW+oneOffsetX;
        startY=Float.valueOf(start_y)/100f*oneH+oneOffsetY;
        backgroundColor=Util.getColorFromHex(backgroundColorHex);
        width=Float.valueOf(ww)/100*oneW;
        height=Float.valueOf(hh)/100*oneH;
        return this;
    }
    /**
     * The base element has no click action of its own; subclasses override this.
     */
    public boolean clickCurrentController(PointF pointF) {
        return false;
    }

    public void draw(Canvas canvas) {
        //这个背景颜色，本身布局的绘制方法的颜色
        Paint paint=new Paint();
        paint.setColor(backgroundColor);
        canvas.drawRect(getCurrentRectF(),paint);
    }
    /**
     * Builds a new rect from the current fields on each call, so changing them moves the drawn and
     * clickable area together.
     */
    public RectF getCurrentRectF(){
        RectF rectF=new RectF();
        rectF.left=startX;
        rectF.right=startX+width;
        rectF.top=startY;
        rectF.bottom=startY+height;
        return rectF;
    }

    public boolean judgeIsClickController(PointF pointF) {
        //首先要判断是不是本布局的控件，在判断是不是本布局的按钮
        RectF rectF = this.getCurrentRectF();
        // Passes the y coordinate first and x second to Util.isInTheInside.
        if (Util.isInTheInside(pointF.y, pointF.x, rectF, context)) {
            return true;
        }
        return false;
    }

}
