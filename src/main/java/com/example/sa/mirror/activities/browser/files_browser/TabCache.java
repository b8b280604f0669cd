/*
 * Persists per-tab data in a directory named after the tab UUID inside the app's files directory.
 * The URL and title are one-line text files, the favicon is a PNG and the screenshot a JPEG. The
 * WebView's saved state is a marshalled Parcel, stored with the build fingerprint it was written
 * under. URL, title and mode are also held in fields and bitmaps in weak references, so getters
 * read from disk only when the memory copy is empty or collected. The desktop/phone mode goes
 * through AppPreferences instead of a file, and most I/O failures are logged and turned into null
 * or a skipped write rather than thrown.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.example.sa.mirror.activities.browser.AppPreferences;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Transparently manage files for given tab UUID:
 *  - screenshots
 *  - favicons
 *  - cached url
 *  - save WebView state
 */
class TabCache {

    /**
     * Names of files inside the tab's cache directory.
     */
    private static final String SCREENSHOT_FILE_NAME = "screenshot";
    private static final String FAVICON_FILE_NAME = "favicon";
    private static final String WEB_VIEW_STATE_CACHE_FILE_NAME = "web_view_state_cache";
    private static final String URL_CACHE_FILE_NAME = "url_cache";
    private static final String TITLE_CACHE_FILE_NAME = "title_cache";
    /**
     * Used as a preference key prefix, joined with the tab UUID, not as a file name.
     */
    private static final String MODE_CACHE = "mode_cache";
    private static final String FINGERPRINT_CACHE_FILE_NAME = "fingerprint_cache";
    /**
     * JPEG quality for screenshots; favicons are saved as PNG at 100.
     */
    private static final int BITMAP_QUALITY = 50;
    private final Context context;
    private final String tabUuid;
    /**
     * Weak so the bitmaps can be reclaimed under memory pressure; the getters then reload them
     * from disk.
     */
    private WeakReference<Bitmap> screenshotCached;
    private WeakReference<Bitmap> faviconCached;
    private String url;
    private String title;
    /**
     * Null until cacheMode or isDesktop first sets it.
     */
    private Mode mode;
    private final AppPreferences appPreferences;

    private static void logger(String message, Throwable e) {
        Log.e("TabCache", message, e);
    }

    public TabCache(Context context, String tabUuid) {
        this.context = context;
        this.tabUuid = tabUuid;
        this.appPreferences = new AppPreferences(context);
    }

    public File getCacheDir() throws IOException {
        // mkdir returns false when the directory already exists, so the isDirectory check tells
        // that case apart from a real failure or from a plain file with the UUID as name. Every
        // file access goes through here, so the directory is recreated after clearCache.
        File cacheDir = new File(context.getFilesDir(), tabUuid);
        if (!cacheDir.mkdir() && !cacheDir.isDirectory()) {
            throw new IOException("Cannot create cache directory \"" + tabUuid + "\"");
        }
        return cacheDir;
    }

    public void cacheUrl(String url) {
        synchronized (this) {
            // The field is set before the write, so getUrl returns the new value even if the write
            // fails; null is written as an empty line.
            this.url = url;
            try {
                saveStringToFile(getUrlCacheFile(), url == null ? "" : url);
            } catch (IOException e) {
                logger("Could not cache the url", e);
            }
        }
    }

    public String getUrl() {
        synchronized (this) {
            // A null or empty field falls back to the file, so a URL cached as empty is reread on
            // every call; a freshly created empty file yields null.
            if (TextUtils.isEmpty(url)) {
                try {
                    url = getStringFromFile(getUrlCacheFile());
                } catch (IOException e) {
                    logger("Could not get cached url", e);
                }
            }
            return url;
        }
    }

    public void cacheTitle(String title) {
        synchronized (this) {
            this.title = title;
            try {
                saveStringToFile(getTitleCacheFile(), title == null ? "" : title);
            } catch (IOException e) {
                logger("Could not cache the title", e);
            }
        }
    }

    public String getTitle() {
        synchronized (this) {
            // Same fallback as getUrl: an empty title is reread from its file on each call.
            if (TextUtils.isEmpty(title)) {
                try {
                    title = getStringFromFile(getTitleCacheFile());
                } catch (IOException e) {
                    logger("Could not get cached title", e);
                }
            }
            return title;
        }
    }

