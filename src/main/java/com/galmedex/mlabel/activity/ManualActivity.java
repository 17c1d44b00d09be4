/*
 * Shows a web page in a WebView, taking the page address and header title from the "url" and
 * "title" intent extras. onCreate colours the status bar on API 21 and later, binds the views with
 * ButterKnife, then initData configures and loads the page. While the page loads, an empty-view
 * overlay shows a loading state until progress reaches 100. Links open inside the same WebView,
 * and the back key walks the WebView history before closing the activity.
 */
package com.galmedex.mlabel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.MyContextWrapper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class ManualActivity extends BaseActivity {
    @BindView(R.id.wv_a_manual)
    WebView wv_a_manual;
    @BindView(R.id.tv_a_manual_edit_back)
    TextView tv_a_manual_edit_back;
    @BindView(R.id.tv_a_manual_title)
    TextView tv_a_manual_title;

    @BindView(R.id.qv_a_manual)
    QMUIEmptyView qv_a_manual;

    private String url;
    private String title;
    private WebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist from Lollipop on; clearing
        // the translucent flag lets the solid colour be drawn, and the light status bar flag asks
        // for dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.parseColor("#558EF7"));
        }
        setContentView(R.layout.activity_manual);
        // Binding must follow setContentView so the annotated fields can be found in the inflated
        // layout; initData uses them right after.
        ButterKnife.bind(ManualActivity.this);
        initData();
        setListener();

    }

    public void initData() {

        webViewClient = new WebViewClient() {
            // Loading the url here and returning true keeps every link inside this WebView; a null
            // url falls back to the default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url == null) {
                    return false;
                }

                wv_a_manual.loadUrl(url);
                return true;
            }


        };


        //加载完成后隐藏加载视图
        wv_a_manual.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The overlay is hidden only once progress hits 100, so a page that never finishes
                // loading keeps showing the loading view.
                if (newProgress == 100) {
                    qv_a_manual.hide();
                }
            }
        });

        Intent intent = getIntent();
        // Either extra may be missing; a null title leaves the header text empty, and url is
        // passed to loadUrl below without any check.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        tv_a_manual_title.setText(title);
        wv_a_manual.setWebViewClient(webViewClient);
        wv_a_manual.getSettings().setBuiltInZoomControls(false);
        wv_a_manual.getSettings().setJavaScriptEnabled(true);
        wv_a_manual.getSettings().setSupportZoom(true);
        wv_a_manual.getSettings().setAllowContentAccess(true);
        wv_a_manual.getSettings().setAppCacheEnabled(false);

        //自适应屏幕
        wv_a_manual.getSettings().setUseWideViewPort(true);
        wv_a_manual.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        wv_a_manual.loadUrl(url);

        // The overlay becomes a white loading indicator titled with load_now, and it stays until
        // onProgressChanged hides it.
        qv_a_manual.setBackgroundColor(Color.WHITE);
        qv_a_manual.setTitleText(getString(R.string.load_now));
        qv_a_manual.setLoadingShowing(true);


    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only pops WebView history when there is an earlier page; on the first page the key
        // falls through and the activity closes normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_a_manual.canGoBack()) {
            wv_a_manual.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by whatever MyContextWrapper.wrap returns, so the getString
        // calls in this activity read through that wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    public void setListener() {
        //返回操作
        tv_a_manual_edit_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
