/* Stands in for TalkingData Game Analytics' TDGAVirtualCurrency: records what it is given. */
package com.tendcloud.tenddata;

/**
 * Both calls only append a line to TalkingDataGA.CALLS; nothing is reported.
 */
public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
            double virtualCurrencyAmount, String paymentType) {
        TalkingDataGA.CALLS.add("onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
                + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onReward(double virtualCurrencyAmount, String reason) {
        TalkingDataGA.CALLS.add("onReward " + virtualCurrencyAmount + " " + reason);
    }
}
