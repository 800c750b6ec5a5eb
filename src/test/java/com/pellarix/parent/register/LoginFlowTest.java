/*
 * Runs the app's first start from consent to the home tab. The consent screen and the login screen
 * must each open the three agreement pages from their link text. Confirming consent leads through
 * the start screen to login after two seconds of looper time, and a phone number plus the code
 * BACKEND issued stores a UserInfo with a token and opens MainActivity. An invalid number or a
 * wrong code must start nothing and store no user. A last test sends the login beans through a
 * Parcel.
 */
package com.pellarix.parent.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.homepages.MainActivity;
import com.pellarix.parent.homepages.StartActivity;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.wxapi.beans.LoginUserBean;
import com.pellarix.parent.wxapi.beans.PhoneCodeInfo;
import com.pellarix.parent.wxapi.beans.UserInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** First start: consent, the login screen, and logging in by phone number and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends ScreenTest {

    /**
     * Each row holds the link text to tap, the title the page must show and the asset URL its
     * WebView must load.
     */
    private static final String[][] LINKS = {
            {"《用户协议》", "用户协议", "file:///android_asset/htmls/user/user_proc.html"},
            {"《隐私政策》", "隐私政策", "file:///android_asset/htmls/user/cy_private.html"},
            {"《儿童信息隐私保护声明》", "儿童信息隐私保护声明", "file:///android_asset/htmls/child/child.html"}};

    /** Each link in the text opens its page in PolicyH5Activity. */
    private static void linksOpenTheirPages(TextView text) {
        for (String[] link : LINKS) {
            // After each tap, next takes the PolicyH5Activity it started, so the three links are
            // checked one after another on the same text view.
            tapLink(text, link[0]);
            PolicyH5Activity page = next(PolicyH5Activity.class);
            assertEquals(link[1], ((TextView) page.findViewById(R.id.title_center)).getText().toString());
            assertEquals(link[2], shadowOf((WebView) page.findViewById(R.id.mine_setting_protocol_wv)).getLastLoadedUrl());
        }
    }

    static void typeNumber(LoginActivity login, String mobile) {
        // The agreement row is ticked before the next tap in every test that uses this helper, so
        // a refusal in the invalid-number test can only come from the number.
        login.findViewById(R.id.tv_link_layout).performClick();
        ((EditText) login.findViewById(R.id.input_phone_num)).setText(mobile);
        tap(login.findViewById(R.id.phone_next));
    }

    @Test
    public void consentOpensEachAgreementAndAgreeingLeadsToLogin() {
        Activity consent = launch();
        assertTrue(consent instanceof PolicyDialogActivity);
        linksOpenTheirPages(consent.findViewById(R.id.desc));

        consent.findViewById(R.id.confirm).performClick();
        // isConfirmPermission must read back the consent recorded by the confirm tap.
        assertTrue(PolicyDialogActivity.isConfirmPermission(consent));
        next(StartActivity.class);
        // Two seconds of main-looper time let the start screen move on to the login screen, which
        // next then takes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = next(LoginActivity.class);
        linksOpenTheirPages(login.findViewById(R.id.tv_link));
    }

    @Test
    public void phoneNumberAndSmsCodeLogInAndOpenTheHomeTab() {
        String mobile = "13611112222";
        typeNumber(toLogin(), mobile);
        PhoneNumberLoginActivity codeScreen = next(PhoneNumberLoginActivity.class);
        // The code screen asks for the SMS code by itself, and the success toast shows that
        // request has come back before the code is typed.
        until(() -> ShadowToast.showedToast("获取验证码成功!"));

        ((EditText) codeScreen.findViewById(R.id.input_num)).setText(BACKEND.smsCode(mobile));
        // Typing the code is enough to log in; the test waits until some activity is started, then
        // reads the stored UserInfo before taking MainActivity.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        UserInfo stored = (UserInfo) PreferencesUtils.get().readObject("UserInfo", UserInfo.class);
        assertFalse(stored.token.isEmpty());
        MainActivity home = next(MainActivity.class);
        // a new parent has no child yet: the home tab asks for one
        until(() -> home.findViewById(R.id.head_nochild_layout).isShown());
    }

    @Test
    public void anInvalidNumberIsRefused() {
        LoginActivity login = toLogin();
        typeNumber(login, "12345678901");
        // This number has eleven digits but is still refused with the format-error toast, and no
        // screen is started.
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeIsRefused() {
        String mobile = "13622223333";
        typeNumber(toLogin(), mobile);
        PhoneNumberLoginActivity codeScreen = next(PhoneNumberLoginActivity.class);
        until(() -> ShadowToast.showedToast("获取验证码成功!"));

        ((EditText) codeScreen.findViewById(R.id.input_num)).setText(BACKEND.smsCode(mobile).equals("000000") ? "111111" : "000000");
        // The code typed above always differs from the issued one, because 111111 is used whenever
        // the real code is 000000; the failure toast is then awaited.
        until(() -> ShadowToast.showedToast("登录失败!"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A failed login must leave no UserInfo in preferences.
        assertNull(PreferencesUtils.get().readObject("UserInfo", UserInfo.class));
    }

    @Test
    public void loginBeansKeepTheUserTokenAndCodeThroughAParcel() {
        LoginUserBean login = new LoginUserBean();
        // The user returned by logIn is wrapped in the bean, and its token must survive a write to
        // a Parcel and a read back.
        login.data = logIn();
        assertEquals(login.data.token, parcelled(login).data.token);

        PhoneCodeInfo code = new PhoneCodeInfo();
        code.code = 200;
        code.status = 1;
        code.message = "ok";
        // Code, status and message must each survive the same Parcel round trip.
        PhoneCodeInfo copy = parcelled(code);
        assertEquals(200, copy.code);
        assertEquals(1, copy.status);
        assertEquals("ok", copy.message);
    }
}
