/*
 * Draws a table on the label canvas as a grid of cells, each a FromRectF stored in childrenRectF
 * under a "row,column" key, with its own TextControl that renders the cell text. The modes matrix
 * holds the text the cells are laid out from. initModes pads modes to row by column, and
 * initLatticeRectF turns it into evenly sized cells starting at the content rect's top-left.
 * Resizing, moving and dragging the boundary handles then shift cell edges in place. Once the
 * table is selected, a further touch on a cell selects that cell, and text edits, the attribute
 * fragment and getText then go through it.
 */
package com.galmedex.mlabel.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.factory.ContentChangeSerializeFactory;
import com.galmedex.mlabel.factory.SerializeBase;
import com.galmedex.mlabel.fragment.AttributeFormFragment;
import com.galmedex.mlabel.fragment.BaseFragment;
import com.galmedex.mlabel.model.XlsModel;
import com.galmedex.mlabel.serialize.ControlSerialize;
import com.galmedex.mlabel.utils.LogUtils;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表的控件，包含了表的格子
 */
public class FormControl extends CenterControl {
	/**
	 * 传入的是自定义表格时，这是一个模板矩阵，如:
	 * [{'id','姓名','年龄'},
	 *  {'id','姓名','年龄'}]
	 */
	private List<List<String>> modes = new ArrayList<>();
	/**
	 * 是否隐藏边框线
	 */
	private boolean isHiddenLines = false;
	/**
	 * 表格线的宽度
	 */
	public int lineWidth = 2;
	/**
	 * 总共几行几列
	 */
	private int row = 3, column = 3;
	/**
	 * 当前选中的小格子
	 */
	private String currentSelectRectFKey = null;
	/**
	 * 小格子的内矩阵集合
	 */
	private HashMap<String, FromRectF> childrenRectF = new HashMap<>();
	/**
	 * 选中表格时，在小格子上的半透明蓝色覆盖
	 */
	private Bitmap blueTransparent;
	/**
	 * 监听行改变
	 */
	private RowChangeLister rowChangeLister = null;
	/**
	 * 监听列改变
	 */
	private ColumnChangeLister columnChangeLister = null;

	/**
	 * Called from setRow with the new row total, after modes has been resized.
	 */
	public void setRowChangeLister(RowChangeLister rowChangeLister) {
		this.rowChangeLister = rowChangeLister;
	}

	/**
	 * Called from setColumn with the new column total, after modes has been resized.
	 */
	public void setColumnChangeLister(ColumnChangeLister columnChangeLister) {
		this.columnChangeLister = columnChangeLister;
	}

	public interface RowChangeLister {
		/**
		 * 增加，减少行
		 * @param row 总行数
		 */
		void chang(int row);
	}

	public interface ColumnChangeLister {
		/**
		 * 增加，减少列
		 * @param column 总列数
		 */
		void chang(int column);
	}

	/**
	 * Cell rectangle that owns the TextControl drawing its text centered and clipped to the cell;
	 * the first two constructors build that control from the text, while the third takes one as
	 * given and does not set its text.
	 */
	public static class FromRectF extends RectF {
		private String text;
		private Context context;
		private TextControl textControl;
		private LabelView labelView;

		public FromRectF(RectF rectF, String text, Context context, LabelView labelView) {
			super(rectF);
			this.text = text;
			this.context = context;
			this.labelView = labelView;
			initData();
		}


		public FromRectF(String text, Context context, LabelView labelView) {
			this.context = context;
			this.text = text;
			this.labelView = labelView;
			initData();
		}

		public FromRectF(RectF rectF, String text, Context context, LabelView labelView, TextControl textControl) {
			super(rectF);
			this.text = text;
			this.context = context;
			this.labelView = labelView;
			this.textControl = textControl;
		}

		private void initData() {
			textControl = new TextControl(labelView, context);
			textControl.setText(text);
			textControl.setShowSelectPermission(false);
			textControl.setSHOW_TYPE(textControl.CENTER);
		}

		public String getText() {
			return text;
		}

		public TextControl getTextControl() {
			return textControl;
		}

