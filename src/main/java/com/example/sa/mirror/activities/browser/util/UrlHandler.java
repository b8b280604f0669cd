package com.example.sa.mirror.activities.browser.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.sa.mirror.activities.browser.common.function.Consumer;
import com.example.sa.mirror.activities.browser.websearch.SearchEngineManager;

import java.net.URISyntaxException;
import java.util.regex.Pattern;

/**
 * The url handler handles url, that might be query terms or web address with or without
 * proper scheme. Note: Only web url, with http or https scheme, shall be loaded into web view
 */
public final class UrlHandler {

    /**
     * Matches a prefix only: "localhost" followed by end of input or a non-dot symbol (e.g.
     * "localhost:8080"), or word.word2+ (e.g. "example.com/a").
     */
    @SuppressWarnings("HardcodedFileSeparator")
    private static final Pattern URL_WITHOUT_SCHEME = Pattern.compile(
            "^((localhost((?!\\.)\\W+|$))|(\\w+\\.\\w{2,}))"
    );
    @SuppressWarnings("HardcodedFileSeparator")
    private static final Pattern URL_WITH_SCHEME_HTTP = Pattern.compile("^(http|https)://.+$");
    /**
     * Matches any "scheme:rest" except http/https, e.g. "mailto:a@b" or "intent:...". It is
     * checked after URL_WITHOUT_SCHEME, so "example.com:8080" gets an http prefix instead of being
     * treated as a deep link.
     */
    @SuppressWarnings("HardcodedFileSeparator")
    private static final Pattern URL_WITH_SCHEME_NOT_HTTP = Pattern.compile("^(?!(http|https):)(.+):.+$");

    /**
     * Handle url.
     *
     * @param context  The current context.
     * @param url      The url to handle.
     * @param callback The callback to handle url if it is not a deep link.
     * @return false, if url is a normal web url with or without scheme; otherwise, true
     */
    public static boolean handle(Context context, String url, Consumer<String> callback) {
        // url must be non-null.
        final String originalUrl = url.trim();
        String inUrl = originalUrl;
        final String lowerCaseUrl = originalUrl.toLowerCase();
        // missing scheme
        if (URL_WITHOUT_SCHEME.matcher(lowerCaseUrl).find()) {
            inUrl = String.format("http://%s", originalUrl);
            Log.e("handleUrl1", "handle: "+inUrl );

        } else {
            if (URL_WITH_SCHEME_NOT_HTTP.matcher(lowerCaseUrl).matches()) {
                try {
                    // URI_INTENT_SCHEME also parses intent: URIs. Adding BROWSABLE and clearing
                    // component and selector keeps the link from naming a specific target
                    // activity.
                    Intent intent = Intent.parseUri(inUrl, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                        context.startActivity(intent);
                    }
                    // Returns true even when nothing resolves, so an unhandled deep link is
                    // consumed silently and the callback is not called.
                    return true;
                } catch (URISyntaxException ex) {
                    // On parse failure, fall through. The text is not http(s), so it becomes a
                    // search query.
                    Log.e("Error parsing URI", ""+ex,ex);
                }
            }
            // not an http(s) url: treat the input as a search query
            if (!URL_WITH_SCHEME_HTTP.matcher(lowerCaseUrl).matches()) {
                inUrl = SearchEngineManager
                        .getInstance()
                        .getSelectedEngine(context)
                        .buildSearchUrl(originalUrl);
            }
        }
        if (callback != null) {
            callback.accept(inUrl);
        }
        // false means the callback, if any, received a loadable web url.
        return false;
    }
}
