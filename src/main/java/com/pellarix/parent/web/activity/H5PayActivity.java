/*
 * Shows a payment notice page in a WebView and connects it to native code. onCreate finds the
 * views, configures the WebView, loads the URL from the intent extra "url", and registers an
 * H5Interface under the name "cyapp" so page script can call native methods. A photo picked at the
 * page's request comes back through onActivityResult. A background thread then reads that image,
 * Base64-encodes it and posts a code to mHandler, which on the main thread either hands the string
 * to H5Interface or reports failure. The WebView is paused and resumed along with the activity,
 * and is destroyed after a delay in onDestroy.
 */
package com.pellarix.parent.web.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.web.jsinterface.H5Interface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class H5PayActivity extends BaseActivity {
    protected WebView mWebView;
    /**
     * Message codes for mHandler. The upload thread sends UP_LOAD_START_FLAG and UP_LOAD_ERR_FLAG;
     * a SDK_PAY_FLAG_ALI message is accepted and does nothing.
     */
    public static final int SDK_PAY_FLAG_ALI = 101;
    public static final int UP_LOAD_ERR_FLAG = 1;
    public static final int UP_LOAD_START_FLAG = 0;
    private boolean mIsLoaded = false;
    private H5Interface mInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the setting is already in place when the base class's
        // onCreate runs.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_activity_pay_h5);
        // Must run first because it assigns mWebView, which initWebView and onInit both
        // dereference; the settings are also applied before onInit starts the first load.
        initSubView();
        initWebView();
        onInit(getIntent());

        // Paired with unRegisterReceiver in onDestroy, so the receiver is not left registered
        // after the activity is gone.
        registerReceiver();
    }

    WxPayStateReceiver mPayStateReceiver;

    /**
     * Registered only for broadcasts carrying ACTION; onReceive checks the action again before
     * acting.
     */
    public class WxPayStateReceiver extends BroadcastReceiver {

        public static final String ACTION = "com.wx.pay.state.broadcast";

        @Override
        public void onReceive(Context context, Intent intent) {

            if (ACTION.equals(intent.getAction())) {
            }

        }
    }

    private void registerReceiver() {

        mPayStateReceiver = new WxPayStateReceiver();
        IntentFilter localIntentFilter = new IntentFilter(WxPayStateReceiver.ACTION);
        registerReceiver(mPayStateReceiver, localIntentFilter);
    }

    private void unRegisterReceiver() {
        if (mPayStateReceiver != null) {
            unregisterReceiver(mPayStateReceiver);
        }
    }

    private void initSubView() {
        mWebView = findViewById(R.id.webview);
        //设置title
        TextView titleTxt = findViewById(R.id.title_center);
        titleTxt.setText("缴费通知");
        // The title bar back icon steps back through WebView history while there is any, and
        // closes the activity only when no earlier page remains.
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canGoBack()) {
                    goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initAfterConfig() {
    }

    public void onInit(Intent intent) {
        final String url = intent.getStringExtra("url");
        mWebView.loadUrl(url);
        //增加js调用方法类
        mInterface = new H5Interface(this, mWebView, mHandler);
        // Page script reaches H5Interface through the global object named cyapp; the interface
        // receives the same Handler that the upload thread posts to.
        mWebView.addJavascriptInterface(mInterface, "cyapp");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always closes the activity at once, without walking WebView
        // history as the title bar icon does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    synchronized public void goBack() {
        if (null != mWebView) {
            mWebView.goBack();
        }
    }

    /**
     * Returns false once onDestroy's delayed task has set mWebView to null, so the back icon then
     * just finishes the activity.
     */
    public boolean canGoBack() {
        if (null != mWebView) {
            return mWebView.canGoBack();
        }
        return false;
    }

    @SuppressLint({"WebViewDebuggingEnabled", "SetJavaScriptEnabled"})
    protected void initWebView() {
        mWebView.requestFocusFromTouch();
        WebSettings webSettings = mWebView.getSettings();
        // Needed for the page's own script and for the cyapp interface to be callable.
        webSettings.setJavaScriptEnabled(true);
        // With wide viewport and overview mode, the page is laid out at its declared viewport
        // width and zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Pinch zoom stays enabled through the built-in controls while the on-screen zoom buttons
        // are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Every load is fetched from the network rather than served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Color.alpha(0) evaluates to 0, a fully transparent color, so the layout behind shows
        // until the page paints.
        mWebView.setBackgroundColor(Color.alpha(0));
        // Appends the app's package name followed by "/110" to the default user agent, so the
        // server and page script can tell requests come from this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + getPackageName() + "/110");
        initWebViewExtend();
    }

    private void initWebViewExtend() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with this scheme prefix are handed to whichever installed app handles them
                // via ACTION_VIEW. Returning true keeps the WebView from trying to load them
                // itself.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are opened in an external app; if starting it throws, a centered toast
                // is shown instead.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    toastInCenter("没有可打开该链接的应用");
                }
            }
        });
    }

    private boolean isOnPause = false;

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mWebView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mWebView.onPause();
                }
                // isOnPause is set only after these calls return without throwing, so onResume
                // resumes only a WebView that was actually paused here.
                mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Skips the resume call when the pause step never completed, then clears the flag so a
            // later resume without a pause does nothing.
            if (isOnPause) {
                if (mWebView != null) {
                    mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Hides the WebView now and destroys it only after the zoom controls timeout. The
            // Timer cancels itself in its single run so its thread ends, and destroy runs on the
            // UI thread. Nulling mWebView turns canGoBack and goBack into no-ops.
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.destroy();
                            mWebView = null;
                        }
                    });
                }
            }, timeout);
        }
        isOnPause = false;
        unRegisterReceiver();
    }

    /**
     * Created during activity construction on the main thread, so messages posted from the upload
     * thread are handled on the main thread, where the WebView is called.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UP_LOAD_START_FLAG:
                    uploadStart();
                    break;
                case UP_LOAD_ERR_FLAG:
                    uploadErr();
                    break;
                case SDK_PAY_FLAG_ALI:
                    break;
            }
        }
    };

    private String mUploadFilePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PictureSelector returns its picks under CHOOSE_REQUEST. The loop keeps only the first
        // item's compressed path; with an empty list, mUploadFilePath keeps its earlier value, and
        // uploadPhoto returns early if that is null or empty.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 只取第一张图片的压缩路径
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : localMedias) {
                mUploadFilePath = media.getCompressPath();
                break;
            }
            uploadPhoto();
        }
    }

    public void uploadStart() {
        // Passes the encoded image to the interface, which stores it and calls the page's
        // fileupload(); the page then pulls the string back through getContentfromwebview.
        mInterface.setUploadByteArrays(mUploadByteString);
    }

    public void uploadErr() {
        mInterface.getImageFail();
    }

    private String mUploadByteString;

    /**
     * Deletes the file at mUploadFilePath after an empty file or a read failure.
     */
    private void handleException() {
        File image;
        image = new File(mUploadFilePath);
        image.delete();
    }

    public void uploadPhoto() {
        if (TextUtils.isEmpty(mUploadFilePath)) {
            return;
        }
        // Reads and encodes the file off the main thread, then reports back only through mHandler
        // messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File imgFile = new File(mUploadFilePath);
                    long size = imgFile.length();
                    // File.length() returns 0 for a missing or empty file, so both cases take the
                    // error branch.
                    if (size > 0) {
                        // Copies the file into memory in 1024-byte chunks until read returns -1 at
                        // end of file.
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);
                        byte[] buffer = new byte[1024];
                        int len;
                        try (FileInputStream inStream = new FileInputStream(imgFile)) {
                            while ((len = inStream.read(buffer)) != -1) {
                                outStream.write(buffer, 0, len);
                            }
                        }
                        byte[] data = outStream.toByteArray();
                        // Base64.DEFAULT wraps the output with line breaks. Every 3 bytes become 4
                        // characters, so a 3000-byte image becomes 4000 characters plus the
                        // breaks.
                        mUploadByteString = Base64.encodeToString(data, Base64.DEFAULT);
                        outStream.close();

                        // The string is assigned before this message is sent, so uploadStart on
                        // the main thread reads the new value.
                        mHandler.sendEmptyMessage(UP_LOAD_START_FLAG);
                    } else {
                        mHandler.sendEmptyMessage(UP_LOAD_ERR_FLAG);
                        handleException();
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(UP_LOAD_ERR_FLAG);
                    handleException();
                }
            }
        }).start();
    }
}
