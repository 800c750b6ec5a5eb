package com.pellarix.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.homepages.MainActivity;
import com.pellarix.parent.homepages.StartActivity;
import com.pellarix.parent.register.LoginActivity;
import com.pellarix.parent.utils.singe.ParentTempSingleton;
import com.pellarix.parent.wxapi.LoginAPI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/**
 * What a user does on the screens: start the app from its launcher or open a screen, tap, wait for
 * the answer, follow each screen the app starts. A screen that finished ends when the next one
 * opens, as the system ends it; the others close after each test, and no child is current before it.
 */
public abstract class ScreenTest extends AppTestSupport {
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void noCurrentChild() {
        LoginAPI.get().setCurrentStudentInformationBean(null);
        ParentTempSingleton.getInstance().setmStudentInformationBean(new StudentInformationBean());
    }

    @After
    public void closeScreens() {
        close(true);
    }

    /** Ends the screens opened here that finished, or all of them (their timers and listeners stop). */
    private static void close(boolean all) {
        for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<?> screen = it.next();
            if (all || screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                it.remove();
            }
        }
    }

    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        close(false);
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** The launcher activity, resolved from the manifest's MAIN/LAUNCHER filter. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            return open(intent, Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the app started, opened; fails unless it is of the expected class. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent, expected);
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

    /** A later start of the app with the stored login of the seeded parent (child 王小明). */
    public static MainActivity startLoggedIn() {
        logIn(SEEDED_MOBILE);
        consentGiven();
        launch();
        StartActivity splash = next(StartActivity.class);
        tap(splash.findViewById(R.id.rl_rootView));
        return next(MainActivity.class);
    }

    /** Taps the view once the app's guard against double taps has passed, and runs what the tap posted. */
    public static void tap(View view) {
        later();
        assertTrue("nothing happens on a tap", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's tap guard pass: it drops a tap within half a second of another. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps what shows text under root: the text itself or the row around it that takes taps. */
    public static void tapText(View root, String text) {
        View view = withText(root, text);
        assertTrue("no " + text + " on the screen", view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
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

    /**
     * The picker the activity opened for a result. The storage-permission check runs on AndPermission's
     * own background executor; then PictureSelector opens, unless it opened less than 800 ms of
     * wall-clock time before.
     */
    public static ShadowActivity.IntentForResult awaitPicker(Activity activity) {
        LockSupport.parkNanos(800_000_000L);
        until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at position once the list shows it. */
    public static View row(RecyclerView list, int position) {
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a view on the screen shows this text. */
    public static boolean shows(Activity screen, String text) {
        return withText(screen.getWindow().getDecorView(), text) != null;
    }

    /** The shown TextView under root that reads text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
