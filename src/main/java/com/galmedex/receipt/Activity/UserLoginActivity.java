/*
 * Login screen: two text watchers copy the account and password boxes into fields, and the login
 * button hands them to UserManager. Public methods report outcomes: the two hint methods toast a
 * message and dismiss the dialog if one is set, and loginSucceed saves the first user's print key,
 * sets result 108 and closes. The register button opens the register screen, whose returned user
 * fills both boxes.
 */
package com.galmedex.receipt.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Model.UserInfoModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;

import java.util.List;

public class UserLoginActivity extends BaseActivity {
    @BindView(R.id.ll_a_user_login_back)
    LinearLayout ll_a_user_login_back;
    @BindView(R.id.et_a_user_login_account)
    EditText et_a_user_login_account;
    @BindView(R.id.et_a_user_login_password)
    EditText et_a_user_login_password;
    @BindView(R.id.btn_a_user_login)
    Button btn_a_user_login;
    @BindView(R.id.btn_a_go_user_register)
    Button btn_a_go_user_register;

    Dialog dialog;
    /**
     * Both stay null until their box is first edited, so a login click before typing passes null.
     */
    String account = null;
    String password = null;

    @Override
    public int getViewID() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setLister() {
        super.setLister();
        //账号输入框监听
        et_a_user_login_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs when onActivityResult fills the box with setText, so the filled
                // account reaches login.
                account = s.toString();
            }
        });
        //密码输入框监听
        et_a_user_login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
            }
        });
        //登录按钮
        btn_a_user_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.getInstance(context).login(account, password);
            }
        });
        //返回按钮
        ll_a_user_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //跳转注册
        btn_a_go_user_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserLoginActivity.this, UserRegisterActivity.class);
                startActivityForResult(intent, Cons.REQUEST_CODE_USER_REGISTER_ACTIVI);
            }
        });
    }

    /**
     * 账号提示
     */
    public void loginFailHind(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        // Guarded because the dialog is dismissed only when one is set.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void loginSucceedHind(String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        // Unlike the failure path, success also closes the screen.
        finish();
    }

    /**
     * 登录成功后的回调
     */
    public void loginSucceed(List<UserInfoModel> list) {
        // An empty list leaves the screen open with nothing saved.
        if (list.size() != 0) {
            String printKey = list.get(0).getPrintKey();
            SharedPreferencesManager.saveUserKey(context, printKey);
            // The starting activity receives result code 108 in its onActivityResult.
            setResult(108);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches resultCode against the register request code; on a match, the user model stored
        // under "userInfoModel" fills both boxes.
        if (resultCode == Cons.REQUEST_CODE_USER_REGISTER_ACTIVI) {
            UserInfoModel userInfoModel = (UserInfoModel) BigDataTransmission.get("userInfoModel");
            et_a_user_login_account.setText(userInfoModel.getAccountNum());
            et_a_user_login_password.setText(userInfoModel.getPassword());
        }
    }
}
