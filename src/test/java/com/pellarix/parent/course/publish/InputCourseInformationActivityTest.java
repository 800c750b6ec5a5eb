/*
 * Exercises the cover-photo grid of the course form through the real activity under Robolectric. A
 * test opens the form, taps a grid slot, answers the photo picker with fake results, then reads
 * back the adapter's data. Photos that were picked keep their order. Deleting a photo shifts the
 * later ones forward and leaves an empty add slot, which paths() reports as "". The helpers share
 * the activity and grid fields, so openForm must run before pick or paths.
 */
package com.pellarix.parent.course.publish;

import static com.pellarix.parent.ScreenTest.awaitPicker;
import static com.pellarix.parent.ScreenTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.adapter.GalleryImageGrridAdapter;
import com.pellarix.parent.entity.GalleryImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputCourseInformationActivityTest {

    /**
     * Set by openForm and read by every helper, so each test has to call openForm first.
     */
    private InputCourseInformationActivity activity;
    private RecyclerView grid;

    @Test
    public void deletingFromAFullCoverGridKeepsEveryRemainingPhoto() {
        openForm();
        pick(0, "a", "b", "c", "d", "e");
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), paths());

        // Deletes "b", the photo at position 1 of a full grid of five.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        // The photos after "b" each move up one place, and the freed slot at the end becomes an
        // empty add slot, which shows as "".
        assertEquals(Arrays.asList("a", "c", "d", "e", ""), paths());

        // Position 4 is now the empty slot, so a pick there fills it and leaves no gap.
        pick(4, "f");
        assertEquals(Arrays.asList("a", "c", "d", "e", "f"), paths());
    }

    @Test
    public void deletingTheOnlyPhotoShowsTheAddSlotWithoutIt() throws IOException {
        openForm();
        // Writes a real 30x30 PNG so the image loader has a file it can decode; a bare path would
        // never produce a drawable.
        File png = new File(activity.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(0, png.getPath());
        ImageView photo = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon);
        // Image loading is asynchronous, so the test waits until the photo is actually shown
        // before deleting it.
        until(() -> photo.getDrawable() != null);

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        // Runs the rebind that was posted after the deletion, before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(""), paths());
        // The add slot that replaces the photo must not keep the deleted photo's drawable.
        assertNull(((ImageView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon)).getDrawable());
    }

    private void openForm() {
        // Grants storage permissions before the activity is built, so the activity starts with
        // them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(InputCourseInformationActivity.class).setup().get();
        grid = activity.findViewById(R.id.caverRecyclerView);
    }

    /** Taps the add slot at position and answers the picker with the given photos. */
    private void pick(int position, String... photos) {
        // Advances the main looper by one second so that queued and delayed UI work finishes and
        // view holders exist before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waits for the activity to start the picker for a result, and keeps that intent so the
        // answer can be matched to it.
        ShadowActivity.IntentForResult picker = awaitPicker(activity);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String photo : photos) {
            LocalMedia media = new LocalMedia();
            // Only the compress path is set, so the grid is shown to take its file path from
            // there.
            media.setCompressPath(photo);
            picked.add(media);
        }
        // Hands the picked list back through PictureSelector's own result packing, as if the
        // picker had returned RESULT_OK.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (GalleryImageBean bean : ((GalleryImageGrridAdapter) grid.getAdapter()).getDatas()) {
            // A slot with no file maps to "", so empty add slots can be compared as plain strings.
            paths.add(bean.filePath == null ? "" : bean.filePath);
        }
        return paths;
    }
}
