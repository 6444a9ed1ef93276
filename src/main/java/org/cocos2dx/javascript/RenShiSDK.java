/*
 * Connects the script side of a Cocos2d-x game to ECUnionSDK for login, payment, missing-order
 * recovery and custom events, and to YLHSDK for a rewarded-video ad. init stores the context that
 * every static method later uses, and login, pay and checkMissingOrders cast it to AppActivity, so
 * init must run first. login creates and loads the ad before starting the union login. Pay results
 * and recovered orders come back to script as calls to window.nativePayResult and
 * window.nativeMissResult, run on the GL thread. The lifecycle overrides do nothing beyond
 * logging.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RenShiSDK extends SDKClass {
	/**
	 * Holds the pay result, "1" or "0", that the runnable posted by callJS reads when it runs.
	 */
	private static String mParam;
	/**
	 * Set only by init and returned by getContext; the static methods cast it to AppActivity, so
	 * it must be that activity.
	 */
	public static Context mainActive;
	@Override
	public Context getContext() {		
		return mainActive;
	}


	@Override
	public void onRestoreInstanceState(Bundle bundle) {
		
	}

	@Override
	public void setGLSurfaceView(GLSurfaceView view) {
		
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		
	}

	@Override
	public void init(Context context) {
		mainActive = context;
		// YLHSDK casts the same context to AppActivity and keeps it for creating the ad and for
		// posting results to the GL thread.
		YLHSDK.getInstance().init(context);
		Log.d("json", "RenshiSDK~~~");
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onPause() {
		Log.d("json", "RenshiSDK~~~onPause");
	}

	@Override
	public void onResume() {
		Log.d("json", "RenshiSDK~~~onResume");
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}


	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		
	}
	
	/**
	 * Both arguments are only logged; an extra containing "1" logs newuser. initAd must come
	 * before loadAd, because loadAd uses the ad object that initAd creates without checking it for
	 * null.
	 */
	public static void login(String param, String extra){
		Log.d("json", "Login:"+param+"isNew:"+extra);
		if(extra.indexOf("1")!=-1)
			Log.d("json","newuser");
		Log.d("WDNP","WDNativePlatform====setLoginSuccessBusiness");
		YLHSDK.getInstance().initAd();
		YLHSDK.getInstance().loadAd();
		loginHandler();
	}
	
	
	/**
	 * Forwards the raw string as an event name to ECUnionSDK, using the context stored by init.
	 */
	public static void customEvent(String param){
		Log.d("json", "RENSHI====customEvent"+param);
		ECUnionSDK.onEvent(mainActive, param);
	}
	/**
	 * Has no effect until login has created the ad, since YLHSDK.showAd skips a null ad.
	 */
	public static void showAd()
	{
		YLHSDK.getInstance().showAd();
	}
	/**
	 * The result is a 36-character UUID string. The first half comes from the hash of "35" plus 13
	 * digits, and the second from the serial's hash. For example, BOARD "msm8998" has length 7,
	 * which adds the digit 7.
	 */
	public static String getDeviceId(){
		// "35" followed by one digit per build property length
		String m_szDevIDShort = "35" +
                Build.BOARD.length()%10 + Build.BRAND.length()%10 +
                Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
                Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
                Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
                Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
                Build.TAGS.length()%10 + Build.TYPE.length()%10 +
                Build.USER.length()%10;
		String serial = "";
		try
		{
			// SERIAL is a static field, so reflection reads it with a null target. Any failure
			// here, including a null value, falls to the catch.
			serial =Build.class.getField("SERIAL").get(null).toString();
			// Each int hashCode is widened to a long for the two halves of the UUID.
			UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
			serial = deviceUuid.toString();
		}
		catch(Exception e)
		{
			// Hashing the fixed word "serial" keeps the ID stable across calls on a device whose
			// serial cannot be read.
			UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), "serial".hashCode());
			serial = deviceUuid.toString();
		}
		return serial;
	}
	
	/**
	 * Receives the login result from loginHandler. Both callbacks only log, and nothing from the
	 * user info is passed to the script side.
	 */
	private static IECELoginResultListener listener = new IECELoginResultListener() {
		@Override
		public void onSuccess(UserInfo userInfo) {
	        Log.i("wwtt", "login onSuccess ");
			if (userInfo != null) {
				Log.i("wwtt", userInfo.toString());
				if(!TextUtils.isEmpty(userInfo.getUserId())){
					String userId = userInfo.getUserId();
				}

				if (!TextUtils.isEmpty(userInfo.getUserId())) {
					String userName = userInfo.getUserName();
				}

			}
		}

	    @Override
	    public void onFailure(String s) {
	        Log.i("wwtt", "login onFailure errMsg=" + s);
	    }
	};
	
	/**
	 * Returns the SHA-1 of the first signing certificate as 40 uppercase hex characters. It
	 * returns "" when there are no signatures, the array is empty, the package is not found or
	 * SHA1 is unavailable.
	 */
	public static String getSignature() {
        Log.d("TT","getSignature");
        try {
            PackageInfo packageInfo = mainActive.getPackageManager()
                    .getPackageInfo(mainActive.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures == null) {
                Log.d("TT","getSignature2");
                return "";
            } else {
                if (packageInfo.signatures.length > 0) {
                    Signature signature = packageInfo.signatures[0];
                    byte[] cert = signature.toByteArray();
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                    byte[] publicKey = messageDigest.digest(cert);
                    String r = bytesToHexString(publicKey);
                    Log.d("TT","getSignature1");
                    return r.toUpperCase();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Log.d("TT","getSignature3");
        return "";
    }
	
	private static void loginHandler(){
		ECUnionSDK.login((AppActivity)mainActive, listener);
	}
	
	/**
	 * Turns each byte into two lowercase hex digits. For example, byte -1 gives "ff" and byte 10
	 * gives "a", padded to "0a". A null or empty array gives "".
	 */
	public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return "";
        }
        for (int i = 0; i < src.length; i++) {
            // The mask maps signed bytes to 0..255. Without it, a negative byte would sign-extend
            // to eight hex digits.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
	
	/**
	 * Success reaches script as '1'. Failure and cancel both reach it as '0', so the script side
	 * cannot tell them apart.
	 */
	public static void pay(String orderId,String payCode){
		Log.i("wwtt","pay " + orderId + "    code:" + payCode);
		PayInfo payInfo = new PayInfo();
		payInfo.setCpOrderId(orderId);
		payInfo.setPayCode(payCode);
		ECUnionSDK.pay((AppActivity)mainActive, payInfo, new IECEPayResultListener() {
			@Override
	            public void onSuccess(PaymentResultInfo paymentResultInfo) {
	                Log.i("wwtt", "pay onSuccess " + paymentResultInfo.toString());
					callJS("1");
	            }

	            @Override
	            public void onFailure(String errMsg) {
	                Log.i("wwtt", "pay onFailure errMsg=" + errMsg);
					callJS("0");
	            }

	            @Override
	            public void onCancel() {
					callJS("0");
	            }
           });
	}
	
	/**
	 * For each recovered order, the pay code is sent to window.nativeMissResult. A failure is only
	 * logged.
	 */
	public static void checkMissingOrders(){
		 ECUnionSDK.checkMissingOrders((AppActivity)mainActive,new IMissingRewardResultListener(){
			 @Override
	         public void onSuccess(PaymentResultInfo paymentResultInfo) {
	         Log.i("wwtt", "checkMissingOrders onSuccess " + paymentResultInfo.toString());
				final String payCode = paymentResultInfo.getPayCode();
				((AppActivity)mainActive).runOnGLThread(new Runnable() {
		            @Override
		            public void run() {
		            	// Escaping keeps a quote or backslash in the pay code inside the literal.
		            	// For example, a'b becomes window.nativeMissResult('a\'b').
		            	String str = "window.nativeMissResult(" + "'" + escapeJs(payCode) +"'"+")";
		                Cocos2dxJavascriptJavaBridge.evalString(str);
		            }
		        });
			 }	
			 	@Override
	            public void onFailure(String errMsg) {
	                Log.i("wwtt", "checkMissingOrders onFailure errMsg=" + errMsg);
	            }
		 });
	}

	// Escapes a value for use inside a single-quoted JS string literal
	private static String escapeJs(String value){
		// Backslashes are doubled before quotes are escaped, so the backslash added before a quote
		// is not doubled again. A null value becomes the text null inside the quotes.
		return value == null ? "null" : value.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	// Passes the pay result to the script side on the GL thread
	private static void callJS(String param){
		mParam = param;
    	((AppActivity)mainActive).runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	// Only "1" or "0" reach this method, so the value is placed in the string without
            	// escaping.
            	String str = "window.nativePayResult(" + "'" + mParam +"'"+")";
                Cocos2dxJavascriptJavaBridge.evalString(str);
            }
        });
    }
}
