/*
 * Lets the user view and change the default paper width and height kept by
 * SharedPreferencesManager. initData fills the two fields from the stored pair. The button parses
 * both fields as integers, saves them together and shows a success or data-error toast.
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

public class SettingSizeFragment extends BaseFragment{
    @BindView(R.id.et_f_setting_size_w)
    EditText et_f_setting_size_w;
    @BindView(R.id.tv_f_setting_size_h)
    EditText tv_f_setting_size_h;
    @BindView(R.id.btn_f_setting_size_determine)
    Button btn_f_setting_size_determine;

    @Override
    protected void initBaseData() {
        super.initBaseData();
    }

    @Override
    protected void initData() {
        super.initData();
        // The array is read as width at index 0 and height at index 1, the same order passed to
        // saveDefaultPaperSize below.
        Integer[] ints = SharedPreferencesManager.getDefaultPaperSize(context);
        et_f_setting_size_w.setText(String.valueOf(ints[0]));
        tv_f_setting_size_h.setText(String.valueOf(ints[1]));
    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_setting_size, null, false);
    }

    @Override
    protected void setLister() {
        super.setLister();
        btn_f_setting_size_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.valueOf throws on empty or non-numeric text such as "" or "12.5", which
                // reaches the catch. Nothing is saved unless both fields parse, so a valid width
                // with a bad height leaves both stored values unchanged.
                try {
                    Integer w = Integer.valueOf(et_f_setting_size_w.getText().toString());
                    Integer h = Integer.valueOf(tv_f_setting_size_h.getText().toString());
                    SharedPreferencesManager.saveDefaultPaperSize(context,w,h);
                    Util.ToastText(context,context.getString(R.string.save_success));
                    //设置默认纸张大小
                } catch (Exception e) {
                    Util.ToastText(context,context.getString(R.string.data_error));
                }
            }
        });
    }

}
