/*
 * Shows the app help page in a WebView with scripting, DOM storage and zoom enabled. It also has
 * three buttons, each of which opens PDFShowActivity with the address of a different PDF in the
 * "url" extra.
 */
package com.galmedex.mlabel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;

public class SettingAppExplainActivity extends BaseActivity {


    @BindView(R.id.tv_f_setting_app_explain_basic_print)
    TextView tv_f_setting_app_explain_basic_print;
    @BindView(R.id.tv_f_setting_app_explain_attribute)
    TextView tv_f_setting_app_explain_attribute;
    @BindView(R.id.tv_f_setting_app_explain_serialize)
    TextView tv_f_setting_app_explain_serialize;
    @BindView(R.id.tv_setting_back)
    TextView tv_setting_back;
    @BindView(R.id.wv_f_app_explain)
    WebView wv_f_app_explain;


    protected void initData() {
        // The settings below are applied after this load call.
        wv_f_app_explain.loadUrl("https://www.docs.example/app/appExplain.html");
        WebSettings settings = wv_f_app_explain.getSettings();
        // 让WebView能够执行javaScript
        settings.setJavaScriptEnabled(true);
        //支持屏幕缩放
        settings.setSupportZoom(true);
        // Lets the page's scripts use DOM storage.
        settings.setDomStorageEnabled(true);
        // Together with setSupportZoom, this enables pinch zoom and the built-in zoom controls.
        settings.setBuiltInZoomControls(true);
        // Wide viewport plus overview mode shows the page zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting_app_explain);
        ButterKnife.bind(this);
        // Both steps use the views bound just above, so they must come after ButterKnife.bind.
        initData();
        setLister();
    }

    protected void setLister() {
        tv_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_f_setting_app_explain_basic_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingAppExplainActivity.this, PDFShowActivity.class);
                // PDFShowActivity receives the document address in the "url" extra, and each
                // button differs only in that address.
                intent.putExtra("url", "https://www.docs.example/app//files/appExplainFile/1.2.pdf");
                SettingAppExplainActivity.this.startActivity(intent);
            }
        });
        tv_f_setting_app_explain_attribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingAppExplainActivity.this, PDFShowActivity.class);
                intent.putExtra("url", "https://www.docs.example/app//files/appExplainFile/1.3.pdf");
                SettingAppExplainActivity.this.startActivity(intent);
            }
        });
        tv_f_setting_app_explain_serialize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingAppExplainActivity.this, PDFShowActivity.class);
                intent.putExtra("url", "https://www.docs.example/app//files/appExplainFile/1.4.pdf");
                SettingAppExplainActivity.this.startActivity(intent);
            }
        });
    }
}
