/*
 * Models one child element placed inside a parent area. It stores the element's position and size
 * in the parent's coordinate units and answers hit tests. setJSONObject fills the geometry from
 * percentage strings in a JSON object and can fix one side from an aspect ratio. It then either
 * snaps the element to one of nine anchor points or offsets it by percentages. getCurrentRect
 * turns the stored values into the RectF that isClickCurrentModel tests against. Subclasses
 * override clickCurrentModel to act on a tap and getDynamicHeight to change the height used for
 * vertical centring.
 */
package com.galmedex.mlabel.market.model;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galmedex.mlabel.market.view.MarketView;
import com.galmedex.mlabel.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketBaseChildrenModel {
    /**
     * Geometry stays at -1 until setJSONObject or the setters assign it. A beLocated of 0 selects
     * percentage placement instead of an anchor.
     */
    Float contentStartY = -1f;
    Float contentStartX = -1f;
    Float contentW = -1f;
    Float contentH = -1f;
    Integer beLocated = 0;
    /**
     * Kept for subclasses, which read the popup and the info id from it when handling a click.
     */
    MarketView marketView;
    public MarketBaseChildrenModel(MarketView marketView){
        this.marketView = marketView;
    }


    /**
     * Base behaviour handles nothing and returns false. The button subclass calls this first and
     * acts itself only when it returns false.
     */
    public boolean clickCurrentModel(PointF pointF, Context context) {
        return  false;
    }

    public Integer getBeLocated() {
        return beLocated;
    }

    public Float getContentH() {
        return contentH;
    }

    public Float getContentStartX() {
        return contentStartX;
    }

    public Float getContentStartY() {
        return contentStartY;
    }

    public Float getContentW() {
        return contentW;
    }

    /**
     * Right and bottom are the start plus the width and height. With a start of 10,20 and a size
     * of 100,50, the rect spans left 10, top 20, right 110, bottom 70.
     */
    public RectF getCurrentRect() {
        RectF rectF = new RectF();
        rectF.top = contentStartY;
        rectF.left = contentStartX;
        rectF.bottom = rectF.top + contentH;
        rectF.right = rectF.left + contentW;
        return rectF;
    }

    /**
     * Height used for vertical centring in setJSONObject. Here it is just contentH, but the text
     * subclass overrides it to measure its wrapped text.
     */
    public Float getDynamicHeight(){
        return contentH;
    }

    /**
     * Hit-tests the point against getCurrentRect through Util.isInTheInside, passing y before x.
     */
    public boolean isClickCurrentModel(PointF locationPoint, Context context) {
        RectF rectF = getCurrentRect();
        if (Util.isInTheInside(locationPoint.y, locationPoint.x, rectF, context)) {
            return true;
        }
        return false;
    }

    public void setBeLocated(Integer beLocated) {
        this.beLocated = beLocated;
    }

    public void setContentH(Float contentH) {
        this.contentH = contentH;
    }

    public void setContentStartX(Float contentStartX) {
        this.contentStartX = contentStartX;
    }

    public void setContentStartY(Float contentStartY) {
        this.contentStartY = contentStartY;
    }

    public void setContentW(Float contentW) {
        this.contentW = contentW;
    }

    /**
     * Every size is a percentage of the parent area, given as a string: content_w "50" with a
     * parent width of 200 gives contentW 100. Each key read with getString must be present, or a
     * JSONException is thrown; this includes both start keys even when an anchor is used.
     * Non-numeric text throws NumberFormatException.
     */
    public void setJSONObject(JSONObject childrenObject, Float baseListContentW, Float baseListContentH, Float baseListContentStartX, Float baseListContentStartY) throws JSONException {
        String content_start_y = childrenObject.getString("content_start_y");
        String content_start_x = childrenObject.getString("content_start_x");
        String content_w = childrenObject.getString("content_w");
        String content_h = childrenObject.getString("content_h");
        setBeLocated(Integer.valueOf(childrenObject.getString("be_located")));
        setContentH(Float.valueOf(content_h) / 100 * baseListContentH);
        setContentW(Float.valueOf(content_w) / 100 * baseListContentW);
        // With w_h_dynamic 1 the height follows the width: width 100 and proportion 2 give height
        // 50. With 2 the width follows the height. Any other value keeps both percentage sizes.
        // w_h_dynamic must be present whenever w_h_proportion is.
        if (childrenObject.has("w_h_proportion")){
            Float w_h_proportion = Float.valueOf(childrenObject.getString("w_h_proportion"));
            Integer w_h_dynamic = Integer.valueOf(childrenObject.getString("w_h_dynamic"));
            if (w_h_dynamic == 1){ // 按w来按比例换算h
                setContentH(getContentW() / w_h_proportion);
            }else if(w_h_dynamic == 2){
                setContentW(w_h_proportion * getContentH());
            }
        }
        // Anchors 1 to 9 run from top-left to bottom-right in rows of three. For example, anchor 2
        // at width 100 in a parent at x 0 of width 200 starts at x 50. The middle row (4 to 6)
        // centres vertically with getDynamicHeight, while the bottom row uses contentH. Any other
        // non-zero value leaves the start unchanged.
        if (beLocated != 0){
            Float dynamicHeight = getDynamicHeight();
            if (beLocated == 1){ // 左上
                setContentStartY(baseListContentStartY);
                setContentStartX(baseListContentStartX);
            }else if(beLocated == 2){ // 中上
                setContentStartX(baseListContentStartX + (baseListContentW - getContentW()) / 2);
                setContentStartY(baseListContentStartY);
            }else if (beLocated == 3){ // 右上
                setContentStartX(baseListContentStartX + baseListContentW - getContentW());
                setContentStartY(baseListContentStartY);
            }else if(beLocated == 4){ // 左中
                setContentStartY(baseListContentStartY + (baseListContentH - dynamicHeight) / 2);
                setContentStartX(baseListContentStartX);
            }else if (beLocated == 5){ // 中
                setContentStartY(baseListContentStartY + (baseListContentH - dynamicHeight) / 2);
                setContentStartX(baseListContentStartX + (baseListContentW - getContentW()) / 2);
            }else if(beLocated == 6){ // 右中
                setContentStartY(baseListContentStartY + (baseListContentH - dynamicHeight) / 2);
                setContentStartX(baseListContentStartX + baseListContentW - getContentW());
            }else if(beLocated == 7){ // 左下
                setContentStartX(baseListContentStartX);
                setContentStartY(baseListContentStartY + baseListContentH - getContentH());
            }else if(beLocated == 8){ // 中下
                setContentStartX(baseListContentStartX + (baseListContentW - getContentW()) / 2);
                setContentStartY(baseListContentStartY + baseListContentH - getContentH());
            }else if(beLocated == 9){ //右下
                setContentStartX(baseListContentStartX + baseListContentW - getContentW());
                setContentStartY(baseListContentStartY + baseListContentH - getContentH());
            }
        }else{
            // Start offsets are percentages of the parent size added to the parent origin. For
            // example, "10" with a parent x of 20 and a width of 200 gives x 40.
            setContentStartX(baseListContentStartX + Float.valueOf(content_start_x) / 100 * baseListContentW);
            setContentStartY(baseListContentStartY + Float.valueOf(content_start_y) / 100 * baseListContentH);
        }
    }


    @Override
    public String toString() {
        return "MarketBaseChildrenModel{" +
                "contentStartY=" + contentStartY +
                ", contentStartX=" + contentStartX +
                ", contentW=" + contentW +
                ", contentH=" + contentH +
                ", beLocated=" + beLocated +
                '}';
    }
}
