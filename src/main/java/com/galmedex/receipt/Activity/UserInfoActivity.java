/*
 * Shows the user info layout with an immersive status bar; its only action is the back area, which
 * closes the screen.
 */
package com.galmedex.receipt.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.R;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.ll_a_user_info_back)
    LinearLayout ll_a_user_info_back;

    @Override
    public int getViewID() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setLister() {
        super.setLister();
        //返回鍵
        ll_a_user_info_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the activity that started it.
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
    }
}
