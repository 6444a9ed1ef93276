// Stand-in for the EC union host SDK (not served by any registry): a paid order.
package com.ec.union.ecu.spg.model;

public class PaymentResultInfo {
    private final String payCode;
    private final String cpOrderId;

    public PaymentResultInfo(String payCode, String cpOrderId) {
        this.payCode = payCode;
        this.cpOrderId = cpOrderId;
    }

    public String getPayCode() {
        return payCode;
    }

    @Override
    public String toString() {
        return "PaymentResultInfo{payCode=" + payCode + ", cpOrderId=" + cpOrderId + "}";
    }
}
