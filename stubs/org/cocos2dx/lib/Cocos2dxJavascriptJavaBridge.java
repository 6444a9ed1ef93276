// Stand-in for the Cocos2d-x engine (not served by any registry): the script bridge. There is no JS engine here: it logs the script.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        // Only logs the string, where Cocos2d-x evaluates it as JavaScript in its engine.
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
