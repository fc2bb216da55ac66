/* Stands in for TalkingData Game Analytics' TDGAItem: records what it is given. */
package com.tendcloud.tenddata;

public class TDGAItem {
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        TalkingDataGA.CALLS.add("onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        TalkingDataGA.CALLS.add("onUse " + item + " " + itemNumber);
    }
}
