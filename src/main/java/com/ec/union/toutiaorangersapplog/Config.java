/*
 * Holds the constants Entry reads: the three keys looked up in the init parameters, the platform
 * name, version and permission list copied into the base entry, and the AppLog class name whose
 * presence is checked before any initialisation starts.
 */
package com.ec.union.toutiaorangersapplog;

import android.Manifest;

public class Config {
    public static final String CHANNEL = "channel";
    public static final String APP_ID = "appId";
    public static final String IS_DEBUG = "isDebug";

    /**
     * 平台SDK名称, 如ocean, gdt, or qq
     */
    public static final String PLATFORM_NAME = "toutiaorangersapplog";
    /**
     * 平台SDK版本, {major}.{minor}.{patch} ,如4.12.2
     */
    public static final String PLATFORM_VER = "5.3.0";
    /**
     * 平台SDK动态权限，无权限传空String[]{}, 如 new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
     */
    public static final String[] PLATFORM_PERMISSION = new String[]{Manifest.permission.READ_PHONE_STATE};
    /**
     * 类名
     */
    public static final String CLS_NM = "com.bytedance.applog.AppLog";
    /**
     * 找不到主类时的错误信息
     */
    public static final String AD_MAIN_CLS_NOT_EXIST = "找不到jar主类...";
}
