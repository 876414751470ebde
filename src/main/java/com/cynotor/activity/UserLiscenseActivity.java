/*
 * License screen that loads an HTML page bundled in the app's assets into the WebView of its
 * layout, without enabling JavaScript.
 */
package com.cynotor.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.cynotor.R;
import com.cynotor.activity.base.BaseActivity;

public class UserLiscenseActivity extends BaseActivity {
    private static final String LOGTAG = "UserLiscenseActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liscense);
        WebView wv=(WebView)findViewById(R.id.webView);
        wv.loadUrl("file:///android_asset/kyfc.html");

    }
}
