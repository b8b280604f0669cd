// Stand-in for Google Mobile Ads' LoadAdError (an ad service these machines can't reach): the
// stand-ins' loaders answer every request with noFill(), on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Posts a no-fill answer to the main looper, as a load from the ad service would arrive. */
    public static void postNoFill(Callback callback) {
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(error));
    }

    public interface Callback {
        void onAdFailedToLoad(LoadAdError error);
    }
}
