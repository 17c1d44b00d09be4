/*
 * Builds a screen from a JSON layout description and draws it. analysis reads the background
 * colour, the size of a centred content area as percentages of the screen, and a list of
 * controllers, then starts loading the bitmaps named in load_image. Once every bitmap has loaded
 * or failed, it calls the CallBack. onDraw paints the background, a white rounded card and then
 * each controller in list order. onTouchEvent hands an ACTION_DOWN to the first controller that
 * reports a hit. analysisId unwraps an outer JSON object that carries an id and the layout string.
 */
package com.galmedex.mlabel.market.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.galmedex.mlabel.GlideApp;
import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.market.marketcontroller.MarketBaseController;
import com.galmedex.mlabel.market.marketcontroller.MarketButtonController;
import com.galmedex.mlabel.market.marketcontroller.MarketContentController;
import com.galmedex.mlabel.market.marketcontroller.MarketImageController;
import com.galmedex.mlabel.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class MarketView extends View {

    private int viewHeight;//这是view的高度
    private int viewWidth;//这是view的宽度
    /**
     * Boxed Floats stay null until analysis succeeds; the isHasData check in onDraw keeps them
     * from being unboxed before then.
     */
    private Float startX, startY;//这是开始画图的坐标点
    private Float widthFloat, heightFloat;//这是画图的范围
    private Long id;//这是id
    /**
     * Keyed by the exact URL string from load_image; only bitmaps that loaded successfully are
     * stored, and they arrive asynchronously after analysis returns.
     */
    private Map<String, Bitmap> bitmapHashMap = new HashMap<>();//这是原图map
    private boolean isHasData = false;//这是判断当前图是否有数据生成
    /**
     * List order is the JSON array order, which sets both the drawing order and the hit-test
     * priority.
     */
    private List<MarketBaseController> marketBaseControllers = new ArrayList<>();//这是存放中间view的集合
    private int backgroundColor;//这是背景颜色
    private PopupWindow popupWindow;

    private Context context;

    public MarketView(Context context) {
        this(context, null);
    }

    public MarketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The geometry here is taken from the screen size returned by Util, not from the view's
        // measured size, so the layout assumes this view covers the screen.
        int[] windowSize = Util.getScreenWidthHeight(context);
        this.viewHeight = windowSize[0];
        this.viewWidth = windowSize[1];

    }

    /**
     * 解析Json对象
     *
     * @param resultData 字符串json数据
     * @param callBack   数据解析完成后回调
     */
    public void analysis(String resultData, final CallBack callBack) {
        final Activity currentActivity = MyApplication.getInstance().getTopActivity();
        try {
            JSONObject jsonObject = new JSONObject(resultData);
            // Ratio of this screen to the screen the layout was designed on; for example,
            // screen_width "360" on a viewWidth of 1080 gives a scale of 3. Without screen_width
            // the scale stays 1.
            Float scale = (float) 1;
            if (jsonObject.has("screen_width")) {
                Float model_view_width = Float.valueOf(jsonObject.getString("screen_width"));
                scale = viewWidth / model_view_width;
            }
            String backgroundColorHex = null, widthPercent = null, heightPercent = null;
            if (jsonObject.has("backgroundColorHex")) {
                backgroundColorHex = jsonObject.getString("backgroundColorHex");//这是获取背景颜色
            }
            if (jsonObject.has("width")) {
                widthPercent = jsonObject.getString("width");//这是获取宽度
            }
            if (jsonObject.has("height")) {
                heightPercent = jsonObject.getString("height");//这是获取高度
            }
            // The three keys are optional at parse time, but a missing width or height leaves
            // null, Float.parseFloat(null) throws, and control jumps to the catch block.
            backgroundColor = Util.getColorFromHex(backgroundColorHex);//这是把背景颜色转成色值
            // Percentages become pixels, centred on the screen; for example, a width of "80" on a
            // viewWidth of 1080 gives widthFloat 864 and startX (1080 - 864) / 2 = 108.
            widthFloat = (Float.parseFloat(widthPercent) / 100) * viewWidth;
            heightFloat = (Float.parseFloat(heightPercent) / 100) * viewHeight;
            startX = (viewWidth - widthFloat) / 2;
            startY = (viewHeight - heightFloat) / 2;
            // Every controller gets the same content area, origin and scale; a type string other
            // than the three handled here is skipped without error.
            JSONArray c_array = jsonObject.getJSONArray("market_controller_array");//这是所有控件的数组
            for (int i = 0; i < c_array.length(); i++) {
                JSONObject controllerObject = c_array.getJSONObject(i);
                String type = controllerObject.getString("type");
                MarketBaseController marketBaseController = null;
                if (type.equals("imageController")) {
                    marketBaseController = new MarketImageController(context, this);
                    marketBaseController.analysis(controllerObject, widthFloat, heightFloat, startX, startY, scale);
                } else if (type.equals("contentController")) {
                    marketBaseController = new MarketContentController(context, this);
                    marketBaseController.analysis(controllerObject, widthFloat, heightFloat, startX, startY, scale);
                } else if (type.equals("buttonController")) {
                    marketBaseController = new MarketButtonController(context, this);
                    marketBaseController.analysis(controllerObject, widthFloat, heightFloat, startX, startY, scale);
                }
                if (marketBaseController != null) {
                    // Controllers are appended, so controllers from an earlier call remain unless
                    // clear() is called first.
                    marketBaseControllers.add(marketBaseController);
                }
            }
            // Set before any bitmap arrives, so the view can draw its controllers before the
            // callback fires.
            isHasData = true;

            // The count is a one-element array so the anonymous target can increment it. The
            // callback fires only once every listed URL has loaded or failed, so an empty load_image array
            // never triggers it.
            final int[] loadedCount = {0};
            // A missing load_image key throws JSONException and is caught below; isHasData is
            // already true by then, but the callback is never called.
            final JSONArray load_image = jsonObject.getJSONArray("load_image");
            for (int i = 0; i < load_image.length(); i++) {
                final String url = load_image.getString(i);
                GlideApp.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Stored under the same URL string that was requested, so lookups
                                // must use the URL exactly as it appears in load_image.
                                bitmapHashMap.put(url, resource);
                                loadedCount[0]++;
                                if (loadedCount[0] == load_image.length()) {
                                    if (callBack != null) {
                                        callBack.analysisComplete();
                                    }
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                loadedCount[0]++;
                                if (loadedCount[0] == load_image.length()) {
                                    if (callBack != null) {
                                        callBack.analysisComplete();
                                    }
                                }
                            }

                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached for malformed JSON, non-numeric sizes, a missing required key, or an
            // exception from a controller's analysis; any controllers added before the failure
            // stay in the list.
            Util.ToastText(currentActivity.getString(R.string.data_error));
        }
        Util.ToastText(context.getString(R.string.connect_now));
    }

    /**
     * 解析Json对象,这里有个id在
     *
     * @param resultData 字符串json数据
     */
    public void analysisId(String resultData, CallBack callBack) {
        try {
            JSONObject jsonObject = new JSONObject(resultData);
            this.id = jsonObject.getLong("id");//这是获取当前的id
            // tempJson holds the layout as a JSON string, which analysis parses a second time.
            analysis(jsonObject.getString("tempJson"), callBack);
        } catch (JSONException e) {
            // If id or tempJson is missing, analysis never runs and the callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * isHasData and the geometry are left unchanged and no redraw is requested, so the next draw
     * still shows the background and the empty card.
     */
    public void clear() {
        bitmapHashMap.clear();
        marketBaseControllers.clear();
    }

    /**
     * Returns the live map rather than a copy, so callers can see bitmaps that arrive later.
     */
    public Map<String, Bitmap> getBitmapHashMap() {
        return bitmapHashMap;
    }

    public Float getHeightFloat() {
        return heightFloat;
    }

    public Long getMarketInfoId() {
        return id;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public Float getWidthFloat() {
        return widthFloat;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isHasData) return;
        // The background fills the whole canvas, including the area outside the centred card.
        canvas.drawColor(backgroundColor);//这是先画背景

        // The card covers exactly the content area that the controllers were given in analysis.
        RectF rectF = new RectF();
        rectF.top = startY;
        rectF.left = startX;
        rectF.bottom = rectF.top + heightFloat;
        rectF.right = rectF.left + widthFloat;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF, 10,10,paint);
        // 进行逐层逐个绘制操作
        for (int i = 0; i < marketBaseControllers.size(); i++) {
            MarketBaseController controller = marketBaseControllers.get(i);
            // Controllers later in the list paint over earlier ones.
            controller.draw(canvas);
        }
    }

    /**
     * 设置点击事件
     *
     * @param event 点击事件
     * @return 父类的处理结果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float clickY = event.getY();//获取y值
            float clickX = event.getX();//获取x值
            PointF clickPoint = new PointF();
            clickPoint.x = clickX;
            clickPoint.y = clickY;
            for (int i = 0; i < marketBaseControllers.size(); i++) {
                MarketBaseController controller = marketBaseControllers.get(i);
                // The hit test runs in list order, so where controllers overlap, the earliest one
                // gets the click even if a later one is drawn on top of it.
                boolean isClickController = controller.judgeIsClickController(clickPoint);//这是判断点击位置
                if (isClickController) {
                    controller.clickCurrentController(clickPoint);//这是点击当前的接口
                    break;
                }
            }
        }
        // Only ACTION_DOWN is examined, and the return value is left to View, so dispatching a
        // click does not by itself consume the event.
        return super.onTouchEvent(event);
    }

    public void setHeightFloat(Float heightFloat) {
        this.heightFloat = heightFloat;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Changes to viewHeight or viewWidth affect only later analysis calls; the startX and startY
     * values already computed are not recalculated.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * Like setHeightFloat, this changes the card's size in onDraw but not startX or startY, so the
     * card is no longer centred.
     */
    public void setWidthFloat(Float widthFloat) {
        this.widthFloat = widthFloat;
    }

    /**
     * Called once, after every bitmap listed in load_image has been received or has failed to load.
     */
    public interface CallBack {
        void analysisComplete();
    }
}
