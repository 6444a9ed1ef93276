// Stand-in for the ipaynow pay plug-in (not served by any registry): a billing stand-in. No payment service can be had
// here, so every pay is answered unpaid (respCode "01") through the main looper; only a test's own call
// to answerNextPayWith makes it answer another code, once.
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
    private static final String TAG = "IpaynowPlugin";
    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private static String nextRespCode;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    public static void answerNextPayWith(String respCode) {
        nextRespCode = respCode;
    }

    public IpaynowPlugin init(Context ctx) {
        Log.i(TAG, "init " + ctx.getPackageName());
        return this;
    }

    public void setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
    }

    public void pay(String payData) {
        Log.i(TAG, "pay " + payData);
        final ResponseParams response = new ResponseParams();
        response.respCode = nextRespCode == null ? "01" : nextRespCode;
        response.respMsg = "00".equals(response.respCode) ? "paid" : "not paid";
        nextRespCode = null;
        final ReceivePayResult answerTo = receiver;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answerTo.onIpaynowTransResult(response);
            }
        });
    }

    public void onActivityDestroy() {
        receiver = null;
        Log.i(TAG, "released");
    }
}