    public void cacheMode(boolean desktopMode) {
        synchronized (this) {
            mode = desktopMode ? Mode.DESKTOP : Mode.PHONE;
            // Stored by ordinal, so the order of the Mode constants is part of the saved format.
            appPreferences.putInt(MODE_CACHE + tabUuid, mode.ordinal());
        }
    }

    public boolean isDesktop() {
        synchronized (this) {
            if (mode == null) {
                // Without a stored value the tab defaults to phone mode.
                mode = Mode.getByOrdinal(appPreferences.getInt(MODE_CACHE + tabUuid, Mode.PHONE.ordinal()));
            }
            return mode == Mode.DESKTOP;
        }
    }

    public void cacheFavicon(Bitmap bitmap) {
        synchronized (this) {
            // A null bitmap is ignored, leaving the previous favicon in memory and on disk.
            if (bitmap != null) {
                faviconCached = new WeakReference<>(bitmap);
                saveBitmapToCache(bitmap);
            }
        }
    }

    public Bitmap getFavicon() {
        synchronized (this) {
            // Reloads when never set or when the weak reference was cleared; a missing or
            // undecodable file gives null.
            if (faviconCached == null || faviconCached.get() == null) {
                Bitmap bitmap = getBitmapFromCache(FAVICON_FILE_NAME);
                if (bitmap != null) {
                    faviconCached = new WeakReference<>(bitmap);
                    return bitmap;
                }
                return null;
            }
            return faviconCached.get();
        }
    }

    public void cacheScreenshot(Bitmap bitmap) {
        synchronized (this) {
            if (bitmap != null) {
                screenshotCached = new WeakReference<>(bitmap);
                // Lossy JPEG at quality 50 keeps screenshot files small.
                saveBitmapToCache(SCREENSHOT_FILE_NAME, bitmap, Bitmap.CompressFormat.JPEG, BITMAP_QUALITY);
            }
        }
    }

    public Bitmap getScreenshot() {
        synchronized (this) {
            if (screenshotCached == null || screenshotCached.get() == null) {
                Bitmap bitmap = getBitmapFromCache(SCREENSHOT_FILE_NAME);
                if (bitmap != null) {
                    screenshotCached = new WeakReference<>(bitmap);
                    return bitmap;
                }
                return null;
            }
            return screenshotCached.get();
        }
    }

    public void clearCache() {
        // Removes the mode key from the default shared preferences, then deletes the directory
        // with every cached file.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(MODE_CACHE + tabUuid).apply();
        try {
            FileUtils.deleteDirectory(getCacheDir());
        } catch (NoSuchMethodError | Exception e) {
            logger("Could not delete tab cache directory", e);
        }
    }

