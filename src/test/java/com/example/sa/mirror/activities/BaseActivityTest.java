package com.example.sa.mirror.activities;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.example.sa.mirror.ApplicationGlobal;
import com.example.sa.mirror.activities.main.MainActivity;
import com.example.sa.mirror.util.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchase results reach the app as Play's billing service sends them: a broadcast the billing library receives. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final ApplicationGlobal app = (ApplicationGlobal) RuntimeEnvironment.getApplication();
    private final SharedPrefManager prefs = app.getSharedPrefManager();

    private void purchasesUpdated(int code, String message, String purchaseJson, String signature) {
        Intent intent = new Intent("com.android.vending.billing.PURCHASES_UPDATED")
                .putExtra("RESPONSE_CODE", code).putExtra("DEBUG_MESSAGE", message);
        if (purchaseJson != null) {
            intent.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList(purchaseJson)));
            intent.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Arrays.asList(signature)));
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String purchase(int state) {
        return "{\"orderId\":\"GPA.1\",\"packageName\":\"com.example.sa.mirror\",\"productId\":\"remove_ads_2\","
                + "\"purchaseTime\":1,\"purchaseState\":" + state + ",\"purchaseToken\":\"token\",\"acknowledged\":false}";
    }

    @Test
    public void billingResultsGrantNothingWithoutAValidSignature() {
        BaseActivity.Companion.setBillingClient(null);
        prefs.putBoolean("remove_ads_2_enabled", true);
        Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // setup answered "unavailable" and the failed history query left the stored flag as it was
        assertTrue(prefs.getBoolean("remove_ads_2_enabled", false));
        prefs.putBoolean("remove_ads_2_enabled", false);

        purchasesUpdated(BillingClient.BillingResponseCode.OK, "", purchase(0), " ");
        assertFalse(prefs.getBoolean("remove_ads_2_enabled", true));
        assertNull(ShadowToast.getLatestToast());

        purchasesUpdated(BillingClient.BillingResponseCode.OK, "", purchase(4), "c2ln");
        assertEquals("Purchase PENDING", ShadowToast.getTextOfLatestToast());

        purchasesUpdated(BillingClient.BillingResponseCode.USER_CANCELED, "User canceled", null, null);
        assertEquals("User canceled ResponseCode 1", ShadowToast.getTextOfLatestToast());

        BillingClient before = BaseActivity.Companion.getBillingClient();
        purchasesUpdated(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "owned", null, null);
        assertNotSame(before, BaseActivity.Companion.getBillingClient());
        assertEquals(2, ShadowToast.shownToastCount());

        assertFalse(prefs.getBoolean("remove_ads_2_enabled", true));
    }
}
