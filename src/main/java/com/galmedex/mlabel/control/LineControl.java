/*
 * Draws a straight line as a band filling the content rect: drawContent strokes along the rect's
 * vertical middle with a stroke as wide as the control height. The default is 200 dp long and 1 dp
 * thick. Switching orientation swaps width and height, so the same drawing fills a tall, narrow
 * band, and the position is saved with the base data.
 */
package com.galmedex.mlabel.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.fragment.AttributeLineFragment;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直线控件
 */
public class LineControl extends CenterControl {
	public static int HORIZONTAL = 0;
	public static int VERTICAL = 1;
	/**
	 * 直线的方向，是否水平，垂直
	 */
	private int position = HORIZONTAL;
	private Paint linePaint = null;

	public void changContent(String text) {
		super.changContent(text);

	}

	public LineControl(LabelView labelView, Context context) {
		super(labelView, context);
		setH(Util.dip2px(context, 1));
		setW(Util.dip2px(context, 200));
		lineInitData();
	}


	public LineControl(LabelView labelView, Context context, float W, float H, RectF geometricFrame, RectF rectF, int position, int type) {
		super(labelView, context, W, H, geometricFrame, rectF, type);
		this.position = position;
		lineInitData();
	}

	private void lineInitData() {
		fragment = new AttributeLineFragment();
		fragment.setBaseControl(this);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		// drawContent refreshes the stroke width on each draw, since the height can change.
		linePaint.setStrokeWidth(getH());
		setGeometric(false);
		setHasChangContentPermissions(false);
		setName(context.getString(R.string.link));
		// A restored vertical line swaps the given W and H once more, without invalidating.
		if (this.position == VERTICAL) {
			changPositionToV(false);
		}
	}


	/**
	 * 修改位置到水平
	 */
	public void changPositionToH(boolean invalidate) {
		this.position = HORIZONTAL;
		initControlAllDimension(invalidate);
	}


	/**
	 * 修改位置到垂直
	 */
	public void changPositionToV(boolean invalidate) {
		this.position = VERTICAL;
		initControlAllDimension(invalidate);
	}

	/**
	 * Swaps width and height on every call, whatever the current position, then rebuilds the
	 * content rect, selection rect and handles.
	 */
	private void initControlAllDimension(boolean invalidate) {
		float H = this.getH();
		float W = this.getW();
		this.setW(H);
		this.setH(W);
		initContentRectByWH();
		initSelectRect();
		initSmallLabel();
		if (invalidate)
			labelView.invalidate();
	}

	@Override
	public void drawContent(Canvas canvas) {
		linePaint.setStrokeWidth(getH());
		// The middle is truncated to a whole pixel; with Paint's default butt cap, the stroke
		// covers the content rect.
		float mPointTouchY = (contentRect.top + contentRect.bottom) / 2;
		mPointTouchY = (int) mPointTouchY;
		canvas.drawLine(contentRect.left, mPointTouchY, contentRect.right, mPointTouchY, linePaint);

	}


	@Override
	public void noticeProportionChange() {
		super.noticeProportionChange();

	}

	public int getPosition() {
		return position;
	}

	@Override
	public JSONObject save() {
		try {
			super.save();
			jsonObject.put("position", position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
