// Stand-in for AppLovin MAX's MaxInterstitialAd (an ad service these machines can't reach): never
// ready; each load fails with no fill through the listener, posted to the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public boolean isReady() {
        return false;
    }

    public void loadAd() {
        MaxError.postNoFill(adUnitId, listener);
    }

    /** Nothing is ever loaded here, so there is nothing to show. */
    public void showAd() {
    }
}
