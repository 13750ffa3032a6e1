/*
 * Adds file inputs to WebActivity's page. onShowFileChooser stores the page's callback and
 * launches the system picker, and onActivityResult passes the picked URIs back through that
 * callback. filePathCallback is the one pending request; it is cleared after each answer, so a
 * later result with the same code is ignored.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 在线客服：与 WebActivity 相同的 "title"/"url"，另外让输入框随键盘上移，并能在聊天里选取文件。
 */
public class ServiceWebActivity extends WebActivity {
    private static final int FILE = 801;
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Replaces the Chrome that super.onCreate set; extending Chrome keeps the progress-bar
        // updates.
        webView.setWebChromeClient(new Chrome() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
                // A chooser still open is answered with nothing, so the page is not left waiting.
                if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                filePathCallback = callback;
                // createIntent builds the picker from the page's accepted types. Returning true
                // tells the WebView that this chooser will answer the callback.
                startActivityForResult(params.createIntent(), FILE);
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE || filePathCallback == null) return;
        // parseResult gives null for a cancel or an empty result, and otherwise the chosen URI
        // array.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
