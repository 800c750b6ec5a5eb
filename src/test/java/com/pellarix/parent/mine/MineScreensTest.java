/*
 * Covers the screens reached from the mine tab: the about page and its hidden host switch, profile
 * editing, the change-phone screen, the settings and about-us pages, and clearing the image cache.
 * Most tests start from a logged-in home and tap their way forward, using ScreenTest helpers to
 * wait on asynchronous loading and to catch the next started screen. The profile and cache tests
 * check both what the screen shows and what was stored in preferences or on disk. The host-switch
 * tests stop at the point where a restart is scheduled.
 */
package com.pellarix.parent.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.homepages.MainActivity;
import com.pellarix.parent.homepages.StartActivity;
import com.pellarix.parent.register.ChangePhoneActivity;
import com.pellarix.parent.register.PolicyH5Activity;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's other screens. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends ScreenTest {

    /**
     * Reaches the about screen the way a user would, through the mine tab of a logged-in home.
     */
    private static AboutCyActivity toAbout() {
        MainActivity home = startLoggedIn();
        tap(home.findViewById(R.id.ll_tab_mine));
        tap(home.findViewById(R.id.about));
        return next(AboutCyActivity.class);
    }

    /** Eight quick taps on the logo, then the key typed into the dialog they open. */
    private static void enterKey(AboutCyActivity about, String key) {
        // Eight clicks are made directly, one after another, which counts as quick taps; the
        // dialog that opens is then the latest one.
        for (int i = 0; i < 8; i++) {
            about.findViewById(R.id.icon).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_value)).setText(key);
        tap(dialog.findViewById(R.id.add_btn));
    }

    @Test
    public void aboutShowsItsFactsAndOpensEachAgreement() {
        AboutCyActivity about = toAbout();
        assertTrue(shows(about, "https://www.portal.example"));
        assertTrue(shows(about, "10000000000"));
        assertTrue(shows(about, "support@mail.example"));
        // rows and pages are parallel arrays, so the row at index i must open the page at index i.
        int[] rows = {R.id.user_policy, R.id.policy, R.id.child_statement};
        String[] pages = {"file:///android_asset/htmls/user/user_proc.html", "file:///android_asset/htmls/user/cy_private.html",
                "file:///android_asset/htmls/child/child.html"};
        for (int i = 0; i < rows.length; i++) {
            tap(about.findViewById(rows[i]));
            PolicyH5Activity page = next(PolicyH5Activity.class);
            // Each agreement row opens its own WebView screen, and the URL that was loaded
            // identifies which agreement it is.
            assertEquals(pages[i], shadowOf((WebView) page.findViewById(R.id.mine_setting_protocol_wv)).getLastLoadedUrl());
        }
    }

    @Test
    public void theHostSwitchRefusesAWrongKey() {
        AboutCyActivity about = toAbout();
        enterKey(about, "not-the-key");
        assertEquals("密钥不正确，请找管理员确认即可！！！", ShadowToast.getTextOfLatestToast());
        // A wrong key only shows a toast; no screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theHostSwitchStoresTheChosenHostLogsOutAndRestarts() {
        AboutCyActivity about = toAbout();
        enterKey(about, "YOUR_ADMIN_KEY");
        ConfigureHostOtherActivity hosts = next(ConfigureHostOtherActivity.class);
        tap(hosts.findViewById(R.id.qa_envi));
        // Confirming the chosen host stores its base URL, logs out and finishes the host screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.nickname_confirm));

        assertEquals("http://test.example/", PreferencesUtils.get().getString("baseUrl"));
        assertNull(LoginAPI.get().getUserInfo());
        assertTrue(hosts.isFinishing());
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), splash.getComponent().getClassName());
        // the restart, which ends the process, is due within 100 ms of the choice: the test stops here
        long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue("restart pending: " + due, due > 0 && due <= 100);
    }

    @Test
    public void profileEditsShowOnTheMineTab() throws IOException {
        MainActivity home = startLoggedIn();
        tap(home.findViewById(R.id.ll_tab_mine));
        until(() -> shows(home, "王芳"));
        PersonalDataActivity profile = open(new Intent(), PersonalDataActivity.class);

        tap(profile.findViewById(R.id.name_layout));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        // Confirming an empty name is refused with a toast and the dialog stays open, so the name
        // can be entered afterwards.
        tap(nameDialog.findViewById(R.id.add_btn));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(nameDialog.isShowing());
        ((EditText) nameDialog.findViewById(R.id.input_value)).setText("李华");
        tap(nameDialog.findViewById(R.id.add_btn));

        tap(profile.findViewById(R.id.gender_layout));
        // Picks row 1 of the gender list, which is stored as "女".
        tap(row(ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView), 1));

        File photo = new File(profile.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Grants storage permissions just before the avatar tap so that the image flow can reach
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(profile.findViewById(R.id.image));
        // Row 0 of the photo chooser starts the picker activity, and its intent is collected right
        // after.
        tap(row(profile.findViewById(R.id.mRecyclerView), 0));
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // The media is marked as cropped, with a crop path equal to its path, so the stored icon
        // can be compared with the photo's own path.
        media.setCutPath(photo.getPath());
        media.setCut(true);
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // Leaving the profile screen is what hands the edits back; the mine tab then shows the new
        // name and avatar.
        tap(profile.findViewById(R.id.back_icon));
        assertTrue(profile.isFinishing());
        until(() -> shows(home, "李华"));
        ImageView avatar = home.findViewById(R.id.icon);
        until(() -> avatar.getDrawable() != null);
        UserInfo stored = (UserInfo) PreferencesUtils.get().readObject("UserInfo", UserInfo.class);
        assertEquals("李华", stored.name);
        assertEquals("女", stored.gender);
        assertEquals(photo.getPath(), stored.icon);
    }

    @Test
    public void thePhoneRowOpensChangePhone() {
        PersonalDataActivity profile = open(new Intent(), PersonalDataActivity.class);
        tap(profile.findViewById(R.id.phone_layout));
        ChangePhoneActivity change = next(ChangePhoneActivity.class);
        assertTrue(shows(change, "更换手机号"));
        tap(change.findViewById(R.id.back_icon));
        assertTrue(change.isFinishing());
    }

    @Test
    public void settingsOpenAboutUs() {
        AppSettingActivity settings = open(new Intent(), AppSettingActivity.class);
        assertTrue(shows(settings, "检查更新"));
        tap(settings.findViewById(R.id.about));
        AboutUsActivity aboutUs = next(AboutUsActivity.class);
        assertTrue(shows(aboutUs, "关于我们"));
        tap(aboutUs.findViewById(R.id.back_icon));
        assertTrue(aboutUs.isFinishing());
    }

    @Test
    public void clearingTheImageCacheShowsTheNewSize() throws IOException {
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached-image"))) {
            // 300 KiB is 307200 bytes, about 0.29 MB, which the mine tab shows as 0.3MB.
            out.write(new byte[300 * 1024]);
        }
        MainActivity home = startLoggedIn();
        tap(home.findViewById(R.id.ll_tab_mine));
        assertTrue(shows(home, "0.3MB"));

        tap(home.findViewById(R.id.clean));
        // Clearing is awaited, and the size then reads 0MB together with a completion toast.
        until(() -> shows(home, "0MB"));
        assertTrue(ShadowToast.showedToast("缓存清理完成"));
    }
}
