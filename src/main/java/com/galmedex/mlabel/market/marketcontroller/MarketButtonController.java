/*
 * An element holding a row of buttons. analysis builds one MarketButtonChildrenModel per entry of
 * "content_array", scaling font size and corner radius by oneScale and passing each model the
 * element's box so it can place itself. draw paints the element background, then each button's
 * rounded rect and its wrapped, centered label. clickCurrentController forwards a tap to the first
 * button whose area contains it.
 */
package com.galmedex.mlabel.market.marketcontroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.galmedex.mlabel.market.model.MarketButtonChildrenModel;
import com.galmedex.mlabel.market.view.MarketView;
import com.galmedex.mlabel.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包含多个按钮的控件
 */

public class MarketButtonController extends MarketBaseController {
    /**
     * Rebuilt on each analysis call.
     */
    List<MarketButtonChildrenModel> marketButtonChildrenModels=new ArrayList<>();

    public MarketButtonController(Context context,MarketView marketView) {
        super(context,marketView);
    }

    @Override
    public MarketBaseController analysis(JSONObject jsonObject, Float oneW, Float oneH, Float oneOffsetX, Float oneOffsetY, Float oneScale) throws Exception {
        // Must run first: it sets width, height, startX and startY, which each child receives
        // below.
        super.analysis(jsonObject, oneW, oneH, oneOffsetX, oneOffsetY, oneScale);
        // Cleared so that parsing the same element again does not duplicate its buttons.
        marketButtonChildrenModels.clear();
        JSONArray jsonArray=jsonObject.getJSONArray("content_array");
        for(int i=0;i<jsonArray.length();i++){
            JSONObject one= jsonArray.getJSONObject(i);
           String button_background_color =one.getString("button_background_color");
           String button_font_size =one.getString("button_font_size");
           String button_font_color =one.getString("button_font_color");
           String user_button_id =one.getString("user_button_id");
           String type =one.getString("type");
           String button_fillet =one.getString("button_fillet");
           String action =one.getString("action");
           String button_text =one.getString("button_text");
           String button_border_color =one.getString("button_border_color");
           String button_is_bold =one.getString("button_is_bold");

            MarketButtonChildrenModel marketButtonChildrenModel=new MarketButtonChildrenModel(marketView);
            marketButtonChildrenModel.setButtonBackgroundColor(Util.getColorFromHex(button_background_color));
            // Scaled and truncated. For example, "14" at scale 1.5 gives 21, and a fillet of "5"
            // at scale 1.5 gives 7.5, which becomes 7. A value that is not a number throws and
            // aborts the whole element.
            marketButtonChildrenModel.setButtonFontSize((int)(Integer.valueOf(button_font_size)*oneScale));
            marketButtonChildrenModel.setButtonFontColor(Util.getColorFromHex(button_font_color));
            marketButtonChildrenModel.setUserButtonId( Integer.valueOf(user_button_id));
            marketButtonChildrenModel.setType(Integer.valueOf(type));
            marketButtonChildrenModel.setButtonFillet((int)(Integer.valueOf(button_fillet)*oneScale));
            marketButtonChildrenModel.setAction(action);
            marketButtonChildrenModel.setButtonText(button_text);
            marketButtonChildrenModel.setButtonBorderColor(Util.getColorFromHex(button_border_color));
            marketButtonChildrenModel.setButtonIsBold(Integer.valueOf(button_is_bold));
            //给按钮设置数据
            marketButtonChildrenModel.setJSONObject(one,width,height,startX,startY);
            marketButtonChildrenModels.add(marketButtonChildrenModel);
        }
        return this;
    }

    @Override
    public boolean clickCurrentController(PointF pointF) {
        //判断是否包含点击事件
        boolean result= super.clickCurrentController(pointF);
        if(result){
            return result;
        }
        //找到点击的那个按钮
        for(int i=0;i<marketButtonChildrenModels.size();i++){
            final MarketButtonChildrenModel one=marketButtonChildrenModels.get(i);
           boolean isCilckLocation= one.isClickCurrentModel(pointF,context);
           if(isCilckLocation){
              return one.clickCurrentModel(pointF,context);
           }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
       //这个父类帮我做，背景颜色的绘制
        super.draw(canvas);
        //然后在进行当前子控件的循环绘制
        for(int i=0;i<marketButtonChildrenModels.size();i++){
            // Saved and restored per button so that the translate below does not add up across
            // buttons.
            canvas.save();
            final MarketButtonChildrenModel oneModel=marketButtonChildrenModels.get(i);
            //画按钮本身的颜色
            int buttonBackgroundColor=oneModel.getButtonBackgroundColor();
            RectF rectF=oneModel.getCurrentRect();
            Integer buttonFillet=oneModel.getButtonFillet();

            Paint paint=new Paint();
            paint.setAntiAlias(true);
            paint.setColor(buttonBackgroundColor);
            // The same fillet value is used as both corner radii.
            canvas.drawRoundRect(rectF,buttonFillet,buttonFillet,paint);


            //准备要绘制的文字图层
            final TextPaint paint1=new TextPaint();
            paint1.setColor(oneModel.getButtonFontColor());
            paint1.setTextSize(oneModel.getButtonFontSize());
            int isBold=oneModel.getButtonIsBold();
            // Only the value 1 selects a bold face; any other value keeps the default.
            if(isBold==1){
                paint1.setTypeface(Typeface.DEFAULT_BOLD);
            }
            //在获取设置的宽度
            String content=oneModel.getButtonText();
            //宽度
            Integer width=oneModel.getContentW().intValue();
            // Wraps the label to the content width and centers each line horizontally, using
            // spacing multiplier 1 and 1 px of extra line spacing.
            StaticLayout staticLayout = new StaticLayout(content, paint1, width, Layout.Alignment.ALIGN_CENTER, 1f, 1f, true);

            //实现水平居中，上下居中
            //画笔的相关测量
            Paint.FontMetrics fontMetrics = paint1.getFontMetrics();
            float textH = fontMetrics.bottom - fontMetrics.top;
            // Centers one line's height in the content area. For example, a content height of 100
            // and a text height of 40 give an offset of 30.
            float Y =(oneModel.getContentH()-textH)/2;

            canvas.translate(oneModel.getContentStartX(), oneModel.getContentStartY()+Y);
            staticLayout.draw(canvas);

            canvas.restore();
        }
    }


}
