/*
 * Boots AppActivity once under Robolectric so that its startup, and the work it posts to the main
 * looper, shows in the printed log.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (not a test; surefire does not pick this name): launches AppActivity under Robolectric,
 * runs the main looper past the deferred inits and prints the log. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Set before the activity is built, so that log lines from its creation reach the console
        // too.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the tasks posted to the main looper that fall due within ten seconds of simulated
        // time; anything posted for later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
