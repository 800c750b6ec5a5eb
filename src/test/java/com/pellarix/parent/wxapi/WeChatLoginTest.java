/*
 * Simulates WeChat handing a sign-in authorization to WXEntryActivity and follows it through
 * LoginService to a stored login. authorized builds the Intent the way the WeChat app delivers it:
 * the SendAuth response in the extras, plus the SDK's token, version, sender package and checksum
 * fields. The test opens the login screen and checks that the entry activity starts LoginService
 * with the code. It then runs that service itself, waits for the login screen to finish and reads
 * back the saved UserInfo.
 */
package com.pellarix.parent.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.register.LoginActivity;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.wxapi.beans.UserInfo;
import com.pellarix.parent.wxapi.service.LoginService;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat sign-in, from the authorization WeChat hands back to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest extends ScreenTest {

    /** What the WeChat app delivers to WXEntryActivity after the user allows the sign-in. */
    private static Intent authorized(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wx_login_code";
        Bundle extras = new Bundle();
        // toBundle writes the response's fields, including code and state, into the extras that
        // the Intent then carries.
        resp.toBundle(extras);
        String sender = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.SDK_VERSION, 0)
                .putExtra(ConstantsAPI.APP_PACKAGE, sender);
        // the checksum WeChat signs its message with
        return intent.putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(null, 0, sender));
    }

    @Test
    public void anAuthorizationCodeLogsInThroughTheBackend() {
        // The login screen is opened first so that its finishing marks the end of the flow.
        LoginActivity login = toLogin();
        Robolectric.buildActivity(WXEntryActivity.class, authorized("wx-code-42")).setup();
        // The entry activity only starts LoginService. The test takes that started intent and runs
        // the service itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoginService.class.getName(), service.getComponent().getClassName());
        assertEquals("wx-code-42", service.getStringExtra("code"));

        // handleIntent runs the IntentService's handling of the captured intent directly on the
        // test thread.
        Robolectric.buildIntentService(LoginService.class, service).handleIntent();
        until(login::isFinishing);
        // The UserInfo saved in preferences must carry a non-empty token, and LoginAPI must report
        // that same token and a logged-in state.
        UserInfo stored = (UserInfo) PreferencesUtils.get().readObject("UserInfo", UserInfo.class);
        assertFalse(stored.token.isEmpty());
        assertEquals(stored.token, LoginAPI.get().getToken());
        assertTrue(LoginAPI.get().isLogin());
    }
}
