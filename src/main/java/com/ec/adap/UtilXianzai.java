/*
 * Supplies what the payment adapter needs: credentials read from application meta-data, the signed
 * order parameter map with its key=value form string, and a payment-method dialog built in code.
 * createPayMessage fills in the order fields and then signs them by hashing the sorted form string
 * joined to the hash of the app key. createFormString serves both as the signature base and as the
 * final string passed to the plugin. showPayDialog2 places asset images, sized relative to the
 * screen, inside a CustomDialog and reports the chosen method or a cancel through
 * IOnSelectPaymentMethodListener.
 */
package com.ec.adap;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.tool.EPTool;
import com.ec.union.ecu.spg.tool.LogTool;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UtilXianzai {
    /**
     * Meta-data keys in the application manifest under which the three credentials are looked up.
     */
    private static final String XIANZAI_APPID = "xianzai_appid";
    private static final String XIANZAI_APPKEY = "xianzai_appkey";
    private static final String XIANZAI_WX_APPID = "xianzai_wx_appid";

    public static String getAppId(Context ctx) {
        // A null ctx returns null without attempting a lookup; otherwise the result is whatever
        // EPTool returns, with "" passed as its third argument.
        String appId = null;
        if (ctx != null) {
            appId = EPTool.getMetaDataFromApplication(ctx, XIANZAI_APPID, "");
        }
        LogTool.d("获取到的appid为：" + appId);
        return appId;
    }

    public static String getAppKey(Context ctx) {
        String appKey = null;
        if (ctx != null) {
            appKey = EPTool.getMetaDataFromApplication(ctx, XIANZAI_APPKEY, "");
        }
        // appkey为密钥，日志中只标明是否获取到
        LogTool.d("获取到的appkey为：" + (TextUtils.isEmpty(appKey) ? appKey : "******"));
        return appKey;
    }

    //微信appid
    public static String getWXAppId(Context ctx) {
        String wxAppId = null;
        if (ctx != null) {
            wxAppId = EPTool.getMetaDataFromApplication(ctx, XIANZAI_WX_APPID, "");
        }
        LogTool.d("获取到的wx appid为：" + wxAppId);
        return wxAppId;
    }

    public static Map<String, String> createPayMessage(Context ctx, DetailedPayInfo detailedPayInfo,String paytype) {
        // The platform order id is preferred; if reading it throws, the CP order id is used
        // instead.
        String orderNo = "";
        try{
            orderNo = detailedPayInfo.getPlatOrderId();
        }catch (Exception e){
            e.printStackTrace();
            LogTool.i("getPlatOrderId failed.....");
            orderNo = detailedPayInfo.getCpOrderId();
        }

        Map<String, String> paras = new HashMap<String, String>();
        // The fixed codes below are sent exactly as written and are all covered by the signature.
        paras.put("funcode", "WP001");
        paras.put("version", "1.0.3");
        paras.put("appId", getAppId(ctx));
        paras.put("mhtOrderNo", orderNo);
        paras.put("mhtOrderName", detailedPayInfo.getProductName());
        paras.put("mhtOrderType", "05");
        paras.put("mhtCurrencyType", "156");
        // The price is re-serialized as an integer, so " 0600 " is sent as "600". Non-integer text
        // throws NumberFormatException out of this method.
        paras.put("mhtOrderAmt", "" + Integer.parseInt(detailedPayInfo.getProductPrice().trim()));
        paras.put("mhtOrderDetail", detailedPayInfo.getProductDesc());
        paras.put("mhtOrderTimeOut", "3600");
        // The start time is the device's local time at the moment of the call, formatted as
        // yyyyMMddHHmmss.
        paras.put("mhtOrderStartTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        paras.put("notifyUrl", detailedPayInfo.getPayResultNotifyUrl());
        paras.put("mhtCharset", "UTF-8");
        paras.put("deviceType", "01");
        String subId = getWXAppId(ctx);
        // The sub app id is included, and therefore signed, only when one is configured.
        if (!TextUtils.isEmpty(subId)) {
            paras.put("mhtSubAppId", subId);
        }
        paras.put("mhtLimitPay", "0");
        paras.put("mhtSignType", "MD5");
        paras.put("payChannelType", paytype);
        // This must be the last put. The signature is md5 of the sorted key=value string of every
        // other field, followed by "&" and md5 of the app key. Any field added after this line
        // would be sent without being signed. For example, fields {a=1, b=2} with key k give
        // md5("a=1&b=2&" + md5("k")).
        paras.put("mhtSignature", md5(createFormString(paras,true,false) + "&" + md5( getAppKey(ctx))));
        return paras;
    }

    public static String createFormString(Map<String, String> map,boolean isSort, boolean encode) {
        // Keys are copied into a list so sorting leaves the map untouched. Sorting uses natural
        // String order, which is case-sensitive, so "mhtCharset" comes before "notifyUrl".
        List<String> keys = new ArrayList<String>(map.keySet());
        // key排序
        if (isSort) {
            Collections.sort(keys);
        }
        StringBuilder authInfo = new StringBuilder();
        int index = 0;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = map.get(key);
            if (encode) {
                try {
                    // If encoding throws, the failure is logged and the raw value is kept.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only the last pair gets no trailing '&', so {a=1, b=2} becomes "a=1&b=2". An empty
            // map gives "", and a null value is appended as the text "null".
            if (index == keys.size() - 1) {
                authInfo.append(key).append("=").append(value);
            } else {
                authInfo.append(key).append("=").append(value).append("&");
            }
            index++;
        }
        return authInfo.toString();
    }

    private static String md5(String string) {
        // Null input gives null output instead of a hash.
        if (string == null) {
            return null;
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // If the digest or the UTF-8 encoding is unavailable, the input is returned unhashed.
            return string;
        }
        byte[] byteArray = digest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Bytes below 0x10 get a leading zero, so every byte becomes two lowercase hex digits
            // and the result is always 32 characters; byte 0x0a becomes "0a".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }


    /**
     * Callback for the payment dialog: exactly one of the two methods is called per dialog, either
     * when pay is tapped or when the dialog is closed or cancelled.
     */
    public interface IOnSelectPaymentMethodListener {
        /**
         * PayAgent branches on the constant itself, not on the number returned by type().
         */
        enum PaymentTypes {
            ALI(0),
            WX(1),
            UNKOWN(-1);

            public int type() {
                return type;
            }

            private int type;

            PaymentTypes(int i) {
                type = i;
            }
        }

        void selectPayment(PaymentTypes type);

        void onCancel();
    }

    public static void showPayDialog2(final Activity ctx, String price, final IOnSelectPaymentMethodListener onSelectPaymentMethodListener) {
        float pprice = 0;
        try {
            // The price is given in hundredths: "600" shows as 6.00 on the button. Unparseable or
            // null text leaves 0 and shows 0.00.
            pprice = Float.parseFloat(price) / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String btnText = String.format("支付%.2f￥", pprice);
        RelativeLayout rl = new RelativeLayout(ctx);
        rl.setGravity(Gravity.CENTER);
//=======================图片资源=====================================================
        Bitmap bpay_view = getImageFromAssetsFile(ctx, "bbmrs_pay_view.png");
        Bitmap bclose_btn = getImageFromAssetsFile(ctx, "bbmrs_close_btn.png");
        Bitmap bselect = getImageFromAssetsFile(ctx, "bbmrs_select.png");
        Bitmap bselected = getImageFromAssetsFile(ctx, "bbmrs_selected.png");

        BitmapDrawable select = new BitmapDrawable(ctx.getResources(), bselect);
        BitmapDrawable selected = new BitmapDrawable(ctx.getResources(), bselected);

        float per_width;
        float per_height;
        //横屏
        boolean isLandType = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // The panel takes 80% of the screen height in landscape or 80% of the width in portrait,
        // and keeps the background image's aspect ratio. In landscape, a 1080 px high screen gives
        // 864 px, and a 600x400 image then makes the panel 1296 px wide. In portrait, 1080 px wide
        // gives 864 x 576.
        if (isLandType) {//横屏
            per_height = dm.heightPixels * 0.8f;
            per_width = 1.0f * bpay_view.getWidth() * per_height / (bpay_view.getHeight() * 1.0f);
        } else {//竖屏
            per_width = dm.widthPixels * 0.8f;
            per_height = per_width / (bpay_view.getWidth() * 1.0f) * (bpay_view.getHeight() * 1.0f);
        }
        int layout_width = (int) per_width;
        int layout_height = (int) per_height;
        // 30 dp rounded to pixels, using the same formula as dip2px in CustomDialog.
        final int close_btn_size = (int) (30 * ctx.getResources().getDisplayMetrics().density + 0.5f);

        CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
        builder.view(rl);
        // Outside touches don't close the panel, but the back key still cancels it, which fires
        // the cancel listener below.
        builder.cancelTouchout(false);
        builder.widthpx(layout_width);
        builder.heightpx(layout_height);
        final CustomDialog dialog = builder.build();
        // Runs only on a cancel such as the back key. The buttons call dismiss(), which does not
        // trigger this, so each path reports to the caller at most once.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogTool.d("on callback onCancel");
                if (onSelectPaymentMethodListener != null) {
                    onSelectPaymentMethodListener.onCancel();
                }
            }
        });

        final ImageView pay_view = new ImageView(ctx);
        pay_view.setImageBitmap(bpay_view);
        rl.addView(pay_view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        ImageView close_btn = new ImageView(ctx);
        close_btn.setImageBitmap(bclose_btn);
        close_btn.setScaleType(ImageView.ScaleType.CENTER);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LogTool.d("on click close btn");
                if (onSelectPaymentMethodListener != null) {
                    onSelectPaymentMethodListener.onCancel();
                }
            }
        });
        RelativeLayout.LayoutParams close_btn_lp = new RelativeLayout.LayoutParams(close_btn_size, close_btn_size);
        // These margins are raw pixels, not dp.
        close_btn_lp.topMargin = 10;
        close_btn_lp.rightMargin = 10;
        close_btn_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl.addView(close_btn, close_btn_lp);

        // Fractions of the panel size place the two option rows over the background image. The row
        // block is 45.6% of the panel height and starts 16.5% down, and each row is half of that.
        // Selector buttons are 5.8% of the panel width, inset 6.2% from the right edge.
        float def_select_layout_height = per_height * 0.456f;
        final float def_per_select_height = def_select_layout_height / 2.0f;
        final float paddingRight = per_width * 0.062f;
        final float def_select_size = per_width * 0.058f;

        LinearLayout ll = new LinearLayout(ctx);
        ll.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams selectLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) def_select_layout_height);
        selectLayoutLp.setMargins(0, (int) (0.165f * per_height), 0, 0);
        rl.addView(ll, selectLayoutLp);
