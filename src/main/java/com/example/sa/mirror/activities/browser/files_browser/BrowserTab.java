/*
 * Sets out what a browser tab offers: page state, its WebView, desktop mode, the media it has
 * intercepted, URL loading, and event subscription. Listeners subscribe through subscribe and
 * unsubscribe.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.example.sa.mirror.activities.browser.files_browser.event.BrowserEventsListener;
import com.example.sa.mirror.activities.browser.modal.LinkInfo;
import com.example.sa.mirror.activities.browser.util.WebViewScrollListener;

import java.util.Map;

public interface BrowserTab {
    interface HtmlOutputCallback {
        void htmlOut(String html);
    }

    boolean isBlank();

    String getPageUrl();

    String getTitle();

    Bitmap getFavicon();

    Bitmap getScreenshot();

    WebView getWebView();

    /**
     * The page source comes back through the callback rather than as a return value, so callers
     * must wait for htmlOut.
     */
    void getHtmlSource(HtmlOutputCallback htmlOutputCallback);

    boolean isDesktop();

    void setDesktop(boolean desktop);

    boolean canPullToRefresh();

     /**
      * Intercepted media are keyed by string, each with its LinkInfo.
      */
     Map<String, LinkInfo> getInterceptedMedia();

    void load(String url);

    void subscribe(BrowserEventsListener listener);

    void unsubscribe(BrowserEventsListener listener);

     void setScrollListener(WebViewScrollListener scrollListener);
}
