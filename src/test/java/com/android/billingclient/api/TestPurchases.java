package com.android.billingclient.api;

import org.json.JSONException;

/** Test code only: makes the billing stand-in own a subscription, and forget it again. */
public final class TestPurchases {

    private TestPurchases() {
    }

    public static void own(String productId) throws JSONException {
        BillingClient.OWNED.add(new Purchase("{\"productIds\":[\"" + productId + "\"],\"purchaseTime\":"
                + System.currentTimeMillis() + ",\"purchaseToken\":\"t\",\"autoRenewing\":true}", ""));
    }

    public static void clear() {
        BillingClient.OWNED.clear();
    }
}
