/*
 * Menu screen offering PDF printing and custom printing. The PDF entry opens PDFListActivity for a
 * result with request code 101; when it comes back with result code 101, the "path" extra is
 * passed on as "url" to PDFPrintActivity. The custom entry opens QuickPrintfActivity only for a
 * logged-in user and otherwise shows a login prompt.
 */
package com.galmedex.mlabel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.utils.Util;

/**
 * 其他打印方式
 */


public class OtherPrintActivity extends BaseActivity {

    @BindView(R.id.rl_other_printf_pdf)
    RelativeLayout rl_other_printf_pdf;   //pdf打印
    @BindView(R.id.rl_other_custom_printf)
    RelativeLayout rl_other_custom_printf;   //定制打印模式
    @BindView(R.id.tv_back)
    TextView tv_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        ButterKnife.bind(this);

        //返回按钮
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //pdf打印
        rl_other_printf_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PDFListActivity.class);
                // 101 is matched again in onActivityResult, which also requires result code 101;
                // any other result, such as backing out, opens nothing.
                startActivityForResult(intent, 101);
            }
        });


        //自定义打印
        rl_other_custom_printf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //需要登录
                LoginManager loginManager = LoginManager.getInstall(context);
                // Login state is read on every click rather than once in onCreate, so a change in
                // it takes effect without recreating the screen.
                if (!loginManager.isLogin()) {
                    Util.ToastText(context.getString(R.string.please_login));
                } else {
                    Intent intent = new Intent(context, QuickPrintfActivity.class);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //pdf打印模式
        if (requestCode == 101 && resultCode == 101) {
            // The picked file's path comes back under "path" and is passed on under the key "url".
            String pdfUrl = data.getStringExtra("path");
            Intent intent = new Intent(context, PDFPrintActivity.class);
            intent.putExtra("url", pdfUrl);
            startActivity(intent);
        }
    }


}
