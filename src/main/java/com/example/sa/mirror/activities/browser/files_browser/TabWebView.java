/*
 * WebView that keeps a reusable bitmap for tab screenshots and tracks touch and scroll state to
 * decide whether a pull-to-refresh may start. The capture bitmap is sized on layout, or lazily in
 * getScreenshot, at the view's width and, in portrait, a height of 1.2 times that width. Each
 * touch gesture resets its flags on ACTION_DOWN in onInterceptTouchEvent; onScrollChanged and
 * onOverScrolled update them and canPullToRefresh combines them. Scroll changes are forwarded to
 * an optional WebViewScrollListener along with the multi-touch and back-navigation flags.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.sa.mirror.activities.browser.util.WebViewScrollListener;

public class TabWebView extends WebView {

    private final String TAG = "TabWebView";
    /**
     * Portrait screenshot height as a multiple of the width.
     */
    private static final float SCREENSHOT_SCALE_FACTOR = 1.2f;
    private final Canvas captureCanvas = new Canvas();
    private Bitmap captureBitmap;
    private boolean initialized;
    private boolean scrollPositionAtTop;
    private boolean scrollDownPerformed;
    private boolean goBackPerformed;
    private boolean scrollStartPositionAtTop;
    private WebViewScrollListener scrollListener;
    private boolean multiTouch;

    public TabWebView(Context context) {
        super(context);
    }

    public TabWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // initialized is checked first, so captureBitmap is never read while null; init is retried
        // until the view has a size and again whenever the bitmap height differs from the view
        // height.
        if (!initialized || captureBitmap.getHeight() != getHeight()) {
            initialized = init();
        }
    }

    private boolean init() {
        int screenshotWidth = getWidth();
        int screenshotHeight = getHeight();
        // Example: a 1080x1920 portrait view gives a 1080x1296 bitmap, while a 1920x1080 landscape
        // view keeps its own size.
        if (screenshotHeight > screenshotWidth) {
            screenshotHeight = calculateScreenshotHeight(screenshotWidth);
        }
        if (screenshotWidth > 0 && screenshotHeight > 0) {
            try {
                // RGB_565 takes two bytes per pixel and has no alpha channel.
                captureBitmap = Bitmap.createBitmap(screenshotWidth, screenshotHeight, Bitmap.Config.RGB_565);
                captureCanvas.setBitmap(captureBitmap);
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError each side is halved, needing a quarter of the memory.
                captureBitmap = Bitmap.createBitmap(screenshotWidth / 2, screenshotHeight / 2, Bitmap.Config.RGB_565);
                captureCanvas.setBitmap(captureBitmap);
                e.printStackTrace();
            }
            return true;
        } else {
            // Before the view has been measured its size is zero and no bitmap is made.
            return false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Once a downward scroll happens this stays true until the next ACTION_DOWN.
        scrollDownPerformed = scrollDownPerformed || t > oldt;
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt, multiTouch, goBackPerformed);
        }
        // Cleared after forwarding, so only the first scroll change after goBack reports it.
        goBackPerformed = false;
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // Only the missing-provider message is logged and ignored; any other exception
            // propagates to the caller.
            if (e.getMessage() != null && e.getMessage().contains("Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
            } else {
                throw e;
            }
        }
    }

    public Bitmap getScreenshot() {
        // Recreates the bitmap when absent or recycled, and returns null while the view has no
        // size.
        if (captureBitmap == null || captureBitmap.isRecycled()) {
            boolean result = init();
            if (!result) {
                return null;
            }
        }
        // When the view is not shown the previous capture is reused unchanged; the drawing cache
        // is drawn at the origin, so content below the bitmap's height is cut off.
        if (isShown()) {
            setDrawingCacheEnabled(true);
            Bitmap bitmap = getDrawingCache();
            if (bitmap != null) {
                captureCanvas.drawBitmap(bitmap, 0, 0, new Paint());
            }
            setDrawingCacheEnabled(false);
        }
        try {
            // The result is built from the capture at its own size; on OutOfMemoryError it falls
            // back to half the width and height.
            return Bitmap.createScaledBitmap(captureBitmap, captureBitmap.getWidth(), captureBitmap.getHeight(), false);
        } catch (OutOfMemoryError e) {
            return Bitmap.createScaledBitmap(captureBitmap, captureBitmap.getWidth() / 2, captureBitmap.getHeight() / 2, false);
        }
    }

    @Override
    public void goForward() {
        // History navigation prefers cached pages over the network; this method does not restore
        // the previous cache mode.
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        super.goForward();
    }

    @Override
    public void goBack() {
        // Picked up by the next onScrollChanged.
        goBackPerformed = true;
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        super.goBack();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Records whether the gesture began at the top, and starts the other flags cleared for
            // each gesture.
            scrollStartPositionAtTop = getScrollY() == 0;
            scrollPositionAtTop = false;
            scrollDownPerformed = false;
            multiTouch = false;
        }
        if (event.getPointerCount() > 1) {
            // Any second pointer marks the whole gesture as multi-touch.
            multiTouch = true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // A vertical overscroll clamped at scrollY 0 means the page was pulled past its top.
        if (clampedY && scrollY == 0) {
            scrollPositionAtTop = true;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public boolean canPullToRefresh() {
        // True only for a single-finger gesture that started at the top, overscrolled at the top
        // and never scrolled down.
        return scrollStartPositionAtTop && scrollPositionAtTop && !scrollDownPerformed && !multiTouch;
    }

    public void setScrollListener(WebViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public static int calculateScreenshotHeight(int screenshotWidth) {
        // The cast truncates: width 1080 gives 1296 and width 1001 gives 1201.
        return (int) (screenshotWidth * SCREENSHOT_SCALE_FACTOR);
    }

}
