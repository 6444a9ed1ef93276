// Stand-in for the EC union host SDK (not served by any registry): a pay channel that the host hands its calls to.
package com.ec.union.ecu.spg.intface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.EPProductInfo;

import java.util.List;
import java.util.Map;

public interface ITargetDelegate {
    void attachBaseContext(Application app);

    void onApplicationCreate(Application app);

    void onMainActivityCreate(Activity act);

    void onStart(Activity act);

    void onRestart(Activity act);

    void onPause(Activity act);

    void onDestroy(Activity act);

    void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    void onStop(Activity act);

    void onResume(Activity act);

    void onNewIntent(Activity act, Intent intent);

    void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults);

    String getType(Context ctx);

    String getVersion(Context ctx);

    void jumpSpecialArea(Activity act);

    void reportUserGameInfoData(Activity act, Map datas);

    void login(Activity act, IECELoginResultListener listener);

    void querySubscriptionStatus(Activity act, List<EPProductInfo> productInfos, IECQuerySubsResultListener listener);

    void querySubscriptionRecords(Activity act, List<EPProductInfo> productInfos, IECQuerySubsResultListener listener);

    void pay(Activity act, DetailedPayInfo detailedPayInfo, IECEPayResultListener listener);

    void checkMissingOrders(Activity act, IMissingRewardResultListener listener);

    void quit(Activity act, IECQuitResultListener listener);
}
