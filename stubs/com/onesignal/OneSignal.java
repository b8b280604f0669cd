// Stand-in for the OneSignal push SDK (a push service these machines can't reach): it keeps the
// app id and the notification-opened handler it is given; no notification arrives here.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    private static final String TAG = "OneSignal";
    private static String appId;
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    public enum LOG_LEVEL { NONE, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        Log.d(TAG, "setLogLevel : " + logCatLevel + " : " + visualLevel);
    }

    public static void initWithContext(Context context) {
        Log.d(TAG, "initWithContext : stand-in, no push service here");
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }
}
