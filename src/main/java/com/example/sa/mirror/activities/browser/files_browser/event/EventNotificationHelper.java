/*
 * Delivers one callback to each listener in a collection. Internal listeners are called at once on
 * the caller's thread. Public ones are queued to the main thread through one shared Handler.
 */
package com.example.sa.mirror.activities.browser.files_browser.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

public final class EventNotificationHelper {

    /**
     * The handler is bound to the main looper, so each posted notification runs later on the UI
     * thread, in post order.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static <T> void notifyPublicListeners(@Nullable Collection<T> listeners, ListenerNotifier<T> notifier) {
        if (listeners != null) {
            for (T listener : listeners) {
                notifyPublicListener(listener, notifier);
            }
        }
    }

    /**
     * A RuntimeException from one listener is logged, and the loop goes on to the next listener.
     * An Error still propagates.
     */
    public static <T> void notifyInternalListeners(@NonNull Collection<T> listeners, ListenerNotifier<T> notifier) {
        for (T listener : listeners) {
            try {
                notifier.notify(listener);
            } catch (RuntimeException e) {
                Log.e("Qwe -- ", "failed to notify {} notifyInternalListeners", e);
            }
        }
    }

    /**
     * The notifier runs after this method returns, so an exception it throws is not caught here.
     */
    public static <T> void notifyPublicListener(T listener, ListenerNotifier<T> notifier) {
        handler.post(() -> notifier.notify(listener));
    }

    public interface ListenerNotifier<T> {
        void notify(T listener);
    }
}
