/*
 * Runs the pay flow end to end from RenShiSDK.pay: a dialog offers two payment methods, the chosen
 * one goes to the pay plug-in as a signed form, and the plug-in's response code becomes the '1' or
 * '0' passed to window.nativePayResult. Tests queue the plug-in's next answer, click dialog views
 * by index, idle the looper, then read the script call, the form the plug-in logged and the
 * listener lines. Other tests cover PayAgent called outside the dialog and CustomDialog's sizing.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ec.adap.CustomDialog;
import com.ec.adap.PayAgent;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ipaynow.plugin.api.IpaynowPlugin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private AppActivity act;

    @Before
    public void start() {
        act = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    // the dialog's content: pay view, close button, the two method rows, pay button
    private static ViewGroup content() {
        // Takes the newest dialog and fails the test unless it is showing; index 2 of the content
        // is a group holding the method rows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Starts a pay for order-1, queues respCode when given, picks the second method row when
     * weChat is set, presses pay and returns the last script call; with null no answer is queued
     * and the plug-in's default is used.
     */
    private static String payAnswer(String respCode, boolean weChat) {
        RenShiSDK.pay("order-1", "gold_60");
        if (respCode != null) {
            IpaynowPlugin.answerNextPayWith(respCode);
        }
        if (weChat) {
            ((ViewGroup) content().getChildAt(2)).getChildAt(1).performClick();
        }
        content().getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> script = logs("Cocos2dxJavascriptJavaBridge");
        return script.get(script.size() - 1);
    }

    // the form string handed to the plug-in, in its order
    private static Map<String, String> formHandedToPlugIn() {
        // reduce keeps the last pay line, so a test reads the form of its most recent payment.
        String pay = logs("IpaynowPlugin").stream().filter(m -> m.startsWith("pay ")).reduce((a, b) -> b).get();
        Map<String, String> form = new LinkedHashMap<>();
        // The 4 skips the "pay " prefix; each pair splits at its first '=', so a value containing
        // '=' stays whole, and the LinkedHashMap keeps the plug-in's key order.
        for (String pair : pay.substring(4).split("&")) {
            form.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return form;
    }

    private static String md5(String text) throws Exception {
        // BigInteger with signum 1 reads the digest as positive, and %032x restores the leading
        // zeros it would drop, giving 32 lower-case hex digits.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static void checkSignedForm(String payChannelType, boolean withSubAppId) throws Exception {
        Map<String, String> form = formHandedToPlugIn();
        // Sorting the keys must not change their order, so the form has to be built in ascending
        // key order.
        assertEquals(new ArrayList<>(new TreeMap<>(form).keySet()), new ArrayList<>(form.keySet()));
        assertEquals(payChannelType, form.get("payChannelType"));
        assertEquals("600", form.get("mhtOrderAmt"));
        assertEquals("1000001", form.get("appId"));
        // The sub-app id is present only while the manifest metadata for it exists.
        assertEquals(withSubAppId, form.containsKey("mhtSubAppId"));
        // The signature is removed before rebuilding the signed text: sorted key=value pairs
        // joined by &, then & and the MD5 of the merchant key, all hashed with MD5.
        String signature = form.remove("mhtSignature");
        StringBuilder unsigned = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            unsigned.append(unsigned.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        assertEquals(md5(unsigned + "&" + md5("local-merchant-key")), signature);
    }

    @Test
    public void payWithAlipayByDefaultSignsTheOrderAndAnswersTheScript() throws Exception {
        // Answer 00 pays: the script gets '1', the form carries the first method's channel type,
        // and the listener logs the success with pay code and order id.
        assertEquals("window.nativePayResult('1')", payAnswer("00", false));
        checkSignedForm("12", true);
        assertTrue(logs("wwtt").contains("pay onSuccess PaymentResultInfo{payCode=gold_60, cpOrderId=order-1}"));
    }

    @Test
    public void payWithWeChatAndWithoutSubAppId() throws Exception {
        // Removing xianzai_wx_appid drops mhtSubAppId from the form; no answer is queued, so the
        // script gets '0'.
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName())
                .applicationInfo.metaData.remove("xianzai_wx_appid");
        assertEquals("window.nativePayResult('0')", payAnswer(null, true));
        checkSignedForm("13", false);
    }

    @Test
    public void unpaidCancelledAndOtherAnswersGiveZero() {
        // With no answer queued the plug-in answers 01, which the union SDK logs; 01, 02, 03 and
        // 99 all give the script '0'.
        assertEquals("window.nativePayResult('0')", payAnswer(null, false));
        assertTrue(logs("ECUnion").contains("respCode:01"));
        assertEquals("window.nativePayResult('0')", payAnswer("02", false));
        assertEquals("window.nativePayResult('0')", payAnswer("03", false));
        assertEquals("window.nativePayResult('0')", payAnswer("99", false));
        // 02 is a cancel, not a failure
        assertEquals(3, logs("wwtt").stream().filter(m -> m.startsWith("pay onFailure")).count());
    }

    @Test
    public void closeButtonCancels() {
        RenShiSDK.pay("order-2", "gold_60");
        // Index 1 is the close button: it dismisses the dialog and answers '0' without any pay
        // line reaching the plug-in.
        content().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("window.nativePayResult('0')"), logs("Cocos2dxJavascriptJavaBridge"));
        assertTrue(logs("IpaynowPlugin").stream().noneMatch(m -> m.startsWith("pay ")));
    }

    @Test
    public void decimalPriceAndUnknownPayCodeFail() throws Exception {
        // The price lives in the config's products; 6.00 has a decimal point and is refused, and
        // an unknown pay code is refused too, both before any dialog opens.
        ECUnionSDK.getConfig(act).getJSONObject("products").put("gold_6", new JSONObject().put("price", "6.00"));
        RenShiSDK.pay("order-3", "gold_6");
        RenShiSDK.pay("order-4", "no_such_code");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("wwtt").contains("pay onFailure errMsg=价格不能含有小数点。单位为分。"));
        assertTrue(logs("wwtt").contains("pay onFailure errMsg=unknown pay code: no_such_code"));
        assertEquals(List.of("window.nativePayResult('0')", "window.nativePayResult('0')"), logs("Cocos2dxJavascriptJavaBridge"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void payBeforeThePlugInsInitFailsThenInits() {
        // A fresh PayAgent is used directly, outside the activity's flow, with only a pay code
        // set.
        PayInfo payInfo = new PayInfo();
        payInfo.setPayCode("gold_60");
        final List<String> answers = new ArrayList<>();
        new PayAgent().pay(act, new DetailedPayInfo(payInfo, new JSONObject()), new IECEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                answers.add("success");
            }

            @Override
            public void onFailure(String errMsg) {
                answers.add(errMsg);
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });
        // The call answers through onFailure synchronously with the not-initialised message and
        // starts an init, making two xianzai init lines counting the activity's own.
        assertEquals(List.of("还没初始化成功"), answers);
        assertEquals(2, logs("ECUnion").stream().filter("xianzai init"::equals).count());
    }

    @Test
    public void channelBasics() {
        PayAgent agent = new PayAgent();
        final boolean[] quit = {false};
        // quit runs the callback before returning, as the check right after shows.
        agent.quit(act, () -> quit[0] = true);
        assertTrue(quit[0]);
        assertEquals("xianzaipay", agent.getType(act));
        assertEquals("2.1.13", agent.getVersion(act));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void customDialogSizesInDp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog.Builder(activity).view(new TextView(activity))
                .widthdp(100).heightdp(50).cancelTouchout(true).build();
        dialog.show();
        // At the xhdpi factor of 2, 100 by 50 dp become 200 by 100 px on the window.
        assertEquals(200, dialog.getWindow().getAttributes().width);
        assertEquals(100, dialog.getWindow().getAttributes().height);
    }
}