		/**
		 * Fits the TextControl to the cell's current bounds before every draw, so edge moves made
		 * elsewhere are picked up; the clip keeps long text inside the cell and save/restore
		 * undoes it before the next cell.
		 */
		public void draw(Canvas canvas) {
			canvas.save();
			canvas.clipRect(FormControl.FromRectF.this);
			textControl.setH(height());
			textControl.setW(width());
			textControl.setContentRect(new RectF(FormControl.FromRectF.this));
			textControl.initSelectRect();
			textControl.changTexts();
			textControl.drawContent(canvas);
			canvas.restore();
		}

		/**
		 * Updates both the stored text, which getText and save read, and the text the control
		 * draws.
		 */
		public void setText(String text) {
			this.text = text;
			textControl.setText(text);
		}

	}

	/**
	 * Default size: height is two thirds and width four fifths of the view, with integer division
	 * first, e.g. a 500 by 100 view gives W 400 and H 66.
	 */
	public FormControl(LabelView labelView, Context context) {
		super(labelView, context);
		setH((labelView.getHeight() / 3) * 2);
		setW(labelView.getWidth() - (labelView.getWidth() / 5));
		initData(context);
	}

	/**
	 * Restores a saved table; the given cell map is held by reference, not copied, and later loops
	 * over row and column look cells up by "i,j" key without null checks in several places.
	 */
	public FormControl(LabelView labelView, Context context, float W, float H, RectF geometricFrame, RectF rectF, Integer row, Integer column, HashMap<String, FromRectF> childrenRectF, int type) {
		super(labelView, context, W, H, geometricFrame, rectF, type);
		this.row = row;
		this.column = column;
		this.childrenRectF = childrenRectF;
		paint = labelView.getPaint();
		initData(context);
	}

