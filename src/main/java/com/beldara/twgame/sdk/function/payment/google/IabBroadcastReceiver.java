package com.beldara.twgame.sdk.function.payment.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the listener that the Play Store changed the player's purchases
 * ("com.android.vending.billing.PURCHASES_UPDATED").
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface BroadcastListener {
        void receivedBroadcast();
    }

    private final BroadcastListener listener;

    public IabBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.receivedBroadcast();
        }
    }
}
