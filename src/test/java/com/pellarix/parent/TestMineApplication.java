package com.pellarix.parent;

import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.utils.PreferencesUtils;

import java.time.Duration;

import org.robolectric.shadows.ShadowSystemClock;

import standin.backend.StandInBackend;

/**
 * The app's own Application as the tests and the start command run it: its "baseUrl" setting
 * points at the stand-in backend on 127.0.0.1 (started once per class loader, before ApiRequest
 * first reads the setting), and Robolectric's onTerminate after each test must not reach
 * MineApplication's System.exit (a device never calls it). Robolectric's clock restarts with each
 * test while the app's tap guards keep their last tap time: each test starts a day later than the
 * one before, so its first tap is never taken for a repeat of the last test's.
 */
public class TestMineApplication extends MineApplication {
    public static final StandInBackend BACKEND = StandInBackend.start(0);
    private static int tests;

    @Override
    public void onCreate() {
        ShadowSystemClock.advanceBy(Duration.ofDays(++tests));
        super.onCreate();
        PreferencesUtils.get().putString("baseUrl", BACKEND.baseUrl());
    }

    @Override
    public void onTerminate() {
    }
}
