/*
 * Stand-in for the Play Billing library (a billing service that talks to the store app, which no
 * machine here has). It answers unpaid: setup succeeds, details come back for the SKUs asked for,
 * there are no purchases, and a billing flow makes none. Only test code adds purchases (OWNED).
 */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
