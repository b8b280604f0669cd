// Stand-in for the Play Billing Library's AcknowledgePurchaseResponseListener (its billing service is Play Store's).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
