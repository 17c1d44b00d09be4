/*
 * Text control that shows a date and time, offset from now by a number of days and formatted with
 * totalFormat, which joins a chosen date format and time format. initBaseData builds the lists of
 * date and time format choices from string resources and fills in defaults for formats not set
 * earlier. While updating is on, each nextTimeContent call recomputes the text from the current
 * clock; the format and day setters rebuild the text and notify optional listeners. save writes
 * the day, the update flag and the three formats next to the base fields.
 */
package com.galmedex.mlabel.control;

import android.content.Context;
import android.graphics.RectF;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.fragment.AttributeDataFragment;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataControl extends TextControl {
    /**
     * Days added to the current time before formatting; negative values give past dates.
     */
    private long day = 0;

    private List<String> dataFormat = null;
    private List<String> timeFormat = null;
    private boolean isUpdateTime = false;
    private String currentDataFormat = null;
    private String currentTimeFormat = null;
    private String totalFormat = null;

    private CurrentDataFormatChangLister currentDataFormatChangLister;
    private DataControl.UpdateTimeChangLister updateTimeChangLister;
    private DataControl.CurrentTimeFormatChangLister currentTimeFormatChangLister;
    private DataControl.DayChangLister dayChangLister;

    public DataControl(LabelView labelView, Context context) {
        // Starts from the current time formatted by Util.stampToDate, with the content and WH
        // change permissions off.
        super(labelView, context, Util.stampToDate(System.currentTimeMillis()));
        setHasChangContentPermissions(false);
        setHasChangWHPermissions(false);
        setName(context.getString(R.string.data));
        initBaseData();
    }

    public DataControl(LabelView labelView, Context context, String dataStr) {
        super(labelView, context, dataStr);
        initBaseData();
    }

    public DataControl(LabelView labelView, Context context, float contentSizeSpace, float textSpacing, RectF selectRect, RectF contentRect, int currentLabe, int colorPosition, float textSize, String dataText, String format, int day, String currentDataFormat, String currentTimeFormat, boolean isUpdateTime, int isebold) {
        super(labelView, context, contentSizeSpace, textSpacing, selectRect, contentRect, currentLabe, colorPosition, textSize, dataText, isebold);
        this.totalFormat = format;
        this.day = day;
        this.currentDataFormat = currentDataFormat;
        this.currentTimeFormat = currentTimeFormat;
        setUpdateTime(isUpdateTime);
        // A null format argument here still gets its default from initBaseData.
        initBaseData();
    }

    protected void initBaseData() {
        // Eleven date formats and four time formats; the defaults picked below are the fourth date
        // entry and the second time entry.
        dataFormat = new ArrayList<>();
        dataFormat.add(context.getString(R.string.year_month_day_1));
        dataFormat.add(context.getString(R.string.year_month_day_2));
        dataFormat.add(context.getString(R.string.year_month_day_3));
        dataFormat.add(context.getString(R.string.year_month_day_4));
        dataFormat.add(context.getString(R.string.year_month_day_5));
        dataFormat.add(context.getString(R.string.year_month_day_6));
        dataFormat.add(context.getString(R.string.year_month_day_7));
        dataFormat.add(context.getString(R.string.year_month_day_8));
        dataFormat.add(context.getString(R.string.year_month_day_9));
        dataFormat.add(context.getString(R.string.year_month_day_10));
        dataFormat.add(context.getString(R.string.year_month_day_11));
        timeFormat = new ArrayList<>();
        timeFormat.add(context.getString(R.string.hour_minute_second_0));
        timeFormat.add(context.getString(R.string.hour_minute_second_1));
        timeFormat.add(context.getString(R.string.hour_minute_second_2));
        timeFormat.add(context.getString(R.string.hour_minute_second_3));
        // keep formats restored by the storage constructor
        if (currentDataFormat == null)
            currentDataFormat = context.getString(R.string.year_month_day_4);
        if (currentTimeFormat == null)
            currentTimeFormat = context.getString(R.string.hour_minute_second_1);
        if (totalFormat == null)
            totalFormat = currentDataFormat + " " + currentTimeFormat;
    }

    @Override
    public boolean nextTimeContent() {
        // The base step always runs; the return value reports whether this control's text was
        // recomputed, which happens only while updating is on.
        super.nextTimeContent();
        if (isUpdateTime()) {
            changeTime();
            return true;
        }
        return false;
    }

    private void changeTime() {
        long time = System.currentTimeMillis();
        // 86,400,000 ms per day; with day = 2 the time formatted is now plus 172,800,000 ms, two
        // days ahead. The text is set without a redraw, leaving that to the caller.
        long oneDayTime = 24 * 60 * 60 * 1000;
        changTime(Util.stampToDate(time + oneDayTime * day, totalFormat), false);
    }

    /**
     * Text, then size, then rectangles and the small label are refreshed; the redraw happens only
     * when asked and a label view is present.
     */
    public void changTime(String text, boolean isUpdate) {
        super.changContent(text);
        changTexts();
        initDimension(false);
        initContentRectByWH();
        changSelectRectBottom();
        initSmallLabel();
        if (isUpdate && labelView != null)
            labelView.invalidate();
    }

    @Override
    protected void createFragment() {
        fragment = new AttributeDataFragment();
        fragment.setBaseControl(this);
        fragment.setChangHW(false);
    }

    public void setUpdateTime(boolean updateTime) {
        isUpdateTime = updateTime;
        // beginUpdate is called on the label view whether updating is being turned on or off.
        labelView.beginUpdate();
        if (updateTimeChangLister != null)
            updateTimeChangLister.updateTimeChang(updateTime);
    }

    public boolean isUpdateTime() {
        return isUpdateTime;
    }

    public void setDay(long day, boolean isUpdate) {
        this.day = day;
        if (labelView != null) {
            // The immediate refresh applies only when labelView.isTimeUpdate() is false; even then
            // the text changes only while updating is on, otherwise the view is just redrawn. The
            // day listener is told on every call, including when the value is unchanged.
            if (!labelView.isTimeUpdate() && isUpdate) {
                nextTimeContent();
                labelView.invalidate();
            }
        }
        if (dayChangLister != null) {
            dayChangLister.chang(day);
        }
    }

    public long getDay() {
        return day;
    }

    public void addDay() {
        // Moves the shown date one day ahead, refreshing at once through setDay.
        setDay(day + 1, true);
    }

    public void lessDay() {
        setDay(day - 1, true);
    }

    public List<String> getTimeFormat() {
        return timeFormat;
    }

    public List<String> getDataFormat() {
        return dataFormat;
    }

    public String getCurrentDataFormat() {
        return currentDataFormat;
    }

    public String getCurrentTimeFormat() {
        return currentTimeFormat;
    }

    public void setUpdateTimeChangLister(DataControl.UpdateTimeChangLister updateTimeChangLister) {
        this.updateTimeChangLister = updateTimeChangLister;
    }

    public interface UpdateTimeChangLister {
        void updateTimeChang(boolean isUpdateTime);
    }

    public interface CurrentTimeFormatChangLister {
        void timeFormatChang(String currentTimeFormat);
    }

    public interface CurrentDataFormatChangLister {
        void dataFormatChang(String currentDataFormat);
    }

    public interface DayChangLister {
        void chang(long day);
    }

    @Override
    public JSONObject save() {
        // A JSONException is printed and not rethrown, so the object is returned with whatever
        // fields were written before it.
        super.save();
        try {
            jsonObject.put("day", day);
            jsonObject.put("isUpdateTime", isUpdateTime);
            jsonObject.put("currentDataFormat", currentDataFormat);
            jsonObject.put("currentTimeFormat", currentTimeFormat);
            jsonObject.put("totalFormat", totalFormat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Joins the date and the current time format with a space; under hour_minute_second_0 (no
     * time) the date stands alone, as in setCurrentTimeFormat.
     */
    public void setCurrentDataFormat(String currentDataFormat) {
        this.currentDataFormat = currentDataFormat;
        boolean noTime = currentTimeFormat.equals(context.getString(R.string.hour_minute_second_0));
        setTotalFormat(noTime ? currentDataFormat : currentDataFormat + " " + currentTimeFormat, true);
        if (currentDataFormatChangLister != null)
            currentDataFormatChangLister.dataFormatChang(currentDataFormat);
    }

    /**
     * With date format D and time format T the total becomes D T; choosing hour_minute_second_0
     * leaves just D.
     */
    public void setCurrentTimeFormat(String currentTimeFormat) {
        this.currentTimeFormat = currentTimeFormat;
        String formatString = currentDataFormat + " ";
        if (currentTimeFormat.equals(context.getString(R.string.hour_minute_second_0)))
            formatString = currentDataFormat;
        else
            formatString += currentTimeFormat;
        setTotalFormat(formatString, true);
        if (currentTimeFormatChangLister != null)
            currentTimeFormatChangLister.timeFormatChang(currentTimeFormat);
    }

    public void setTotalFormat(String totalFormat, boolean isUpdate) {
        // A null or unchanged format returns early with no text rebuild; otherwise the text is
        // rebuilt from the current clock without its own redraw, and the view is redrawn only when
        // asked and labelView.isTimeUpdate() is false.
        if (totalFormat == null)
            return;
        if (totalFormat.equals(this.totalFormat))
            return;
        this.totalFormat = totalFormat;
        changeTime();
        if (!labelView.isTimeUpdate()) {
            if (isUpdate)
                labelView.invalidate();
        }
    }

    public void setCurrentDataFormatChangLister(DataControl.CurrentDataFormatChangLister currentDataFormatChangLister) {
        this.currentDataFormatChangLister = currentDataFormatChangLister;
    }

    public void setCurrentTimeFormatChangLister(DataControl.CurrentTimeFormatChangLister currentTimeFormatChangLister) {
        this.currentTimeFormatChangLister = currentTimeFormatChangLister;
    }

    public void setDayChangLister(DataControl.DayChangLister dayChangLister) {
        this.dayChangLister = dayChangLister;
    }

}
