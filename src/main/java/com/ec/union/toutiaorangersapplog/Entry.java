/*
 * Adapts the AppLog analytics SDK to the BaseEntry lifecycle. onApplicationCreate checks that the
 * AppLog class can be loaded and reads appId, channel and isDebug from mInitParams. It then posts
 * a main-thread runnable that, on Android 6 through 9, waits for the phone-state permission before
 * calling toutiaoAppLogInit. toutiaoAppLogInit builds the InitConfig, starts AppLog and schedules
 * a one-time registration event guarded by a stored flag. The remaining public methods pass game,
 * ad and custom events straight to GameReportHelper, WhalerGameHelper or AppLog, and none of them
 * checks whether initialisation has happened.
 */
package com.ec.union.toutiaorangersapplog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.WhalerGameHelper;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ecu.spg.tool.preference.PreferenceData;

import java.util.HashMap;

import org.json.JSONObject;

public class Entry extends BaseEntry {

    private String appId;
    private String channel;
    private boolean isDebug;

    /**
     * Copies the platform name, version and permission list from Config into the fields inherited
     * from BaseEntry.
     */
    public Entry() {
        super();
        sdkNm = Config.PLATFORM_NAME;
        sdkVer = Config.PLATFORM_VER;
        sdkPermission = Config.PLATFORM_PERMISSION;
    }

