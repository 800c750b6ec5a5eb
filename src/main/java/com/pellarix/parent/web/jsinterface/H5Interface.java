/*
 * Exposes methods that script on a WebView page can call, and lets native code call back into that
 * page. Methods marked @JavascriptInterface are callable from script, while setUploadByteArrays,
 * getImageFail and onResp run page functions by loading javascript: URLs. For an image upload,
 * startPhotoAlbumActivity opens the picker and the host activity later passes the Base64 string to
 * setUploadByteArrays. That method stores the string and calls the page's fileupload(), after
 * which the page reads the string through getContentfromwebview.
 */
package com.pellarix.parent.web.jsinterface;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.utils.AnalyticsUtils;
import com.pellarix.parent.utils.ImageSelectUtils;
import com.pellarix.parent.wxapi.LoginAPI;

import org.greenrobot.eventbus.EventBus;

public class H5Interface {
	public H5Interface(Activity context, WebView webView) {
		this(context, webView, null);
	}
	
	public H5Interface(Activity context, WebView webView, Handler handler) {
		mContext = context;
		mWebView = webView;
		mHandler = handler;
	}
	public static final String refreshPayStatusData = "refreshPayStatusData";
	protected Activity mContext;
	protected WebView mWebView;
	protected Handler mHandler;
	
	/**
	 * @param status    (1: 支付成功)
	 * */
	@JavascriptInterface
	public void payState(int status){
	    // Only status 1 acts: it shows a toast and posts the refreshPayStatusData string on the
	    // default EventBus for any String subscriber; other values are ignored.
	    if(status == 1){
            Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(refreshPayStatusData);
        }
    }
	
	/***
	 * 关闭Activity
	 */
	@JavascriptInterface
	public void exit() {
		mContext.finish();
	}
	
	@JavascriptInterface
	public void showToast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
	}
	
	@JavascriptInterface
	public String getUserMxauth() {
		// Hands the stored login token to page script.
		return LoginAPI.get().getToken();
	}

	@JavascriptInterface
	public void downloadImage(String imageUrl){
    }

	@JavascriptInterface
    public void shareByWeb(String shareInfo) {
    }
	
	@JavascriptInterface
	public void startPhotoAlbumActivity() {
		ImageSelectUtils.imageSelectPick(mContext);
	}
	
	private String mPicString = null;
	
	public void setUploadByteArrays(String result) {
		mPicString = result;
		getImageSuccess();
	}
	
	public void getImageSuccess() {
		mWebView.loadUrl("javascript:fileupload()");
	}
	
	public void getImageFail() {
		mWebView.loadUrl("javascript:filecheck(0)");
	}
	
	
	@JavascriptInterface
	public String getContentfromwebview() {
		String picExtra = null;
		try {
			picExtra = mPicString;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return picExtra;
	}

	@JavascriptInterface
	public void onEvent(String event){
		AnalyticsUtils.pushEvent(MineApplication.getInstance(), event);
	}
	
	@JavascriptInterface
	public void onEvent(String category, String action, String label){
		AnalyticsUtils.pushEvent(MineApplication.getInstance(), category,action, label);
	}
	
	
	@JavascriptInterface
	public void shareByWeb() {
	}
	
	@JavascriptInterface
	public void shareByWeb(final String param0,final String param1,final String param2, final String param3) {
	}
	
	@JavascriptInterface
	public void paywx(final String payParamsJson) {
	}
	
	@JavascriptInterface
	public void payAli(final String payParamsJson) {
	}

	
	@JavascriptInterface
	public void gotoWebsite(){
	}

	@JavascriptInterface
	public void receiveCash(){
    }
	
	/**
	  * 回调页面的 onResp 方法
	  */
	public void onResp(String params) {
		// params is inserted into the script unquoted, so it must be a valid script expression;
		// for example, {a:1} runs onResp({a:1}).
		mWebView.loadUrl("javascript:onResp(" + params + ")");
	}
}
