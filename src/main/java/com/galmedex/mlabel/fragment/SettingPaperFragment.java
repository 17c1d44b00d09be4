/*
 * Screen for setting the paper total and showing how many sheets have been used and how many
 * remain. initData reads the three counts from SharedPreferencesManager and shows each with the
 * localized unit suffix, which it needs initBaseData to have already loaded into zhang. The
 * confirm button strips the suffix from the input, parses the total, stores it and updates all
 * three fields. The back label pops the fragment back stack.
 */
package com.galmedex.mlabel.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.utils.Util;

public class SettingPaperFragment extends BaseFragment {


    @BindView(R.id.tv_f_setting_paper_surplus)
    TextView tv_f_setting_paper_surplus;

    @BindView(R.id.tv_f_setting_paper_already)
    TextView tv_f_setting_paper_already;

    @BindView(R.id.et_f_setting_paper_total)
    EditText et_f_setting_paper_total;//总张数

    @BindView(R.id.btn_f_setting_paper_determine)
    Button btn_f_setting_paper_determine;//确认

    @BindView(R.id.tv_setting_back)
    TextView tv_setting_back;//返回

    /**
     * Unit suffix appended to every count shown; the input field also holds it, so the confirm
     * handler removes it before parsing.
     */
    String zhang = null;
    @Override
    protected void initBaseData() {
        super.initBaseData();
        zhang = context.getString(R.string.zhang);
    }

    @Override
    protected void initData() {
        super.initData();
        int paperTotal = SharedPreferencesManager.getPaperTotal(context);
        // A stored total of 0 leaves the input empty instead of showing 0 with the suffix; the
        // used and remaining counts are shown even when they are 0.
        if (paperTotal != 0) {
            et_f_setting_paper_total.setText(String.valueOf(paperTotal) + zhang);
        }
        int paperAlready = SharedPreferencesManager.getPaperAlready(context);
        int paperSurplus = SharedPreferencesManager.getPaperSurplus(context);

        tv_f_setting_paper_already.setText(String.valueOf(paperAlready)+zhang);

        tv_f_setting_paper_surplus.setText(String.valueOf(paperSurplus)+zhang);
    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_setting_paper, null, false);
    }

    @Override
    protected void setLister() {
        super.setLister();
        tv_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous fragment on the host's back stack instead of finishing
                // the activity.
                getBaseFragmentActivity().popBackStack();
            }
        });

        btn_f_setting_paper_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with suffix S, the text "120S" becomes "120" and 120 is saved;
                // plain "120" without the suffix is accepted too.
                String s = et_f_setting_paper_total.getText().toString().trim();
                if (zhang != null && s.endsWith(zhang)) s = s.substring(0, s.length() - zhang.length()).trim();
                if(!s.equals("")){
                    try{
                        // Text that is not a number, such as "12a", or that is outside the int
                        // range throws NumberFormatException, which is caught below, so nothing is
                        // saved.
                        int i = Integer.valueOf(s);
                        SharedPreferencesManager.savePaperTotal(context,i);
                        Util.ToastText(context,context.getString(R.string.save_success));
                        et_f_setting_paper_total.setText(s+zhang);
                        // The labels are set straight from the input, 0 used and the new total
                        // remaining, without reading the counts back from
                        // SharedPreferencesManager.
                        tv_f_setting_paper_already.setText("0"+zhang);
                        tv_f_setting_paper_surplus.setText(s+zhang);
                    }catch (Exception e){
                        Util.ToastTextThread(context,context.getString(R.string.data_error));
                    }
                }else{
                    Util.ToastText(context,context.getString(R.string.please_improve_the_parameters));
                }
            }
        });

    }

}
