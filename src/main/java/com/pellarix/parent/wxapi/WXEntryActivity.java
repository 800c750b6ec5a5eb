/*
 * Receives WeChat's reply to a request this app sent and turns its error code into a success flag,
 * an error text and, for a login, an authorization code. It forwards these to
 * LoginAPI.requestToken, shows a short toast for most outcomes, and finishes itself after each
 * reply.
 */
package com.pellarix.parent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Compared with resp.getType() to tell a login reply from a share reply.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

    private IWXAPI wxapi;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new reply, then parses it
        // the same way onCreate does.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own API object, separate from LoginAPI's, but with the same app id.
        wxapi = WXAPIFactory.createWXAPI(this, LoginAPI.WECHAT_APPID);
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("ddd", baseReq.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        // Decided before the switch so the cancel branch can pick its message and requestToken can
        // ignore share replies.
        boolean isLogin = RETURN_MSG_TYPE_LOGIN == resp
                .getType();
        String code = "";
        String errorMsg = "";
        boolean success = false;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                success=false;
                errorMsg = "用户拒绝授权";
                // For a login reply, LoginAPI.onFail then shows a second toast with the same text.
                Toast.makeText(getApplicationContext(), "用户拒绝授权", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                success=false;
                if (isLogin) {
                    errorMsg = "取消登录";
                    Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT).show();
                } else {
                    errorMsg = "取消分享";
                    Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
                }
                break;
            case BaseResp.ErrCode.ERR_BAN:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                success=false;
                errorMsg = "授权失败";
                Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                success=false;
                errorMsg = "授权失败";
                Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
                break;
            // Leaves errorMsg empty; for a login, onFail then substitutes its default message.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                success=false;
                break;
            case BaseResp.ErrCode.ERR_OK:
                success=true;
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        // 拿到了微信返回的code,立马再去请求access_token
                        code = ((SendAuth.Resp) resp).code;
                        if (TextUtils.isEmpty(code)) {
                            success=false;
                            errorMsg = "登陆失败";
                        }
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        errorMsg = "分享成功";
                        Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // Unknown codes count as failures, with no message and no toast shown here.
            default:
                success=false;
                break;
        }
        LoginAPI.get().requestToken(isLogin,success,errorMsg,code);
        // Closes the activity after every reply, whatever its outcome.
        finish();
    }
}
