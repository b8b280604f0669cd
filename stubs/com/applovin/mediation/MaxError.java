// Stand-in for AppLovin MAX's MaxError (an ad service these machines can't reach): the stand-ins'
// loads fail with noFill(), posted to the main looper.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public final class MaxError {
    private static final int NO_FILL = 204;

    private final int code;
    private final String message;

    private MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Posts a no-fill failure for the ad unit to the listener, if one is set, on the main looper. */
    public static void postNoFill(String adUnitId, MaxAdListener listener) {
        MaxError error = new MaxError(NO_FILL, "No Fill");
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, error));
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
