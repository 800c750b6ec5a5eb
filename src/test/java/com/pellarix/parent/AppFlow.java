package com.pellarix.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellarix.parent.homepages.StartActivity;
import com.pellarix.parent.register.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Drives the app the way a user does: starts the manifest's launcher, follows each screen the app
 * starts, and waits on the main looper while the stand-in backend answers.
 */
public abstract class AppFlow extends AppTestSupport {

    /** The launcher activity, resolved from the manifest's MAIN/LAUNCHER filter. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** The screen the app started last; fails unless it is of the expected class. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return expected.cast(start(intent));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            LockSupport.parkNanos(5_000_000);
        }
    }

    /** The privacy consent as PolicyDialogActivity stores it once given. */
    public static void consentGiven() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("conf_p", 233).commit();
    }

    /** The app from its launcher up to the login screen, consent given before. */
    public static LoginActivity toLogin() {
        consentGiven();
        launch();
        next(StartActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(LoginActivity.class);
    }

    /**
     * A tap a second after the latest one of any test: the app drops a tap that follows another
     * within half a second, and the test clock starts over in each test.
     */
    public static void tap(View view) {
        later();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long lastTap;

    private static void later() {
        lastTap = Math.max(lastTap, SystemClock.elapsedRealtime()) + 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lastTap - SystemClock.elapsedRealtime()));
    }

    /** Whether a view on the screen shows this text. */
    public static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Taps the link on the given words. The text must hand taps to its links (LinkMovementMethod);
     * where a tap lands is left to the platform, which the legacy graphics mode does not lay out.
     */
    public static void tapLink(TextView text, String words) {
        later();
        assertTrue("taps reach no link", text.getMovementMethod() instanceof LinkMovementMethod);
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(words) + words.length() / 2;
        spanned.getSpans(at, at, ClickableSpan.class)[0].onClick(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
