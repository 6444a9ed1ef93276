/*
 * Declares the contract for a game service bound to the activity: it gets a context through init,
 * may be given the GL surface view, and receives one callback per lifecycle event, activity
 * result, new intent, back press, configuration change and state save or restore. Every member is
 * abstract, so a subclass implements them all even where the activity forwards only some.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * A game service that the main activity creates, inits and hands its lifecycle to.
 */
public abstract class SDKClass {
    public abstract Context getContext();

    public abstract void init(Context context);

    public abstract void setGLSurfaceView(GLSurfaceView view);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);

    public abstract void onNewIntent(Intent intent);

    public abstract void onRestart();

    public abstract void onStop();

    public abstract void onBackPressed();

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onRestoreInstanceState(Bundle bundle);

    public abstract void onSaveInstanceState(Bundle bundle);

    public abstract void onStart();
}
