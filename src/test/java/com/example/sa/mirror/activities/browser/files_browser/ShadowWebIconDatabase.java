/*
 * Robolectric shadow, used by tests whose @Config lists it. Its getInstance makes
 * WebIconDatabase.getInstance return an anonymous subclass whose overridden methods have empty
 * bodies.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's part that Robolectric lacks: a WebView provider's icon database, whose methods do nothing. */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {
    @Implementation
    protected static WebIconDatabase getInstance() {
        // A new object is built on every call, so two getInstance calls do not return the same
        // instance.
        return new WebIconDatabase() {
            @Override public void open(String path) { }
            @Override public void close() { }
            @Override public void removeAllIcons() { }
            @Override public void requestIconForPageUrl(String url, IconListener listener) { }
            @Override public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) { }
            @Override public void retainIconForPageUrl(String url) { }
            @Override public void releaseIconForPageUrl(String url) { }
        };
    }
}
