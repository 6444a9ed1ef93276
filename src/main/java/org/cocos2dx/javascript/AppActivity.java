/*
 * Starts the game activity, hands its creation to the union SDK, then builds a RenShiSDK bridge
 * and forwards resume, pause and destroy to both, always after the superclass call and with the
 * union SDK first.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.ec.union.ecu.pub.ECUnionSDK;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity: it starts the union SDK, then creates and inits the script bridge.
 */
public class AppActivity extends Cocos2dxActivity {
    private SDKClass sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The union SDK is given the activity before the bridge exists, so the bridge's init runs
        // after the SDK's create call.
        ECUnionSDK.onMainActivityCreate(this);
        sdk = new RenShiSDK();
        sdk.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ECUnionSDK.onResume(this);
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ECUnionSDK.onPause(this);
        sdk.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ECUnionSDK.onDestroy(this);
        sdk.onDestroy();
    }
}
