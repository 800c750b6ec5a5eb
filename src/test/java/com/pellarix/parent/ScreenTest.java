package com.pellarix.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.utils.singe.ParentTempSingleton;
import com.pellarix.parent.wxapi.LoginAPI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * What a user does on the screens: open one, tap, wait for the answer, follow to the next screen.
 * The screens opened are closed after each test, and no child is current before it.
 */
public abstract class ScreenTest extends AppTestSupport {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void noCurrentChild() {
        LoginAPI.get().setCurrentStudentInformationBean(null);
        ParentTempSingleton.getInstance().setmStudentInformationBean(new StudentInformationBean());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Intent intent, Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The screen that the given one started last, opened. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(intent, type);
    }

    /** A child added on the server as the add-child screens do, without a class. */
    protected static StudentInformationBean addChild(String name) {
        StudentInformationBean bean = new StudentInformationBean();
        bean.name = name;
        bean.gender = "男";
        bean.birthday = "2019-05-01";
        bean.relationType = "FATHER";
        bean.parentId = LoginAPI.get().getUserInfo().parentId;
        await(UserUseCase.praApplyClass(bean));
        List<StudentInformationBean> children = await(UserUseCase.getChildList());
        return children.get(children.size() - 1);
    }

    /** Taps the view once the app's guard against double taps has passed, and runs what the tap posted. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue("nothing happens on a tap", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Lets time pass on the main thread (the backend answers there) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            LockSupport.parkNanos(5_000_000);
        }
        fail("the screen did not get there");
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
