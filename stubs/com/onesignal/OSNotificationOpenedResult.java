// Stand-in for OneSignal's OSNotificationOpenedResult (a push service these machines can't
// reach): what the notification-opened handler is given.
package com.onesignal;

public class OSNotificationOpenedResult {
    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
