/*
 * Wires a tracking SDK into the host's lifecycle callbacks. onApplicationCreate checks that the
 * SDK class exists and that an appKey was given, reporting error 112 or 111 otherwise. It then
 * sets debug mode, posts mTimeCounterRunnable to the main thread and reports success before the
 * SDK is actually initialized. The runnable calls reyunInit once the permission is granted, the
 * wait times out, or the Android version needs no wait. onResume and onPause bracket each page
 * visit to report its duration, and onDestroy reports the app's duration and shuts the SDK down.
 */
package com.ec.union.reyun;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.reyun.tracking.sdk.Tracking;

public class Entry extends BaseEntry {

    /**
     * Set in onApplicationCreate and on every onResume; onPause reports the time elapsed since it.
     */
    private static long startTime ;
    private static String appKey;
    private static long appStartTime;

    /**
     * Total wait so far, grown in 500 ms steps; nothing in this class resets it.
     */
    private static int delayMillisTotal;
    private Handler mHandler=new Handler(Looper.getMainLooper());


    // Waits (up to 8 seconds) for the phone state permission before initializing the SDK on Android 6.0 - 9.0
    private Runnable mTimeCounterRunnable=new Runnable() {
        @Override
        public void run() {
            // Only API 23 to 28 inclusive poll for the permission; other versions initialize on
            // the first run.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&Build.VERSION.SDK_INT<=Build.VERSION_CODES.P){
                if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED) {
                    Ut.logI("有权限了开始初始化");
                    reyunInit();
                    mHandler.removeCallbacks(this);
                } else {
                    if (delayMillisTotal>=8000) {
                        Ut.logI("获取权限超时，开始初始化");
                        reyunInit();
                        mHandler.removeCallbacks(this);
                    }else {

                        // The counter grows after each repost, so checks run at 0, 500, ..., 8000
                        // ms: 17 runs at most, the 17th initializing even without permission.
                        mHandler.postDelayed(this,500);
                        delayMillisTotal+=500;
                    }
                }
            }else {
                Ut.logI("安卓版本是低于23，或者高于28，开始初始化");
                reyunInit();
                mHandler.removeCallbacks(this);
            }
        }
    };

    public Entry(){
        sdkNm=Config.PLATFORM_NAME;
        sdkVer= Config.PLATFORM_VER;
        sdkPermission= Config.PLATFORM_PERMISSION;
    }

    @Override
    public void onApplicationCreate() {
        startTime=System.currentTimeMillis();
        appStartTime=System.currentTimeMillis();
        Class<?> cls=Ut.getCls(mContext.getClassLoader(), Config.CLS_NM);

        if (cls==null){
            if (mInitListener!=null){
                mInitListener.onFail(new ECAdError(112, Config.AD_MAIN_CLS_NOT_EXIST));
            }
            return;
        }
        // optString yields an empty string for a missing key, so the emptiness check covers both
        // absent and blank values.
        appKey=mInitParams.optString(Config.APP_KEY);
        if (Ut.isStringEmpty(appKey)) {
            if (mInitListener != null) {
                        mInitListener.onFail(new ECAdError(111, "appKey is null!!"));
            }
            return;
        }
        Tracking.setDebugMode(mInitParams.optBoolean(Config.IS_DEBUG,false));


        mHandler.post(mTimeCounterRunnable);

        if (mInitListener!=null){
            mInitListener.onSuccess();
        }
    }

    private void reyunInit(){
        // The context is cast to Application, so mContext must be the application object; the
        // channel id is always the fixed default.
        Tracking.initWithKeyAndChannelId((Application)mContext,appKey,"_default_");
        Ut.logI("reyunInit..........");
    }

    @Override
    public void onActivityCreate(Activity act) {
    }

    @Override
    public void onDestroy(Activity act) {
        saveAppTime();
        Tracking.exitSdk();
    }

    @Override
    public void onStart(Activity act) {
    }

    @Override
    public void onRestart(Activity act) {
    }

    @Override
    public void onResume(Activity act) {
        startTime=System.currentTimeMillis();
    }

    @Override
    public void onPause(Activity activity) {
        // Skips reporting until onApplicationCreate or onResume has set startTime.
        if (startTime>0){
            long mTime= System.currentTimeMillis()-startTime;
            // The page key is the package name directly followed by the activity's simple class
            // name, with no separator.
            Tracking.setPageDuration(activity.getPackageName()+activity.getClass().getSimpleName(),mTime);
            Ut.logI("热云 统计页面时长."+"本次上传时长（毫秒）="+mTime);
            startTime=mTime;
        }
    }

    @Override
    public void onStop(Activity act) {
    }

    private static void saveAppTime(){
        // Measures from onApplicationCreate, then from the last report; zero means that method never ran.
        if (appStartTime>0){
            long mTime=System.currentTimeMillis()-appStartTime;
            Tracking.setAppDuration(mTime);
            Ut.logI("热云 统计在线时长."+"本次上传时长（毫秒）="+mTime);
            appStartTime+=mTime;
        }
    }
}
