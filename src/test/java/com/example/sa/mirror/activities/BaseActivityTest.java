/*
 * Drives the billing flow of BaseActivity under Robolectric. The activity keeps a billing client
 * in a static companion field; the test reaches that client's private listener and feeds it
 * results with purchases built from JSON, then checks the remove_ads_2_enabled preference and the
 * toasts. The single test runs in order, each step relying on the client and flag state the
 * previous one left.
 */
package com.example.sa.mirror.activities;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.example.sa.mirror.ApplicationGlobal;
import com.example.sa.mirror.activities.main.MainActivity;
import com.example.sa.mirror.util.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Purchase results are handed to the listener that the app's billing client holds, as the store would hand them. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final ApplicationGlobal app = (ApplicationGlobal) RuntimeEnvironment.getApplication();
    private final SharedPrefManager prefs = app.getSharedPrefManager();

    private static void purchasesUpdated(int code, String purchaseJson, String signature) throws Exception {
        // Takes the listener from the client's private field named listener, so the store's
        // callback path is exercised without a store.
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(BaseActivity.Companion.getBillingClient(), "listener");
        // BillingResult is built by reflection from a response code and an empty debug message.
        BillingResult result = ReflectionHelpers.callConstructor(BillingResult.class,
                ClassParameter.from(int.class, code), ClassParameter.from(String.class, ""));
        // A null JSON hands over a null purchase list, as for results that carry no purchases.
        listener.onPurchasesUpdated(result, purchaseJson == null ? null : Collections.singletonList(new Purchase(purchaseJson, signature)));
        // Idling runs whatever the listener posted to the main looper before the asserts read
        // prefs and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String purchase(int state) {
        // Only purchaseState varies; the product id is remove_ads_2, the one product in
        // Constants.IAP.
        return "{\"orderId\":\"GPA.1\",\"packageName\":\"com.example.sa.mirror\",\"productId\":\"remove_ads_2\","
                + "\"purchaseTime\":1,\"purchaseState\":" + state + ",\"purchaseToken\":\"token\",\"acknowledged\":false}";
    }

    @Test
    public void billingResultsGrantNothingWithoutAValidSignature() throws Exception {
        // Clearing the static client makes the activity build a new one; the flag is set true
        // first so that a reset to false is visible.
        BaseActivity.Companion.setBillingClient(null);
        prefs.putBoolean("remove_ads_2_enabled", true);
        Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the history holds no signed purchase: the stored flag is reset
        assertFalse(prefs.getBoolean("remove_ads_2_enabled", true));

        // A purchased item whose signature is a single space must leave the flag false and show no
        // toast.
        purchasesUpdated(BillingClient.BillingResponseCode.OK, purchase(Purchase.PurchaseState.PURCHASED), " ");
        assertFalse(prefs.getBoolean("remove_ads_2_enabled", true));
        assertNull(ShadowToast.getLatestToast());

        // A pending purchase with a nonblank signature must show the pending toast.
        purchasesUpdated(BillingClient.BillingResponseCode.OK, purchase(Purchase.PurchaseState.PENDING), "c2ln");
        assertEquals("Purchase PENDING", ShadowToast.getTextOfLatestToast());

        BillingClient before = BaseActivity.Companion.getBillingClient();
        prefs.putBoolean("remove_ads_2_enabled", true);
        // ITEM_ALREADY_OWNED must replace the static client; the toast count staying at 1 shows
        // this path adds no toast.
        purchasesUpdated(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, null, null);
        assertNotSame(before, BaseActivity.Companion.getBillingClient());
        assertEquals(1, ShadowToast.shownToastCount());
        // the new client's history rebuilt the flag
        assertFalse(prefs.getBoolean("remove_ads_2_enabled", true));
    }
}
