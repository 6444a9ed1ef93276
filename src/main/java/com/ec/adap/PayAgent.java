/*
 * Adapts a payment plugin to the ITargetDelegate lifecycle and payment contract.
 * onMainActivityCreate initializes the plugin into a field that pay() and onDestroy both depend
 * on. pay() shows the method-selection dialog from UtilXianzai, maps the choice to a channel code,
 * registers a result receiver, then builds the signed order string and hands it to the plugin. The
 * receiver turns the plugin's response code into success, failure or cancel on the caller's
 * listener. Login and quit report back immediately, and most other lifecycle hooks do nothing.
 */
package com.ec.adap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.EPProductInfo;
import com.ec.union.ecu.spg.model.UserInfo;
import com.ec.union.ecu.spg.tool.LogTool;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

import java.util.List;
import java.util.Map;

public class PayAgent implements ITargetDelegate {
    /**
     * Values returned as-is by getVersion and getType.
     */
    private static final String PAY_VERSION = "2.1.13";
    private static final String PAY_TYPE = "xianzaipay";

    /**
     * Null until onMainActivityCreate runs. pay() refuses to proceed while it is null, and
     * onDestroy releases it.
     */
    private IpaynowPlugin mIpaynowplugin;

    @Override
    public void attachBaseContext(Application app) {

    }

    /**
     * 在Application对象的onCreate函数中调用
     */
    @Override
    public void onApplicationCreate(Application app) {

    }

    /**
     * 在主Activity对象的onCreate函数中调用
     */
    @Override
    public void onMainActivityCreate(Activity act) {
        //初始化
        mIpaynowplugin = IpaynowPlugin.getInstance().init(act);
        // Initialization happens only here, so pay() fails until the main activity has been
        // created or a failed pay() call triggers this method.
        LogTool.i("xianzai init");
    }

    /**
     * 在Activity的onStart函数中调用
     */
    @Override
    public void onStart(Activity act) {

    }

    /**
     * 在Activity的onRestart函数中调用
     */
    @Override
    public void onRestart(Activity act) {

    }

    /**
     * 在Activity的onPause函数中调用
     */
    @Override
    public void onPause(Activity act) {

    }

    /**
     * 在Activity的onDestroy函数中调用
     */
    @Override
    public void onDestroy(Activity act) {
        // Guards against a destroy that arrives before initialization.
        if (this.mIpaynowplugin != null) {
            mIpaynowplugin.onActivityDestroy();
        }
    }

    /**
     * 在Activity的onActivityResult函数中调用
     */
    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {

    }

    /**
     * 在Activity的onStop函数中调用
     */
    @Override
    public void onStop(Activity act) {

    }

    /**
     * 在Activity的onResume函数中调用
     */
    @Override
    public void onResume(Activity act) {

    }

    /**
     * 在Activity的onNewIntent函数中调用
     */
    @Override
    public void onNewIntent(Activity act, Intent intent) {

    }

    /**
     * 在Activity的onRequestPermissionsResult函数被调用时
     */
    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * 获取支付渠道类型
     */
    @Override
    public String getType(Context ctx) {
        return PAY_TYPE;
    }

    /**
     * 获取SDK版本号
     */
    @Override
    public String getVersion(Context ctx) {
        return PAY_VERSION;
    }

    /**
     * 跳转指定区域
     */
    @Override
    public void jumpSpecialArea(Activity act) {

    }

    /**
     * 上报用户游戏信息数据
     */
    @Override
    public void reportUserGameInfoData(Activity act, Map datas) {

    }

    /**
     * 登录
     */
    @Override
    public void login(Activity act, IECELoginResultListener listener) {
        // There is no account step: an empty UserInfo is reported as a success immediately.
        UserInfo userInfo = new UserInfo();
        listener.onSuccess(userInfo);
    }

    /**
     * 查询某个产品的订阅状态
     */
    @Override
    public void querySubscriptionStatus(Activity act, List<EPProductInfo> productInfos, IECQuerySubsResultListener listener) {

    }

