package com.pellarix.parent;

import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.utils.PreferencesUtils;

import standin.backend.StandInBackend;

/**
 * The app's own Application as the tests and the start command run it: its "baseUrl" setting
 * points at the stand-in backend on 127.0.0.1 (started once per class loader, before ApiRequest
 * first reads the setting), and Robolectric's onTerminate after each test must not reach
 * MineApplication's System.exit (a device never calls it).
 */
public class TestMineApplication extends MineApplication {
    public static final StandInBackend BACKEND = StandInBackend.start(0);

    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesUtils.get().putString("baseUrl", BACKEND.baseUrl());
    }

    @Override
    public void onTerminate() {
    }
}
