/*
 * Stand-in for the Play Billing library (a billing service that talks to the store app, which no
 * machine here has). It answers unpaid: setup succeeds, details come back for the SKUs asked for,
 * there are no purchases, and a billing flow makes none. Only test code adds purchases (OWNED).
 */
package com.android.billingclient.api;

public class BillingResult {
    static final int OK = 0;
    static final int USER_CANCELED = 1;

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    static BillingResult ok() {
        return new BillingResult(OK);
    }

    public int getResponseCode() {
        return responseCode;
    }
}