    /**
     * 查询某个产品订阅购买交易记录
     */
    @Override
    public void querySubscriptionRecords(Activity act, List<EPProductInfo> productInfos, IECQuerySubsResultListener listener) {

    }

    /**
     * 支付
     */
    @Override
    public void pay(final Activity act, final DetailedPayInfo detailedPayInfo, final IECEPayResultListener listener) {
        LogTool.i("run pay");
        if (this.mIpaynowplugin != null) {
            // The price must be a whole number in fen, the smallest currency unit. Text such as
            // "6.00" is rejected here, before any dialog appears. Other non-integer text passes
            // this check and only fails later, in Integer.parseInt inside createPayMessage.
            if (detailedPayInfo.getProductPrice().trim().contains(".")){
                listener.onFailure("价格不能含有小数点。单位为分。");
                return;
            }
            // The raw price string goes to the dialog, which divides it by 100 for display, so
            // "600" is shown as 6.00.
            UtilXianzai.showPayDialog2(act, detailedPayInfo.getProductPrice(), new UtilXianzai.IOnSelectPaymentMethodListener() {
                @Override
                public void selectPayment(UtilXianzai.IOnSelectPaymentMethodListener.PaymentTypes type) {
                    // Channel code sent as payChannelType: ALI maps to "12", and any other
                    // selection maps to "13".
                    String payType = "13";
                    if (type== UtilXianzai.IOnSelectPaymentMethodListener.PaymentTypes.ALI){
                        payType = "12";
                    }

                    // The receiver is set before the plugin's pay() call so that this order's
                    // result reaches this listener. A later payment replaces the receiver.
                    mIpaynowplugin.setCallResultReceiver(new ReceivePayResult() {
                        @Override
                        public void onIpaynowTransResult(ResponseParams response) {
                            LogTool.i("respCode:" + response.respCode);
                            String payResult = "errorCode:" + response.errorCode + ",errorMsg:" + response.respMsg;
                            LogTool.i(payResult);
                            // "00" reports success with the order's payment result info and "02"
                            // reports a cancel. "01", "03" and any other code report failure with
                            // the error code and message text.
                            switch (response.respCode) {
                                case "00": {
                                    listener.onSuccess(detailedPayInfo.getPaymentResultInfo());
                                    break;
                                }
                                case "01": {
                                    listener.onFailure(payResult);
                                    break;
                                }
                                case "02": {
                                    listener.onCancel();
                                    break;
                                }
                                case "03": {
                                    listener.onFailure(payResult);
                                    break;
                                }
                                default: {
                                    listener.onFailure(payResult);
                                    break;
                                }
                            }
                        }
                    });

                    // Order fields and the signature are computed at the moment of selection, so
                    // the order start time is the time the user confirmed.
                    Map<String, String> paras = UtilXianzai.createPayMessage(act, detailedPayInfo,payType);

                    // The same sorted, unencoded form is used to build the signature, so the
                    // string sent matches the string that was signed.
                    String payStr = UtilXianzai.createFormString(paras,true,false);
                    LogTool.d("pay params:" + payStr);
                    mIpaynowplugin.pay(payStr);
                }

                @Override
                public void onCancel() {
                    // Reached when the dialog's close button is tapped or the dialog is cancelled,
                    // for example by the back key.
                    listener.onCancel();
                }
            });
            return;
        } else {
            LogTool.i("还没初始化成功");
            listener.onFailure("还没初始化成功");
            // Failure is reported first, and then initialization is attempted so that a later call
            // can succeed. The payment itself is not retried.
            onMainActivityCreate(act);
        }
    }

    /**
     * 查询已完成但未收到奖励的订单
     */
    @Override
    public void checkMissingOrders(Activity act, IMissingRewardResultListener listener) {

    }

    /**
     * 退出
     */
    @Override
    public void quit(Activity act, IECQuitResultListener listener) {
        // No confirmation step: quitting is reported to the listener at once.
        listener.onQuit();
    }

}
