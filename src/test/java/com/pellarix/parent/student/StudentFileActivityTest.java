/*
 * Builds the student file and class details screens with Robolectric.setupActivity alone, without
 * ScreenTest or a login, and asserts on the views they fill in. ringSweeps draws the ring view
 * onto a bitmap canvas and reads the arc sweeps that ShadowCanvas recorded, in drawing order.
 * assertCommentLists scrolls to each comment row and idles the main looper so the row's view
 * holder exists before its nested list is read.
 */
package com.pellarix.parent.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.grades.ClassGradeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

/** The student file and the class details show the ring and the comment lists; the review dialog's stars follow taps. */
@RunWith(RobolectricTestRunner.class)
public class StudentFileActivityTest {

    /** Sweeps of the arcs the ring draws: first the whole track, then one arc per percentage. */
    private static float[] ringSweeps(Activity activity) {
        View ring = activity.findViewById(R.id.rrv_view);
        // The 200×200 bitmap only gives the canvas a target. The shadow canvas records each
        // drawArc call, and those records are what is read back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        // One slot per recorded arc, filled in draw order, so index 0 is the first arc drawn.
        float[] sweeps = new float[shadow.getArcPaintHistoryCount()];
        for (int i = 0; i < sweeps.length; i++) {
            sweeps[i] = shadow.getDrawnArc(i).sweepAngle;
        }
        return sweeps;
    }

    /** Rows: honor card, picture comments, word comments; each comment list holds its bean's three entries. */
    private static void assertCommentLists(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        for (int position = 1; position <= 2; position++) {
            rows.scrollToPosition(position);
            // Scrolling then idling the main looper lays the row out. Without this,
            // findViewHolderForAdapterPosition can return null for a row that is off screen.
            shadowOf(Looper.getMainLooper()).idle();
            // Each comment row nests its own RecyclerView under the same id, found inside the
            // row's itemView rather than the activity.
            RecyclerView comments = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.recyclerView);
            assertEquals(3, comments.getAdapter().getItemCount());
            // The first comment of each list must carry the title aa.
            assertEquals("aa", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void studentFileShowsRingWeekAndCommentLists() {
        StudentFileActivity activity = Robolectric.setupActivity(StudentFileActivity.class);
        assertEquals("学生表现", ((TextView) activity.findViewById(R.id.title_center)).getText().toString());
        // The date label must be four digits, a dot, then a one- or two-digit number, with no
        // leading zero required.
        assertTrue(((TextView) activity.findViewById(R.id.edit_date)).getText().toString().matches("\\d{4}\\.\\d{1,2}"));
        float[] sweeps = ringSweeps(activity);
        assertEquals(3, sweeps.length);
        // Each percentage is scaled to 360°. 252 is 0.70 × 360 and 36 is 0.10 × 360, so the arcs
        // stand for 70% and 10% after the full 360° track.
        assertEquals(360f, sweeps[0], 0.01f);
        assertEquals(252f, sweeps[1], 0.01f);
        assertEquals(36f, sweeps[2], 0.01f);
        assertCommentLists(activity);
    }

    @Test
    public void classDetailsShowRingAndCommentLists() {
        ClassGradeDetailsActivity activity = Robolectric.setupActivity(ClassGradeDetailsActivity.class);
        assertEquals("班级详情", ((TextView) activity.findViewById(R.id.title_center)).getText().toString());
        // Four arcs means the track plus three percentages on the class ring.
        assertEquals(4, ringSweeps(activity).length);
        assertCommentLists(activity);
    }

    @Test
    public void reviewDialogStarsFollowTaps() {
        StudentFileActivity activity = Robolectric.setupActivity(StudentFileActivity.class);
        activity.findViewById(R.id.yelp).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("请输入留言", ((TextView) dialog.findViewById(R.id.input_value)).getHint().toString());
        assertEquals("0/60", ((TextView) dialog.findViewById(R.id.input_num)).getText().toString());
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        // Before any tap, the first four stars are lit.
        assertLit(dialog, stars, 4);

        // The expected counts after each tap are 1, then 5, then 4 on a second tap of the fifth
        // star. The count therefore depends on the earlier state, not only on which star is
        // tapped.
        dialog.findViewById(R.id.star2).performClick();
        assertLit(dialog, stars, 1);
        dialog.findViewById(R.id.star5).performClick();
        assertLit(dialog, stars, 5);
        dialog.findViewById(R.id.star5).performClick();
        assertLit(dialog, stars, 4);
    }

    /**
     * Star i (zero-based) must be selected exactly when i < lit. For example, lit 4 means star1 to
     * star4 are selected and star5 is not. The message names the star that differs.
     */
    private static void assertLit(View dialog, int[] stars, int lit) {
        for (int i = 0; i < stars.length; i++) {
            assertEquals("star" + (i + 1), i < lit, dialog.findViewById(stars[i]).isSelected());
        }
    }
}
