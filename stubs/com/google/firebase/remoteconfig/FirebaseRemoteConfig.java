// Stand-in for Firebase Remote Config (its backend can't be reached here): answers from the
// defaults XML resource the app hands it (<defaultsMap><entry><key/><value/></entry>...), read
// with the context kept by FirebaseApp.initializeApp; fetchAndActivate fails as it does offline.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers getString, getLong and getAll only from the defaults that setDefaultsAsync last read,
 * because fetchAndActivate always fails; a key that is missing gives "" or 0.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new LinkedHashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Reads the XML at once on the calling thread and returns nothing, unlike the library's
     * method, which returns a Task; if the resource can't be read, the earlier defaults stay as
     * they were.
     */
    public synchronized void setDefaultsAsync(int resourceId) {
        Map<String, String> read = new LinkedHashMap<>();
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) key = value = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) read.put(key, value == null ? "" : value);
                    tag = null;
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException | RuntimeException e) {
            Log.e(TAG, "setDefaultsAsync : defaults could not be read", e);
            return;
        }
        defaults.clear();
        defaults.putAll(read);
    }

    /** No backend can be reached here, so the fetch fails and the defaults stay active. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        source.setException(new FirebaseException("Remote Config fetch failed: the backend can't be reached",
                new IOException("no network connection")));
        return source.getTask();
    }

    public synchronized Map<String, String> getAll() {
        return new LinkedHashMap<>(defaults);
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
