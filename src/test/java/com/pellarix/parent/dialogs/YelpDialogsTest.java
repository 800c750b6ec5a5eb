/*
 * Shows each dialog on a bare Activity, checks the text it displays, and drives its buttons. One
 * test covers the score dialog's stars. One covers the dimension grid. One covers the send
 * callback of the publish dialog. One covers the two upload forms and their confirm callbacks. Any
 * dialog that is given null as its listener is only checked for its own display and dismissal.
 */
package com.pellarix.parent.dialogs;

import static com.pellarix.parent.ScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs nothing in the app opens yet show their content and hand on what is sent; the score dialog's stars follow taps. */
@RunWith(RobolectricTestRunner.class)
public class YelpDialogsTest {

    /**
     * Builds a fresh, plain Activity for each dialog to use as its window context; it needs no app
     * screen.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void parentScoreShowsMessageAndStarsFollowTaps() {
        // A score of 3.5 selects star3 but not star4, so a half point does not round up to the
        // next star.
        ParentYelpDialog dialog = new ParentYelpDialog(host(), null, "老师评分", 3.5f);
        dialog.show();
        assertEquals("老师评分", text(dialog.getWindow().getDecorView(), R.id.desc));
        assertTrue(dialog.findViewById(R.id.star3).isSelected());
        assertFalse(dialog.findViewById(R.id.star4).isSelected());
        // A tap on a star moves the selection to that star, whatever the initial score was.
        dialog.findViewById(R.id.star4).performClick();
        assertTrue(dialog.findViewById(R.id.star4).isSelected());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dimensionDialogShowsItsDimensionsInAGrid() {
        YelpDimensionDialog dialog = new YelpDimensionDialog(host(), null, "点评维度", Arrays.asList("专注", "礼貌", "勤奋", "合作"));
        dialog.show();
        // Lets the grid's adapter attach and lay out its rows before any row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点评维度", text(dialog.getWindow().getDecorView(), R.id.title));
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Position 3 is the last of the four dimensions, which shows the grid keeps the order of
        // the list it was given.
        assertEquals("合作", text(grid.findViewHolderForAdapterPosition(3).itemView, R.id.title));
    }

    @Test
    public void publishSendsTheScoreAndTheComment() {
        List<String> sent = new ArrayList<>();
        // The listener records the value and the comment joined by a space. The expected "4 很认真"
        // shows that the score 4.0f reaches the listener as 4.
        PublishYelpDialog dialog = new PublishYelpDialog(host(), (value, desc) -> sent.add(value + " " + desc), "请输入留言", 4.0f, 60);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.input_value)).setText("很认真");
        dialog.findViewById(R.id.send).performClick();
        assertEquals(Arrays.asList("4 很认真"), sent);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void uploadDialogsShowTheirForms() {
        List<String> added = new ArrayList<>();
        // The upload-works dialog is given an empty string as its last argument, and its callback
        // adds "works" when the add button is pressed.
        Dialog works = new UploadWorksDialog(host(), () -> added.add("works"), "");
        works.show();
        assertEquals("作品名称：", text(works.findViewById(R.id.works_name), R.id.title));
        assertEquals("上传作品：", text(works.findViewById(R.id.works_logo), R.id.title));
        works.findViewById(R.id.add_btn).performClick();
        assertEquals(Arrays.asList("works"), added);
        assertFalse(works.isShowing());

        UploadMultiImageDialog images = new UploadMultiImageDialog(host(), null, "上传证书", 5);
        images.show();
        assertEquals("上传证书", text(images.getWindow().getDecorView(), R.id.title));
        // Before any image is added, the grid holds a single item.
        assertEquals(1, ((RecyclerView) images.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        images.findViewById(R.id.add_btn).performClick();
        assertFalse(images.isShowing());
    }
}
