/*
 * Shows a web page in a WebView with a title bar, a back button and a reload button. The page
 * address and the title come from the "url" and "zhutimingcheng" extras of the starting Intent.
 * url is kept in a field so the reload button can load it again.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

//官网界面
public class GuanwangActivity extends Activity implements View.OnClickListener {
    private String url;
    private String zhuti;
    private TextView zhutimingcheng;
    WebView wv;
    ImageView guanwang_top_back,guanwang_top_shuaxin;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanwang);

        zhutimingcheng= (TextView) findViewById(R.id.zhutimingcheng);
        Intent intent=getIntent();
        url = intent.getStringExtra("url");
        zhuti=intent.getStringExtra("zhutimingcheng");
        zhutimingcheng.setText(zhuti);

        guanwang_top_back = (ImageView) findViewById(R.id.guanwang_top_back);
        guanwang_top_shuaxin = (ImageView) findViewById(R.id.guanwang_top_shuaxin);

        guanwang_top_back.setOnClickListener(this);
        guanwang_top_shuaxin.setOnClickListener(this);

        wv = (WebView) findViewById(R.id.wv);
        wv.requestFocus();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        wv.setWebViewClient(new WebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress view is hidden once loading passes 90 percent and shown again
                // whenever a load reports 90 or less.
                if (newProgress > 90)
                    findViewById(R.id.guanwang_progress).setVisibility(View.INVISIBLE);
                else
                    findViewById(R.id.guanwang_progress).setVisibility(View.VISIBLE);
            }
        });
        wv.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history. Only when there is no
        // history left does the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
            wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.guanwang_top_back:
                finish();
                break;
            case R.id.guanwang_top_shuaxin:
                // Reloads the starting address, not the current page: after following links, this
                // returns to the page the Intent named.
                wv.loadUrl(url);
                break;
        }
    }
}
