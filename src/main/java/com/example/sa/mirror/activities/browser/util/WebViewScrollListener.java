package com.example.sa.mirror.activities.browser.util;

/**
 * Receives new and previous scroll offsets, plus flags saying whether each axis is currently out
 * of range.
 */
public interface WebViewScrollListener {
    /**
     * On scroll changed for webview
     *
     * @param scrollX Scroll X
     * @param scrollY Scroll Y
     * @param oldX Old scroll X
     * @param oldY Old scroll Y
     * @param isVerticalOutOfRange helper to indicate the current scroll is out of range
     * @param isHorizontalOutOfRange helper to indicate the current scroll is out of range
     */
    void onScrollChanged(
            int scrollX,
            int scrollY,
            int oldX,
            int oldY,
            boolean isVerticalOutOfRange,
            boolean isHorizontalOutOfRange);
}
