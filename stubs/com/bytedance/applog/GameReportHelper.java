// Stand-in for the AppLog SDK (not served by any registry): the game report events, sent through AppLog under
// the method's name with the values under their callers' names.
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventRegister(String userId, boolean isFromRegister) {
        AppLog.send("onEventRegister", "userId", userId, "isFromRegister", isFromRegister);
    }

    public static void onEventPurchase(String productId, String orderId, String currency, int price, String channel,
                                       String level, boolean isSuccess, int amount) {
        AppLog.send("onEventPurchase", "productId", productId, "orderId", orderId, "currency", currency, "price", price,
                "channel", channel, "level", level, "isSuccess", isSuccess, "amount", amount);
    }

    public static void onEventCreateGameRole(String bundleName) {
        AppLog.send("onEventCreateGameRole", "bundleName", bundleName);
    }

    public static void onEventUpdateLevel(int priceLevel) {
        AppLog.send("onEventUpdateLevel", "priceLevel", priceLevel);
    }
}
