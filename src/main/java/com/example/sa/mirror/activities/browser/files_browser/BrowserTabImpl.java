/*
 * Wraps one lazily created WebView per tab and stores the tab's URL, title, favicon, screenshot,
 * desktop mode and WebView state in a TabCache keyed by the tab's uuid. getWebView builds and
 * configures the view on first use, then either restores saved state or loads the cached URL. The
 * WebViewClient and WebChromeClient callbacks write into that cache and forward each event to an
 * events notifier for subscribed listeners. Requests whose path extension is a media type are
 * collected in a concurrent map, which is cleared at each page start. HTML source is fetched by
 * running JavaScript that calls back into an interface registered as "HTMLOUT", and the result
 * goes to a one-shot callback.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.common.FileType;
import com.example.sa.mirror.activities.browser.files_browser.event.BrowserEventsListener;
import com.example.sa.mirror.activities.browser.files_browser.event.EventNotificationHelper;
import com.example.sa.mirror.activities.browser.modal.LinkInfo;
import com.example.sa.mirror.activities.browser.util.UrlHandler;
import com.example.sa.mirror.activities.browser.util.UrlUtils;
import com.example.sa.mirror.activities.browser.util.WebViewScrollListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Main browser logic is here
 */

@SuppressWarnings({"deprecation", "NullableProblems", "unchecked"})
public class BrowserTabImpl implements BrowserTab {

    // Used instead of the platform default user agent whenever the tab's cached mode is desktop;
    // see initUserAgent.
    private static final String DESKTOP_UA = "Mozilla/5.0 (X11; Linux x86_64) " +
            "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36";
    private final String TAG = "BrowserTabImpl";

    private final BrowserSettingsManager browserSettingsManager;
    // Single fan-out point for the WebView callbacks below; each forwarded event passes this tab
    // as its source.
    private final BrowserEventsNotifier eventsNotifier = new BrowserEventsNotifier();
    // Identifies the tab and keys its TabCache; the constructor rejects null or empty values.
    private final String uuid;
    private final TabCache cache;
    private final Context context;
    // Keyed by the full request URL, so repeated requests for the same resource keep one entry.
    // The map is concurrent because shouldInterceptRequest runs on a WebView background thread
    // rather than the UI thread.
    private final Map<String, LinkInfo> interceptedMedia = new ConcurrentHashMap<>();
    // Null until the first getWebView call creates it.
    private TabWebView tabWebView;
    // Set only by destroy and never reset.
    private boolean destroyed;
    // Read and written only while holding this tab's monitor; getHtmlSource sets it and htmlOut
    // clears it after delivery.
    private HtmlOutputCallback htmlOutputCallback;

    // Generates a random uuid for a new tab; pass an existing uuid to the other constructor to
    // reuse the same cache key.
    public BrowserTabImpl(Context context) {
        this(context, UUID.randomUUID().toString());
    }

