/*
 * Draws an outlined rectangle over the control's content rectangle with a stroke-only paint whose
 * width is linkWidth. A new control starts at 100×50 dp with a 2 dp stroke, while the restoring
 * constructor takes its geometry and stroke width from saved values. Its content cannot be edited,
 * and save adds linkWidth to the base fields.
 */
package com.galmedex.mlabel.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.fragment.AttributeRectangleFragment;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方框控件，使用画笔进行绘制
 */

public class RectangleControl extends CenterControl {

    /**
     * Stroke width in pixels. It is set once into rectanglePaint by initData and is not rescaled
     * when the proportion changes.
     */
    private float linkWidth;

    private Paint rectanglePaint = null;//用于画方框

    public RectangleControl(LabelView labelView, Context context) {
        super(labelView, context);
        // Sizes are converted from dp so the default box looks the same across screen densities.
        setW(Util.dip2px(context, 100f));
        setH(Util.dip2px(context, 50f));
        linkWidth = Util.dip2px(context, 2f);
        initData();
    }

    public RectangleControl(LabelView labelView, Context context, float x, float y, RectF contentRF, RectF allowRF, float linkWidth,int rotation) {
        super(labelView, context, x, y, contentRF, allowRF ,rotation);
        this.linkWidth = linkWidth;
        initData();
    }

    private void initData() {
        fragment = new AttributeRectangleFragment();
        fragment.setBaseControl(this);
        // Marks this control's content as not editable.
        setHasChangContentPermissions(false);
        setGeometric(false);
        // No colour is set, so the stroke uses the Paint default of black. Android centres the
        // stroke on the edges, so half of linkWidth falls outside contentRect.
        rectanglePaint = new Paint();
        rectanglePaint.setAntiAlias(true);
        rectanglePaint.setStrokeWidth(linkWidth);
        rectanglePaint.setStyle(Paint.Style.STROKE);
        setName(context.getString(R.string.rectangle));
    }

    @Override
    public void changContent(String content) {
        super.changContent(content);
    }

    @Override
    public void drawContent(Canvas canvas) {
        canvas.drawRect(contentRect, rectanglePaint);
    }


    @Override
    public void noticeProportionChange() {
        super.noticeProportionChange();
    }

    @Override
    public JSONObject save() {
        try {
            super.save();
            // Saved alongside the base fields so the restoring constructor can rebuild the paint.
            jsonObject.put("linkWidth",linkWidth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
