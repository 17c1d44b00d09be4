/*
 * Converts label templates between JSON and LabelView controls, in both directions. Loading starts
 * at analysisControlJson, which hands one JSONObject to a per-type reader for each control array.
 * Each reader calls a single-item builder, and every builder first takes the shared geometry from
 * getCurrencyAttribute, then reads its own keys, builds the control and finishes with
 * supplementParameter. Saving runs on a pool thread: save serializes the view, its background,
 * spreadsheet data, every control and a rendered snapshot into one file. It then reports the
 * result on the posted runnable, first to the single SaveCallName and then to every listener in
 * the shared static list.
 */
package com.galmedex.mlabel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.control.BaseControl;
import com.galmedex.mlabel.control.BitmapControl;
import com.galmedex.mlabel.control.DataControl;
import com.galmedex.mlabel.control.FormControl;
import com.galmedex.mlabel.control.LineControl;
import com.galmedex.mlabel.control.QcControl;
import com.galmedex.mlabel.control.QrControl;
import com.galmedex.mlabel.control.RectangleControl;
import com.galmedex.mlabel.control.TextControl;
import com.galmedex.mlabel.crash.CrashHandler;
import com.galmedex.mlabel.factory.SerializeBase;
import com.galmedex.mlabel.manager.ImageManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.model.XlsModel;
import com.galmedex.mlabel.serialize.ControlSerialize;
import com.galmedex.mlabel.view.labelview.Background.BitmapPaperBackground;
import com.galmedex.mlabel.view.labelview.Background.DoublePaperBackground;
import com.galmedex.mlabel.view.labelview.Background.LabelViewBackgroundInterface;
import com.galmedex.mlabel.view.labelview.LabelView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTemplateUtil {
	/*
	 * 用于保存标签为json模板
	 */
	private static List<SaveSuccessLister> saveSuccessListers=new ArrayList<>();
	public static String TAG="JsonTemplateUtil";
	/**
	 * Receives the saved file's name (the reused label name or a fresh UUID) and its full path,
	 * built as path + "/" + name.
	 */
	public  interface SaveCallName{
		public void callName(String uuid, String path);
	}
	/**
	 * Listeners go into one static list shared by every save, until their screen removes them.
	 */
	public  static void addSaveCallNameLister(SaveSuccessLister saveSuccessLister){
		saveSuccessListers.add(saveSuccessLister);
	}
	/**
	 * Removes one registration by equals; if a listener was added twice, one copy stays in the
	 * list and is still called.
	 */
	public  static void removeSaveCallNameLister(SaveSuccessLister saveSuccessLister){
		saveSuccessListers.remove(saveSuccessLister);
	}
	/**
	 * Called once per successful save with the written file's full path, after the SaveCallName
	 * callback.
	 */
	public  interface SaveSuccessLister{
		public void success(String path);
	}

	/**
	 * 解析标签元素 json，生成标签控件 list
	 * @param labelView
	 * @param controlJson
	 * @param context
	 * @param scale
	 * @return
	 * @throws JSONException
	 */
	public static List<BaseControl> analysisControlJson(LabelView labelView,JSONObject controlJson,Context context,float scale) throws JSONException {
		// Logs under the literal tag "TAG" rather than the TAG field.
		Log.e("TAG","analysisControlJson");
		List<BaseControl>  list =new ArrayList<BaseControl>();
		// A template without "proportion" yields an empty list, even if it holds control arrays.
		// labelProportion is the stored proportion divided by scale, and every size below is
		// divided by it. With proportion "2" and scale 4, labelProportion is 0.5, so a stored H of
		// 30 becomes 60.
		if(controlJson.has("proportion")){
			//模板缩放比例
			float labelProportion= Float.valueOf(controlJson.getString("proportion"))/scale;
			// Controls are appended grouped by type in this fixed order, so their order in the
			// result follows these calls, not their order in the file.
			getLineControl(labelView,context,controlJson,labelProportion,list);//线条 Control
			getQcControl(labelView,context,controlJson,labelProportion,list);// 一维条码 Control
			getQrControl(labelView,context,controlJson,labelProportion,list);// 二维码 Control
			getTextControl(labelView,context,controlJson,labelProportion,list);// 文本 Control
			getBitmapControl(labelView,context,controlJson,labelProportion,list);// 图片 Control
			getRectangleControl(labelView,context,controlJson,labelProportion,list);// 线框Control
			getFormControl(labelView, context, controlJson, labelProportion, list); //表格 Control
			getDataControl(labelView,context,controlJson,labelProportion,list);// 日期、时间 Control
		}
		// A JSONException from any reader escapes, and the controls read up to that point are lost
		// with the partial list.
		return list;
	}


	/**
	 * Unlike the text, barcode, QR and date readers, this one attaches no SerializeBase to the
	 * controls it builds.
	 */
	public static void getBitmapControl(LabelView labelView, Context context, JSONObject controlJson, float labelProportion, List<BaseControl> list) throws JSONException {
		if(controlJson.has("bitmapControls")){
			JSONArray bitmapControlJson=controlJson.getJSONArray("bitmapControls");
			for (int i = 0; i < bitmapControlJson.length(); i++) {
				JSONObject bitmapControl=bitmapControlJson.getJSONObject(i);
				BaseControl bitmapControls= getBitmapControlSingle(labelView, context, labelProportion, bitmapControl);
				list.add(bitmapControls);
			}
		}
	}

	// 图片 Control
	public static BaseControl getBitmapControlSingle(LabelView labelView, Context context, float labelProportion, JSONObject bitmapControl) throws JSONException {
		//模板Control 控件的通用属性
		Object[] currencyAttribute=getCurrencyAttribute(bitmapControl,labelProportion);
		//重新打印序列号序号
		int num = 0;
		// num is passed to the constructor as read, with no scaling.
		if(bitmapControl.has("num")){
			num=bitmapControl.getInt("num");
		}
		// With no "bitmap" key the control is built with a null bitmap; otherwise ImageManager
		// decodes the stored string.
		Bitmap bitmap=null;
		if(bitmapControl.has("bitmap")){
			String bitmapStr=bitmapControl.getString("bitmap");
			bitmap=ImageManager.getInstance(context).string2Bitmap(bitmapStr);
		}
		//图片 Control 实例化
		BaseControl bitmapControls = new BitmapControl(labelView,context,(float) currencyAttribute[0],(float) currencyAttribute[1],(RectF) currencyAttribute[2],(RectF) currencyAttribute[3],bitmap,num).setRotate((Double) currencyAttribute[4]);
		// Index 5 is the plain rotate_x/rotate_y anchor. The text builder uses index 7 instead.
		bitmapControls.setRotatePoint((PointF) currencyAttribute[5]);
		// Index 6 carries the move-permission int, which defaults to 0 when the key is absent.
		bitmapControls.changHasMoveLabelPermissions((Integer) currencyAttribute[6]);

		//补充部分控件独有参数，包括把元素边框替换为内容边框的情况
		supplementParameter(bitmapControls,bitmapControl,labelProportion);
		return bitmapControls;
	}

	//模板Control 控件的通用属性,H W contentRect selectRect 旋转角度  旋转锚点 是否有权限
	private static Object[] getCurrencyAttribute(JSONObject bitmapControl, float labelProportion) throws JSONException {
		// The defaults 10 and 10 are used as they are, not divided by the proportion. Only a
		// stored H or W is scaled: with labelProportion 0.5, "20" becomes 40.
		float H=10;
		float W=10;
		RectF contentRect=null;
		RectF selectRect=null;
		double rotate=0;
		PointF rotateAnchor=new PointF();

		// H and W are read as strings and parsed with Float.valueOf, so text such as "12.5" is
		// accepted; a non-numeric value throws NumberFormatException, which is not a
		// JSONException.
		if(bitmapControl.has("H")){
			H=Float.valueOf(bitmapControl.getString("H"))/labelProportion;
		}
		if(bitmapControl.has("W")){
			W=Float.valueOf(bitmapControl.getString("W"))/labelProportion;
		}
		// A missing rect leaves the slot null, and the constructors receive that null. A malformed
		// rect string still gives a RectF, because getRectFByJson catches its own errors.
		if(bitmapControl.has("contentRect")){
			contentRect=getRectFByJson(bitmapControl.getString("contentRect"),labelProportion);
		}
		if(bitmapControl.has("selectRect")){
			selectRect=getRectFByJson(bitmapControl.getString("selectRect"),labelProportion);
		}
		// Rotation is stored as a double and is not scaled.
		if(bitmapControl.has("rotate")){
			rotate=bitmapControl.getDouble("rotate");
		}
		// Anchor coordinates are copied unscaled, unlike H, W and the rects; an absent key leaves
		// that coordinate at 0.
		if(bitmapControl.has("rotate_x")){
			rotateAnchor.x=Float.parseFloat(bitmapControl.getString("rotate_x"));
		}
		if(bitmapControl.has("rotate_y")){
			rotateAnchor.y=Float.parseFloat(bitmapControl.getString("rotate_y"));
		}
		int isHasMoveLabelPermissions=0;
		if(bitmapControl.has("isHasMoveLabelPermissions")){
			isHasMoveLabelPermissions=bitmapControl.getInt("isHasMoveLabelPermissions");
		}

		// A second anchor read from the "_new" keys. Of the builders here, only the text builder
		// reads it, as index 7.
		PointF rotateAnchorOversize=new PointF();
		if(bitmapControl.has("rotate_x_new")){
			rotateAnchorOversize.x=Float.parseFloat(bitmapControl.getString("rotate_x_new"));
		}
		if(bitmapControl.has("rotate_y_new")){
			rotateAnchorOversize.y=Float.parseFloat(bitmapControl.getString("rotate_y_new"));
		}
		// Fixed slot layout that callers cast by position: 0 H (Float), 1 W (Float), 2
		// contentRect, 3 selectRect, 4 rotate (Double), 5 anchor, 6 permission (Integer), 7 second
		// anchor. Moving a slot breaks every cast in the builders.
		Object[] attribute=new Object[8];
		attribute[0]=H;
		attribute[1]=W;
		attribute[2]=contentRect;
		attribute[3]=selectRect;
		attribute[4]=rotate;
		attribute[5]=rotateAnchor;
		attribute[6]=isHasMoveLabelPermissions;
		attribute[7]=rotateAnchorOversize;
		return attribute;
	}

	/**
	 * Reads "dataControls" with the same loop as the other readers, only the variable names
	 * differ.
	 */
	private static void getDataControl(LabelView labelView, Context context, JSONObject controlJson, float labelProportion, List<BaseControl> list) throws JSONException {
		if(controlJson.has("dataControls")){
			JSONArray qcControlJson=controlJson.getJSONArray("dataControls");
			for (int i = 0; i < qcControlJson.length(); i++) {
				JSONObject qcControl=qcControlJson.getJSONObject(i);
				BaseControl qcControls = getDataControlSingle(labelView, context, labelProportion, qcControl);
				// The cast succeeds only if DataControl implements ControlSerialize; otherwise a
				// ClassCastException leaves the loader.
				SerializeBase serializeBase= SerializeBase.getTextsByJSONObject(qcControl);
				((ControlSerialize) qcControls).setSerializeBase(serializeBase);
				list.add(qcControls);
			}
		}
	}
	// 日期、时间 Control
	private static BaseControl getDataControlSingle(LabelView labelView, Context context, float labelProportion, JSONObject qcControl) throws JSONException {
		//模板Control 控件的通用属性
		Object[] currencyAttribute=getCurrencyAttribute(qcControl,labelProportion);
		// Builds its own selectRect in place of index 3 so that it can be widened. If "selectRect"
		// is absent, null is passed.
		RectF selectRect =null;
		if(qcControl.has("selectRect")){
			selectRect=getRectFByJson(qcControl.getString("selectRect"),labelProportion);
			// Adds 10 after scaling, so the extra width is 10 units whatever the proportion. With
			// proportion 0.5, right "50" becomes 100 and then 110.
			selectRect.right+=10;
		}

		// Cast to int after dividing, so the fraction is dropped: size 15 with labelProportion 2
		// gives 7.
		int TEXT_SIZE = 0;
		if(qcControl.has("TEXT_SIZE")){
			TEXT_SIZE=(int)(qcControl.getInt("TEXT_SIZE")/ labelProportion);
		}
		int SPACING = 0;
		if(qcControl.has("SPACING")){
			SPACING=(int)(qcControl.getInt("SPACING")/ labelProportion);
		}
		// Unlike the barcode reader, word spacing here is not divided by labelProportion.
		float WORD_SPACE = 0;
		if(qcControl.has("WORD_SPACE")){
			WORD_SPACE=Float.valueOf(qcControl.getString("WORD_SPACE"));
		}
		String text ="";
		if(qcControl.has("text")){
			text=qcControl.getString("text");
		}
		//加粗
		int bold = 0;
		if(qcControl.has("bold")){
			bold=qcControl.getInt("bold");
		}
		//斜体
		int isItalic = 0;
		if(qcControl.has("isItalic")){
			isItalic=qcControl.getInt("isItalic");
		}
		//下划线
		boolean isUnderline=false;
		if(qcControl.has("isUnderline")){
			// Only the value 1 turns underline on; 0, 2 or any other int leave it off.
			isUnderline=qcControl.getInt("isUnderline")==1;
		}
		//中划线
		boolean isStrikeThru=false;
		if(qcControl.has("isStrikeThru")){
			isStrikeThru=qcControl.getInt("isStrikeThru")==1;
		}
		//多少天后加上日期  0,表示当前日期。 负数表示负天
		int day = 0;
		if(qcControl.has("day")){
			day=qcControl.getInt("day");
		}
		// Format defaults come from string resources, so they follow the device locale when the
		// key is absent.
		String defaultDataFormat=context.getString(R.string.year_month_day_4);
		String currentDataFormat = defaultDataFormat;
		if(qcControl.has("currentDataFormat")){
			currentDataFormat=qcControl.getString("currentDataFormat");
		}
		String defaultCurrentTimeFormat=context.getString(R.string.hour_minute_second_1);
		String currentTimeFormat = defaultCurrentTimeFormat;
		if(qcControl.has("currentTimeFormat")){
			currentTimeFormat=qcControl.getString("currentTimeFormat");
		}
		// The default total format joins the date and time formats as they stand after any
		// override, with one space between them. A stored "totalFormat" replaces the joined value
		// completely.
		String defaultTotalFormat=currentDataFormat+" "+currentTimeFormat;
		String totalFormat = defaultTotalFormat;
		if(qcControl.has("totalFormat")){
			totalFormat=qcControl.getString("totalFormat");
		}
		//每次打印时更新时间
		boolean isUpdateTime = false;
		if(qcControl.has("isUpdateTime")){
			// getBoolean accepts a JSON boolean or the strings "true"/"false"; a number there
			// throws JSONException.
			isUpdateTime=qcControl.getBoolean("isUpdateTime");
		}


		//重新打印序列号序号
		int num = 0;
		if(qcControl.has("num")){
			num=qcControl.getInt("num");
		}

		// Widens W (slot 1) by 10 after scaling, matching the +10 on selectRect above. This writes
		// into the array, so the widened value is what reaches the constructor.
		currencyAttribute[1]=(float) currencyAttribute[1]+10;

		//日期、时间 Control 实例化
		BaseControl qcControls=new DataControl(labelView, context,
				(float) currencyAttribute[0],(float) currencyAttribute[1]
				,(RectF) currencyAttribute[2]
				,selectRect
				,TEXT_SIZE
				,SPACING
				,WORD_SPACE
				,text
				,totalFormat
				,day
				,currentDataFormat
				,currentTimeFormat
				,isUpdateTime
				,num).setIsBold(bold,false)
				.setIsItalic(isItalic,false)
				.setUnderline(isUnderline,false)
				.setStrikeThru(isStrikeThru,false)
				.setRotate((Double) currencyAttribute[4])
				.setRotatePoint((PointF) currencyAttribute[5]);
		// The constructor chain has already applied rotation and anchor, so only the permission
		// and the geometric flag remain.
		qcControls.changHasMoveLabelPermissions((Integer) currencyAttribute[6]);
		supplementParameter(qcControls,qcControl,labelProportion);
		return qcControls;
	}
	// 表格 Control

	private static void getFormControl(LabelView labelView, Context context, JSONObject controlJson, float labelProportion, List<BaseControl> list) throws JSONException {
		// Forms carry no SerializeBase of their own; each cell's text control gets one in the
		// builder below.
		if(controlJson.has("formControls")){
			JSONArray textJson=controlJson.getJSONArray("formControls");
			for (int i = 0; i < textJson.length(); i++) {
				JSONObject qcControl=textJson.getJSONObject(i);
				BaseControl qcControls = getFormControlSingle(labelView, context, labelProportion, qcControl);
				list.add(qcControls);
			}
		}
	}

	/**
	 * Builds a table control from its cells. Unlike most fields, row, column and lattice are
	 * required: getInt and getJSONArray throw JSONException when one is missing, which aborts the
	 * whole template load.
	 */
	private static BaseControl getFormControlSingle(LabelView labelView, Context context, float labelProportion, JSONObject qcControl) throws JSONException {
		//模板Control 控件的通用属性
		Object[] currencyAttribute=getCurrencyAttribute(qcControl,labelProportion);
		int row=qcControl.getInt("row");
		int column=qcControl.getInt("column");

		//重新打印序列号序号
		int num = 0;
		if(qcControl.has("num")){
			num=qcControl.getInt("num");
		}
		// Each lattice entry also needs index, coordinate, content and textControl, read the same
		// way without defaults.
		JSONArray qcControlJson = qcControl.getJSONArray("lattice");

		// Cells are keyed by their stored index string, so a repeated index replaces the earlier
		// cell.
		HashMap<String,FormControl.FromRectF> map=new HashMap<>();
		for (int i = 0; i < qcControlJson.length(); i++) {
			JSONObject json=qcControlJson.getJSONObject(i);
			String index= json.getString("index");
			RectF rect = getRectFByJson(json.getString("coordinate"),labelProportion);
			String content = json.getString("content");
			JSONObject textControl = json.getJSONObject("textControl");
			// The cell's text is built by the same text builder used for standalone labels, with
			// the same +10 widening of selectRect and width.
			BaseControl baseControlTxt= getTextControlSingle(labelView, context, labelProportion, textControl);
			// Cell text is not selectable on its own, so touches go to the form.
			baseControlTxt.setShowSelectPermission(false);
			TextControl textControlTxt= (TextControl) baseControlTxt;
			SerializeBase serializeBase= SerializeBase.getTextsByJSONObject(textControl);
			textControlTxt.setSerializeBase(serializeBase);
			// Keeps the cell's rect, content and text control together for FormControl.
			map.put(index,new FormControl.FromRectF(rect,content,context,labelView,textControlTxt));
		}


		//表格 Control实例化
		FormControl baseControl=new FormControl(labelView, context
				,(float) currencyAttribute[0]
				,(float) currencyAttribute[1]
				,(RectF) currencyAttribute[2]
				,(RectF) currencyAttribute[3]
				,row
				,column
				,map,num);
		// Rotation, anchor and permission are set after construction, because the FormControl
		// variable is typed as FormControl and not chained like the other builders.
		baseControl.setRotate((Double) currencyAttribute[4]);
		baseControl.setRotatePoint((PointF) currencyAttribute[5]);
		baseControl.changHasMoveLabelPermissions((Integer) currencyAttribute[6]);
		supplementParameter(baseControl,qcControl,labelProportion);
		// Called last, after the geometric flag, so it sees the fully configured control and the
		// filled cell map.
		baseControl.initModelByChildrenRectFRowColumn();
		return baseControl;
	}

	// 读取 json 数组中每项的 key
	public static String[] getJsonKey(String jsonStr){
		// Parses a JSON array of objects and collects each object's "key" string, in array order.
		try {
			List<String> list=new ArrayList<String>();
			JSONArray jsonArray=new JSONArray(jsonStr);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				String key= jsonObject.getString("key");
				list.add(key);
			}
			// An empty array gives an empty String array, not null.
			return list.toArray(new String[]{});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any failure returns null: bad JSON, a non-object element, or one element without "key".
		// Callers must check for null.
		return null;
	}
	//线条 Control
	public static void getLineControl(LabelView labelView, Context context, JSONObject controlJson, float labelProportion, List<BaseControl> list) throws JSONException {
		// Line controls get no SerializeBase, like bitmaps, rectangles and forms.
		if(controlJson.has("lineControls")){
			JSONArray lineJson=controlJson.getJSONArray("lineControls");
			for (int i = 0; i < lineJson.length(); i++) {
				JSONObject lineControl=lineJson.getJSONObject(i);
				BaseControl lineControls= getLineControlSingle(labelView, context, labelProportion, lineControl);
				list.add(lineControls);
			}
		}
	}

	//线条 Control 实例化方法，返回线条控件实例,参数为线条控件字符数据
	public static BaseControl getLineControlSingle(LabelView labelView, Context context, float labelProportion, JSONObject lineControl) throws JSONException {
		//模板Control 控件的通用属性
		Object[] currencyAttribute=getCurrencyAttribute(lineControl,labelProportion);

		// Orientation defaults to horizontal; a stored int is passed through unchecked.
		int position= LineControl.HORIZONTAL;
		if(lineControl.has("position")){
			position=lineControl.getInt("position");
		}
		int num = 0;
		if(lineControl.has("num")){
			num=lineControl.getInt("num");
		}
		// Line length and thickness come only from the shared H, W and rects.
		BaseControl lineControls= new LineControl(labelView, context,
				(float) currencyAttribute[0],(float) currencyAttribute[1]
				,(RectF) currencyAttribute[2]
				,(RectF) currencyAttribute[3]
				,position
				,num
		).setRotate((Double) currencyAttribute[4]);
		lineControls.setRotatePoint((PointF) currencyAttribute[5]);
		lineControls.changHasMoveLabelPermissions((Integer) currencyAttribute[6]);
		supplementParameter(lineControls,lineControl,labelProportion);
		return lineControls;
	}

	// 一维条码 Control
	public static void getQcControl(LabelView labelView, Context context, JSONObject controlJson, float labelProportion, List<BaseControl> list) throws JSONException {
		// Barcodes are read from "qcControls", the same key save writes them under.
		if(controlJson.has("qcControls")){
			JSONArray qcControlJson=controlJson.getJSONArray("qcControls");
			for (int i = 0; i < qcControlJson.length(); i++) {
				JSONObject qcControl=qcControlJson.getJSONObject(i);
				BaseControl qcControls = getQcControlSingle(labelView, context, labelProportion, qcControl);
				SerializeBase serializeBase= SerializeBase.getTextsByJSONObject(qcControl);
				((ControlSerialize) qcControls).setSerializeBase(serializeBase);
				list.add(qcControls);
			}
		}
	}

	// 一维条码 Control
	public static BaseControl getQcControlSingle(LabelView labelView, Context context, float labelProportion, JSONObject qcControl) throws JSONException {
		//模板Control 控件的通用属性
		Object[] currencyAttribute=getCurrencyAttribute(qcControl,labelProportion);
		// These three ints are passed through as read, with 0 when absent.
		int DRAW_TEXT_POSITION=0;
		if(qcControl.has("DRAW_TEXT_POSITION")){
			DRAW_TEXT_POSITION=qcControl.getInt("DRAW_TEXT_POSITION");
		}
		int ERROR_LEVEL=0;
		if(qcControl.has("ERROR_LEVEL")){
			ERROR_LEVEL=qcControl.getInt("ERROR_LEVEL");
		}
		int TEXT_STATE=0;
		if(qcControl.has("TEXT_STATE")){
			TEXT_STATE=qcControl.getInt("TEXT_STATE");
		}

		int TEXT_SIZE=0;
		if(qcControl.has("TEXT_SIZE")){
			// Text size is scaled and truncated to int, as in the text builder.
			TEXT_SIZE=(int)(qcControl.getInt("TEXT_SIZE")/ labelProportion);
		}
		float WORD_SPACE=0;
		if(qcControl.has("WORD_SPACE")){
			// Here word spacing is scaled, unlike in the text and date builders.
			WORD_SPACE=Float.valueOf(qcControl.getString("WORD_SPACE"))/ labelProportion;
		}
		String text="";
		if(qcControl.has("text")){
			text=qcControl.getString("text");
		}

		// With no "type" key the barcode falls back to the literal "CODE_128"; a stored type
		// string is passed through unchecked.
		String currentqcType=null;
		if(qcControl.has("type")){
			currentqcType=qcControl.getString("type");
		}
		if(currentqcType==null){
			currentqcType="CODE_128";
		}

		//重新打印序列号序号
		int num = 0;
		if(qcControl.has("num")){
			num=qcControl.getInt("num");
		}

		//一维条码 Control 实例化
		BaseControl qcControls= new QcControl(labelView, context,
				(float) currencyAttribute[0],(float) currencyAttribute[1]
				,(RectF) currencyAttribute[2]
				,(RectF) currencyAttribute[3]
				,DRAW_TEXT_POSITION
				,ERROR_LEVEL
				,TEXT_STATE
				,TEXT_SIZE
				,WORD_SPACE
				,text
				,currentqcType
				,num).setRotate((Double) currencyAttribute[4]);
		qcControls.setRotatePoint((PointF) currencyAttribute[5]);
		qcControls.changHasMoveLabelPermissions((Integer) currencyAttribute[6]);
		supplementParameter(qcControls,qcControl,labelProportion);
		return qcControls;
	}
	//二维码 Control
	public static void getQrControl(LabelView labelView, Context context, JSONObject controlJson, float labelProportion, List<BaseControl> list) throws JSONException {
		// QR controls get a SerializeBase from the same JSONObject, after the control is built.
		if(controlJson.has("qrControls")){
			JSONArray qrJson=controlJson.getJSONArray("qrControls");
			for (int i = 0; i < qrJson.length(); i++) {
				JSONObject qrControl=qrJson.getJSONObject(i);
				BaseControl qrControls= getQrControlSingle(labelView, context, labelProportion, qrControl);
				SerializeBase serializeBase= SerializeBase.getTextsByJSONObject(qrControl);
				((ControlSerialize) qrControls).setSerializeBase(serializeBase);
				list.add(qrControls);
			}
		}
	}
	//二维码 Control
	public static BaseControl getQrControlSingle(LabelView labelView, Context context, float labelProportion, JSONObject qrControl) throws JSONException {
		//模板Control 控件的通用属性
		Object[] currencyAttribute=getCurrencyAttribute(qrControl,labelProportion);
		// Missing text gives an empty string, so the control is built with empty content.
		String Text="";
		if(qrControl.has("text")){
			Text=qrControl.getString("text");
		}
		int ERROR_LEVEL=0;
		if(qrControl.has("ERROR_LEVEL")){
			ERROR_LEVEL=qrControl.getInt("ERROR_LEVEL");
		}

		// With no "CODE_TYPE" key the type falls back to "QR_CODE". Note the key differs from the
		// barcode builder's "type".
		String CODE_TYPE=null;
		if(qrControl.has("CODE_TYPE")){
			CODE_TYPE=qrControl.getString("CODE_TYPE");
		}

		if(CODE_TYPE==null){
			CODE_TYPE="QR_CODE";
		}

		//重新打印序列号序号
		int num = 0;
		if(qrControl.has("num")){
			num=qrControl.getInt("num");
		}

		//二维码 Control 实例化
		BaseControl qrControls= new QrControl(labelView, context,
				(float) currencyAttribute[0],(float) currencyAttribute[1]
				,(RectF) currencyAttribute[2]
				,(RectF) currencyAttribute[3]
				,ERROR_LEVEL
				,Text
				,CODE_TYPE
				,num).setRotate((Double) currencyAttribute[4]);
		qrControls.setRotatePoint((PointF) currencyAttribute[5]);
		qrControls.changHasMoveLabelPermissions((Integer) currencyAttribute[6]);
		supplementParameter(qrControls,qrControl,labelProportion);
		return qrControls;
	}



	// 字符数据转RectF
	public static RectF getRectFByJson(String rectfStr, float proportion) {
		// Starts from an all-zero RectF that is always returned, even when parsing fails.
		RectF rectf=new RectF();
		try {
			// Only the text between the first "(" and the first ")" is used, so any prefix such as
			// a class name is skipped.
			int start=rectfStr.indexOf("(");
			int end=rectfStr.indexOf(")");
			// Without ")", end is -1, substring throws, and the all-zero rect is returned. Without
			// "(", start+1 is 0 and parsing starts at the string's beginning.
			String rectfString=rectfStr.substring(start+1,end);
			String[] rectStrArray=rectfString.split(",");
			// Values are read in left, top, right, bottom order, each divided by proportion:
			// "(10,20,30,40)" with proportion 2 gives 5, 10, 15, 20. If a later field fails, the
			// earlier ones stay set.
			rectf.left=Float.valueOf(rectStrArray[0])/proportion;
			rectf.top=Float.valueOf(rectStrArray[1])/proportion;
			rectf.right=Float.valueOf(rectStrArray[2])/proportion;
			rectf.bottom=Float.valueOf(rectStrArray[3])/proportion;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Errors are only printed, so callers cannot tell a bad string from a real zero rect.
		return rectf;
	}

	// 线框Control
	public static void getRectangleControl(LabelView labelView, Context context, JSONObject controlJson, float labelProportion, List<BaseControl> list) throws JSONException {
		// Rectangle frames get no SerializeBase.
		if(controlJson.has("rectangleControls")){
			JSONArray rectangleControlJson=controlJson.getJSONArray("rectangleControls");
			for (int i = 0; i < rectangleControlJson.length(); i++) {
				JSONObject linkWidthControl=rectangleControlJson.getJSONObject(i);
				BaseControl linkWidthControls= getRectangleControlSingle(labelView, context, labelProportion, linkWidthControl);
				list.add(linkWidthControls);
			}
		}
	}

	// 线框Control
	public static BaseControl getRectangleControlSingle(LabelView labelView, Context context, float labelProportion, JSONObject linkWidthControl) throws JSONException {
		//模板Control 控件的通用属性
		Object[] currencyAttribute=getCurrencyAttribute(linkWidthControl,labelProportion);

		// The default width 3 is used unscaled; a stored value is divided: "6" with
		// labelProportion 2 gives 3.
		float linkWidth=3;
		if(linkWidthControl.has("linkWidth")){
			linkWidth=Float.valueOf(linkWidthControl.getString("linkWidth")) / labelProportion;
		}
		//重新打印序列号序号
		int num = 0;
		if(linkWidthControl.has("num")){
			num=linkWidthControl.getInt("num");
		}

		//线框Control实例化
		BaseControl linkWidthControls= new RectangleControl(labelView, context,
				(float) currencyAttribute[0],(float) currencyAttribute[1]
				,(RectF) currencyAttribute[2]
				,(RectF) currencyAttribute[3]
				,linkWidth
				,num).setRotate((Double) currencyAttribute[4]);
		linkWidthControls.setRotatePoint((PointF) currencyAttribute[5]);
		linkWidthControls.changHasMoveLabelPermissions((Integer) currencyAttribute[6]);
		supplementParameter(linkWidthControls,linkWidthControl,labelProportion);
		return linkWidthControls;
	}

	// 文本 Control
	public static void getTextControl(LabelView labelView, Context context, JSONObject controlJson, float labelProportion, List<BaseControl> list) throws JSONException {
		// The key is the singular "textControl", though it holds an array; save writes the same
		// key.
		if(controlJson.has("textControl")){
			JSONArray textJson=controlJson.getJSONArray("textControl");
			for (int i = 0; i < textJson.length(); i++) {
				JSONObject textControl=textJson.getJSONObject(i);
				BaseControl textControls= getTextControlSingle(labelView, context, labelProportion, textControl);
				SerializeBase serializeBase= SerializeBase.getTextsByJSONObject(textControl);
				((ControlSerialize) textControls).setSerializeBase(serializeBase);
				list.add(textControls);
			}
		}
	}
	// 文本 Control
	public static BaseControl getTextControlSingle(LabelView labelView, Context context, float labelProportion, JSONObject textControl) throws JSONException {
		//模板Control 控件的通用属性
		Object[] currencyAttribute=getCurrencyAttribute(textControl,labelProportion);

		// Builds a widened selectRect in place of index 3, as the date builder does.
		RectF selectRect =null;
		if(textControl.has("selectRect")){
			selectRect=getRectFByJson(textControl.getString("selectRect"),labelProportion);
			// Adds 10 after scaling, so a stored right of 100 with proportion 1 becomes 110.
			selectRect.right+=10;
		}
		int num = 0;
		if(textControl.has("num")){
			num=textControl.getInt("num");
		}
		int TEXT_SIZE = 0;
		if(textControl.has("TEXT_SIZE")){
			TEXT_SIZE=(int)(textControl.getInt("TEXT_SIZE")/ labelProportion);
		}
		int SPACING=0;
		if(textControl.has("SPACING")){
			SPACING=(int) (textControl.getInt("SPACING")/ labelProportion);
		}
		float WORD_SPACE = 0;
		if(textControl.has("WORD_SPACE")){
			// Word spacing is not scaled here.
			WORD_SPACE=Float.valueOf(textControl.getString("WORD_SPACE"));
		}
		String text ="";
		if(textControl.has("text")){
			text=textControl.getString("text");
		}
		//加粗
		int bold = 0;
		if(textControl.has("bold")){
			bold=textControl.getInt("bold");
		}
		//斜体
		int isItalic = 0;
		if(textControl.has("isItalic")){
			isItalic=textControl.getInt("isItalic");
		}
		//下划线
		boolean isUnderline=false;
		if(textControl.has("isUnderline")){
			// Only 1 enables underline; strike-through below follows the same rule.
			isUnderline=textControl.getInt("isUnderline")==1;
		}
		//显示类型
		int SHOW_TYPE = 0;
		if(textControl.has("SHOW_TYPE")){
			SHOW_TYPE=textControl.getInt("SHOW_TYPE");
		}
		//中划线
		boolean isStrikeThru=false;
		if(textControl.has("isStrikeThru")){
			isStrikeThru=textControl.getInt("isStrikeThru")==1;
		}
		//字体

		String defulFontType=context.getString(R.string.follow_system);
		String fontType=defulFontType;
		if(textControl.has("fontType")){
			fontType=textControl.getString("fontType");
		}

		// Widens W (slot 1) by 10 after scaling, before the constructor reads it.
		currencyAttribute[1]=(float) currencyAttribute[1]+10;

		//文本Control实例化
		BaseControl textControls= new TextControl(labelView, context,
				(float) currencyAttribute[0],(float) currencyAttribute[1]
				,(RectF) currencyAttribute[2]
				,selectRect
				,TEXT_SIZE
				,SPACING
				,WORD_SPACE
				,text
				,num).setIsBold(bold,false)
				.setIsItalic(isItalic,false)
				.setUnderline(isUnderline,false)
				.setStrikeThru(isStrikeThru,false)
				.changTextTypeface(Cons.fontPath+fontType,fontType)
				.setSHOW_TYPENoInvalidate(SHOW_TYPE)
				.setRotate((Double) currencyAttribute[4]);
		// Uses slot 7, the rotate_x_new/rotate_y_new anchor, where every other builder uses slot
		// 5.
		textControls.setRotatePoint((PointF) currencyAttribute[7]);
		textControls.changHasMoveLabelPermissions((Integer) currencyAttribute[6]);
		supplementParameter(textControls,textControl,labelProportion);
		return textControls;
	}
	/**
	 * Saves into Cons.labelPath with the given callback.
	 */
	public static void save(Context context, LabelView labelView, SaveCallName saveCallName) {
		save(context,labelView, Cons.labelPath,saveCallName);
	}
	// 保存标签,saveCallName保存成功后回调
	public static void save(final Context context, final LabelView labelView, final String path, final SaveCallName saveCallName){

		// All work, including reading the LabelView, runs on a pool thread, so the method returns
		// before the file is written.
		MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Toasts through Util.ToastTextThread from the worker thread, before any field
					// is read.
					Util.ToastTextThread(context,context.getString(R.string.save_now));
					Log.e(TAG,"path:"+path);
					String currentLabelNameFile;
					String uuid;
					JSONObject contentJson=new JSONObject();
					// Page settings are written at the top level; the loader above reads only
					// "proportion" from them.
					contentJson.put("labelName",labelView.getName());
					contentJson.put("width",labelView.getLabelWidth());
					contentJson.put("height",labelView.getLabelHeight());
					// This proportion is what analysisControlJson divides by scale when the file
					// is loaded again.
					contentJson.put("proportion",labelView.getProportion());
					contentJson.put("concentration",labelView.getPrintfConcentration());
					contentJson.put("printingDirection",labelView.getPrintingDirection());
					contentJson.put("bottomMargin",labelView.getBottomMarginInt());
					contentJson.put("rightMargin",labelView.getRightMarginInt());
					contentJson.put("isMargin",labelView.isMargin());
					contentJson.put("labelMarginLeft",labelView.getLabelMarginLeft());
					contentJson.put("labelMarginTop",labelView.getLabelMarginTop());
					contentJson.put("labelMarginRight",labelView.getLabelMarginRight());
					contentJson.put("labelMarginBottom",labelView.getLabelMarginBottom());

					// The background is stored as a marker key, plus an encoded bitmap for bitmap
					// paper. Any other background type writes no key.
					LabelViewBackgroundInterface backgroundInterface=labelView.getLabelViewBackgroundInterface();
					if(backgroundInterface instanceof BitmapPaperBackground){
						BitmapPaperBackground bitmapPaperBackground=(BitmapPaperBackground)backgroundInterface;
						contentJson.put("BitmapPaperBackground","yes");
						ImageManager.getInstance(context);
						contentJson.put("backgroundBitmap",ImageManager.bitmap2String(bitmapPaperBackground.getBitmap()));
					}else if(backgroundInterface instanceof DoublePaperBackground){
						contentJson.put("DoublePaperBackground","yes");
					}
					contentJson.put("mirror",labelView.isMirrorMode());
					contentJson.put("tailDirection",labelView.getTAIL_DIRECTION());
					contentJson.put("tailLength",labelView.getTailMm());
					// Stored as a string, through concatenation with an empty string.
					contentJson.put("PRINTER_PIXELS",labelView.getPRINTER_PIXELS()+"");

					JSONObject xlsJsonObject=new JSONObject();
					// Current sheet and file name are written only inside "excel", which is added
					// only when getXlsData is not null.
					int currentExcel=labelView.getCurrentExcel();
					String xlsFileName=labelView.getXlsFileName();
					xlsJsonObject.put("currentExcel", currentExcel);
					xlsJsonObject.put("xlsFileName", xlsFileName);
					List<XlsModel> xlsModels= labelView.getXlsData();
					// Each sheet stores its name, counts, column names and data rows.
					if(xlsModels!=null){
						JSONArray xlsJsonArray=new JSONArray();
						for (int i = 0; i < xlsModels.size(); i++) {
							JSONObject jsonObject=new JSONObject();
							XlsModel xlsModel=xlsModels.get(i);
							jsonObject.put("sheetName",xlsModel.getSheetName());
							jsonObject.put("capable",xlsModel.getCapable());
							jsonObject.put("column",xlsModel.getColumn());
							jsonObject.put("count",xlsModel.getCount());
							List<String> columnNameList= xlsModel.getColumnNames();
							JSONArray columnNamesJSONArry=new JSONArray();
							for (int j = 0; j < columnNameList.size(); j++) {
								String columnName= columnNameList.get(j);
								columnNamesJSONArry.put(columnName);
							}
							jsonObject.put("columnNames",columnNamesJSONArry);
							List<String>[] judgeDatas= xlsModel.getData();
							JSONArray judgeDataJSONArry=new JSONArray();
							for (int j = 0; j < judgeDatas.length; j++) {
								List<String> judgeData= judgeDatas[j];
								// Null rows are skipped, so the saved array can be shorter than
								// the data array and later rows shift down.
								if(judgeData!=null){
									JSONArray judgeDataStrJSONArry=new JSONArray();
									for (int k = 0; k < judgeData.size(); k++) {
										String data= judgeData.get(k);
										judgeDataStrJSONArry.put(data);
									}
									judgeDataJSONArry.put(judgeDataStrJSONArry);
								}
							}
							jsonObject.put("judgeData",judgeDataJSONArry);
							xlsJsonArray.put(jsonObject);
						}
						xlsJsonObject.put("xlsJson", xlsJsonArray);
						// Without spreadsheet data the "excel" key is absent from the file.
						contentJson.put("excel", xlsJsonObject);
					}

					JSONArray qrControlsArray=new JSONArray();
					JSONArray qcControlsArray=new JSONArray();
					JSONArray lineControlsArray=new JSONArray();
					JSONArray rectangleControlsArray=new JSONArray();
					JSONArray textControlsArray=new JSONArray();
					JSONArray bitmapControlsArray=new JSONArray();
					JSONArray formControlsArray=new JSONArray();
					JSONArray dataControlsArray=new JSONArray();
					List<BaseControl> baseControls= labelView.getControls();
					// Walks the controls from last to first, so each type's array holds its
					// controls in reverse view order.
					for (int i = baseControls.size()-1; i>=0; i--) {
						BaseControl baseControl= baseControls.get(i);
						// The first matching instanceof wins, so a control that matched several
						// checks would go only into the earliest array. Controls of any other
						// class are not saved.
						if(baseControl instanceof QrControl){
							qrControlsArray.put(baseControl.save());
						}else if(baseControl instanceof QcControl){
							qcControlsArray.put(baseControl.save());
						}else if(baseControl instanceof DataControl){
							dataControlsArray.put(baseControl.save());
						}else if(baseControl instanceof TextControl){
							textControlsArray.put(baseControl.save());
						}else if(baseControl instanceof LineControl){
							lineControlsArray.put(baseControl.save());
						}else if(baseControl instanceof RectangleControl){
							rectangleControlsArray.put(baseControl.save());
						}else if(baseControl instanceof BitmapControl){
							bitmapControlsArray.put(baseControl.save());
						}else if(baseControl instanceof FormControl){
							formControlsArray.put(baseControl.save());
						}
					}
					// Empty arrays are left out. The readers check has() for each key, so an
					// absent key loads as no controls of that type.
					if(qrControlsArray.length()>0){
						contentJson.put("qrControls",qrControlsArray);
					}
					if(qcControlsArray.length()>0){
						contentJson.put("qcControls",qcControlsArray);
					}
					if(textControlsArray.length()>0){
						contentJson.put("textControl",textControlsArray);
					}
					if(lineControlsArray.length()>0){
						contentJson.put("lineControls",lineControlsArray);
					}
					if(rectangleControlsArray.length()>0){
						contentJson.put("rectangleControls",rectangleControlsArray);
					}
					if(bitmapControlsArray.length()>0){
						contentJson.put("bitmapControls",bitmapControlsArray);
					}
					if(formControlsArray.length()>0){
						contentJson.put("formControls",formControlsArray);
					}
					if(dataControlsArray.length()>0){
						contentJson.put("dataControls",dataControlsArray);
					}
					// 保存的文件名
					if(labelView.getCurrentLabelNameFile()!=null){
						// Re-saving an opened label reuses its file name and overwrites that file.
						uuid =labelView.getCurrentLabelNameFile();
					}else{
						// A new label gets a random UUID with the hyphens removed, which is 32 hex
						// characters.
						uuid=UUID.randomUUID().toString().replaceAll("-","");
					}
					currentLabelNameFile=uuid;
					contentJson.put("fileName",currentLabelNameFile);

					// The border is hidden and the selection cleared only for the snapshot, then
					// the border is turned back on. The selection is not restored.
					labelView.setDrawBorder(false);
					labelView.cancelSelect(false);
					// Renders the view into an encoded string stored as "labelViewBack".
					String  labelViewBack=ImageManager.getInstance(context).getViewString(labelView);
					contentJson.put("labelViewBack",labelViewBack);
					labelView.setDrawBorder(true);

					//新建文件夹
					File folder=new File(path);
					// Creates missing parent folders; the result of mkdirs is not checked.
					if(!folder.exists()){
						folder.mkdirs();
					}
					// The file is named by the label file name alone, with no extension.
					File file = new File(path+"/", currentLabelNameFile);//不使用路径变量如:Cons.labelPath+uuid
					if (!file.exists()) {
						file.createNewFile();
					}
					// 存入文件
					FileUtils.writeStringToFile(file,contentJson.toString(),"utf8",false);
					// Final copies so the posted runnable can use them.
					final String finalUuid=currentLabelNameFile;
					final String filePath=path+"/"+currentLabelNameFile;
					// Records this path in SharedPreferences as the last saved label.
					SharedPreferencesManager.saveLabelNameFile(context, filePath);
					Util.ToastTextThread(context,context.getString(R.string.save_success));
					// Callbacks run through Util.Post, after the file is written and the success
					// toast is shown; both run only when nothing above threw.
					Util.Post(new Runnable() {
						@Override
						public void run() {
							if(saveCallName!=null){
								saveCallName.callName(finalUuid,filePath);
							}
							// Iterates the shared static list by index. A listener that removes
							// itself during the loop shifts the next one into its slot, and that
							// one is skipped.
							for (int i = 0; i < saveSuccessListers.size(); i++) {
								SaveSuccessLister saveSuccessLister=saveSuccessListers.get(i);
								saveSuccessLister.success(filePath);
							}
						}
					});
				} catch (Exception e) {
					// Any failure, JSON or I/O, is written to the crash log and reported with a
					// toast. Neither callback is called, so callers hear nothing on failure.
					e.printStackTrace();
					CrashHandler.getInstance().saveCrashInfo2FileSaveJsonError(e);
					Util.ToastTextThread(context,context.getString(R.string.save_mistake));
				}
			}
		});
	}

	//补充部分控件独有参数，包括把元素边框替换为内容边框的情况
	public static void supplementParameter(BaseControl baseControl, JSONObject jsonObject, float labelProportion) throws JSONException {
		//控件是否是几何控件,处理只有元素框，但是需要把这个框认为是内容框的情况
		if(jsonObject.has("isGeometric")){
			// Only the value 1 marks the control geometric; any other int clears the flag. An
			// absent key leaves the control's own default.
			int isGeometric=jsonObject.getInt("isGeometric");
			if(isGeometric==1){
				baseControl.setGeometric(true);
			}else{
				baseControl.setGeometric(false);
			}
		}
	}

}
