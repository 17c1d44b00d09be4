/*
 * Completes registration by sending a register code. The confirm button posts the entered code to
 * "/perfectRegisterCode" under a loading dialog. A 200 reply turns on auto-login, opens the home
 * page and finishes this screen. An empty field, any other reply code, an unparsable reply or a
 * failed request each end in a toast and keep the user here.
 */
package com.galmedex.mlabel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册完善信息Activity
 */
public class VerificationRegisterActivity extends BaseActivity {

    @BindView(R.id.et_verification_input_code)
    EditText et_verification_input_code;
    @BindView(R.id.tv_verification_determine)
    TextView tv_verification_determine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_register_code);
        ButterKnife.bind(this);
        tv_verification_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verificationRegisterCode = et_verification_input_code.getText().toString();
                // Only an empty string is refused; spaces count as input.
                if(verificationRegisterCode.equals("")){
                    //参数不完善
                    ToastUtils.ToastText(getString(R.string.please_improve_the_parameters));
                    return;
                }
                JSONObject reqObj = new JSONObject();
                try {
                    reqObj.put("registerCode",verificationRegisterCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed in complete().
                Dialog dialog = AlertDialogUtils.showLoadingDialog();
                NetWorkManager.getInstance(context).requestData("/perfectRegisterCode", reqObj, new NetWorkManager.RequestInterface() {
                    @Override
                    public void callBack(String response) {
                        try {
                            JSONObject resObj = new JSONObject(response);
                            int code = resObj.getInt("code");
                            // Returns after finishing so the failure toast below is skipped. Any
                            // other code, or a reply that is not JSON or lacks "code", falls
                            // through to that toast.
                            if(code == 200){
                                //保存系统登录状态
                                SharedPreferencesManager.setContentByKeyBoolean(LoginManager.IS_AUTO_LOGIN_KEY, true, context);
                                Intent intent = new Intent(context, HomePageActivity.class);
                                context.startActivity(intent);
                                finish();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtils.ToastText(getString(R.string.fail));
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.ToastText(getString(R.string.fail));
                    }

                    @Override
                    public void complete() {
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}
