/*
 * Subclasses WebView with only the three standard constructors, so layouts can inflate it. All of
 * its behaviour is the platform WebView's.
 */
package com.pellarix.parent.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view, declared in layouts.
 */
public class NewsWebView extends WebView {

    public NewsWebView(Context context) {
        super(context);
    }

    public NewsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