    @Override
    public void onApplicationCreate() {

        // When Ut.getCls returns null, initialisation is reported as failed with code 112, and
        // nothing below runs.
        Class cls = Ut.getCls(mContext.getClassLoader(), Config.CLS_NM);
        if (cls == null) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(112, Config.AD_MAIN_CLS_NOT_EXIST));
            }
            return;
        }

        //appid
        appId = mInitParams.optString(Config.APP_ID);
        Ut.logI("appId: " + appId);
        // appId and channel are both required: an empty value reports code 111 and returns before
        // the permission poll is posted.
        if (Ut.isStringEmpty(appId)) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(111, "appId is null!!"));
            }
            return;
        }

        //channel
        channel = mInitParams.optString(Config.CHANNEL);
        Ut.logI("channel: " + channel);
        if (Ut.isStringEmpty(channel)) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(111, "channel is null!!"));
            }
            return;
        }

        //debug
        isDebug = mInitParams.optBoolean(Config.IS_DEBUG, false);
        Ut.logI("isDebug: " + isDebug);

        // AppLog.init is deferred to this runnable, so the listener below receives onSuccess
        // before AppLog has actually been initialised.
        mHandler.post(mTimeCounterRunnable);

        if (mInitListener != null) {
            mInitListener.onSuccess();
        }
    }

    /**
     * Bound to the main looper, so the polling runnable always runs on the UI thread, whatever
     * thread posted it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds already waited for the permission; being static, the count is shared by every
     * Entry instance in the process.
     */
    private static int delayMillisTotal;

    /**
     * Polls every 500 ms on API 23 to 28 until the permission is granted or the wait reaches 8000
     * ms. For example, with the permission never granted, runs at 0, 500 … 7500 ms each add 500,
     * so the run at 8000 ms sees 8000 and initialises anyway.
     */
    private Runnable mTimeCounterRunnable = new Runnable() {
        @Override
        public void run() {

            // Only API levels M through P wait for READ_PHONE_STATE; lower or higher levels
            // initialise on the first run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    Ut.logI("拿到权限，开始toutiaoAppLogInit");
                    toutiaoAppLogInit(mContext, appId, channel, isDebug);
                    // Drops any queued copy of this runnable so that initialisation is not
                    // repeated.
                    mHandler.removeCallbacks(this);
                } else {
                    // 每半秒检测get deviceId权限状况，直到8秒
                    if (delayMillisTotal >= 8 * 1000) {
                        Ut.logI("超时=" + delayMillisTotal + ", 开始toutiaoAppLogInit");
                        toutiaoAppLogInit(mContext, appId, channel, isDebug);
                        mHandler.removeCallbacks(this);
                    } else {
                        mHandler.postDelayed(this, 500);
                        delayMillisTotal += 500;
                    }
                }
            } else {
                // 6.0以下或10及以上，直接初始化
                Ut.logI("SDK_INT=" + Build.VERSION.SDK_INT + ", 开始toutiaoAppLogInit");
                toutiaoAppLogInit(mContext, appId, channel, isDebug);
                mHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * Builds the config from appId and channel and adds the logger only when log is true. It sets
     * the URI config to 0 and enables play, A/B and auto start. AppLog is initialised with the
     * application context, and the delayed registration event is scheduled last.
     */
    public void toutiaoAppLogInit(Context context, String appId, String channel, boolean log) {
        final InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        if (log) {
            // Sends every AppLog message to the "toutiaoAppLog" tag and, when a throwable is
            // present, also prints its stack trace and logs its message.
            config.setLogger(new ILogger() {
                @Override
                public void log(String msg, Throwable throwable) {
                    Log.i("toutiaoAppLog", msg + "");
                    if (throwable != null) {
                        throwable.printStackTrace();
                        Log.i("toutiaoAppLog", "throwable msg：" + throwable.getMessage());
                    }
                }
            });
        }
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(context.getApplicationContext(), config);
        Ut.logI("toutiaoAppLogInit...........");

        onEventRegister();
    }

    /**
     * Sends the registration event 3.5 s after init, but only while the "ec_rangersapplog"
     * preference is not "true". The flag is written after the event, so later calls that read
     * "true" skip it.
     */
    public void onEventRegister() {

        // GameReportHelper 注册游戏注册事件，上传数据（延迟初始化）
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The "" default makes a missing flag count as "not yet sent".
                if (!"true".equals(PreferenceData.getString(mContext, "ec_rangersapplog", ""))) {
                    GameReportHelper.onEventRegister("kesheng", true);
                    Ut.logI("AppLog onEventRegister....");
                    PreferenceData.setString(mContext, "ec_rangersapplog", "true");
                }
            }
        }, 3500);
    }


    /**
     * The gender is "female" when it is null or empty.
     */
    public void setHeaderInfo(int user_level, String user_gender) {
        // Builds a two-entry header map for AppLog. For example, setHeaderInfo(3, null) sends
        // {level=3, gender=female}, and setHeaderInfo(3, "male") sends {level=3, gender=male}.
        HashMap<String, Object> header = new HashMap<>();
        // userlevel
        header.put("level", user_level);
        if (!TextUtils.isEmpty(user_gender)) {
            header.put("gender", user_gender);
        } else {
            // 未传性别时默认female
            header.put("gender", "female");
        }
        AppLog.setHeaderInfo(header);
    }

    /**
     * @param gameId  游戏id
     * @param gameKey 游戏key
     * @param version 游戏版本号 数字
     */
    public void gameInitInfo(int gameId, String gameKey, int version) {
        // Every WhalerGameHelper call in this class passes null as its last argument.
        WhalerGameHelper.gameInitInfo(gameId, gameKey, version, null);
    }

    /**
     * GameReport注册事件
     *
     * @param userId
     */
    public void onEventRegister(String userId, boolean isFromRegister) {
        // Unlike the no-argument overload, this one sends the event on every call, with no delay
        // and no preference check.
        GameReportHelper.onEventRegister(userId, isFromRegister);
    }

    /**
     * 充值事件
     *
     * @param productId
     * @param orderId
     * @param currency
     * @param price
     * @param channel
     * @param level
     * @param isSuccess
     * @param amount
     */
    public void onEventPurchase(String productId, String orderId, String currency, int price, String channel, String level, boolean isSuccess, int amount) {
        // Arguments are forwarded unchanged in the order received.
        GameReportHelper.onEventPurchase(productId, orderId, currency, price, channel, level, isSuccess, amount);
    }

    /**
     * 广告点击
     *
     * @param adId
     * @param adPlacement
     * @param adSize
     */
    public void adButtonClick(String adId, String adPlacement, String adSize) {
        // Forwards the three ad identifiers positionally.
        WhalerGameHelper.adButtonClick(adId, adPlacement, adSize, null);
    }

    /**
     * 广告请求展示
     *
     * @param adId
     * @param ad_placement
     * @param ad_size
     */
    public void adShow(String adId, String ad_placement, String ad_size) {
        WhalerGameHelper.adShow(adId, ad_placement, ad_size, null);
    }

    /**
     * 广告展示结束
     *
     * @param adId
     * @param adPlacement
     * @param adSize
     * @param showStatus
     */
    public void adShowEnd(String adId, String adPlacement, String adSize, String showStatus) {
        // Forwards showStatus as the fourth argument, after the three ad identifiers.
        WhalerGameHelper.adShowEnd(adId, adPlacement, adSize, showStatus, null);
    }

    /**
     * 玩家升级事件
     *
     * @param products
     * @param source
     * @param services
     * @param inProduct
     */
    public void levelUp(int products, int source, String services, int inProduct) {
        // The three ints and the string are passed positionally as received.
        WhalerGameHelper.levelUp(products, source, services, inProduct, null);
    }

    /**
     * 开始游戏
     *
     * @param adId
     */
    public void startPlay(String adId) {
        WhalerGameHelper.startPlay(adId, null);
    }

    /**
     * 结束游戏
     *
     * @param adId
     * @param adPlacement
     * @param adSize
     */
    public void endPlay(String adId, WhalerGameHelper.Result adPlacement, int adSize) {
        // Passes the Result value and the int in the second and third positions.
        WhalerGameHelper.endPlay(adId, adPlacement, adSize, null);
    }

    /**
     * 玩家获得金币事件
     *
     * @param levelUp
     * @param source  金币来源
     * @param amount  金币数量
     */
    public void getCoins(String levelUp, String source, int amount) {
        WhalerGameHelper.getCoins(levelUp, source, amount, null);
    }

    /**
     * 玩家消费金币事件
     *
     * @param level
     * @param consumeType  消耗方式
     * @param consumeCount 消费数量
     */
    public void costCoins(String level, String consumeType, int consumeCount) {
        // Forwards the level, consume type and count positionally.
        WhalerGameHelper.costCoins(level, consumeType, consumeCount, null);
    }

    /**
     * GameReport创建角色
     *
     * @param bundleName
     */
    public void onEventCreateGameRole(String bundleName) {
        GameReportHelper.onEventCreateGameRole(bundleName);
    }

    /**
     * GameReport升级等级
     *
     * @param priceLevel
     */
    public void onEventUpdateLevel(int priceLevel) {
        GameReportHelper.onEventUpdateLevel(priceLevel);
    }

    /**
     * GameReport自定义事件
     *
     * @param event_name
     * @param params
     */
    public void customEvent(String event_name, String params) {
        // The empty object is kept as a fallback. If params fails to parse, the exception is
        // printed and the event is still sent with no properties, e.g. customEvent("x", "abc")
        // sends onEventV3("x", {}).
        JSONObject dataMap = new JSONObject();
        try {
            dataMap = new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3(event_name, dataMap);
    }

    @Override
    public void onActivityCreate(Activity activity) {

        // Nine seconds after an activity is created, reads the ssid, device ID and install ID from
        // AppLog and only writes them to logcat.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取 device_id,install_id,ssid等设备信息
                String ssid = AppLog.getSsid();
                String deviceID = AppLog.getDid();
                String installID = AppLog.getIid();
                Log.i("toutiaoAppLog", "ssid=" + ssid);
                Log.i("toutiaoAppLog", "device ID=" + deviceID);
                Log.i("toutiaoAppLog", "install ID=" + installID);
            }
        }, 9000);

    }

    /**
     * Left empty; AppLog receives only the resume and pause callbacks.
     */
    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // Hands the resumed activity to AppLog; onPause below hands over the paused one.
        AppLog.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AppLog.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
    }
}
