/*
 * Shows the API's base address in the layout's WebView, with JavaScript enabled before the load;
 * HomeScreenActivityTest checks both the loaded address and the setting.
 */
package com.app.lucky3star;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.app.lucky3star.API.ApiConstants;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ApiConstants.BaseURL);
    }
}
