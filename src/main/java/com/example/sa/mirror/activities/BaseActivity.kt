/*
 * Base activity that connects every subclass to shared app services and to Google Play Billing for
 * one-time products. onCreate sets up one BillingClient, kept in the companion object. Once it
 * connects, the client caches product prices and rebuilds the per-product "<sku>_enabled" flags in
 * shared preferences from purchase history, keeping only records whose signature verifies.
 * purchase() looks up the product's details and launches the billing flow. Results come back
 * through purchasesUpdatedListener into handlePurchase. updateUI runs on resume and after flag
 * changes, and passes the remove_ads_2_enabled flag to the overridable updatePremium.
 */
package com.example.sa.mirror.activities

import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.example.sa.mirror.ApplicationGlobal
import com.example.sa.mirror.util.AdMobManager
import com.example.sa.mirror.util.AppLovinManager
import com.example.sa.mirror.util.Constants
import com.example.sa.mirror.util.PermissionManager
import com.example.sa.mirror.util.SharedPrefManager
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

open class BaseActivity : AppCompatActivity() {

    /**
     * Tag for Logcat and Crashlytics lines; subclasses override it so each log names its activity.
     */
    open var className = "BaseActivity"

    /**
     * Writes at error level to Logcat and records the same text in the Crashlytics log. The
     * throwable goes only to Logcat.
     */
    fun log(msg: String?, e: Throwable? = null) {
        Log.e(className, msg, e)
        ApplicationGlobal.instance.firebaseCrashlytics.log("E/$className: $msg")
    }

    fun firebaseEvent(name: String, bundle: Bundle? = null) {
        ApplicationGlobal.instance.firebaseAnalytics.logEvent(name, bundle)
    }

