package com.beldara.twgame.sdk;

/**
 * Which payment channels the payment screen offers for an order.
 */
public enum Me2GamePaymentType {
    ALL_CHANNEL,
    POINT_CART_CHANNEL
}
