/*
 * An element that shows images. analysis stores each "content_array" entry's logo_url in a
 * MarketImageChildrenModel, placed inside the element's box. draw fills the background, then draws
 * each image found in the MarketView's bitmap map under its URL. An image appears only once that
 * map holds a bitmap for its URL.
 */
package com.galmedex.mlabel.market.marketcontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galmedex.mlabel.market.model.MarketImageChildrenModel;
import com.galmedex.mlabel.market.view.MarketView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 带有图片的控件
 */
public class MarketImageController extends MarketBaseController {
    List<MarketImageChildrenModel> marketImageChildrenModels=new ArrayList<>();

    public MarketImageController(Context context, MarketView marketView) {
        super(context,marketView);
    }

    @Override
    public MarketBaseController analysis(JSONObject jsonObject, Float oneW, Float oneH, Float oneOffsetX, Float oneOffsetY, Float oneScale) throws Exception {
        super.analysis(jsonObject, oneW, oneH, oneOffsetX, oneOffsetY, oneScale);
        // Cleared so that parsing again replaces the children instead of adding to them.
        marketImageChildrenModels.clear();
        JSONArray jsonArray=jsonObject.getJSONArray("content_array");
        for(int i=0;i<jsonArray.length();i++){
          JSONObject one=jsonArray.getJSONObject(i);
          String logo_url=one.getString("logo_url");

          MarketImageChildrenModel marketImageChildrenModel=new MarketImageChildrenModel(marketView);
          // The URL is also the key used to find the bitmap when drawing.
          marketImageChildrenModel.setLogoUrl(logo_url);

          marketImageChildrenModel.setJSONObject(one,width,height,startX,startY);
          marketImageChildrenModels.add(marketImageChildrenModel);
        }
        return this;
    }

    @Override
    public void draw( Canvas canvas) {
        //这个父类帮我做，背景颜色的绘制
        super.draw(canvas);
        for(int i=0;i<marketImageChildrenModels.size();i++){
           MarketImageChildrenModel one=marketImageChildrenModels.get(i);
           String logo_url=one.getLogoUrl();
           //从hashmap里面获取图片
            Bitmap bitmap=(Bitmap) marketView.getBitmapHashMap().get(logo_url);
            // An image with no bitmap in the map yet is skipped, and its area shows only the
            // background.
            if(bitmap!=null) {
                RectF rectF = one.getCurrentRect();
                Paint paint = new Paint();
                // A null source rect draws the whole bitmap stretched to the child rect, without
                // keeping its aspect ratio.
                canvas.drawBitmap(bitmap, null, rectF, paint);
            }
        }
    }

}
