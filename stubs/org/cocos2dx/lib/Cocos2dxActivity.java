// Stand-in for the Cocos2d-x engine (not served by any registry): the game's activity base; the GL thread is the main looper here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable) {
        // Posts to the main looper, where Cocos2d-x queues the runnable onto its GL render thread.
        glHandler.post(runnable);
    }
}
