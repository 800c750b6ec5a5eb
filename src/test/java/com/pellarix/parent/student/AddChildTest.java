/*
 * Drives the add-child screens from gender choice to the join screen, checks the child the backend
 * then returns, and runs two cloud uploads one after the other. pickAvatar is also used by
 * MyChildListTest. It grants storage permissions, opens the album choice on the details screen,
 * writes a small PNG into the cache and delivers it as the picker's result. The screen therefore
 * receives a chosen photo without any real gallery.
 */
package com.pellarix.parent.student;

import static com.yang.picker.TimePickerDialogTest.pickBirthday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.qcloud.QcloudResult;
import com.pellarix.parent.qcloud.QcloudUseCase;
import com.pellarix.parent.student.add.AddStudentInfoActivity;
import com.pellarix.parent.student.add.AddStudentIntoGradeActivity;
import com.pellarix.parent.student.add.SelectStudentGenderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs under Robolectric, so activities, toasts and started intents are simulated on the JVM.
 * Helpers such as tap, next and until are called unqualified and come from ScreenTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AddChildTest extends ScreenTest {

    /** Picks a new photo from the album as the child's avatar; returns its file. */
    public static File pickAvatar(AddStudentInfoActivity info) throws IOException {
        // Both storage permissions are granted on the shadow application before the tap, so any
        // permission check the screen makes succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the avatar view opens the choice sheet. The album entry is then tapped by its
        // label inside text_select.
        tap(info.findViewById(R.id.tx));
        tapText(info.findViewById(R.id.text_select), "从相册中选择");
        // The picker intent is captured so the result below can be delivered against that same
        // request.
        Intent picker = shadowOf(info).getNextStartedActivity();
        File photo = new File(info.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40×40 PNG at full quality, so the path handed back names an existing
            // image file, not an empty one.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // The cut path points at the same file as the path, so either one the screen reads leads
        // to the photo.
        media.setCutPath(photo.getPath());
        media.setMimeType("image/png");
        // putIntentResult packs the one-item list into a result Intent. receiveResult hands it to
        // the activity as the OK result of the captured picker request.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The file is returned so a caller can delete it before saving, as MyChildListTest does to
        // make the upload fail.
        return photo;
    }

    @Test
    public void parentAddsAChildWithBirthdayRelationAndAvatar() throws Exception {
        logIn();
        // Picking the girl layout here is what the later assertion reads back as gender 女.
        SelectStudentGenderActivity gender = open(new Intent(), SelectStudentGenderActivity.class);
        tap(gender.findViewById(R.id.gender_gril_layout));
        tap(gender.findViewById(R.id.next_btn));
        AddStudentInfoActivity info = next(AddStudentInfoActivity.class);

        // Saving with the name still empty must be refused with the 请输入孩子名称 toast, before any
        // field is filled.
        tap(info.findViewById(R.id.done));
        assertEquals("请输入孩子名称", ShadowToast.getTextOfLatestToast());

        ((EditText) info.findViewById(R.id.input_value)).setText("李小红");
        // Month 2 here is read back below as 02, so the picker takes calendar months. The leap day
        // 2020-02-29 must survive unchanged.
        pickBirthday(info, 2020, 2, 29);
        // The 妈妈 choice is expected to be stored as relationType MOTHER.
        tapText(info.findViewById(R.id.student_relation), "妈妈");

        pickAvatar(info);

        tap(info.findViewById(R.id.done));
        // The next screen only starts once saving completes, so the test waits for a started
        // intent before calling next.
        until(() -> shadowOf(info).peekNextStartedActivity() != null);
        next(AddStudentIntoGradeActivity.class);

        // Reads the backend directly. There must be exactly one child, carrying every value the
        // screens set.
        List<StudentInformationBean> children = await(UserUseCase.getChildList());
        assertEquals(1, children.size());
        StudentInformationBean child = children.get(0);
        assertEquals("李小红", child.name);
        assertEquals("女", child.gender);
        assertEquals("2020-02-29", child.birthday);
        assertEquals("MOTHER", child.relationType);
        // Only non-emptiness is checked, since the avatar value is whatever the upload produced.
        assertFalse(child.avatar.isEmpty());
    }

    @Test
    public void avatarsUploadedOneAfterAnotherEachReachTheStore() throws Exception {
        logIn();
        // Two distinct files are uploaded in turn, each waiting for its own callback, so the
        // second upload must also complete after the first.
        for (String name : new String[]{"first.png", "second.png"}) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(photo.toPath(), name.getBytes());
            // A one-element array lets the anonymous callback store the result that the lambda
            // passed to until reads.
            String[] url = new String[1];
            QcloudUseCase.upload(RuntimeEnvironment.getApplication(), photo.getPath(), new QcloudResult() {
                @Override
                public void onSuccess(String path) {
                    url[0] = path;
                }

                @Override
                public void onfail(String cosPath) {
                    // A failure stores the word failed, which ends the wait and shows up as the
                    // message of the assertion below.
                    url[0] = "failed";
                }

                @Override
                public void onProgress(long complete, long target) {
                }
            });
            until(() -> url[0] != null);
            // Each upload must report a path starting with file:. The message carries the actual
            // value when it does not.
            assertTrue(url[0], url[0].startsWith("file:"));
        }
    }
}