    public BrowserTabImpl(Context context, String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            throw new IllegalArgumentException("UUID cannot be empty");
        }
        this.context = context;
        this.uuid = uuid;
        this.cache = new TabCache(context, uuid);
        this.browserSettingsManager = new BrowserSettingsManager(context);
    }

    // Runs from getWebView while tabWebView is null, and again from getHtmlSource when running the
    // script fails. Each run creates a new TabWebView that replaces the previous one.
    private void initWebView() {
        if (context != null) {
            tabWebView = new TabWebView(context);
        }
        // tabWebView is already set here, so getWebView returns it without calling initWebView
        // again.
        WebView webView = getWebView();

        // Try to restore state from bundle (if any)
        Bundle webViewState = cache.getWebViewState();
        // Saved state takes precedence over the URL because the bundle also carries the
        // back/forward history. loadUrl is issued only when no state was saved, and a blank tab
        // loads nothing.
        if (webViewState != null) {
            webView.restoreState(webViewState);
        } else if (!TextUtils.isEmpty(getPageUrl())) {
            webView.loadUrl(getPageUrl());
        }

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSavePassword(false);
        try {
            WebIconDatabase.getInstance().open(cache.getCacheDir().getPath());
        } catch (IOException e) {
            logger("Cannot open folder for caching icons", e);
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setUseWideViewPort(true);

        boolean html5VideoAutoplay = browserSettingsManager.getHTML5VideoAutoplay();
        // The setting is inverted: when autoplay is enabled, no user gesture is required to start
        // media.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(!html5VideoAutoplay);

        // Mixed content mode exists only on API 21 and later; compatibility mode lets some
        // non-secure subresources load on secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setEnableSmoothTransition(true);
        // Safe to call during init because getWebView already returns the new view.
        initUserAgent();

        // Set Geolocation path
        webView.getSettings().setGeolocationDatabasePath(context.getFilesDir().getPath());

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With multiple windows enabled, the WebView asks onCreateWindow instead of loading
        // pop-ups in the current view.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // File access itself stays enabled, but scripts in file URLs cannot read other files or
        // reach other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                logger("onPageStarted: {} " + url, null);
                eventsNotifier.onPageStarted(BrowserTabImpl.this, url, favicon);
                Log.e("pageStart1", "onPageStarted: " + url);
                if (StringUtils.isNotEmpty(url)) {
                    Log.e("pageStart2", "onPageStarted: " + url);
                    cache.cacheUrl(url);
                }
                Log.e("pageStart3", "onPageStarted: " + url);

                // Clearing at every page start scopes the media list to the page being loaded.
                interceptedMedia.clear();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                logger("onPageFinished: {} " + url, null);
                // Applies to later loads in this view, starting after the first page finishes.
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                // The screenshot and state are saved on every finished load, so a view recreated
                // later can restore from the cache.
                takeAndCacheScreenshot();
                cache.saveWebViewState(webView);
                Log.e("getIdBrowserTab", "onPageFinished: " + view.getId());

                // Notify listeners
                eventsNotifier.onPageFinished(BrowserTabImpl.this, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The request is only observed; returning the superclass result lets the WebView
                // load it normally.
                String url = request.getUrl().toString();
                interceptUrl(url);
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                eventsNotifier.onReceivedHttpAuthRequest(BrowserTabImpl.this, handler, host, realm);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                eventsNotifier.onReceivedSslError(BrowserTabImpl.this, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                logger("shouldOverrideUrlLoading", null);
                // UrlHandler decides. A true result stops the WebView from loading the URL itself,
                // and the null callback means no follow-up load is requested.
                return UrlHandler.handle(context, url, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                logger("shouldOverrideUrlLoading", null);

                String url = request.getUrl().toString();
                return UrlHandler.handle(context, url, null);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                eventsNotifier.onProgressChanged(BrowserTabImpl.this, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                cache.cacheFavicon(icon);
                eventsNotifier.onReceivedIcon(BrowserTabImpl.this, icon);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // Pause and resume the web view shortly after
                webView.onPause();
                // The deprecated Handler constructor binds to the calling thread's looper, so
                // onResume runs on that thread 500 ms after the pause.
                new Handler().postDelayed(webView::onResume, 500);

                return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                cache.cacheTitle(title);
                eventsNotifier.onReceivedTitle(BrowserTabImpl.this, title);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Only non-dialog windows opened by a user gesture are handed to listeners, which
                // receive resultMsg. Returning false tells the WebView that no window was created.
                if (!isDialog && isUserGesture && resultMsg != null) {
                    eventsNotifier.onCreateWindow(BrowserTabImpl.this, resultMsg);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true means a listener owns the JsResult and must confirm or cancel it;
                // otherwise the page's dialog call never returns.
                eventsNotifier.onJsAlert(BrowserTabImpl.this, url, message, result);
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                eventsNotifier.onJsConfirm(BrowserTabImpl.this, url, message, result);
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                eventsNotifier.onJsPrompt(BrowserTabImpl.this, url, message, defaultValue, result);
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                eventsNotifier.onShowCustomView(BrowserTabImpl.this, view, callback);
            }

            @Override
            public void onHideCustomView() {
                eventsNotifier.onHideCustomView(BrowserTabImpl.this);
            }
        });

        webView.setDownloadListener(eventsNotifier::onDownloadStart);
        // The name must match window.HTMLOUT used in runGetHtmlJs.
        webView.addJavascriptInterface(new HtmlOutJavascriptInterface(), "HTMLOUT");
    }

    // UrlUtils extracts the path, which provides both the extension and the title. For example, if
    // the path is /v/clip.mp4 and FileType treats mp4 as media, the entry is keyed by the full URL
    // with the title clip.mp4.
    private void interceptUrl(String url) {
        logger("Intercepted URL: " + url, null);

        String pathFromUrl = UrlUtils.getPathFromUrl(url);
        FileType fileType = FileType.detect(FilenameUtils.getExtension(pathFromUrl));
        if (fileType.isMedia()) {
            String titleFromUrl = FilenameUtils.getName(pathFromUrl);
            interceptedMedia.put(url, new LinkInfo(url, titleFromUrl, fileType));
        }
    }

    private void initUserAgent() {
        // The cached desktop flag picks the user agent, so the mode survives recreation of the
        // view.
        String userAgent = cache.isDesktop() ? DESKTOP_UA : WebSettings.getDefaultUserAgent(context);
        getWebView().getSettings().setUserAgentString(userAgent);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    // The WebView itself is not touched. After this call, load, setDesktop, subscribe and
    // setScrollListener with a non-null listener throw IllegalStateException.
    public void destroy() {
        cache.clearCache();
        this.destroyed = true;
    }

    public String getUuid() {
        return uuid;
    }

    private void takeAndCacheScreenshot() {
        // getWebView may create the view first; the cast relies on initWebView always building a
        // TabWebView.
        Bitmap webViewScreenshot = ((TabWebView) getWebView()).getScreenshot();
        cache.cacheScreenshot(webViewScreenshot);
    }

    @Override
    public void load(String text) {
        checkTabDestroyed();
        // UrlHandler turns typed text into a real URL and passes it to the callback. The URL is
        // cached before loading, so getPageUrl reports it immediately.
        UrlHandler.handle(context, text, realUrl -> {
            cache.cacheUrl(realUrl);
            getWebView().loadUrl(realUrl);
        });
    }

    @Override
    public String getPageUrl() {
        return cache.getUrl();
    }

    @Override
    public String getTitle() {
        return cache.getTitle();
    }

    @Override
    public Bitmap getScreenshot() {
        // A live capture wins when the view exists; any Throwable is recorded to Crashlytics, and
        // a non-null result is cached and returned. Otherwise the cached bitmap is used, and a
        // placeholder is created only when the cache holds none.
        if (tabWebView != null) {
            Bitmap screenshot = null;
            try {
                screenshot = tabWebView.getScreenshot();
            } catch (Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }

            if (screenshot != null) {
                cache.cacheScreenshot(screenshot);
                return screenshot;
            }
        }
        if (cache.getScreenshot() == null) {
            Bitmap placeholder = createScreenshotPlaceholder();
            cache.cacheScreenshot(placeholder);
        }
        return cache.getScreenshot();
    }

    @Override
    public Bitmap getFavicon() {
        return cache.getFavicon();
    }

    @Override
    public boolean isDesktop() {
        return cache.isDesktop();
    }

    @Override
    public void setDesktop(boolean desktop) {
        checkTabDestroyed();
        // Only an actual change of mode is acted on, so repeating the current value does not
        // reload the page.
        if (desktop != cache.isDesktop()) {
            cache.cacheMode(desktop);
            initUserAgent();
            // Reloading fetches the page again under the user agent that initUserAgent just set.
            getWebView().reload();
        }
    }

    private Bitmap createScreenshotPlaceholder() {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow);
        Bitmap placeholder;
        // Example: for a logo 100 px wide, width becomes 130 and height comes from
        // TabWebView.calculateScreenshotHeight(130).
        int width = (int) (logo.getWidth() * 1.3f), height = TabWebView.calculateScreenshotHeight(width);
        try {
            placeholder = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) { // Fall back to half size when memory is low
            // Second attempt at half width and height; an OutOfMemoryError here propagates.
            placeholder = Bitmap.createBitmap(width / 2, height / 2, Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(placeholder);
        canvas.drawRGB(255, 255, 255);
        // Centers the logo using integer division. A 100 px logo on a 130 px canvas gets a left
        // offset of 15.
        canvas.drawBitmap(logo, (placeholder.getWidth() - logo.getWidth()) / 2,
                (placeholder.getHeight() - logo.getHeight()) / 2, null);
        // The logo has already been drawn into the placeholder's own pixels, so recycling it does
        // not affect the result.
        logo.recycle();
        return placeholder;
    }

    @Override
    public void subscribe(BrowserEventsListener listener) {
        checkTabDestroyed();
        if (listener == null) {
            throw new IllegalArgumentException("BrowserEventsListener cannot be null");
        }
        eventsNotifier.addListener(listener);
    }


    @Override
    public void unsubscribe(BrowserEventsListener listener) {
        // No destroyed check, so listeners can still detach after destroy.
        eventsNotifier.removeListener(listener);
    }

    @Override
    public Map<String, LinkInfo> getInterceptedMedia() {
        // Returns the live map rather than a snapshot; entries change as requests are intercepted
        // and are cleared on each page start.
        return interceptedMedia;
    }

    @Override
    public boolean canPullToRefresh() {
        return ((TabWebView) getWebView()).canPullToRefresh();
    }

    @Override
    public void setScrollListener(WebViewScrollListener listener) {
        // A null listener is accepted even on a destroyed tab, which allows the scroll listener to
        // be cleared.
        if (listener != null) {
            checkTabDestroyed();
        }
        ((TabWebView) getWebView()).setScrollListener(listener);
    }

    @Override
    public WebView getWebView() {
        if (tabWebView == null) {
            initWebView();
        }
        return tabWebView;
    }

    @Override
    public boolean isBlank() {
        return StringUtils.isEmpty(getPageUrl());
    }

    @Override
    public void getHtmlSource(HtmlOutputCallback htmlOutputCallback) {
        // Stored under the same lock that htmlOut takes. A second call before the first result
        // arrives replaces the callback, so only the latest caller is notified.
        synchronized (this) {
            this.htmlOutputCallback = htmlOutputCallback;
        }

        try {
            runGetHtmlJs();
        } catch (Exception e) {
            logger("Error loading js url", e);
            // After any exception, a fresh WebView is built and the script is run once more; an
            // exception from that second attempt propagates to the caller.
            initWebView();
            runGetHtmlJs();
        }
    }

    private void runGetHtmlJs() {
        // Sends innerHTML of the first html element, so the html tag itself is not included in the
        // result.
        getWebView().loadUrl("javascript:window.HTMLOUT.htmlOut(" +
                "document.getElementsByTagName('html')[0].innerHTML);");
    }

    /**
     * Checks whether {@link BrowserTab} is destroyed and throws exception in case it is
     */
    private void checkTabDestroyed() {
        if (destroyed) {
            throw new IllegalStateException("BrowserTab is destroyed");
        }
    }

    private void logger(String message, @Nullable Exception e) {
    }

    class HtmlOutJavascriptInterface {

        /**
         * Called from JavaScript on a WebView thread, not the UI thread. The callback is cleared
         * after one delivery, so later calls with no new request are ignored.
         */
        @JavascriptInterface
        public void htmlOut(String html) {
            synchronized (BrowserTabImpl.this) {
                if (htmlOutputCallback != null) {
                    EventNotificationHelper.notifyPublicListener(htmlOutputCallback, (callback) -> {
                        callback.htmlOut(html);
                        BrowserTabImpl.this.htmlOutputCallback = null;
                    });
                }
            }
        }
    }
}
