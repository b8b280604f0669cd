/*
 * Declares the callbacks through which browser tab events reach one listener. Page load start and
 * finish, progress, title and icon, full-screen custom views, new-window requests, JavaScript
 * dialogs, HTTP authentication and SSL errors each name the BrowserTab they came from. Downloads
 * do not.
 */
package com.example.sa.mirror.activities.browser.files_browser.event;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;

import com.example.sa.mirror.activities.browser.files_browser.BrowserTab;

public interface BrowserEventsListener {

    void onPageStarted(BrowserTab browserTab, String url, Bitmap favicon);

    void onPageFinished(BrowserTab browserTab, String url);

    void onProgressChanged(BrowserTab browserTab, int progress);

    void onReceivedTitle(BrowserTab browserTab, String title);

    void onReceivedIcon(BrowserTab browserTab, Bitmap icon);

    void onHideCustomView(BrowserTab browserTab);

    /**
     * customViewCallback tells the WebView that the custom view was dismissed, through its
     * onCustomViewHidden method.
     */
    void onShowCustomView(BrowserTab browserTab, View view, WebChromeClient.CustomViewCallback customViewCallback);

    /**
     * resultMsg is the WebView message that, once sent, hands the new window's WebView back to the
     * requesting page.
     */
    void onCreateWindow(BrowserTab browserTab, Message resultMsg);

    void onJsAlert(BrowserTab browserTab, String url, String message, JsResult result);

    void onJsPrompt(BrowserTab browserTab, String url, String message, String defaultValue, JsPromptResult result);

    void onJsConfirm(BrowserTab browserTab, String url, String message, JsResult result);

    void onReceivedHttpAuthRequest(BrowserTab browserTab, HttpAuthHandler handler, String host, String realm);

    void onReceivedSslError(BrowserTab browserTab, SslErrorHandler handler, SslError error);

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
