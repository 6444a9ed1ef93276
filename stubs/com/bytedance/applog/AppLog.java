// Stand-in for the AppLog SDK (not served by any registry): its server can't be had, so it logs what it is given
// (and hands it to the logger of the init, if any); the ids are made at init.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public class AppLog {
    private static ILogger logger;
    private static String ssid;
    private static String did;
    private static String iid;

    public static void init(Context ctx, InitConfig config) {
        logger = config.logger;
        ssid = UUID.randomUUID().toString();
        did = UUID.randomUUID().toString();
        iid = UUID.randomUUID().toString();
        log("init " + ctx.getPackageName() + " appId=" + config.appId + " channel=" + config.channel
                + " uriConfig=" + config.uriConfig + " enablePlay=" + config.enablePlay
                + " abEnable=" + config.abEnable + " autoStart=" + config.autoStart);
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
        log("header " + header);
    }

    public static void onEventV3(String event, JSONObject params) {
        log("event " + event + " " + params);
    }

    // Sends an event made of name and value pairs; a null value is left out.
    static void send(String event, Object... pairs) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        onEventV3(event, params);
    }

    public static String getSsid() {
        return ssid;
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }

    public static void onResume(Context ctx) {
        log("resume " + ctx.getClass().getName());
    }

    public static void onPause(Context ctx) {
        log("pause " + ctx.getClass().getName());
    }

    private static void log(String msg) {
        Log.i("AppLog", msg);
        if (logger != null) {
            logger.log(msg, null);
        }
    }
}
