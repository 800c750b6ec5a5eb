package com.pellarix.parent.dialogs;

import static com.pellarix.parent.ScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The dialogs nothing in the app opens yet show their content; the score dialog's stars follow taps. */
@RunWith(RobolectricTestRunner.class)
public class YelpDialogsTest {

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void parentScoreShowsMessageAndStarsFollowTaps() {
        ParentYelpDialog dialog = new ParentYelpDialog(host(), null, "老师评分", 3.5f);
        dialog.show();
        assertEquals("老师评分", text(dialog.getWindow().getDecorView(), R.id.desc));
        assertTrue(dialog.findViewById(R.id.star3).isSelected());
        assertFalse(dialog.findViewById(R.id.star4).isSelected());
        dialog.findViewById(R.id.star4).performClick();
        assertTrue(dialog.findViewById(R.id.star4).isSelected());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dimensionDialogShowsItsDimensionsInAGrid() {
        YelpDimensionDialog dialog = new YelpDimensionDialog(host(), null, "点评维度", Arrays.asList("专注", "礼貌", "勤奋", "合作"));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点评维度", text(dialog.getWindow().getDecorView(), R.id.title));
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("合作", text(grid.findViewHolderForAdapterPosition(3).itemView, R.id.title));
    }

    @Test
    public void uploadDialogsShowTheirForms() {
        Dialog works = new UploadWorksDialog(host(), null, "");
        works.show();
        assertEquals("作品名称：", text(works.findViewById(R.id.works_name), R.id.title));
        assertEquals("上传作品：", text(works.findViewById(R.id.works_logo), R.id.title));

        UploadMultiImageDialog images = new UploadMultiImageDialog(host(), null, "上传证书", 5);
        images.show();
        assertEquals("上传证书", text(images.getWindow().getDecorView(), R.id.title));
        assertEquals(1, ((RecyclerView) images.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        images.findViewById(R.id.add_btn).performClick();
        assertFalse(images.isShowing());
    }
}
