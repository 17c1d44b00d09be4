/*
 * Attribute panel for a date label element, extending the text panel with settings held by a
 * DataControl: a day offset stepped by long-press buttons, date and time format pickers, and an
 * auto-update switch. As in the other panels, clicks only call the control, and listeners
 * registered in setLister redraw the matching views when the control reports a change.
 * initBaseData fills the views from the control once; after that only the listeners update them.
 */
package com.galmedex.mlabel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.control.DataControl;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.view.LongPressTimeTextView;

import java.util.List;

public class AttributeDataFragment extends AttributeTextFragment {
    @BindView(R.id.tv_f_text_name)
    TextView tv_f_text_name;
    @BindView(R.id.tv_f_data_less_day)
    LongPressTimeTextView tv_f_data_less_day;
    @BindView(R.id.tv_f_data_deviation_data)
    TextView tv_f_data_deviation_data;
    @BindView(R.id.tv_f_data_add_day)
    LongPressTimeTextView tv_f_data_add_day;
    @BindView(R.id.rl_f_data_format)
    RelativeLayout rl_f_data_format;
    @BindView(R.id.tv_f_data_current_format)
    TextView tv_f_data_current_format;
    @BindView(R.id.rl_f_time_format)
    RelativeLayout rl_f_time_format;
    @BindView(R.id.tv_f_time_current_format)
    TextView tv_f_time_current_format;
    @BindView(R.id.iv_label_is_update)
    ImageView iv_label_is_update;
    private DataControl dataControl;

    @Override
    protected void initBaseData() {
        super.initBaseData();
        dataControl = (DataControl) baseControl;

        // The heading shows the date string resource rather than a value from the control.
        tv_f_text_name.setText(context.getString(R.string.data));

        tv_f_data_current_format.setText(dataControl.getCurrentDataFormat());
        tv_f_time_current_format.setText(dataControl.getCurrentTimeFormat());
        // e.g. an offset of 3 shows 3 followed by the day unit string.
        tv_f_data_deviation_data.setText(dataControl.getDay() + context.getString(R.string.day));
        iv_label_is_update.setImageResource(dataControl.isUpdateTime() ? R.mipmap.icon_switcher_on : R.mipmap.icon_switcher_off);
    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_attribute_data, null, false);
    }

    @Override
    protected void setLister() {
        super.setLister();
        dataControl.setDayChangLister(new DataControl.DayChangLister() {
            @Override
            public void chang(long day) {
                // Keeps the offset text in step with the control whenever the day count changes.
                tv_f_data_deviation_data.setText(day + context.getString(R.string.day));
            }
        });
        // Each run only asks the control to step the offset; the shown count changes through
        // DayChangLister above.
        tv_f_data_less_day.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                dataControl.lessDay();
            }
        });
        tv_f_data_add_day.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                dataControl.addDay();
            }
        });
        rl_f_data_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> dataFormat = dataControl.getDataFormat();
                // The dialog's selected position indexes this array, so entries appear in the
                // order getDataFormat returns them.
                final String[] data = dataFormat.toArray(new String[0]);
                AlertDialogUtils.showSelectDialog(data, context.getString(R.string.please_select), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        String selectFormat = data[position];
                        // The format label is not set here; it updates through
                        // CurrentDataFormatChangLister.
                        dataControl.setCurrentDataFormat(selectFormat);
                    }
                });
            }
        });
        rl_f_time_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> timeFormat = dataControl.getTimeFormat();
                final String[] data = timeFormat.toArray(new String[0]);
                AlertDialogUtils.showSelectDialog(data, context.getString(R.string.please_select), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        String selectFormat = data[position];
                        // The time format label likewise updates through
                        // CurrentTimeFormatChangLister.
                        dataControl.setCurrentTimeFormat(selectFormat);
                    }
                });
            }
        });
        dataControl.setUpdateTimeChangLister(new DataControl.UpdateTimeChangLister() {
            @Override
            public void updateTimeChang(boolean isUpdate) {
                iv_label_is_update.setImageResource(isUpdate ? R.mipmap.icon_switcher_on : R.mipmap.icon_switcher_off);
            }
        });
        dataControl.setCurrentDataFormatChangLister(new DataControl.CurrentDataFormatChangLister() {
            @Override
            public void dataFormatChang(String newFormat) {
                tv_f_data_current_format.setText(newFormat);
            }
        });
        dataControl.setCurrentTimeFormatChangLister(new DataControl.CurrentTimeFormatChangLister() {
            @Override
            public void timeFormatChang(String newFormat) {
                tv_f_time_current_format.setText(newFormat);
            }
        });
        iv_label_is_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch image is redrawn through UpdateTimeChangLister, not by this click.
                dataControl.setUpdateTime(!dataControl.isUpdateTime());
            }
        });
    }
}