	private void initData(Context context) {
		// Attribute fragment for the table as a whole; getFragment switches to a cell's fragment
		// once a cell is selected.
		fragment = new AttributeFormFragment();
		fragment.setBaseControl(this);
		setGeometric(false);
		blueTransparent = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue_transparent);
		// The decoded overlay is replaced by a partly transparent copy, which drawContent paints
		// over the selected cell.
		blueTransparent = imageManager.getTransparentBitmap(blueTransparent, 50);
		setName(context.getString(R.string.table));
		// Only pads modes to row by column with the default text; the cells themselves are built
		// by initLatticeRectF.
		initModes();
	}

	/**
	 * 初始化每个格子的矩阵
	 */
	private void initLatticeRectF() {
		// Cell size is the control size split evenly, e.g. W 300 with 3 columns gives cells 100
		// wide; cell 0,0 sits at the content rect's top-left and every other cell is that
		// rectangle offset by its row and column index.
		float h = this.getH();
		float w = this.getW();
		RectF contentRect = getContentRect();
		FromRectF fromRectF = childrenRectF.get("0,0");
		if (fromRectF == null) {
			fromRectF = new FromRectF(context.getString(R.string.content), context, labelView);
		}
		fromRectF.top = contentRect.top;
		fromRectF.left = contentRect.left;
		fromRectF.bottom = contentRect.top + h / row;
		fromRectF.right = contentRect.left + w / column;
		childrenRectF.put("0,0", fromRectF);
		float rowH = fromRectF.height();
		float columnW = fromRectF.width();
		String content = context.getString(R.string.content);
		if (modes != null) {
			for (int i = 0; i < modes.size(); i++) {
				// Columns are counted from the first template row. When a later row is shorter,
				// the lookup throws and the cell gets the default text.
				for (int j = 0; j < modes.get(0).size(); j++) {

					FromRectF nowRectF = null;
					try {
						content = modes.get(i).get(j);
					} catch (Exception e) {
						content = context.getString(R.string.content);
						Log.e("TAG", "出现异常");
						e.printStackTrace();
					}

					String s = getChildKey(i, j);
					nowRectF = childrenRectF.get(s);


					// An existing cell is moved and retitled in place, so its TextControl and any
					// serializer bound to it are kept; only missing keys get a new cell.
					if (nowRectF != null) {
						nowRectF.top = fromRectF.top + rowH * i;
						nowRectF.bottom = fromRectF.bottom + rowH * i;

						nowRectF.left = fromRectF.left + columnW * j;
						nowRectF.right = fromRectF.right + columnW * j;

						nowRectF.setText(content);

					} else {
						// A new cell starts as a copy of cell 0,0's bounds and is shifted by i row
						// heights and j column widths, e.g. cell 1,2 with 100 by 40 cells lies 40
						// down and 200 right.
						nowRectF = new FromRectF(fromRectF, content, context, labelView);
						nowRectF.top = nowRectF.top + rowH * i;
						nowRectF.bottom = nowRectF.bottom + rowH * i;

						nowRectF.left = nowRectF.left + columnW * j;
						nowRectF.right = nowRectF.right + columnW * j;


						childrenRectF.put(s, nowRectF);
					}
				}
			}
		}

	}

	/**
	 * Only grows modes: missing rows are appended and short rows padded with the default text up
	 * to column; extra rows or entries stay, which is why setRow and setColumn remove them first.
	 */
	private void initModes() {
		String content = context.getString(R.string.content);
		for (int i = 0; i < row; i++) {
			List<String> strings;
			if (i < modes.size())
				strings = modes.get(i);
			else strings = new ArrayList<>();
			for (int j = 0; j < column; j++) {
				if (j >= strings.size())
					strings.add(content);
			}
			if (i >= modes.size())
				modes.add(strings);
		}
	}

	@Override
	public void changContent(String text) {
		super.changContent(text);
		// With no cell selected only the base behaviour applies; otherwise the "i,j" key is parsed
		// back so the same slot in modes and the cell's text change together.
		String key = currentSelectRectFKey;
		if (key != null) {
			FromRectF fromRectF = childrenRectF.get(key);
			String[] split = key.split(",");
			modes.get(Integer.valueOf(split[0])).set(Integer.valueOf(split[1]), text);
			fromRectF.setText(text);
			if (labelView != null)
				labelView.invalidate();
		}
	}

	@Override
	protected void initSize() {
		super.initSize();
		// Rebuilds the cell layout each time the base size is recomputed, so the cells follow the
		// new content rect.
		initLatticeRectF();
	}


	@Override
	public void drawContent(Canvas canvas) {
		LogUtils.log("当前的FromControl 的坐标是：top:" + contentRect.top + " left:" + contentRect.left + " bottom:" + contentRect.bottom + " right:" + contentRect.right);
		// Cells are drawn in template order, border first and then the clipped text; keys with no
		// cell are skipped.
		for (int i = 0; i < modes.size(); i++) {
			for (int j = 0; j < modes.get(i).size(); j++) {
				String key = getChildKey(i, j);
				FromRectF rectF = childrenRectF.get(key);
				if (rectF != null) {
					if (!isHiddenLines)
						canvas.drawRect(rectF, paint);
					rectF.draw(canvas);
				}
			}
		}
		// The overlay is drawn last so it lies over the selected cell's text.
		String key = currentSelectRectFKey;
		if (key != null) {
			FromRectF rectF = childrenRectF.get(key);
			if (rectF != null) {
				imageManager.drawBitmap(canvas, blueTransparent, rectF.width(), rectF.height(), rectF.left, rectF.top, paint);
			}
		}
	}

	@Override
	protected void drawSelect(Canvas canvas) {
		//绘制拖动块
		if (isSelect()) {
			// Row boundary handles sit at the table's horizontal center on the bottom edge of each
			// row except the last, read from column 0; column handles sit at the vertical center
			// on the right edge of each row-0 cell except the last.
			float centerW = (contentRect.left + contentRect.right) / 2;
			for (int i = 0; i < row - 1; i++) {
				float y = 0;
				String key = getChildKey(i, 0);
				FromRectF fromRectF = childrenRectF.get(key);
				y = fromRectF.bottom;
				imageManager.drawBitmap(canvas, bottomBitmap, SMALL_LABEL_SIZE, SMALL_LABEL_SIZE, centerW - SMALL_LABEL_SIZE / 2f, y - SMALL_LABEL_SIZE / 2f, paint);
			}
			float centerH = (contentRect.top + contentRect.bottom) / 2;
			for (int i = 0; i < column - 1; i++) {
				float x = 0;
				String key = getChildKey(0, i);
				x = childrenRectF.get(key).right;
				imageManager.drawBitmap(canvas, rightBitmap, SMALL_LABEL_SIZE, SMALL_LABEL_SIZE, x - SMALL_LABEL_SIZE / 2f, centerH - SMALL_LABEL_SIZE / 2f, paint);
			}
		}
		// The base selection decorations are drawn after the boundary handles.
		super.drawSelect(canvas);
	}

	@Override
	public boolean notifySelectChange(float changeW, float changeH, boolean isContainParent) {
		// The base size change is applied with isContainParent forced to false, whatever the
		// caller passed.
		super.notifySelectChange(changeW, changeH, false);
		if (changeW != 0) {
			// Spreads the width change evenly: column j moves right by w times j and widens by w,
			// e.g. changeW 30 with 3 columns gives w 10, so the columns shift by 0, 10 and 20 and
			// each gains 10.
			float w = changeW / column;

			for (int i = 0; i < row; i++) {
				for (int j = 0; j < column; j++) {
					String key = getChildKey(i, j);
					FromRectF rectF = childrenRectF.get(key);
					rectF.right += w * (j + 1);
					rectF.left += w * (j);
				}
			}
		}

		if (changeH != 0) {
			// Height change is spread over the rows the same way, with row j moving down by h
			// times j and growing by h.
			float h = changeH / row;

			for (int i = 0; i < column; i++) {
				for (int j = 0; j < row; j++) {
					String key = getChildKey(j, i);
					FromRectF rectF = childrenRectF.get(key);
					rectF.top += h * j;
					rectF.bottom += h * (j + 1);
				}
			}
		}
		labelView.invalidate();
		return true;
	}

	@Override
	public boolean handleSmallLabel(float mTouchX, float mTouchY) {
		boolean handle = super.handleSmallLabel(mTouchX, mTouchY);
		if (handle) return true;
		// The remainder is taken as a one-based boundary index. The first call moves the edge of
		// the cells before the boundary, and only when it returns true does the second move the
		// facing edge of the cells after it by the same offset. A handled type returns true even
		// if the move is refused.
		int clickSmallLabelType = getClickSmallLabelType();
		// 大于20为行之间的拖动块，大于10为列之间的拖动块
		if (clickSmallLabelType > 20) {
			int i = clickSmallLabelType % 20;
			if (changTopRectF(i, mTouchX))
				changBottomRectF(i, mTouchX);
			return true;
		} else if (clickSmallLabelType > 10) {
			int i = clickSmallLabelType % 10;
			if (changLeftRectF(i, mTouchY))
				changRightRectF(i, mTouchY);
			return true;
		}
		return false;
	}

	/**
	 * Moves the left edge of column i in every row; handleSmallLabel passes the unreduced
	 * one-based index, so this is the column just after the boundary.
	 */
	private void changRightRectF(int i, float mTouchX) {
		for (int j = 0; j < row; j++) {
			String key = getChildKey(j, i);
			FromRectF rectF = childrenRectF.get(key);
			rectF.left += mTouchX;
		}
	}

	/**
	 * Rejects a move that would bring a cell's right edge to or past its left edge, or the cell
	 * to its right's left edge to or past its right edge.
	 */
	private boolean changLeftRectF(int i, float mTouchX) {
		// Reduces the one-based index to the column just before the boundary, e.g. i 2 moves the
		// right edges of column 1; a missing next cell skips that half of the check.
		i -= 1;
		for (int j = 0; j < row; j++) {
			String key = getChildKey(j, i);
			FromRectF rectF = childrenRectF.get(key);
			FromRectF next = childrenRectF.get(getChildKey(j, i + 1));
			if (rectF.right + mTouchX > rectF.left && (next == null || next.left + mTouchX < next.right)) {
				rectF.right += mTouchX;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Moves the top edge of row i in every column; the index arrives unreduced, so this is the row
	 * just below the boundary.
	 */
	private boolean changBottomRectF(int i, float mTouchY) {
		for (int j = 0; j < column; j++) {
			String key = getChildKey(i, j);
			FromRectF rectF = childrenRectF.get(key);
			rectF.top += mTouchY;
		}
		return true;
	}

	/**
	 * Rejects a move that would bring a cell's bottom edge to or past its top edge, or the cell
	 * below's top edge to or past its bottom edge.
	 */
	private boolean changTopRectF(int i, float mTouchY) {
		// Reduces the one-based index to the row just above the boundary, e.g. i 1 moves the
		// bottom edges of row 0.
		i -= 1;
		for (int j = 0; j < column; j++) {
			String key = getChildKey(i, j);
			FromRectF rectF = childrenRectF.get(key);
			FromRectF lower = childrenRectF.get(getChildKey(i + 1, j));
			if (rectF.bottom + mTouchY > rectF.top && (lower == null || lower.top + mTouchY < lower.bottom)) {
				rectF.bottom += mTouchY;
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean judgeOnClickType(float mTouchX, float mTouchY) {
		boolean is = super.judgeOnClickType(mTouchX, mTouchY);
		if (is) return true;
		// Handle hit tests use the view's current event position rather than the passed
		// coordinates, with a hit box reaching 5 dp, converted to pixels, each side of the handle
		// center.
		MotionEvent event = labelView.getCurrentEvent();
		if (event != null) {
			mTouchX = event.getX();
			mTouchY = event.getY();
			float touchPadding = Util.dip2px(context, 5);
			//判断上下
			int i = 0;
			// Row handles are tested via column 0; a hit stores the one-based row index plus ten
			// times ONCLICK_BOTTOM_SMALL_LABEL as the click type that handleSmallLabel decodes.
			for (i = 0; i < row; i++) {
				String key = getChildKey(i, 0);
				//对每一个小格子的按钮有效性进行判断
				FromRectF rectF = childrenRectF.get(key);
				if (rectF != null) {
					RectF newRectF = new RectF();
					newRectF.top = rectF.bottom - touchPadding;
					newRectF.bottom = rectF.bottom + touchPadding;
					float centerW = (contentRect.left + contentRect.right) / 2;
					newRectF.left = centerW - touchPadding;
					newRectF.right = centerW + touchPadding;
					if (Util.isInTheInside(mTouchY, mTouchX, newRectF, context)) {
						setClickSmallLabelType((i + 1) + ONCLICK_BOTTOM_SMALL_LABEL * 10);
						return true;
					}
				}

			}

			//判断左右
			for (i = 0; i < column; i++) {
				String key = getChildKey(0, i);
				FromRectF rectF = childrenRectF.get(key);

				RectF newRectF = new RectF();
				newRectF.left = rectF.right - touchPadding;
				newRectF.right = rectF.right + touchPadding;
				float centerH = (contentRect.bottom + contentRect.top) / 2;
				newRectF.top = centerH - touchPadding;
				newRectF.bottom = centerH + touchPadding;

				if (Util.isInTheInside(mTouchY, mTouchX, newRectF, context)) {
					setClickSmallLabelType((i + 1) + ONCLICK_RIGHT_SMALL_LABEL * 10);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public float[] changLeftAndTop(float w, float h) {
		// Shifts every cell by the offsets the base class returns rather than the requested w and
		// h, so the grid moves exactly with the control.
		float[] floats = super.changLeftAndTop(w, h);
		w = floats[0];
		h = floats[1];
		if (w != 0 || h != 0) {
			Set<Map.Entry<String, FromRectF>> entries = childrenRectF.entrySet();
			for (Map.Entry<String, FromRectF> entry : entries) {
				FromRectF rectF = entry.getValue();
				rectF.top += h;
				rectF.bottom += h;
				rectF.left += w;
				rectF.right += w;
			}
		}
		return floats;
	}

	/**
	 * 通过传入模板网格数据，创建表格
	 */
	public void createFromRectF(List<List<String>> modes) {
		// Row and column come from the template's size and its first row, so an empty list throws;
		// shorter later rows get the default text in initLatticeRectF.
		row = modes.size();
		column = modes.get(0).size();
		this.modes = modes;
		initLatticeRectF();
	}


	/**
	 * 获取小格子最大的文本数
	 */
	public int getMaxSerializeSize() {
		// Returns the longest text list among the cells' serializers, e.g. cells bound to columns
		// of 12 and 8 values give 12; 0 when no cell has one.
		int maxSize = 0;
		Set<Map.Entry<String, FromRectF>> entrySet = childrenRectF.entrySet();
		for (Map.Entry<String, FromRectF> entry : entrySet) {
			FromRectF rectF = entry.getValue();
			ControlSerialize textControl = rectF.getTextControl();
			SerializeBase serializeBase = textControl.getSerializeBase();
			if (serializeBase != null) {
				List<String> texts = serializeBase.getTexts();
				if (texts != null) {
					if (maxSize < texts.size()) {
						maxSize = texts.size();
					}
				}
			}
		}
		return maxSize;
	}

	/**
	 * 绑定文件（xls,excel) 数据
	 */
	public void bindExcelData() {
		// Nothing happens when the view holds no spreadsheet data.
		XlsModel xlsModel = labelView.getCurrentXlsData();
		if (xlsModel == null) return;
		List<String> columns = xlsModel.getColumnNames();
		List<String> contents = new ArrayList<>();
		List<String>[] data = xlsModel.getData();
		// Each getData entry is treated as one column's values; the second template row takes the
		// first value of each non-empty entry, under a header row of column names.
		for (int i = 0; i < data.length; i++) {
			List<String> list = data[i];
			if (list != null && list.size() > 0) {
				contents.add(list.get(0));
			}
		}
		List<List<String>> modes = new ArrayList<>();
		modes.add(columns);
		modes.add(contents);
		createFromRectF(modes);
		//将文件数据与表格绑定
		int row = modes.size() - 1;
		String key = "";
		for (int i = 0; i < column; i++) {
			key = getChildKey(row, i);
			FromRectF fromRectF = childrenRectF.get(key);
			ControlSerialize textControl = fromRectF.getTextControl();
			List<String> strings = xlsModel.getData()[i];
			String colName = columns.get(i);
			textControl.setSerializeBase(new ContentChangeSerializeFactory(SerializeBase.SerializeType.FILE_CHANGE));
			textControl.getSerializeBase().setTexts(strings).setColumnName(colName);
		}
	}

	public void lastContent() {
		// Calls lastSerialize on every cell's TextControl, in HashMap order; nextContent does the
		// same with nextSerialize.
		Set<Map.Entry<String, FromRectF>> entrySet = childrenRectF.entrySet();
		for (Map.Entry<String, FromRectF> entry : entrySet) {
			FromRectF rectF = entry.getValue();
			TextControl textControl = rectF.getTextControl();
			textControl.lastSerialize();
		}
	}

	public void nextContent() {
		Set<Map.Entry<String, FromRectF>> entrySet = childrenRectF.entrySet();
		for (Map.Entry<String, FromRectF> entry : entrySet) {
			FromRectF rectF = entry.getValue();
			TextControl textControl = rectF.getTextControl();
			textControl.nextSerialize();
		}
	}


	@Override
	public JSONObject save() throws JSONException {
		// super.save fills the shared jsonObject field, which this adds to and returns; each cell
		// entry keeps its "i,j" key because HashMap order is unspecified, with its bounds object,
		// text and its TextControl's own saved JSON.
		super.save();
		jsonObject.put("row", row);
		jsonObject.put("column", column);
		JSONArray array = new JSONArray();
		Set<Map.Entry<String, FromRectF>> entrySet = childrenRectF.entrySet();
		for (Map.Entry<String, FromRectF> entry : entrySet) {
			JSONObject object = new JSONObject();
			object.put("index", entry.getKey());
			object.put("coordinate", entry.getValue());
			object.put("content", entry.getValue().getText());
			object.put("textControl", entry.getValue().getTextControl().save());
			array.put(object);
		}
		jsonObject.put("lattice", array);
		return jsonObject;
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	@Override
	public BaseFragment getFragment() {
		// With a cell selected, the editing fragment is that cell's TextControl's, so attribute
		// edits apply to the cell.
		String key = currentSelectRectFKey;
		if (key == null) {
			return super.getFragment();
		}
		FromRectF rectF = childrenRectF.get(key);
		TextControl textControl = rectF.getTextControl();
		return textControl.getFragment();
	}

	@Override
	public String getText() {
		String key = currentSelectRectFKey;
		if (key == null) {
			return super.getText();
		}
		FromRectF rectF = childrenRectF.get(key);
		return rectF.getText();
	}

	@Override
	public boolean judgeOnClickCurrentControl(float mTouchX, float mTouchY) {
		// Selection is read before the base call, so a cell can be picked only if the table was
		// already selected; the first cell in row-major template order containing the point wins
		// and the fragment is refreshed. Any other touch clears the cell selection.
		boolean isSelect = isSelect();
		boolean is = super.judgeOnClickCurrentControl(mTouchX, mTouchY);
		if (isSelect && is) {
			for (int i = 0; i < modes.size(); i++) {
				for (int j = 0; j < modes.get(i).size(); j++) {
					String key = getChildKey(i, j);
					RectF rectF = childrenRectF.get(key);
					if (rectF != null) {
						if (Util.isInTheInside(mTouchX, mTouchY, rectF, context)) {
							currentSelectRectFKey = key;
							labelView.noticeChangeFragment();
							return true;
						}
					}
				}
			}
		}
		currentSelectRectFKey = null;
		return is;
	}

	/**
	 * Keys are zero-based "row,column", e.g. "2,0"; changContent splits on the comma to recover
	 * them.
	 */
	private String getChildKey(int i, int j) {
		return String.valueOf(i) + "," + String.valueOf(j);
	}

	public void setRow(int row, boolean isRefresh) {
		// Shrinking first drops trailing template rows, since initModes only grows; the listener
		// hears the new count before any relayout, and cells are laid out again only when
		// isRefresh is set.
		if (this.row != row) {
			if (row < this.row) {
				for (int i = 0; i < this.row - row; i++) {
					modes.remove(modes.size() - 1);
				}
			}
			this.row = row;
			initModes();
			if (rowChangeLister != null) {
				rowChangeLister.chang(row);
			}
			if (isRefresh)
				initLatticeRectF();
		}
	}

	public void setColumn(int column, boolean isRefresh) {
		// Shrinking drops the same number of trailing entries from every template row before
		// initModes pads rows to the new width.
		if (this.column != column) {
			if (column < this.column) {
				for (int i = 0; i < modes.size(); i++) {
					for (int j = 0; j < this.column - column; j++) {
						modes.get(i).remove(modes.get(i).size() - 1);
					}
				}
			}
			this.column = column;
			initModes();
			if (columnChangeLister != null) {
				columnChangeLister.chang(column);
			}
			if (isRefresh)
				initLatticeRectF();
		}
	}

	public void addRow() {
		setRow(row + 1, true);
		labelView.invalidate();
	}

	public void lessRow() {
		// A table keeps at least one row; lessColumn keeps at least one column the same way.
		if (row > 1) {
			setRow(row - 1, true);
			labelView.invalidate();
		}
	}

	public void addColumn() {
		setColumn(column + 1, true);
		labelView.invalidate();
	}

	public void lessColumn() {
		if (column > 1) {
			setColumn(column - 1, true);
			labelView.invalidate();
		}
	}

	/**
	 * 是否需要隐藏线框
	 */
	public void setHiddenLines(boolean hiddenLines) {
		isHiddenLines = hiddenLines;
		labelView.invalidate();
	}

	public boolean isHiddenLines() {
		return isHiddenLines;
	}

	public void initModelByChildrenRectFRowColumn() {
		// Rebuilds modes from each cell's TextControl text over row by column; if any cell is
		// missing, the exception leaves the current modes untouched.
		List<List<String>> modes = null;
		try {
			modes = new ArrayList<>();
			for (int i = 0; i < row; i++) {
				List<String> rows = new ArrayList<>();
				for (int j = 0; j < column; j++) {
					String key = getChildKey(i, j);
					FromRectF k = childrenRectF.get(key);
					String text = k.getTextControl().getText();
					rows.add(text);
				}
				modes.add(rows);
			}
		} catch (Exception e) {
			modes = null;
		}
		if (modes != null)
			this.modes = modes;
	}
}
