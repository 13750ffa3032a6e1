/*
 * Loads the given URL into a WebView with JavaScript and DOM storage on. Wide pages are fitted to
 * the screen, and the progress bar follows the load through the Chrome client. Chrome is an inner
 * class so subclasses such as ServiceWebActivity can extend it and keep the progress updates.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yw.babyhome.R;
import com.yw.babyhome.view.SmoothProgressBar;
import com.fenrilio.helper.bound.BoundView;

/**
 * 网页：extras "title" 为标题，"url" 为地址（网页或单张图片）；返回键先回退网页历史。
 */
public class WebActivity extends BaseActivity {
    @BoundView(R.id.progressBar)
    SmoothProgressBar progressBar;
    @BoundView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setBackTrue();
        // A missing title extra leaves the title empty.
        setTitleName(getIntent().getStringExtra("title"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode scales a page, or a lone image, to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new Chrome());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    class Chrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100.
            progressBar.smoothScrollTo(newProgress);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources when the page goes away.
        webView.destroy();
        super.onDestroy();
    }
}
