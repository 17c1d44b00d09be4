/*
 * Shows the stored threshold in an edit field and saves a new integer value through
 * SharedPreferencesManager when the button is pressed. initData fills the field, and setLister
 * attaches the click handler that parses, saves and toasts.
 */
package com.galmedex.mlabel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.utils.Util;

public class SettingThresholdFragment extends BaseFragment {

    @BindView(R.id.et_f_setting_threshold)
    EditText et_f_setting_threshold;

    @BindView(R.id.btn_f_setting_threshold_determine)
    Button btn_f_setting_threshold_determine;

    @Override
    protected void initData() {
        super.initData();

        // String.valueOf turns the stored value into text, so the field opens showing the current
        // threshold.
        et_f_setting_threshold.setText(String.valueOf(SharedPreferencesManager.getThreshold(context)));
    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_setting_threshold, null, false);
    }

    @Override
    protected void setLister() {
        super.setLister();

        btn_f_setting_threshold_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or non-integer text makes Integer.valueOf throw. The catch then shows the
                // data-error toast and leaves the stored threshold as it was.
                try {
                    Integer integer = Integer.valueOf(et_f_setting_threshold.getText().toString());
                    SharedPreferencesManager.saveThreshold(context, integer);
                    Util.ToastSuccess(context);
                } catch (Exception e) {
                    Util.ToastDataError(context);
                }
            }
        });
    }
}