//支付宝支付
        RelativeLayout aliRL = new RelativeLayout(ctx);
        ll.addView(aliRL, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) def_per_select_height));
        final Button aliRB = new Button(ctx);
        StateListDrawable aliStateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the selected state has to come
        // before the empty catch-all.
        aliStateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        aliStateListDrawable.addState(new int[]{}, select);
        aliRB.setBackground(aliStateListDrawable);

        // ALI starts selected, so tapping pay without choosing a row pays with ALI.
        aliRB.setSelected(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) def_select_size, (int) def_select_size);
        lp.setMargins(0, 0, (int) (paddingRight), 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        aliRL.addView(aliRB, lp);
//微信支付
        RelativeLayout wxRL = new RelativeLayout(ctx);
        ll.addView(wxRL, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) def_per_select_height));
        final Button wxRB = new Button(ctx);

        StateListDrawable wxStateListDrawable = new StateListDrawable();
        wxStateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        wxStateListDrawable.addState(new int[]{}, select);

        wxRB.setBackground(wxStateListDrawable);

        wxRB.setSelected(false);
        RelativeLayout.LayoutParams wxlp = new RelativeLayout.LayoutParams((int) def_select_size, (int) def_select_size);
        wxlp.setMargins(0, 0, (int) (paddingRight), 0);
        wxlp.addRule(RelativeLayout.CENTER_VERTICAL);
        wxlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        wxRL.addView(wxRB, wxlp);

        // The click listeners are on the row layouts. Each clears the other button before
        // selecting its own, so exactly one of the two stays selected.
        aliRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxRB.setSelected(false);
                aliRB.setSelected(true);
            }
        });
        wxRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliRB.setSelected(false);
                wxRB.setSelected(true);
            }
        });

        final float payBtnWidth = per_width * 0.458f;
        final float payBtnHeight = per_height * 0.128f;
        final float marginBottom = per_height * 0.07f;
        //===================支付=========================
        final Button payBtn = new Button(ctx);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.rgb(0xf8, 0x4a, 0x35));
        drawable.setShape(GradientDrawable.RECTANGLE);
        // A corner radius of half the button height gives fully rounded ends.
        drawable.setCornerRadius(payBtnHeight / 2.0f);
        payBtn.setBackground(drawable);
        payBtn.setText(btnText);
        payBtn.getPaint().setFakeBoldText(true);
        payBtn.setTextColor(Color.WHITE);
        payBtn.setTextSize(12.0f);
        payBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn = (Button) v;
                // Dismissing does not fire the cancel listener, so only selectPayment is reported.
                // Because one button is always selected, one branch always runs.
                dialog.dismiss();
                if (aliRB.isSelected()) {
                    LogTool.d("选择支付宝支付 " + btn.getText());
                    if (onSelectPaymentMethodListener != null) {
                        onSelectPaymentMethodListener.selectPayment(IOnSelectPaymentMethodListener.PaymentTypes.ALI);
                    }
                } else if (wxRB.isSelected()) {
                    LogTool.d("选择微信支付 " + btn.getText());
                    if (onSelectPaymentMethodListener != null) {
                        onSelectPaymentMethodListener.selectPayment(IOnSelectPaymentMethodListener.PaymentTypes.WX);
                    }
                }
            }
        });

        // The pay button is centered horizontally and lifted 7% of the panel height off the bottom
        // edge.
        RelativeLayout.LayoutParams pay_btn_rLp = new RelativeLayout.LayoutParams((int) payBtnWidth, (int) payBtnHeight);
        pay_btn_rLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pay_btn_rLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pay_btn_rLp.setMargins(0, 0, 0, (int) marginBottom);
        rl.addView(payBtn, pay_btn_rLp);
        // The method returns as soon as the dialog is shown; the choice arrives later, only
        // through the listener.
        dialog.show();


    }

    private static Bitmap getImageFromAssetsFile(Context ctx, String fileName) {
        // All dialog images are read from this one assets folder.
        String path = "xianzai__mars_dialogres/" + fileName;
        Bitmap image = null;
        AssetManager am = ctx.getResources().getAssets();
        try {
            InputStream is = am.open(path);
            image = BitmapFactory.decodeStream(is);
            // A failure to open the file is logged and gives null. decodeStream also returns null
            // for data it cannot decode.
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }
}
