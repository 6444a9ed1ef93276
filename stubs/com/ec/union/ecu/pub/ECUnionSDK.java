// Stand-in for the EC union host SDK (not served by any registry): the host's part. It reads assets/ec_union.json, creates the
// Entries and the pay delegate named there, and hands the game's calls on to them.
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECInitListener;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.tool.LogTool;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ECUnionSDK {
    private static JSONObject config;
    private static ITargetDelegate delegate;
    private static final List<BaseEntry> entries = new ArrayList<>();

    public static JSONObject getConfig(Context ctx) {
        if (config == null) {
            try (InputStream in = ctx.getAssets().open("ec_union.json")) {
                config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("assets/ec_union.json", e);
            }
        }
        return config;
    }

    public static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }

    public static void onMainActivityCreate(Activity act) {
        Application app = act.getApplication();
        JSONObject params = getConfig(act).optJSONObject("entries");
        entries.clear();
        for (Iterator<String> names = params.keys(); names.hasNext(); ) {
            String name = names.next();
            final BaseEntry entry = (BaseEntry) create(name);
            entry.mContext = app;
            entry.mInitParams = params.optJSONObject(name);
            entry.mInitListener = new IECInitListener() {
                @Override
                public void onSuccess() {
                    LogTool.i(entry.sdkNm + " " + entry.sdkVer + " init success");
                }

                @Override
                public void onFail(ECAdError error) {
                    LogTool.i(entry.sdkNm + " init failed: " + error);
                }
            };
            entry.onApplicationCreate();
            entry.onActivityCreate(act);
            entries.add(entry);
        }
        delegate = (ITargetDelegate) create(getConfig(act).optString("payDelegate"));
        delegate.onApplicationCreate(app);
        delegate.onMainActivityCreate(act);
    }

    public static void onResume(Activity act) {
        for (BaseEntry entry : entries) {
            entry.onResume(act);
        }
        delegate.onResume(act);
    }

    public static void onPause(Activity act) {
        for (BaseEntry entry : entries) {
            entry.onPause(act);
        }
        delegate.onPause(act);
    }

    public static void onDestroy(Activity act) {
        for (BaseEntry entry : entries) {
            entry.onDestroy(act);
        }
        delegate.onDestroy(act);
    }

    public static void login(Activity act, IECELoginResultListener listener) {
        delegate.login(act, listener);
    }

    public static void pay(Activity act, PayInfo payInfo, IECEPayResultListener listener) {
        JSONObject product = getConfig(act).optJSONObject("products").optJSONObject(payInfo.getPayCode());
        if (product == null) {
            listener.onFailure("unknown pay code: " + payInfo.getPayCode());
            return;
        }
        delegate.pay(act, new DetailedPayInfo(payInfo, product), listener);
    }

    public static void checkMissingOrders(Activity act, IMissingRewardResultListener listener) {
        delegate.checkMissingOrders(act, listener);
    }

    public static void onEvent(Context ctx, String event) {
        LogTool.i("onEvent " + event);
    }
}
