package com.pellarix.parent.web.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.homepages.MainActivity;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.web.jsinterface.H5Interface;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class H5PayActivityTest extends ScreenTest {

    /** The to-do row titled title, once the home list shows it. */
    private static View todoRow(MainActivity main, String title) {
        // A one-element array lets the lambda passed to until hand back the row it found.
        View[] row = new View[1];
        until(() -> {
            // The list is looked up on every check, since it may not exist yet. A null list counts
            // as not found.
            RecyclerView todo = main.findViewById(R.id.freshmanRecyclerView);
            for (int i = 0; todo != null && i < todo.getChildCount(); i++) {
                // Each visible row's title TextView is compared. If several rows match, the last
                // one found is kept.
                if (title.equals(((TextView) todo.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                    row[0] = todo.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void payToDoOpensThePayPageForTheProductChildAndParent() {
        UserInfo parent = logIn(SEEDED_MOBILE);
        StudentInformationBean child = await(UserUseCase.getChildList()).get(0);
        // The current child is set explicitly, so the home screen and the pay URL use this child.
        LoginAPI.get().setCurrentStudentInformationBean(child);
        MainActivity main = open(new Intent(), MainActivity.class);

        View pay = todoRow(main, "缴费：校服");
        assertEquals("支付", ((TextView) pay.findViewById(R.id.btn)).getText().toString());
        tap(pay.findViewById(R.id.mainitem));
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        H5PayActivity page = next(H5PayActivity.class);
        Intent open = page.getIntent();
        // The page gets its address as the url extra. Each query parameter is checked against the
        // product (pr3, 校服), the school, the parent and the child.
        Uri url = Uri.parse(open.getStringExtra("url"));
        assertEquals("h5.example", url.getHost());
        assertEquals("pr3", url.getQueryParameter("id"));
        assertEquals("校服", url.getQueryParameter("name"));
        assertEquals("sch1", url.getQueryParameter("schId"));
        assertEquals(parent.parentId, url.getQueryParameter("familyId"));
        assertEquals(child.studentId, url.getQueryParameter("studentId"));

        WebView web = page.findViewById(R.id.webview);
        // The WebView must have loaded exactly the URL it was handed.
        assertEquals(open.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // The bridge object is read from the shadow WebView under the name cyapp.
        H5Interface cyapp = (H5Interface) shadowOf(web).getJavascriptInterface("cyapp");
        // getUserMxauth must return the logged-in parent's token.
        assertEquals(parent.token, cyapp.getUserMxauth());
        // payState(1) must show the 支付成功 toast.
        cyapp.payState(1);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // a page asking for an album photo gets it back as base64
        LockSupport.parkNanos(800_000_000L); // PictureSelector opens at most once in 800 ms of wall-clock time
        cyapp.startPhotoAlbumActivity();
        // The album request goes out as a start-for-result, captured here so the photo can be
        // returned against it.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        LocalMedia photo = new LocalMedia();
        // Only the compress path is set, pointing at a file that holds the text jpeg bytes.
        photo.setCompressPath(file("photo.jpg", "jpeg bytes").getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo);
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // Once the photo is handled, the page calls fileupload in the WebView, which shows up as
        // the last loaded URL.
        until(() -> "javascript:fileupload()".equals(shadowOf(web).getLastLoadedUrl()));
        // Decoding the base64 content the bridge returns must give back the file's bytes
        // unchanged.
        assertEquals("jpeg bytes", new String(Base64.decode(cyapp.getContentfromwebview(), Base64.DEFAULT)));
    }

    /**
     * Writes the content with the platform charset into the cache. An IOException is rethrown
     * unchecked, so callers need no throws clause.
     */
    private static File file(String name, String content) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }
}
