package com.pellarix.parent.course.publish;

import static com.pellarix.parent.ScreenTest.awaitPicker;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputCourseInformationActivityTest {

    private InputCourseInformationActivity activity;
    private RecyclerView grid;

    @Test
    public void deletingFromAFullCoverGridKeepsEveryRemainingPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(InputCourseInformationActivity.class).setup().get();
        grid = activity.findViewById(R.id.caverRecyclerView);

        pick(0, "a", "b", "c", "d", "e");
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), paths());

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("a", "c", "d", "e", ""), paths());

        pick(4, "f");
        assertEquals(Arrays.asList("a", "c", "d", "e", "f"), paths());
    }

    /** Taps the add slot at position and answers the picker with the given photos. */
    private void pick(int position, String... photos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult picker = awaitPicker(activity);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String photo : photos) {
            LocalMedia media = new LocalMedia();
            media.setCompressPath(photo);
            picked.add(media);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (GalleryImageBean bean : ((GalleryImageGrridAdapter) grid.getAdapter()).getDatas()) {
            paths.add(bean.filePath == null ? "" : bean.filePath);
        }
        return paths;
    }
}
