/*
 * Screen with a phone-number input, a check button and a back button. Back finishes the hosting
 * activity. The check button trims the input, logs it, and toasts Telephone_number_irregularity
 * when Util.isCheckCellPhone rejects it.
 */
package com.galmedex.mlabel.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.Util;

public class SendMsgPhoneNumberFragment extends BaseFragment {

    @BindView(R.id.et_f_send_msg_botton)
    EditText et_f_send_msg_botton;

    @BindView(R.id.tv_f_send_msg_botton)
    TextView tv_f_send_msg_botton;

    @BindView(R.id.tv_f_send_msg_back)
    TextView tv_f_send_msg_back;

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_send_msg_phone_number, null);

    }

    @Override
    protected void setLister() {
        super.setLister();

        tv_f_send_msg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes the whole hosting activity, not just this fragment.
                getBaseFragmentActivity().finish();
            }
        });


        tv_f_send_msg_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_f_send_msg_botton.getText().toString().trim();
                // The trimmed number is logged at error level under the tag "TAG".
                Log.e("TAG", phone);
                if (!Util.isCheckCellPhone(phone))
                    Util.ToastText(context.getString(R.string.Telephone_number_irregularity));
            }
        });
    }
}
