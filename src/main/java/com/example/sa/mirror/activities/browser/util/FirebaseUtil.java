/*
 * Sends events to Firebase Analytics and also writes each one to logcat. Both methods put one
 * string under the item-name parameter and use the caller's tag as the event name. They differ
 * only in the logcat tag.
 */
package com.example.sa.mirror.activities.browser.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseUtil {

    public static void checkForUrl(Context context, String tag,String url)
    {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, url);
        // The tag becomes the Firebase event name, so it must follow Firebase's event-naming
        // rules.
        firebaseAnalytics.logEvent(tag, bundle);
        Log.i("Url_GetFiles", tag + "  " + bundle);
    }
    public static void checkForAppFlow(Context context,String tag,String flow)
    {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, flow);
        firebaseAnalytics.logEvent(tag, bundle);
        Log.i("AppFlow", tag + "  " + bundle);
    }
}
