/*
 * Feedback form with an opinion field, a contact field, a submit button and a back button. Submit
 * checks the two fields with Util.judgeParameter and builds a JSON body. It shows a loading dialog
 * and posts the body to Cons.base_url + "submitFeedbackInfo" through the NetWorkManager stored in
 * initBaseData. A reply with code 200 pops the back stack and toasts success; other replies toast
 * a failure. The submit handler uses netWorkManager, so initBaseData has to have run before it is
 * clicked.
 */
package com.galmedex.mlabel.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFeedBackFragment extends BaseFragment {


    @BindView(R.id.tv_setting_back)
    TextView tv_setting_back;

    @BindView(R.id.et_f_setting_feed_opinion)
    EditText et_f_setting_feed_opinion;

    @BindView(R.id.et_f_setting_feed_contact)
    EditText et_f_setting_feed_contact;

    @BindView(R.id.btn_f_setting_feed_submit)
    Button btn_f_setting_feed_submit;

    /**
     * Set once in initBaseData and used for every submit.
     */
    private NetWorkManager netWorkManager;




    @Override
    protected void initBaseData() {
        super.initBaseData();
        netWorkManager =NetWorkManager.getInstance(context);
    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_setting_feed, null, false);
    }

    @Override
    protected void setLister() {
        super.setLister();

        tv_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseFragmentActivity().popBackStack();
            }
        });

        btn_f_setting_feed_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String opinion = et_f_setting_feed_opinion.getText().toString();
                    String contact = et_f_setting_feed_contact.getText().toString();
                    // When Util.judgeParameter rejects the opinion and contact pair, a toast asks
                    // for more input and nothing is sent.
                    if (!Util.judgeParameter(opinion, contact)) {
                         Util.ToastText(context,context.getString(R.string.please_improve_the_parameters));
                        return;
                    }


                    JSONObject object = new JSONObject();
                    // The contact text goes under telephoneNumber and the opinion under
                    // feedBackInfo; feedBackTerminal is always 1.
                    object.put("telephoneNumber",contact);
                    object.put("feedBackInfo",opinion);
                    object.put("feedBackTerminal",1);

                    // The dialog has an empty message and stays up until callBack or onFailure
                    // dismisses it.
                    final Dialog dialog = AlertDialogUtils.showLoadingDialog(getActivity(), "");
                    netWorkManager.requestData(Cons.base_url + "submitFeedbackInfo", object, new NetWorkManager.RequestInterface() {
                        @Override
                        public void callBack(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("code")) {
                                    int code = jsonObject.getInt("code");
                                    if (code == 200) {
                                        // On success the screen is popped first and the success
                                        // toast follows.
                                        getBaseFragmentActivity().popBackStack();
                                        Util.ToastTextThread(context,context.getString(R.string.submit_success));
                                    } else {
                                        Util.ToastTextThread(context,context.getString(R.string.submit_fail));
                                    }
                                } else {
                                     Util.ToastTextThread(context,context.getString(R.string.submit_fail));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // An unparsable reply shows the abnormality toast instead of
                                // submit_fail.
                                Util.ToastTextThread(context,context.getString(R.string.abnormality));
                            }
                            // This runs after every branch above, including a JSON parse error, so
                            // the dialog closes once a reply has been handled.
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure() {
                            // A failed request only closes the dialog and shows no toast.
                            dialog.dismiss();

                        }

                        @Override
                        public void complete() {

                        }
                    });



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
