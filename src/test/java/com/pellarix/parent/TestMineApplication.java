package com.pellarix.parent;

import com.pellarix.parent.app.MineApplication;

/**
 * The app's own Application for the tests: Robolectric calls onTerminate after every test, and
 * MineApplication's System.exit there would end the test JVM (a device never calls it).
 */
public class TestMineApplication extends MineApplication {
    @Override
    public void onTerminate() {
    }
}
