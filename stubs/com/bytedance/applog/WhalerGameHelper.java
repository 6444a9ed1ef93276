// Stand-in for the AppLog SDK (not served by any registry): the game play events, sent through AppLog under the
// method's name with the values under their callers' names; custom params, where given, go along.
package com.bytedance.applog;

import org.json.JSONObject;

public class WhalerGameHelper {
    public enum Result {
        SUCCESS, FAIL
    }

    public static void gameInitInfo(int gameId, String gameKey, int version, JSONObject custom) {
        AppLog.send("gameInitInfo", "gameId", gameId, "gameKey", gameKey, "version", version, "custom", custom);
    }

    public static void adButtonClick(String adId, String adPlacement, String adSize, JSONObject custom) {
        AppLog.send("adButtonClick", "adId", adId, "adPlacement", adPlacement, "adSize", adSize, "custom", custom);
    }

    public static void adShow(String adId, String adPlacement, String adSize, JSONObject custom) {
        AppLog.send("adShow", "adId", adId, "adPlacement", adPlacement, "adSize", adSize, "custom", custom);
    }

    public static void adShowEnd(String adId, String adPlacement, String adSize, String showStatus, JSONObject custom) {
        AppLog.send("adShowEnd", "adId", adId, "adPlacement", adPlacement, "adSize", adSize,
                "showStatus", showStatus, "custom", custom);
    }

    public static void levelUp(int products, int source, String services, int inProduct, JSONObject custom) {
        AppLog.send("levelUp", "products", products, "source", source, "services", services, "inProduct", inProduct,
                "custom", custom);
    }

    public static void startPlay(String adId, JSONObject custom) {
        AppLog.send("startPlay", "adId", adId, "custom", custom);
    }

    public static void endPlay(String adId, Result result, int adSize, JSONObject custom) {
        AppLog.send("endPlay", "adId", adId, "result", result, "adSize", adSize, "custom", custom);
    }

    public static void getCoins(String levelUp, String source, int amount, JSONObject custom) {
        AppLog.send("getCoins", "levelUp", levelUp, "source", source, "amount", amount, "custom", custom);
    }

    public static void costCoins(String level, String consumeType, int consumeCount, JSONObject custom) {
        AppLog.send("costCoins", "level", level, "consumeType", consumeType, "consumeCount", consumeCount,
                "custom", custom);
    }
}
