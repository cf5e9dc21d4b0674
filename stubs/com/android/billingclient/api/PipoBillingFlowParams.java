// Stand-in for PipoPay's addition to Google Play Billing, com.android.billingclient.api.PipoBillingFlowParams
// (not served here): the SKU to buy and the developer payload that the purchase carries.
package com.android.billingclient.api;

public class PipoBillingFlowParams {
    private SkuDetails skuDetails;
    private String developPayload;

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public String getDevelopPayload() {
        return developPayload;
    }

    public static class a {
        private final PipoBillingFlowParams params = new PipoBillingFlowParams();

        public a setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public a setDevelopPayload(String developPayload) {
            params.developPayload = developPayload;
            return this;
        }

        public PipoBillingFlowParams build() {
            return params;
        }
    }
}
