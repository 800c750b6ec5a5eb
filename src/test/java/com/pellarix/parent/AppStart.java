/*
 * Launches the app from its launcher and keeps a PNG of each screen reached, printing its path.
 * Without stored consent the first screen is saved as it opens; with a stored login of the seeded
 * parent and consent, the test follows the start screen to the home screen and waits for its
 * content before saving.
 */
package com.pellarix.parent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pellarix.parent.homepages.MainActivity;
import com.pellarix.parent.homepages.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: MineApplication with its "baseUrl" on the stand-in backend (127.0.0.1), then
 * the manifest's launcher activity, and saves what the screen shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends ScreenTest {

    /**
     * Runs 100 ms of queued main-looper work, draws the whole window into a bitmap the size of its
     * decor view and writes it at full quality; a failed encoding fails the test.
     */
    private static void save(Activity screen, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }

    @Test
    public void firstStartShowsTheConsent() throws IOException {
        save(launch(), "consent");
    }

    @Test
    public void aStoredLoginShowsTheHomeTab() throws IOException {
        logIn(SEEDED_MOBILE);
        consentGiven();
        launch();
        save(next(StartActivity.class), "start");
        // Two seconds of looper time let the start screen's delayed move to the home screen run
        // before next looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity home = next(MainActivity.class);
        // The home content arrives from the backend on other threads, so the looper runs until the
        // expected entry shows.
        until(() -> shows(home, "缴费：校服"));
        save(home, "home");
    }
}
