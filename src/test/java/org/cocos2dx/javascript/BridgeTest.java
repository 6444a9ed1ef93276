/*
 * Checks the static RenShiSDK methods the script calls, with a set-up AppActivity behind them.
 * Rewarded-video loads are counted from onAdReady lines, and answers to the script are read from
 * the Cocos2dxJavascriptJavaBridge log; the main looper is idled by hand so a test sees state
 * before and after posted work.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Build;
import android.os.Looper;

import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.PaymentResultInfo;

import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private AppActivity act;

    @Before
    public void start() {
        act = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Each completed rewarded-video load logs one such line, so the count is the number of loads
     * so far.
     */
    private static long loads() {
        return logs("wwtt").stream().filter("rewardVideo onAdReady"::equals).count();
    }

    @Test
    public void loginPreloadsTheRewardedVideoAndLogsIn() {
        // Login with this second argument logs newuser and starts a rewarded-video preload, which
        // completes only once the looper idles.
        RenShiSDK.login("player", "1");
        assertTrue(logs("json").contains("newuser"));
        assertTrue(logs("wwtt").containsAll(List.of("login onSuccess ", "UserInfo{userId=null, userName=null}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads());
    }

    @Test
    public void rewardedVideoRewardsTheScriptAndReloads() {
        RenShiSDK.login("player", "0");
        shadowOf(Looper.getMainLooper()).idle();
        // Showing the preloaded ad rewards the script with '1' and starts a new load, bringing the
        // count to 2.
        RenShiSDK.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("window.nativeResult('1')"), logs("Cocos2dxJavascriptJavaBridge"));
        assertTrue(logs("wwtt").containsAll(List.of("rewardVideo onAdShow", "rewardVideo onAdReward", "rewardVideo onAdDismissed")));
        assertEquals(2, loads());
    }

    @Test
    @Config(instrumentedPackages = "org.cocos2dx.javascript") // its clock is the looper's
    public void notReadyReloadsAtMostOnceInThreeSecondsWithAToast() {
        RenShiSDK.login("player", "0");
        // Both shows run before the preload completes: the first reloads, the second falls within
        // 3 s and does not, so after idling there are 2 loads, the preload and one reload, and the
        // script gets nothing.
        RenShiSDK.showAd();
        RenShiSDK.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无广告，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(2, loads());
        assertTrue(logs("Cocos2dxJavascriptJavaBridge").isEmpty());

        // Past 3 s, login preloads again for 3 and the not-ready show reloads again for 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        RenShiSDK.login("player", "0");
        RenShiSDK.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, loads());
    }

    @Test
    public void missingOrdersCustomEventAndDeviceId() {
        RenShiSDK.checkMissingOrders();
        shadowOf(Looper.getMainLooper()).idle();
        // this channel recovers no orders
        assertTrue(logs("Cocos2dxJavascriptJavaBridge").isEmpty());
        // a channel that recovers two orders at once: each reaches the script with its own code
        ReflectionHelpers.setStaticField(ECUnionSDK.class, "delegate", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ITargetDelegate.class}, (proxy, method, args) -> {
                    IMissingRewardResultListener listener = (IMissingRewardResultListener) args[1];
                    listener.onSuccess(new PaymentResultInfo("p1", "o1"));
                    listener.onSuccess(new PaymentResultInfo("p2", "o2"));
                    return null;
                }));
        // Each recovered order calls nativeMissResult with its own pay code, in the order
        // recovered.
        RenShiSDK.checkMissingOrders();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("window.nativeMissResult('p1')", "window.nativeMissResult('p2')"),
                logs("Cocos2dxJavascriptJavaBridge"));

        RenShiSDK.customEvent("level_up");
        assertTrue(logs("ECUnion").contains("onEvent level_up"));

        // The id is the same on every call and carries Build.SERIAL's hash in its low 64 bits.
        String id = RenShiSDK.getDeviceId();
        assertEquals(id, RenShiSDK.getDeviceId());
        assertEquals(Build.SERIAL.hashCode(), UUID.fromString(id).getLeastSignificantBits());
    }

    @Test
    public void signatureIsTheUpperCaseSha1OfTheFirstCertificate() throws Exception {
        // With no certificate on the package the signature is empty.
        assertEquals("", RenShiSDK.getSignature());
        byte[] cert = {1, 2, 3, (byte) 0xF0};
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName()).signatures =
                new Signature[]{new Signature(cert)};
        // The expected value is the SHA-1 digest as upper-case hex, two digits per byte, so 20
        // bytes give 40 characters.
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(cert)) {
            hex.append(String.format("%02X", b));
        }
        assertEquals(hex.toString(), RenShiSDK.getSignature());
        assertEquals(40, hex.length());
    }

    @Test
    public void bytesToHexStringPadsEachByte() {
        // Each byte becomes two lower-case digits, so 0x0A keeps its leading zero as 0a; null and
        // empty arrays both give an empty string.
        assertEquals("0af0", RenShiSDK.bytesToHexString(new byte[]{0x0A, (byte) 0xF0}));
        assertEquals("", RenShiSDK.bytesToHexString(null));
        assertEquals("", RenShiSDK.bytesToHexString(new byte[0]));
    }
}
