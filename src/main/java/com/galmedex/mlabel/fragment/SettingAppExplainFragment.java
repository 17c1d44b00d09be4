/*
 * Help screen built from a WebView and three buttons that each open a PDF guide. initData loads a
 * fixed help page and then sets the WebView options. Each guide button starts PDFShowActivity with
 * the document address under the "url" extra, and the three buttons differ only in the file they
 * name. Back pops the fragment back stack.
 */
package com.galmedex.mlabel.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.PDFShowActivity;

public class SettingAppExplainFragment extends BaseFragment {

    @BindView(R.id.wv_f_app_explain)
    WebView wv_f_app_explain;

    @BindView(R.id.tv_setting_back)
    TextView tv_setting_back;

    @BindView(R.id.tv_f_setting_app_explain_basic_print)
    TextView tv_f_setting_app_explain_basic_print;

    @BindView(R.id.tv_f_setting_app_explain_attribute)
    TextView tv_f_setting_app_explain_attribute;

    @BindView(R.id.tv_f_setting_app_explain_serialize)
    TextView tv_f_setting_app_explain_serialize;


    @Override
    protected void initData() {
        super.initData();

        String utl="https://www.printhelp.example/app/appExplain.html";
        wv_f_app_explain.loadUrl(utl);

        WebSettings webSettings = wv_f_app_explain.getSettings();

        // JavaScript and DOM storage are turned on for the help page. Zoom is allowed with the
        // built-in controls. Wide-viewport and overview mode make the page fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

    }

    @Override
    protected void onCreateView() {
        // With a null root and attachToRoot false, the inflated view is returned unattached.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_setting_app_explain, null, false);
    }

    @Override
    protected void setLister() {
        super.setLister();
        tv_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This pops the back stack, going back to the previous fragment instead of
                // finishing the activity.
                getBaseFragmentActivity().popBackStack();
            }
        });

        tv_f_setting_app_explain_basic_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PDFShowActivity reads the document address from the "url" extra.
                Intent intent = new Intent(getActivity(), PDFShowActivity.class);
                intent.putExtra("url", "https://www.printhelp.example/app//files/appExplainFile/1.2.pdf");
                startActivity(intent);
            }
        });

        tv_f_setting_app_explain_attribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PDFShowActivity.class);
                intent.putExtra("url", "https://www.printhelp.example/app//files/appExplainFile/1.3.pdf");
                startActivity(intent);
            }
        });

        tv_f_setting_app_explain_serialize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PDFShowActivity.class);
                intent.putExtra("url", "https://www.printhelp.example/app//files/appExplainFile/1.4.pdf");
                startActivity(intent);
            }
        });

    }
}
