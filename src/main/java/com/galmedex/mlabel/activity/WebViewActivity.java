/*
 * Displays the web page whose address arrives in the "url" intent extra and keeps link navigation
 * inside the same WebView. If the extra is missing, the layout is shown but nothing loads. The
 * WebViewClient logs page, resource and error events, and it cancels loads that hit certificate
 * errors.
 */
package com.galmedex.mlabel.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.LogUtils;

public class WebViewActivity extends BaseActivity {


	private WebView web_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		web_view = (WebView) findViewById(R.id.web_view);
		String url = getIntent().getStringExtra("url");
		// Returning before the client is set leaves an empty WebView on screen.
		if (null == url) return;

		web_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false for a null url leaves the request to the WebView's default
				// handling.
				if (null == url) return false;

				// Loading the link in this view and returning true keeps navigation inside the
				// activity instead of passing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				LogUtils.log("onLoadResource");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtils.log("onPageFinished");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtils.log("onPageStarted");
			}

			@Override
			public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
				super.onReceivedClientCertRequest(view, request);
				LogUtils.log("onReceivedClientCertRequest");
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				LogUtils.log("onReceivedError");
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				LogUtils.log("onReceivedSslError");
				// Mixed content mode exists from API 21; on older versions only the cancel below
				// applies.
				if (Build.VERSION.SDK_INT >= 21) {
					web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
				}
				// Cancelling stops the load of the page with the certificate error instead of
				// proceeding.
				handler.cancel();
			}
		});

		// The load starts only after the client is installed, so the first page's events and link
		// handling go through it.
		web_view.loadUrl(url);
	}
}
