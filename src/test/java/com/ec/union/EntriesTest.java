/*
 * Checks the three platform entries by building each as the host would: the helper fills in
 * context, init params and a recording init listener, then calls onApplicationCreate. Assertions
 * read init results from a shared list and the entries' log lines through AppActivityTest.logs,
 * while the main looper's clock is advanced by hand so posted and delayed work runs only when a
 * test asks. Tests that change Build.VERSION.SDK_INT restore it in a finally block because the
 * static field outlives the test.
 */
package com.ec.union;

import static org.cocos2dx.javascript.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.WhalerGameHelper;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECInitListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the Reyun, TopOn and AppLog Entries the way the host does.
 */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
    /**
     * Holds each listener callback in order, either "success" or the error's toString, so a test
     * checks both the outcome and the order in which entries reported.
     */
    private final List<String> init = new ArrayList<>();

    private <T extends BaseEntry> T create(T entry, JSONObject params) {
        entry.mContext = RuntimeEnvironment.getApplication();
        entry.mInitParams = params;
        entry.mInitListener = new IECInitListener() {
            @Override
            public void onSuccess() {
                init.add("success");
            }

            @Override
            public void onFail(ECAdError error) {
                init.add(error.toString());
            }
        };
        // onApplicationCreate is the only start call made here; activity callbacks such as
        // onActivityCreate or onDestroy are driven separately by each test.
        entry.onApplicationCreate();
        return entry;
    }

    /**
     * Advances the paused main looper's clock by the given time and runs every task due by then; 0
     * runs only what is already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void reyunReportsSuccessThenInitsOnTheLooper() throws Exception {
        com.ec.union.reyun.Entry entry = create(new com.ec.union.reyun.Entry(), new JSONObject().put("appKey", "rk").put("isDebug", true));
        // Success is reported synchronously, before the looper runs anything, and only the debug
        // line has been logged so far.
        assertEquals(List.of("success"), init);
        assertEquals(List.of("debug mode true"), logs("Tracking"));
        // Running due tasks performs the posted init, which becomes the second Tracking line with
        // the app package, key and default channel.
        idleFor(0);
        assertEquals("init org.cocos2dx.javascript appKey=rk channel=_default_", logs("Tracking").get(1));

        // An entry with no appKey fails with code 111; by 10 s of looper time it has logged no
        // init line, so Tracking still holds two lines.
        create(new com.ec.union.reyun.Entry(), new JSONObject());
        idleFor(10000);
        assertEquals("ECAdError{code=111, msg=appKey is null!!}", init.get(1));
        assertEquals(2, logs("Tracking").size());

        // a second destroy (another activity) reports the time since the first, not since the epoch
        Activity act = Robolectric.buildActivity(Activity.class).get();
        entry.onDestroy(act);
        entry.onDestroy(act);
        // Index 4 is the second destroy's duration line, coming after the lines of the first
        // destroy; the pattern allows at most four digits.
        assertTrue(logs("Tracking").get(4).matches("app duration \\d{1,4}"));
    }

    @Test
    public void reyunWaitsForThePhoneStatePermissionOnApi23To28() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            create(new com.ec.union.reyun.Entry(), new JSONObject().put("appKey", "rk"));
            // Without the permission the init is held back: still one line at 7.5 s, and the init
            // line appears between 7.5 s and 8 s.
            idleFor(7500);
            assertEquals(1, logs("Tracking").size());
            idleFor(500);
            assertEquals(2, logs("Tracking").size());

            // Once the permission is granted a new entry inits on the first idle, adding its two
            // lines for a total of 4.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            create(new com.ec.union.reyun.Entry(), new JSONObject().put("appKey", "rk"));
            idleFor(0);
            assertEquals(4, logs("Tracking").size());
        } finally {
            // SDK_INT is static and shared by every test in the run, so it is reset whatever the
            // outcome.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void topOnInitsTheSdkWithItsParams() throws Exception {
        create(new com.ec.union.toponad.Entry(), new JSONObject().put("appId", "a1").put("appKey", "k1").put("isDebug", true));
        // Init succeeds synchronously; the debug switch is logged before the init line carrying
        // the app id and key.
        assertEquals(List.of("success"), init);
        assertEquals(List.of("network log debug true", "init org.cocos2dx.javascript appId=a1 appKey=k1"), logs("ATSDK"));
    }

    @Test
    public void appLogChecksItsParams() throws Exception {
        // Each missing param is reported at once with code 111, in creation order; the failed
        // entries log nothing to AppLog even after 10 s of looper time.
        create(new com.ec.union.toutiaorangersapplog.Entry(), new JSONObject().put("channel", "c"));
        create(new com.ec.union.toutiaorangersapplog.Entry(), new JSONObject().put("appId", "1"));
        assertEquals(List.of("ECAdError{code=111, msg=appId is null!!}", "ECAdError{code=111, msg=channel is null!!}"), init);
        idleFor(10000);
        assertTrue(logs("AppLog").isEmpty());
    }

    @Test
    public void appLogInitsRegistersOnceAndLogsItsIds() throws Exception {
        // Two entries are created and an activity create is delivered, yet the checks below expect
        // a single registration event.
        create(new com.ec.union.toutiaorangersapplog.Entry(), new JSONObject().put("appId", "7").put("channel", "c"));
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        com.ec.union.toutiaorangersapplog.Entry entry = create(new com.ec.union.toutiaorangersapplog.Entry(),
                new JSONObject().put("appId", "7").put("channel", "c").put("isDebug", true));
        entry.onActivityCreate(act);
        assertEquals(List.of("success", "success"), init);
        idleFor(0);
        assertTrue(logs("AppLog").get(0).startsWith("init org.cocos2dx.javascript appId=7 channel=c"));
        // a logger only when isDebug
        assertEquals(1, logs("toutiaoAppLog").size());
        idleFor(3500);
        // After 9 s of looper time in total (3.5 s then 5.5 s) exactly one register event has been
        // logged, although two entries were created.
        idleFor(5500);
        assertEquals(1, logs("AppLog").stream().filter(m -> m.startsWith("event onEventRegister")).count());
        assertTrue(logs("AppLog").contains("event onEventRegister {\"userId\":\"kesheng\",\"isFromRegister\":true}"));
        // The debug logger's ssid, device ID and install ID lines are compared against the values
        // AppLog itself returns.
        assertTrue(logs("toutiaoAppLog").containsAll(List.of("ssid=" + AppLog.getSsid(), "device ID=" + AppLog.getDid(),
                "install ID=" + AppLog.getIid())));
        // Resume and pause are each logged with the activity's class name.
        entry.onResume(act);
        entry.onPause(act);
        assertTrue(logs("AppLog").containsAll(List.of("resume android.app.Activity", "pause android.app.Activity")));
    }

    @Test
    public void appLogGameEventsReachAppLog() {
        // The entry is built without create, so each game-event method is checked alone: one
        // AppLog event per call, its arguments as a JSON object in the order given.
        com.ec.union.toutiaorangersapplog.Entry entry = new com.ec.union.toutiaorangersapplog.Entry();
        // A null second argument to setHeaderInfo yields the header line asserted first.
        entry.setHeaderInfo(3, null);
        entry.gameInitInfo(1, "key", 2);
        entry.onEventRegister("u1", false);
        entry.onEventPurchase("p", "o", "CNY", 600, "c", "5", true, 1);
        entry.adButtonClick("a", "pl", "s");
        entry.adShow("a", "pl", "s");
        entry.adShowEnd("a", "pl", "s", "done");
        entry.levelUp(1, 2, "svc", 3);
        entry.startPlay("a");
        entry.endPlay("a", WhalerGameHelper.Result.SUCCESS, 9);
        entry.getCoins("l", "src", 5);
        entry.costCoins("l", "shop", 4);
        entry.onEventCreateGameRole("role");
        entry.onEventUpdateLevel(8);
        // A string that is not JSON is sent as an empty object, while a JSON string passes its
        // fields through.
        entry.customEvent("custom", "not json");
        entry.customEvent("custom", "{\"k\":1}");
        assertEquals(List.of(
                "header {gender=female, level=3}",
                "event gameInitInfo {\"gameId\":1,\"gameKey\":\"key\",\"version\":2}",
                "event onEventRegister {\"userId\":\"u1\",\"isFromRegister\":false}",
                "event onEventPurchase {\"productId\":\"p\",\"orderId\":\"o\",\"currency\":\"CNY\",\"price\":600,"
                        + "\"channel\":\"c\",\"level\":\"5\",\"isSuccess\":true,\"amount\":1}",
                "event adButtonClick {\"adId\":\"a\",\"adPlacement\":\"pl\",\"adSize\":\"s\"}",
                "event adShow {\"adId\":\"a\",\"adPlacement\":\"pl\",\"adSize\":\"s\"}",
                "event adShowEnd {\"adId\":\"a\",\"adPlacement\":\"pl\",\"adSize\":\"s\",\"showStatus\":\"done\"}",
                "event levelUp {\"products\":1,\"source\":2,\"services\":\"svc\",\"inProduct\":3}",
                "event startPlay {\"adId\":\"a\"}",
                "event endPlay {\"adId\":\"a\",\"result\":\"SUCCESS\",\"adSize\":9}",
                "event getCoins {\"levelUp\":\"l\",\"source\":\"src\",\"amount\":5}",
                "event costCoins {\"level\":\"l\",\"consumeType\":\"shop\",\"consumeCount\":4}",
                "event onEventCreateGameRole {\"bundleName\":\"role\"}",
                "event onEventUpdateLevel {\"priceLevel\":8}",
                "event custom {}",
                "event custom {\"k\":1}"), logs("AppLog"));
    }
}
