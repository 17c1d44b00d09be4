/*
 * Registration screen that caches the account, password and nickname text as the user types and
 * submits them through UserManager. Each text watcher keeps its field only when
 * Util.judgeWhetherEmpty accepts the text, and resets it to null otherwise, so after any edit the
 * three String fields match the checked input. The register button passes the activity itself to
 * UserManager.register. registerSuccess ends the flow: it stores the returned user model in
 * BigDataTransmission and finishes with a result code.
 */
package com.galmedex.receipt.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Model.UserInfoModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;

public class UserRegisterActivity extends BaseActivity {

    /**
     * Null until the matching watcher accepts text; the same holds for password and userName
     * below.
     */
    String accountNum = null;
    String password = null;
    String userName = null;

    @BindView(R.id.btn_a_user_register)
    Button btn_a_user_register;
    @BindView(R.id.ll_a_user_register_back)
    LinearLayout ll_a_user_register_back;
    @BindView(R.id.et_a_user_register_registerCode)
    EditText et_a_user_register_registerCode;
    @BindView(R.id.et_a_user_register_password)
    EditText et_a_user_register_password;
    @BindView(R.id.et_a_user_register_account)
    EditText et_a_user_register_account;
    @BindView(R.id.et_a_user_register_name)
    EditText et_a_user_register_name;

    @Override
    public int getViewID() {
        return R.layout.activity_user_register;
    }

    @Override
    public void setLister() {
        // Calls the base setup first, then attaches the watchers, which need the bound EditTexts
        // to be non-null.
        super.setLister();
        //账号监听
        et_a_user_register_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The cached value is set when the check accepts the text and reset to null
                // otherwise, so clearing the field also clears accountNum.
                if (Util.judgeWhetherEmpty(str)) {
                    accountNum = str;
                } else {
                    accountNum = null;
                }
            }
        });
        //密码监听
        et_a_user_register_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Same rule as the account watcher: keep the text if it is accepted, otherwise
                // clear the cached password to null.
                if (Util.judgeWhetherEmpty(str)) {
                    password = str;
                } else {
                    password = null;
                }
            }
        });
        //昵称监听
        et_a_user_register_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (Util.judgeWhetherEmpty(str)) {
                    userName = str;
                } else {
                    userName = null;
                }
            }
        });
        //邀请码监听
        et_a_user_register_registerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //注册监听
        btn_a_user_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is cached at click time, so a field that was never typed in or
                // was rejected arrives as null; the last argument is the constant
                // Cons.REGISTER_CODE.
                UserManager.getInstance(context).register(UserRegisterActivity.this, accountNum, password, userName, Cons.REGISTER_CODE);
            }
        });
        //点击返回
        ll_a_user_register_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 注册成功
     *
     * @param userInfoModel 用户信息
     */
    public void registerSuccess(UserInfoModel userInfoModel) {
        // Stored under the key "userInfoModel" before finishing, so the screen that receives the
        // result can fetch the model by that key.
        BigDataTransmission.put(userInfoModel,"userInfoModel");
        // Cons.REQUEST_CODE_USER_REGISTER_ACTIVI is passed as the result code, which the calling
        // screen has to compare against.
        setResult(Cons.REQUEST_CODE_USER_REGISTER_ACTIVI);
        finish();
    }

}
