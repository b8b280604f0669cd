/*
 * Keeps the HTML5 video autoplay setting in AppPreferences under one fixed key, so the getter
 * returns whatever the setter last stored.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.content.Context;

import com.example.sa.mirror.activities.browser.AppPreferences;

import javax.inject.Inject;

public class BrowserSettingsManager {
    private final AppPreferences prefs;

    private final static String HTML5_VIDEO_AUTOPLAY = "html5_video_autoplay";

    @Inject
    public BrowserSettingsManager(Context context) {
        prefs = new AppPreferences(context);
    }

    public void setHTML5VideoAutoplay(boolean isAllowed) {
        prefs.putBoolean(HTML5_VIDEO_AUTOPLAY, isAllowed);
    }

    public boolean getHTML5VideoAutoplay() {
        // False until the setting has first been stored.
        return prefs.getBoolean(HTML5_VIDEO_AUTOPLAY, false);
    }
}
