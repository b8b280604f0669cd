// Stand-in for Google Mobile Ads' MobileAds (an ad service these machines can't reach): there is
// nothing to start; every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize : stand-in, every ad request answers no fill");
    }
}
