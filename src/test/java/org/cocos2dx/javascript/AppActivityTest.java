/*
 * Starts AppActivity under Robolectric and checks, through log lines, that creation brings up the
 * platform entries, the pay plug-in and the script bridge, and that lifecycle calls reach each of
 * them. The logs helper is shared with the other test classes.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Returns the messages logged under a tag, oldest first; tests index into this list, so each
     * relies on starting with empty logs, which Robolectric gives between tests.
     */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startBringsUpTheEntriesThePayPlugInAndTheBridge() {
        AppActivity act = Robolectric.buildActivity(AppActivity.class).setup().get();
        // setup runs create, start and resume; the idle then runs the work the entries posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> union = logs("ECUnion");
        assertTrue(union.contains("reyun 1.7.2 init success"));
        assertTrue(union.contains("toponad 5.7.11 init success"));
        assertTrue(union.contains("toutiaorangersapplog 5.3.0 init success"));
        assertTrue(union.contains("xianzai init"));
        assertEquals(List.of("init org.cocos2dx.javascript"), logs("IpaynowPlugin"));
        assertTrue(logs("json").contains("RenshiSDK~~~"));
        assertEquals(act, RenShiSDK.mainActive);
        assertTrue(logs("Tracking").contains("init org.cocos2dx.javascript appKey=local-reyun-key channel=_default_"));
    }

    @Test
    public void lifecycleReachesTheHostTheEntriesAndTheBridge() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Destroy closes the run, so the last two Tracking lines are the app duration followed by
        // exit.
        controller.pause().resume().pause().stop().destroy();

        assertTrue(logs("json").containsAll(List.of("RenshiSDK~~~onResume", "RenshiSDK~~~onPause")));
        assertTrue(logs("AppLog").contains("pause org.cocos2dx.javascript.AppActivity"));
        assertTrue(logs("Tracking").stream().anyMatch(m -> m.startsWith("page duration org.cocos2dx.javascriptAppActivity ")));
        List<String> tracking = logs("Tracking");
        assertTrue(tracking.get(tracking.size() - 2).startsWith("app duration "));
        assertEquals("exit", tracking.get(tracking.size() - 1));
        assertTrue(logs("IpaynowPlugin").contains("released"));
    }
}
