/*
 * An element that shows blocks of text. analysis creates one MarketContentChildrenModel per
 * "content_array" entry, with its font size scaled by oneScale and its position worked out from
 * the element's box. draw fills the background, then lays out each text with a StaticLayout
 * wrapped to that child's content width. It draws the text from the child's top-left corner.
 */
package com.galmedex.mlabel.market.marketcontroller;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.galmedex.mlabel.market.model.MarketContentChildrenModel;
import com.galmedex.mlabel.market.view.MarketView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 带有文字内容的控件
 */
public class MarketContentController extends MarketBaseController {
    List<MarketContentChildrenModel> marketContentChildrenModels=new ArrayList<>();

    public MarketContentController(Context context, MarketView marketView) {
        super(context,marketView);
    }

    @Override
    public MarketBaseController analysis(JSONObject jsonObject, Float oneW, Float oneH, Float oneOffsetX, Float oneOffsetY, Float oneScale) throws Exception {
        super.analysis(jsonObject, oneW, oneH, oneOffsetX, oneOffsetY, oneScale);
        // Cleared so that parsing again replaces the children instead of adding to them.
        marketContentChildrenModels.clear();
        JSONArray jsonArray=jsonObject.getJSONArray("content_array");
        for(int i=0;i<jsonArray.length();i++){
          JSONObject one=jsonArray.getJSONObject(i);
          String content=one.getString("content");
          String content_font_size=one.getString("content_font_size");

          MarketContentChildrenModel marketContentChildrenModel=new MarketContentChildrenModel(marketView);
          marketContentChildrenModel.setContent(content);
          // The font size is scaled and truncated. For example, "12" at scale 1.25 gives 15.
          marketContentChildrenModel.setContentFontSize((int)( Integer.valueOf(content_font_size)*oneScale));

          marketContentChildrenModel.setJSONObject(one,width,height,startX,startY);
          marketContentChildrenModels.add(marketContentChildrenModel);
        }
        return this;
    }

    @Override
    public void draw( Canvas canvas) {
        //这个父类帮我做，背景颜色的绘制
        super.draw(canvas);
        //保存图层
        canvas.save();

        for(int i=0;i<marketContentChildrenModels.size();i++){
            MarketContentChildrenModel one=marketContentChildrenModels.get(i);
            //绘制文字
            String content=one.getContent();
            //准备要绘制的文字
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(one.getContentFontSize());
            //获取设置的宽度
            int lineWidth = one.getContentW().intValue();
            //准备布局，
            StaticLayout staticLayout = new StaticLayout(content, textPaint, lineWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
            //设置画布偏移
            canvas.save();
            canvas.translate(one.getContentStartX(),one.getContentStartY() );
            //告诉布局画到画布上面
            staticLayout.draw(canvas);
            canvas.restore();
        }
     //恢复图层
        canvas.restore();
    }


}
