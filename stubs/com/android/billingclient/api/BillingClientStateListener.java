// Stand-in for the Play Billing Library's BillingClientStateListener (its billing service is Play Store's).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
