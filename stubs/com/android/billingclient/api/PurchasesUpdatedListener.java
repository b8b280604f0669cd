// Stand-in for the Play Billing Library's PurchasesUpdatedListener (its billing service is Play Store's).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
