/*
 * Keeps one rewarded-video ad for the app and reports each earned reward to the script side. The
 * calls must come in order: init stores the activity, initAd creates the ad with its listener,
 * then loadAd fetches it, because each uses what the step before it set. After the ad is dismissed
 * it reloads itself, and showAd reloads it at most once every 3 seconds when it is not ready. A
 * reward runs window.nativeResult('1') on the GL thread.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class YLHSDK {
    
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static YLHSDK mInstance;
    private AppActivity app;
    private String mParam;
    private  ECAd rewardVideoAd;
    /**
     * Time of the last reload triggered by showAd; 0 means none has happened yet.
     */
    private static long mRewardVideoTime;
  
    
    /**
     * Is 1 only while a reward is being reported, and 0 at all other times.
     */
    private int mAdCompleted = 0;
    public static YLHSDK getInstance() {
    	  if(mInstance == null) {
    	        mInstance = new YLHSDK();       
    	    }
    	    return mInstance;
    }
    

    public void  init(Context context)
    {
    	// The context must be an AppActivity, or this cast throws ClassCastException.
    	app = (AppActivity)context;
    }
    
    public void initAd(){
    	rewardVideoAd = new ECAd(app, new IECAdListener() {
            @Override
            public void onAdShow() {
                Log.i("wwtt", "rewardVideo onAdShow");
            }

            @Override
            public void onAdFailed(ECAdError ecAdError) {
                Log.i("wwtt", "rewardVideo onAdFailed: " + ecAdError.toString());
            }

            @Override
            public void onAdReady() {
                Log.i("wwtt", "rewardVideo onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i("wwtt", "rewardVideo onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i("wwtt", "rewardVideo onAdDismissed");
                // Reloading right after a dismissal lets the next showAd find a ready ad.
                if (rewardVideoAd != null) {
                    rewardVideoAd.loadAd("100000450");
                }
            }

            @Override
            public void onAdReward() {
            	// Sends "1" to script, then resets the flag for the next reward.
            	mAdCompleted = 1;
            	callJS(""+mAdCompleted);
            	mAdCompleted = 0;
                Log.i("wwtt", "rewardVideo onAdReward");
            }
        }, ECAdType.REWARDVIDEO);
    	
    }
    
    public void loadAd(){
    	rewardVideoAd.loadAd("100000450");
    }
    
    public void showAd(){
    	if(rewardVideoAd != null){
    		if (rewardVideoAd.isReady()) {
    			Log.i("wwtt", "展示激励视频广告...");
                rewardVideoAd.showAd("100000450");
            } else {
            	
                Log.i("wwtt", "reward video ad is not ready");
                // reload at most once every 3 seconds
                long interTime = 3000;
                long currentTime = System.currentTimeMillis();
                // Example: a reload at 10000 ms followed by a call at 12000 ms gives 2000, which
                // is not over 3000, so nothing reloads. A call at 13500 ms reloads and updates the
                // time.
                boolean flag = (currentTime - mRewardVideoTime) > interTime;
                // The zero check makes sure the first not-ready call always reloads.
                if (0 == mRewardVideoTime || flag) {
                    mRewardVideoTime = currentTime;
                    rewardVideoAd.loadAd("100000450");
                }
            }
    	}
    }
    
    // Passes the reward result to the script side on the GL thread
    private void callJS(String param){
		mParam = param;
    	// The runnable reads mParam when it runs on the GL thread, where the script engine runs.
    	app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	String str = "window.nativeResult(" + "'" + mParam +"'"+")";
                Cocos2dxJavascriptJavaBridge.evalString(str);
            }
        });
    }
    
    
    
}
