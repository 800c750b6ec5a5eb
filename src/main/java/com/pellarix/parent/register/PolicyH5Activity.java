/*
 * Shows a web page in a NewsWebView, taking both the page URL and the header text from the
 * launching intent's "url" and "title" extras. setWebView enables JavaScript and ties a loading
 * overlay to page progress. The back key walks the web history through goBack and finishes the
 * activity only when no history is left. An optional "share" extra shows a right-hand header
 * button.
 */
package com.pellarix.parent.register;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.widget.LoadingLayout;
import com.pellarix.parent.widget.webview.NewsWebView;

public class PolicyH5Activity extends BaseActivity {
    /**
     * The NewsWebView that shows the page; set in initWebViewSettings and checked for null by
     * goBack and canGoBack.
     */
    protected NewsWebView mWebView;
    private boolean isShare;
    private  String title;
    private  String imgUrl;
    private String url;
    /**
     * Overlay shown while page progress is below 100.
     */
    LoadingLayout m_loadingLayout;
    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorAccent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_h5);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        mWebView = (NewsWebView) findViewById(R.id.mine_setting_protocol_wv);
        m_loadingLayout = (LoadingLayout) findViewById(R.id.m_loadingLayout);
        // Runs before loadUrl, so the progress callback is in place for the first load.
        setWebView();
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon destroys the web view before finishing, while the back key
                // finishes without destroying it.
                mWebView.destroy();
                PolicyH5Activity.this.finish();
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets http resources load inside https pages. The setter exists from LOLLIPOP on,
            // hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        imgUrl = getIntent().getStringExtra("imgurl");
        //在webView上加载相应的页面
        mWebView.loadUrl(url);

        ((TextView) findViewById(R.id.title_center)).setText(title);
        // Defaults to false, which keeps the share button hidden.
        isShare = getIntent().getBooleanExtra("share", false);

        if(isShare){
            findViewById(R.id.title_right).setVisibility( View.VISIBLE );
            ( (TextView)findViewById(R.id.title_right)).setText("分享");
            findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * The header takes the title of the page goBack returns to. An empty title leaves the header
     * as it was.
     */
    public synchronized void goBack() {
        if (mWebView != null) {
            WebBackForwardList history = mWebView.copyBackForwardList();
            // Reads the title of the entry before the current one, the page goBack will show. With
            // current index 2 it reads entry 1, and onKeyDown checks canGoBack first so the index
            // is not negative.
            String title = history.getItemAtIndex(history.getCurrentIndex() - 1).getTitle();
            if (!TextUtils.isEmpty(title)) {
                ((TextView) findViewById(R.id.title_center)).setText(title);
            }
            mWebView.goBack();
        }
    }

    public boolean canGoBack() {
        return (mWebView != null && mWebView.canGoBack());
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always consumes the event: it steps back in web history if possible,
        // otherwise it finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                goBack();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Lets page scripts open windows automatically and enables multiple-window support.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the overlay is hidden and set GONE. Below 100, show() runs only when the
                // overlay is GONE, so progress 10, 30 and 70 call it once.
                if (newProgress == 100) {
                    if(m_loadingLayout!=null){
                        m_loadingLayout.hide();
                    }
                    m_loadingLayout.setVisibility(View.GONE);
                } else {
                    if (m_loadingLayout.getVisibility() == View.GONE) {
                        m_loadingLayout.show("加载中...");
                    }
                    m_loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
