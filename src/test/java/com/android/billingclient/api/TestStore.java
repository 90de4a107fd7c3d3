package com.android.billingclient.api;

import org.json.JSONException;

/** Test code only: makes the billing stand-in paid by adding purchases to what the store owns. */
public final class TestStore {

    private TestStore() {
    }

    /** Owns an auto-renewing subscription bought at purchaseTime, in the given purchase state. */
    public static void own(String sku, long purchaseTime, int purchaseState) throws JSONException {
        BillingClient.OWNED.add(new Purchase("{\"productIds\":[\"" + sku + "\"],\"purchaseTime\":" + purchaseTime
                + ",\"purchaseState\":" + purchaseState + ",\"purchaseToken\":\"t\",\"autoRenewing\":true}", ""));
    }

    public static void clear() {
        BillingClient.OWNED.clear();
    }
}
