/*
 * Drives the birthday picker of the add-student screen. pickBirthday opens the dialog from the
 * birthday row, sets the month, year and day wheels in that order, confirms, and returns the row's
 * text. The test calls it three times on one screen to check that the day wheel follows the chosen
 * year and month.
 */
package com.yang.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.student.add.AddStudentInfoActivity;
import com.pellarix.parent.widget.CommTextSelectItemLayout;
import com.yang.picker.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimePickerDialogTest extends ScreenTest {

    /** Opens the birthday row's wheels, turns month, year and day as given and takes the date. */
    public static String pickBirthday(AddStudentInfoActivity activity, int year, int month, int day) {
        CommTextSelectItemLayout birthday = activity.findViewById(R.id.student_birthday);
        tap(birthday.findViewById(R.id.select_value));
        Dialog dialog = ShadowDialog.getLatestDialog();
        turn(dialog.findViewById(R.id.citiesWheel), month - 1);
        // The year wheel starts twenty years before the current year. For example, three years
        // back gives index 20 - 3 = 17, so a year outside that range gives an index off the wheel.
        turn(dialog.findViewById(R.id.provinceWheel), year - (Calendar.getInstance().get(Calendar.YEAR) - 20));
        // The day wheel is turned last, since its days depend on the year and month set before it.
        turn(dialog.findViewById(R.id.countiesWheel), day - 1);
        tap(dialog.findViewById(R.id.done));
        return birthday.getValue();
    }

    private static void turn(WheelView wheel, int index) {
        // Idling before and after the turn lets callbacks posted by the previous change run, so
        // the dependent wheels are rebuilt before the next one is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        wheel.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void februaryHasTheTwentyNinthOnlyInLeapYears() {
        AddStudentInfoActivity activity = open(new Intent(), AddStudentInfoActivity.class);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Subtracting the remainder gives the latest multiple of 4 not after this year, at most
        // three years back and so inside the year wheel's range. A remainder of 2, for example,
        // steps back two years.
        int leapYear = thisYear - thisYear % 4;

        assertEquals(leapYear + "-02-29", pickBirthday(activity, leapYear, 2, 29));
        // 28 days: the wheel has no 29日 and stays on the first day
        assertEquals((leapYear - 1) + "-02-01", pickBirthday(activity, leapYear - 1, 2, 29));
        // the year wheel keeps the month that was picked
        assertEquals((leapYear - 1) + "-03-31", pickBirthday(activity, leapYear - 1, 3, 31));
    }
}
