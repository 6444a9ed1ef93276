/*
 * Initializes the ad network SDK when the application starts, after confirming its main class can
 * be loaded and reporting error 112 if not. On Android 9 and above, a process other than the main
 * one gets its own WebView data directory suffix before the SDK starts. Debug logging, appId and
 * appKey come from the init params, and success is reported right after ATSDK.init. The activity
 * lifecycle callbacks do nothing.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;

public class Entry extends BaseEntry {

    public Entry(){
        sdkNm=Config.PLATFORM_NAME;
        sdkVer= Config.PLATFORM_VER;
        sdkPermission= Config.PLATFORM_PERMISSION;
    }

    @Override
    public void onApplicationCreate() {
        Class<?> cls= Ut.getCls(mContext.getClassLoader(), Config.CLS_NM);

        if (cls==null){
            if (mInitListener!=null){
                mInitListener.onFail(new ECAdError(112, Config.AD_MAIN_CLS_NOT_EXIST));
            }
            return;
        }

        // WebView data directories must differ per process on Android 9+
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
            String processName=Application.getProcessName();
            String packageName=mContext.getPackageName();
            // The main process, whose name equals the package name, keeps the default directory.
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        ATSDK.setNetworkLogDebug(mInitParams.optBoolean(Config.IS_DEBUG_KEY,false));
        String appId=mInitParams.optString(Config.APP_ID);
        String appKey=mInitParams.optString(Config.APP_KEY);
        // The appKey is masked in the log, shown as *** only when it is set.
        Ut.logI("topon appId:" + appId + " ,appKey:" + (Ut.isStringEmpty(appKey) ? "" : "***"));
        Ut.logI("topon sdk version:" + ATSDK.getSDKVersionName());
        // Missing keys are not checked here and reach init as empty strings.
        ATSDK.init(mContext,appId,appKey);
        if (mInitListener!=null){
            mInitListener.onSuccess();
        }
    }

    @Override
    public void onActivityCreate(Activity act) {
    }

    @Override
    public void onDestroy(Activity act) {
    }

    @Override
    public void onStart(Activity act) {
    }

    @Override
    public void onRestart(Activity act) {
    }

    @Override
    public void onResume(Activity act) {
    }

    @Override
    public void onPause(Activity act) {
    }

    @Override
    public void onStop(Activity act) {
    }
}
