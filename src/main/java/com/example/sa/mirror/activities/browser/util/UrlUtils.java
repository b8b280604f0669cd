package com.example.sa.mirror.activities.browser.util;

import android.util.Log;
import android.webkit.CookieManager;

import com.example.sa.mirror.activities.browser.files_browser.event.EventNotificationHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public final class UrlUtils {

    @SuppressWarnings("HardcodedFileSeparator")
    public static final Pattern URL_SCHEME = Pattern.compile("^(http|https|Http|Https|rtsp|Rtsp)://");

    /**
     * Applies to connecting only; no read timeout is set, so reading the body can take much
     * longer.
     */
    private static final int CONNECT_TIMEOUT = 500; //ms
    static int availableProcessors = Runtime.getRuntime().availableProcessors();

    /**
     * Leaves one core free when there are more than two: 8 processors give 7 threads, while 1 or 2
     * processors give 1 thread.
     */
    private static final int NUMBER_THREADS = (availableProcessors > 2) ? availableProcessors- 1 : 1;
    private static ExecutorService executorService= Executors.newFixedThreadPool(NUMBER_THREADS);

    private static void log(String message, @Nullable Exception e) {
        Log.e("UrlUtils", message, e);
    }
    private UrlUtils() {
        /* No op */
    }

    /**
     * Remove scheme and any last slash e.g. convert http://www.example.com/ to www.example.com
     *
     * @param url url to remove
     * @return clean url
     */
    public static String removeSchemeAndSlash(String url) {
        // Null passes through both steps and returns null.
        return removeLastSlash(StringUtil.removeFirst(url, URL_SCHEME.toString()));
    }

    /**
     * Remove scheme, www and any last slash e.g. convert http://www.example.com/ to example.com
     *
     * @param url url to remove
     * @return clean url
     */
    public static String removeSchemeWithWwwAndSlash(String url) {
        final String urlAfterSchemeAndSlash = removeSchemeAndSlash(url);
        if (urlAfterSchemeAndSlash == null) {
            return null;
        }
        // Will return example.com/xxx/
        return urlAfterSchemeAndSlash.startsWith("www.")
                ? urlAfterSchemeAndSlash.substring(4)
                : urlAfterSchemeAndSlash;
    }

    /**
     * Remove any last slash e.g. convert http://www.example.com/ to http://www.example.com
     *
     * @param url url to remove
     * @return clean url
     */
    public static String removeLastSlash(String url) {
        // Only one trailing slash is removed: "a//" becomes "a/".
        return StringUtils.removeEnd(url, "/");
    }

    /**
     * Convert query string to western url, such that the search query can be accepted
     * by western search engines e.g. google
     *
     * @param query query string
     * @return query in western format
     */
    public static String encodeQueryString(String query) {
        // Single-space split: "a  b" becomes "a++b". URLEncoder escapes literal '+', so "c++ tips"
        // becomes "c%2B%2B+tips".
        String[] words = query.split(" ");
        StringBuilder encodedQueryString = new StringBuilder();

        try {
            for (int i = 0; i < words.length; i++) {
                if (i != 0) {
                    encodedQueryString.append('+');
                }
                encodedQueryString.append(URLEncoder.encode(words[i], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            log("Cannot encode query string", e);
        }
        return encodedQueryString.toString();
    }

    /**
     * Get path from a given url e.g.
     * https://www.example.jsp?val1=abc&val2=def is converted to https://www.example.jsp
     *
     * @param url String url
     * @return String
     */
    public static String getPathFromUrl(String url) {
        String urlPath = url;
        // The fragment is cut first so a '?' inside it is not taken as the query start:
        // "a/f.pdf#p?x" becomes "a/f.pdf". url must be non-null.
        if (url.contains("#")) {
            urlPath = urlPath.substring(0, urlPath.indexOf('#'));
        }
        if (urlPath.contains("?")) {
            urlPath = url.substring(0, url.indexOf('?'));
        }
        return urlPath;
    }

    /**
     * Get the extension from the URL path.
     *
     * @param url String
     * @return String
     */
    public static String getExtension(String url) {
        String urlPath = getPathFromUrl(url);
        return FilenameUtils.getExtension(urlPath);
    }

    /**
     * @param urlStr Url in string format e.g. https://www.example.com/a/b/c
     * @return host from the url e.g. www.example.com
     * @throws URISyntaxException Url does not meet RFC 2396 standard
     */
    public static String getHost(String urlStr) throws URISyntaxException {
        if (urlStr == null) {
            return null;
        }
        // Throws for characters URI rejects, such as spaces. Without a scheme, e.g.
        // "example.com/a", the text parses as a path and the result is null.
        URI uri = new URI(urlStr);
        String hostname = uri.getHost();
        return hostname == null
                ? null
                :
                (hostname.startsWith("www.")
                        ? hostname.substring(4)
                        : hostname);
    }

    /**
     * Get the name from the URL, if url path is empty, e.g. www.example.com/, then host is
     * taken instead
     *
     * @param url String url
     * @return String the name of the url
     */
    public static String getName(String url) {
        String urlPath = url;
        if (urlPath.endsWith("/")) {
            urlPath = urlPath.substring(0, urlPath.length() - 1);
        }

        String name = FilenameUtils.getName(urlPath);
        return name.startsWith("www.") ? name.substring(4) : name;
    }

    private static long getContentLength(String initUrl) throws IOException {
        URLConnection conn;
        String url = initUrl;
        try {
            conn = new URL(url).openConnection();
        } catch (Exception e) {
            url = "https://" + initUrl;
            conn = new URL(url).openConnection();
        }
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        // Sends the WebView's cookies for the final url, so the request shares the page's session.
        conn.addRequestProperty(
                "Cookie",
                CookieManager.getInstance().getCookie(url));
        return getContentLength(conn);
    }

    private static long getContentLength(URLConnection conn) {
        try {
            // The connection is only made here. A missing or non-numeric header makes parseLong
            // throw, and the whole body is then read to count its bytes.
            return Long.parseLong(conn.getHeaderField("content-length"));
        } catch (Exception e) {
            int contentLength = 0;
            try (InputStream is = conn.getInputStream()) {
                byte[] buf = new byte[4096];

                while (true) {
                    int n = is.read(buf);
                    if (n == -1) {
                        break;
                    }
                    contentLength += n;
                }
            } catch (Exception ex) {
                // Any failure while reading, including a failed connection, yields 0 rather than
                // -1.
                log("Random", ex);
                return 0;
            }
            return contentLength;
        }
    }

    /**
     * Interface to handle url returned event
     */
    public interface ContentLengthCallback {
        /**
         * On get content length callback
         * @param url url to get content length
         * @param contentLength content length
         * @param e exception raised
         */
        void onGetContentLength(String url, long contentLength, Exception e);
    }


    /**
     * Runs on the shared pool and returns immediately. -1 with an exception is reported only when
     * the URL cannot be built or opened; otherwise the exception is null.
     */
    public static void getContentLength(
            String url,
            ContentLengthCallback callback) {
        executorService.submit(
                () -> {
                    try {
                        long contentLength = getContentLength(url);
                        notifyContentLengthCallback(callback, url, contentLength, null);
                    } catch (IOException e) {
                        log(String.format("Could not get content length for URL '%s'", url), e);
                        notifyContentLengthCallback(callback, url, -1L, e);
                    }
                });
    }

    private static void notifyContentLengthCallback(
            ContentLengthCallback callback,
            String url,
            long length,
            Exception exception) {
        EventNotificationHelper.notifyPublicListener(
                callback,
                listener -> {
                    listener.onGetContentLength(url, length, exception);
                });
    }
}
