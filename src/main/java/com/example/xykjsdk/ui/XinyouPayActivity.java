/*
 * Builds its screen from the xykjsdk_activity_web layout, shows the title extra in the bar and
 * loads the url extra into the WebView with JavaScript and DOM storage enabled. When there is no
 * url it only shows a toast and leaves the page blank. The exit image finishes the screen. As a
 * BaseActivity, it becomes the current screen on create and on resume.
 */
package com.example.xykjsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.util.ValueUtil;

/**
 * A web page with a title bar, opened with the extras "url" and "title" (the registration agreement).
 */
public class XinyouPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first so BaseActivity records this screen as current before the layout is
        // set.
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_web"));
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        TextView sdk_web_title = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_web_title"));
        sdk_web_title.setText(intent.getStringExtra("title"));
        ImageView sdk_web_btnexit = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_web_btnexit"));
        sdk_web_btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView sdk_webpay = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_webpay"));
        if (ValueUtil.isStrEmpty(url)) {
            Toast.makeText(this, "此功能尚未开放", Toast.LENGTH_SHORT).show();
        } else {
            sdk_webpay.getSettings().setJavaScriptEnabled(true);
            sdk_webpay.getSettings().setDomStorageEnabled(true);
            // A WebView without a client hands clicked links to an outside app; the default
            // WebViewClient keeps navigation inside this view.
            sdk_webpay.setWebViewClient(new WebViewClient());
            sdk_webpay.loadUrl(url);
        }
    }
}
