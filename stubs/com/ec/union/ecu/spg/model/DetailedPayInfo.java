// Stand-in for the EC union host SDK (not served by any registry): a pay with its product and the host's order id.
package com.ec.union.ecu.spg.model;

import org.json.JSONObject;

import java.util.UUID;

public class DetailedPayInfo extends PayInfo {
    private final String platOrderId = UUID.randomUUID().toString().replace("-", "");
    private final JSONObject product;

    public DetailedPayInfo(PayInfo payInfo, JSONObject product) {
        setCpOrderId(payInfo.getCpOrderId());
        setPayCode(payInfo.getPayCode());
        this.product = product;
    }

    public String getPlatOrderId() {
        return platOrderId;
    }

    public String getProductPrice() {
        return product.optString("price");
    }

    public String getProductName() {
        return product.optString("name");
    }

    public String getProductDesc() {
        return product.optString("desc");
    }

    public String getPayResultNotifyUrl() {
        return product.optString("notifyUrl");
    }

    public PaymentResultInfo getPaymentResultInfo() {
        return new PaymentResultInfo(getPayCode(), getCpOrderId());
    }
}
