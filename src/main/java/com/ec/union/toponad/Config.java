/*
 * Constants for the ad network adapter: the SDK class Entry probes for, platform name and version,
 * init keys read by Entry, layout keys read by Feed, and requested permissions.
 */
package com.ec.union.toponad;

import android.Manifest;

public class Config {
    public static final String CLS_NM = "com.anythink.core.api.ATSDK";
    public static final String PLATFORM_NAME = "toponad";
    public static final String PLATFORM_VER = "5.7.11";
    public static final String IS_DEBUG_KEY = "isDebug";
    public static final String APP_ID = "appId";
    public static final String APP_KEY = "appKey";
    public static final String AD_MAIN_CLS_NOT_EXIST = "sdk class is not exist";
    /**
     * Feed parses these as floats; unparseable values keep the previous setting.
     */
    public static final String ASPECT_RATIO = "aspectRatio";
    public static final String Y_OFFSET_PERCENT = "YOffsetPercent";
    public static final String WIDTH_SIZE_PERCENT = "widthSizePercent";

    public static final String[] PLATFORM_PERMISSION = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
}
