/*
 * Stand-in for the Play Billing library (a billing service that talks to the store app, which no
 * machine here has). It answers unpaid: setup succeeds, details come back for the SKUs asked for,
 * there are no purchases, and a billing flow makes none. Only test code adds purchases (OWNED).
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails);
        }
    }
}
