/*
 * Stand-in for the Play Billing library (a billing service that talks to the store app, which no
 * machine here has). It answers unpaid: setup succeeds, details come back for the SKUs asked for,
 * there are no purchases, and a billing flow makes none. Only test code adds purchases (OWNED).
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
