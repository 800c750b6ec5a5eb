package com.pellarix.parent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import com.pellarix.parent.utils.immersive.AttrsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's theme and colours come from the resource package that aapt made. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void themeColoursResolveThroughAttrsUtils() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.AppTheme);
        assertEquals(Color.parseColor("#274EFE"), AttrsUtils.getTypeValueColor(activity, R.attr.colorAccent));
    }
}
