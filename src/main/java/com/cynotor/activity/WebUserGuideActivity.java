/*
 * User guide screen that reuses the license layout, turns on JavaScript in its WebView and loads
 * one of two remote guide pages chosen by the stored user's type.
 */
package com.cynotor.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.cynotor.R;
import com.cynotor.activity.base.BaseActivity;
import com.cynotor.model.User;
import com.cynotor.utils.PersonMsgManager;
import com.cynotor.utils.Constants;

public class WebUserGuideActivity extends BaseActivity {
    private static final String LOGTAG = "UserLiscenseActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liscense);
        WebView wv=(WebView)findViewById(R.id.webView);
        wv.getSettings().setJavaScriptEnabled(true);
        User user= PersonMsgManager.getInstance().getUser();
        // Only the driver and owner types load a page; any other type leaves the WebView blank.
        switch (user.getUserType()) {
            case Constants.DRIVER:
                wv.loadUrl("http://u.eqxiu.com/s/xHA8Kvc6");
                break;
            case Constants.OWNER:
                wv.loadUrl("http://u.eqxiu.com/s/s04tvUq6");
                break;

        }

    }
}
