/*
 * Fans each browser event out to every registered listener, so a tab needs to report an event only
 * once. It is itself a BrowserEventsListener: each override forwards its arguments unchanged
 * through EventNotificationHelper. Page, title, icon, JavaScript, auth, SSL and custom-view events
 * go to public listeners, and downloads take a separate path. Listeners may be added or removed at
 * any time, even while an event is being delivered.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;

import com.example.sa.mirror.activities.browser.files_browser.event.BrowserEventsListener;
import com.example.sa.mirror.activities.browser.files_browser.event.EventNotificationHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class BrowserEventsNotifier implements BrowserEventsListener {
    /**
     * Copy-on-write so a listener that subscribes or unsubscribes during a notification does not
     * disturb the loop in progress; each event iterates over the list as it stood when the event
     * began.
     */
    private final List<BrowserEventsListener> eventListeners = new CopyOnWriteArrayList<>();

    void addListener(BrowserEventsListener listener) {
        // Rejects notifiers so one can never forward to itself or to another notifier, which could
        // loop events back and forth without end.
        if (listener instanceof BrowserEventsNotifier)
            throw new IllegalArgumentException("Cannot add BrowserEventsNotifier to the listeners list");

        // Duplicates are kept, so a listener added twice is called twice per event.
        eventListeners.add(listener);
    }

    void removeListener(BrowserEventsListener listener) {
        // Removes one matching entry; unknown listeners are ignored.
        eventListeners.remove(listener);
    }

    @Override
    public void onPageStarted(BrowserTab tab, String url, Bitmap favicon) {
        Log.e("pageStartNotifier1","onPageStarted: "+ url);

        // Tab, URL and favicon are passed unchanged to each listener, in list order.
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onPageStarted(tab, url, favicon));
    }

    @Override
    public void onPageFinished(BrowserTab tab, String url) {
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onPageFinished(tab, url));
    }

    @Override
    public void onProgressChanged(BrowserTab tab, int newProgress) {
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onProgressChanged(tab, newProgress));
    }

    @Override
    public void onReceivedTitle(BrowserTab tab, String title) {
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onReceivedTitle(tab, title));
    }

    @Override
    public void onReceivedIcon(BrowserTab tab, Bitmap icon) {
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onReceivedIcon(tab, icon));
    }

    @Override
    public void onCreateWindow(BrowserTab tab, Message message) {
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onCreateWindow(tab, message));
    }

    @Override
    public void onJsAlert(BrowserTab tab, String url, String message, JsResult result) {
        // The same JsResult object reaches every public listener in turn; the notifier itself
        // never answers it.
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onJsAlert(tab, url, message, result));
    }

    @Override
    public void onJsConfirm(BrowserTab tab, String url, String message, JsResult result) {
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onJsConfirm(tab, url, message, result));
    }

    @Override
    public void onReceivedHttpAuthRequest(BrowserTab tab,
                                          HttpAuthHandler handler,
                                          String host,
                                          String realm) {
        // As with the JavaScript dialogs, the single handler from the WebView is shared by all
        // listeners, so the notifier does not proceed or cancel on its own.
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onReceivedHttpAuthRequest(tab, handler, host, realm));
    }

    @Override
    public void onReceivedSslError(BrowserTab tab,
                                   SslErrorHandler handler,
                                   SslError error) {
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onReceivedSslError(tab, handler, error));
    }

    @Override
    public void onJsPrompt(BrowserTab tab,
                           String url,
                           String message,
                           String defaultValue,
                           JsPromptResult result) {
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onJsPrompt(tab, url, message, defaultValue, result));
    }

    @Override
    public void onShowCustomView(BrowserTab tab,
                                 View view,
                                 WebChromeClient.CustomViewCallback callback) {
        // The callback is forwarded as is, so whichever listener shows the view also holds what it
        // needs to hide it.
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onShowCustomView(tab, view, callback));
    }

    @Override
    public void onHideCustomView(BrowserTab tab) {
        EventNotificationHelper.notifyPublicListeners(eventListeners,
                listener -> listener.onHideCustomView(tab));
    }

    @Override
    public void onDownloadStart(String url,
                                String userAgent,
                                String contentDisposition,
                                String mimeType,
                                long contentLength) {
        // Downloads are passed to the internal listeners only
        EventNotificationHelper.notifyInternalListeners(eventListeners,
                listener -> listener.onDownloadStart(url,
                        userAgent,
                        contentDisposition,
                        mimeType,
                        contentLength));
    }
}