    public void saveWebViewState(WebView webView) {
        final Bundle bundle = new Bundle();
        // The WebView writes its state into the bundle, which is then flattened into a Parcel byte
        // array.
        webView.saveState(bundle);
        try {
            File latestWebViewStateCache = new File(getCacheDir(), WEB_VIEW_STATE_CACHE_FILE_NAME);
            // Any previous state file is removed before the new one is written.
            if (latestWebViewStateCache.exists()) {
                boolean isDeleted = latestWebViewStateCache.delete();
                logger("isDeleted - " + isDeleted,null);
            }
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(latestWebViewStateCache);
                Parcel parcel = Parcel.obtain();
                bundle.writeToParcel(parcel, 0);
                byte[] bytes = parcel.marshall();
                parcel.recycle();
                os.write(bytes);
                os.flush();
                os.close();

                // The fingerprint is written only after the state bytes, so getWebViewState can
                // reject state written under a different system build.
                saveStringToFile(getFingerprintCacheFile(), Build.FINGERPRINT);
            } finally {
                IOUtils.closeQuietly(os);
            }
        } catch (IOException e) {
            logger("Could not cache the build fingerprint", e);
        }
    }

    public Bundle getWebViewState() {
        try {
            File latestWebViewStateCache = new File(getCacheDir(), WEB_VIEW_STATE_CACHE_FILE_NAME);
            // Without a state file the fingerprint is not read at all.
            if (!latestWebViewStateCache.exists()) {
                return null;
            }
            String savedFingerprint = getStringFromFile(getFingerprintCacheFile());
            // A mismatch, including a missing or empty fingerprint file read as null, deletes the
            // stale state file and returns null.
            if (!Build.FINGERPRINT.equals(savedFingerprint)) {
                logger("Build fingerprint doesn't match saved fingerprint", null);
                logger("getWebViewState " + latestWebViewStateCache.delete(), null);
                return null;
            }
            FileInputStream is = null;
            try {
                is = new FileInputStream(latestWebViewStateCache);
                // The buffer is sized to the whole file, with its length cast to int.
                int size = (int) latestWebViewStateCache.length();
                byte[] bytes = new byte[size];
                logger("getWebViewState " + is.read(bytes), null);
                is.close();
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                // Rewinds the parcel to its first byte so readBundle starts at the beginning of
                // the data.
                parcel.setDataPosition(0);
                Bundle bundle = parcel.readBundle();
                parcel.recycle();
                return bundle;
            } finally {
                IOUtils.closeQuietly(is);
            }
        } catch (IOException | IllegalArgumentException e) {
            logger("Could not get WebView saved state", e);
            return null;
        }
    }

    private void saveBitmapToCache(Bitmap bitmap) {
        // Favicons use lossless PNG; the quality argument does not reduce them.
        saveBitmapToCache(FAVICON_FILE_NAME, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    private void saveBitmapToCache(String name, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        OutputStream out = null;
        try {
            File directory = getCacheDir();
            File file = new File(directory, name);
            // Evaluated as (not created and not existing) or not a regular file: an existing file
            // is reused and overwritten, while a directory with that name is rejected.
            if (!file.createNewFile() && !file.exists() || !file.isFile()) {
                throw new IOException("Cannot create file");
            }
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            logger("Cannot cache bitmap", e);
        } finally {
            // Flush and close run in finally, so the stream is released even when compress fails.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    logger("Cannot close bitmap caching output stream", e);
                }
            }
        }
    }

    private Bitmap getBitmapFromCache(String name) {
        Bitmap bitmap = null;
        try {
            File directory = getCacheDir();
            File file = new File(directory, name);
            // try-with-resources closes the stream; catching Throwable also turns a missing file
            // or an OutOfMemoryError while decoding into a null result.
            try (InputStream inputStream = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Throwable e) {
            logger("Cannot get cached bitmap", e);
        }
        return bitmap;
    }

    private void saveStringToFile(File file, String string) {
        try {
            PrintWriter writer = new PrintWriter(file);
            // println adds a line terminator that readFirstLine strips on reading, so a value
            // containing line breaks reads back only up to its first break.
            writer.println(string);
            writer.close();
        } catch (IOException e) {
            logger("Could not write to the file", e);
        }
    }

    private String getStringFromFile(File file) {
        try {
            // Uses the platform default charset, the same one PrintWriter writes with.
            return Files.asCharSource(file, Charset.defaultCharset()).readFirstLine();
        } catch (IOException e) {
            logger("Could not read the file", e);
            return null;
        }
    }

    private File getRegularFile(String name) throws IOException {
        File file = new File(getCacheDir(), name);
        // Creates the file when absent and fails only if the name exists as something other than a
        // regular file; since readers also come here, reading a never-written value creates an
        // empty file and yields null.
        if (!file.createNewFile() && !file.isFile()) {
            throw new IOException(name + " is not a regular file");
        }
        return file;
    }

    private File getUrlCacheFile() throws IOException {
        return getRegularFile(URL_CACHE_FILE_NAME);
    }

    private File getTitleCacheFile() throws IOException {
        return getRegularFile(TITLE_CACHE_FILE_NAME);
    }

    private File getFingerprintCacheFile() throws IOException {
        return getRegularFile(FINGERPRINT_CACHE_FILE_NAME);
    }

    private enum Mode {

        PHONE,
        DESKTOP;

        static Mode getByOrdinal(int index) {
            // Maps a stored ordinal back to a constant: 0 is PHONE and 1 is DESKTOP.
            return Mode.values()[index];
        }

    }

}