    /**
     * These are read from the application singleton when the activity is constructed, so
     * ApplicationGlobal.instance must already be set by then.
     */
    val sharedPrefManager = ApplicationGlobal.instance.sharedPrefManager
    val adMobManager = ApplicationGlobal.instance.adMobManager
    val googleAdManager = ApplicationGlobal.instance.googleAdManager
    val permissionManager = ApplicationGlobal.instance.permissionManager
    val applovinManager = ApplicationGlobal.instance.applovinManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("onCreate")
        // Runs on every activity creation, but a client is only built while the shared one is
        // null.
        setUpBillingClient()
    }

    override fun onResume() {
        super.onResume()
        log("onResume")
        // Re-applies the stored premium state each time the activity comes to the front.
        updateUI()
    }

    private fun billingAlert(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    private fun setUpBillingClient() {
        log("setUpBillingClient : billingClient = $billingClient")
        // reStorePurchase and a service disconnect set the client to null, which forces a rebuild
        // here.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build()
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    log("setUpBillingClient : onBillingServiceDisconnected")
                    // Dropping the reference makes the next setUpBillingClient call build and
                    // connect a fresh client.
                    billingClient = null
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    log("setUpBillingClient : onBillingSetupFinished : billingResult = $billingResult")
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        getProductDetail()
                    }
                    // History is queried even when setup failed. Its callback acts only on an OK
                    // response, so after a failed setup the stored flags stay as they were.
                    getHistory()
                }
            })
        }
    }

    private fun getProductDetail() {
        log("getProductDetail")
        val params = SkuDetailsParams.newBuilder().setSkusList(Constants.IAP.PRODUCTS_LIST).setType(BillingClient.SkuType.INAPP)
        billingClient?.querySkuDetailsAsync(params.build()) { billingResult, productList ->
            log("getProductDetail : onSkuDetailsResponse : billingResult = $billingResult : productList = $productList")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productList != null) {
                for (productDetail in productList) {
                    // Stored as "<sku>_price". For example, an sku of remove_ads_2 gets the key
                    // remove_ads_2_price, holding the formatted price string the store returns.
                    val key = "${productDetail.sku}_price"
                    val value = productDetail.price
                    sharedPrefManager.putString(key, value)
                }
            }
        }
    }

    private fun getHistory() {
        log("getHistory")
        billingClient?.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { billingResult, purchaseHistoryRecordList ->
            log("getHistory : onPurchaseHistoryResponse : billingResult = $billingResult : purchaseHistoryRecordList = $purchaseHistoryRecordList")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Every known product is first reset to false, so a product missing from history
                // ends up disabled. The verified records then switch their skus back on.
                Constants.IAP.PRODUCTS_LIST.forEach { id ->
                    val key = "${id}_enabled"
                    sharedPrefManager.putBoolean(key, false)
                }
                purchaseHistoryRecordList?.forEach { purchaseHistory ->
                    if (isSignatureValid(purchaseHistory.signature, purchaseHistory.originalJson)) {
                        purchaseHistory.skus.forEach { id ->
                            val key = "${id}_enabled"
                            sharedPrefManager.putBoolean(key, true)
                        }
                    }
                }
                // Called once after all flags are rewritten, so updatePremium sees the final
                // state.
                updateUI()
            }
        }
    }

    /**
     * Clearing the shared client makes setUpBillingClient build a new one. Its setup then re-runs
     * the price query and the history rebuild.
     */
    fun reStorePurchase() {
        log("reStorePurchase")
        billingClient = null
        setUpBillingClient()
    }

    /**
     * Does nothing while billingClient is null. Details for the whole product list are fetched,
     * and the flow launches only for the entry whose sku equals productId, so an unknown id does
     * nothing.
     */
    fun purchase(productId: String) {
        log("purchase : productId = $productId")
        val params = SkuDetailsParams.newBuilder().setSkusList(Constants.IAP.PRODUCTS_LIST).setType(BillingClient.SkuType.INAPP)
        billingClient?.querySkuDetailsAsync(params.build()) { billingResult, productList ->
            log("getProductDetail : onSkuDetailsResponse : billingResult = $billingResult : productList = $productList")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productList != null) {
                productList.forEach { productDetail ->
                    if (productDetail.sku == productId) {
                        val flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(productDetail)
                                .build()
                        // This code only says whether the flow started; the purchase outcome
                        // arrives later through purchasesUpdatedListener.
                        val responseCode = billingClient?.launchBillingFlow(this, flowParams)?.responseCode
                        log("purchase : productId = $productId : responseCode = $responseCode")
                    }
                }
            }
        }
    }

    /**
     * Attached to the client when it is built, and receives the results of launched billing flows.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchaseList ->
        log("purchasesUpdatedListener : onPurchasesUpdated : billingResult = $billingResult : purchaseList = $purchaseList")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            for (purchase in purchaseList) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The store reports the item as already owned, so history is reloaded to switch its
            // flag back on instead of showing an error.
            reStorePurchase()
        } else {
            // Any other outcome, including a cancelled flow or an OK with a null list, is shown as
            // a long toast with the store's debug message and response code.
            billingAlert(billingResult.debugMessage + " ResponseCode " + billingResult.responseCode)
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        log("handlePurchase : purchase : $purchase")
        // Only a PURCHASED purchase with a verified signature unlocks its skus. PENDING and
        // UNSPECIFIED_STATE show a toast and change no flags.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                if (isSignatureValid(purchase)) {
                    purchase.skus.forEach { id ->
                        val key = "${id}_enabled"
                        sharedPrefManager.putBoolean(key, true)
                    }
                    updateUI()
                    // Acknowledgement is requested here only for a verified purchase that is not
                    // yet acknowledged.
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                        billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build()) { billingResult ->
                            log("handlePurchase : onAcknowledgePurchaseResponse : billingResult = $billingResult")
                        }
                    }
                }
            }
            Purchase.PurchaseState.PENDING -> {
                billingAlert("Purchase PENDING")
            }
            Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                billingAlert("Purchase UNSPECIFIED_STATE")
            }
        }
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                // This block checks only the purchase state and acknowledgement, not the
                // signature, before requesting acknowledgement.
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener { billingResult ->
                        log("onAcknowledgePurchaseResponse : billingResult = $billingResult")
                    }
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build(), acknowledgePurchaseResponseListener)
                }
            }
        }
    }

    /**
     * Logs the purchase, then verifies its signature against its original JSON.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        log("isSignatureValid : purchase = $purchase")
        return isSignatureValid(purchase.signature, purchase.originalJson)
    }

    private fun isSignatureValid(signature: String, original: String): Boolean {
        // A blank or whitespace-only signature or JSON counts as invalid before any crypto work is
        // done.
        if (signature.trim().isEmpty() || original.trim().isEmpty()) return false
        val base64PublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY"
        // The key is decoded and parsed on every call. Exceptions from generatePublicKey are not
        // caught here and reach the caller.
        val key: PublicKey = generatePublicKey(base64PublicKey, "RSA")
        val signatureBytes = try {
            // If the signature is not valid Base64, decode throws IllegalArgumentException, and
            // the purchase is treated as invalid.
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            log("IllegalArgumentException", e)
            return false
        }
        return try {
            // Checks an RSA signature over the SHA-1 digest of the JSON's UTF-8 bytes.
            val signatureObject = Signature.getInstance("SHA1withRSA")
            signatureObject.initVerify(key)
            signatureObject.update(original.toByteArray())
            signatureObject.verify(signatureBytes)
        } catch (e: NoSuchAlgorithmException) {
            log("NoSuchAlgorithmException", e)
            // A missing algorithm is rethrown unchecked instead of being reported as an invalid
            // signature.
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            log("InvalidKeyException", e)
            // A key the verifier rejects, or a malformed signature, counts as not verified.
            false
        } catch (e: SignatureException) {
            log("SignatureException", e)
            false
        }
    }

    private fun generatePublicKey(encodedPublicKey: String, keyFactoryAlgorithm: String): PublicKey {
        log("generatePublicKey : encodedPublicKey = $encodedPublicKey : keyFactoryAlgorithm = $keyFactoryAlgorithm")
        try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance(keyFactoryAlgorithm)
            // Parses the decoded bytes as an X.509 SubjectPublicKeyInfo encoding.
            return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            log("NoSuchAlgorithmException", e)
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            log("InvalidKeySpecException", e)
            val msg = "Invalid key specification: $e"
            // Rethrown as IOException; Kotlin has no checked exceptions, so callers are not forced
            // to handle it.
            throw IOException(msg)
        }
    }

    private fun updateUI() {
        log("updateUI")
        // Nothing is passed on until the flag has been written at least once, for example by the
        // first history response. Once the key exists, the true default is never used.
        if (sharedPrefManager.contain("remove_ads_2_enabled")) {
            updatePremium(sharedPrefManager.getBoolean("remove_ads_2_enabled", true))
        }
    }

    /**
     * Hook for subclasses to react to the premium state; the base version only logs.
     */
    open fun updatePremium(isEnabled: Boolean) {
        log("updatePremium : isEnabled = $isEnabled")
    }

    companion object {
        // Shared by all activities so billing is set up only once
        var billingClient: BillingClient? = null
    }
}
