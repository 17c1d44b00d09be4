/*
 * Panel for a date/time control, built on TextControlFragment. Two rows open selection dialogs of
 * format strings. The row bound as ll_f_data_set_time offers the date formats and
 * ll_f_data_set_data offers the time formats. Each pick is passed to DataControl.cDataTimeFormat
 * together with the current choice of the other kind. initData casts baseControl to DataControl
 * and builds both format arrays from string resources.
 */
package com.galmedex.receipt.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.Module.DataControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class DataControlFragment extends TextControlFragment {
    @BindView(R.id.ll_f_data_set_time) LinearLayout ll_f_data_set_time;
    @BindView(R.id.iv_f_data_set_time) ImageView iv_f_data_set_time;
    @BindView(R.id.ll_f_data_set_data) LinearLayout ll_f_data_set_data;
    @BindView(R.id.iv_f_data_set_data) ImageView iv_f_data_set_data;
    private List<String> dataFormatList,timeFormatList;
    private String[] dataFormat,timeFormat;
    private String currentDataFormat,currentTimeFormat,totalFormat;
    DataControl dataControl;
    @Override
    protected void onCreateView() {
        // Replaces the parent's layout. The parent binding also runs, so fragment_data_control
        // must contain every view that TextControlFragment requires.
        view  = LayoutInflater.from(context).inflate(R.layout.fragment_data_control, null, false);
    }

    @Override
    public void initData() {
        super.initData();
        dataControl = (DataControl) baseControl;
        // Runs after super.initData, so context and dataControl are set before the format
        // resources are read.
        initDataTime();
    }

    /**
     * Overridden with no body, so whatever TextControlFragment does in initBaseData does not
     * happen for date controls.
     */
    @Override
    protected void initBaseData() {

    }

    @Override
    public void setLister() {
        super.setLister();
        ll_f_data_set_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking position i stores dataFormat[i], then sends both current formats to the
                // control.
                AlertDialogUtils.showSelectDialog(context,dataFormat, "请选择",new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        currentDataFormat = dataFormat[position];
                        cDataTimeFormat();
                    }
                });
            }
        });
        ll_f_data_set_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showSelectDialog(context,timeFormat, "请选择",new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        currentTimeFormat = timeFormat[position];
                        cDataTimeFormat();
                    }
                });
            }
        });
    }
    /**
     * 改变日期时间的格式
     */
    public void cDataTimeFormat(){
        // Always sends both formats, so changing one keeps the other at its last choice, which
        // starts as the default.
        dataControl.cDataTimeFormat(currentDataFormat, currentTimeFormat);
    }
    /**
     * 初始化时间日期格式
     */
    private void initDataTime(){
        dataFormatList = new ArrayList<>();
        dataFormatList.add(context.getString(R.string.year_month_day_1));
        dataFormatList.add(context.getString(R.string.year_month_day_2));
        dataFormatList.add(context.getString(R.string.year_month_day_3));
        dataFormatList.add(context.getString(R.string.year_month_day_4));
        dataFormatList.add(context.getString(R.string.year_month_day_5));
        dataFormatList.add(context.getString(R.string.year_month_day_6));
        dataFormatList.add(context.getString(R.string.year_month_day_7));
        dataFormatList.add(context.getString(R.string.year_month_day_8));
        dataFormatList.add(context.getString(R.string.year_month_day_9));
        dataFormatList.add(context.getString(R.string.year_month_day_10));
        dataFormatList.add(context.getString(R.string.year_month_day_11));
        timeFormatList = new ArrayList<>();
        timeFormatList.add(context.getString(R.string.hour_minute_second_1));
        timeFormatList.add(context.getString(R.string.hour_minute_second_2));
        timeFormatList.add(context.getString(R.string.hour_minute_second_3));
        // Copies the lists into arrays because the selection dialog takes a String[]. There are 11
        // date entries and 3 time entries.
        dataFormat = new String[dataFormatList.size()];
        for(int i=0;i<dataFormatList.size();i++){
            dataFormat[i] = dataFormatList.get(i);
        }
        timeFormat = new String[timeFormatList.size()];
        for(int i=0;i<timeFormatList.size();i++){
            timeFormat[i] = timeFormatList.get(i);
        }
        // The defaults are the fourth date entry and the first time entry, which are indices 3 and
        // 0 of the arrays.
        currentDataFormat = context.getString(R.string.year_month_day_4);
        currentTimeFormat = context.getString(R.string.hour_minute_second_1);
        // The return value is dropped here; the call only records totalFormat.
        totalFormat();
    }

    /**
     * Joins the date and time formats with one space, stores the joined pattern in totalFormat and
     * returns Util.getTime applied to it.
     */
    public String totalFormat(){
        String total = currentDataFormat+" "+currentTimeFormat;
        totalFormat = total;
        return Util.getTime(total);
    }
}
