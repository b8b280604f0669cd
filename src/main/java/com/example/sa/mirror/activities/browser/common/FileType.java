/*
 * Classifies a file extension into a small set of kinds, each with an icon, a default MIME type
 * and an extension list from Extensions. detect walks the constants in declaration order, skips
 * GENERIC, and returns the first one whose list holds the extension, ignoring case. Declaration
 * order therefore settles extensions that appear in more than one list. An unmatched, null or
 * empty extension falls back to GENERIC.
 */
package com.example.sa.mirror.activities.browser.common;

import android.text.TextUtils;

import com.example.sa.mirror.R;

public enum FileType {

    VIDEO       (R.drawable.icon_video, "video/*", Extensions.VIDEO),
    AUDIO       (R.drawable.icon_audio, "audio/*", Extensions.AUDIO),
    PLAYLIST    (R.drawable.todo_icon_playlist, "audio/*", Extensions.PLAYLIST),
    IMAGE       (R.drawable.icon_image, "image/*", Extensions.IMAGE),
    EXECUTABLE  (R.drawable.todo_icon_exe, "application/x-msdownload", Extensions.EXECUTABLE),
    DOC         (R.drawable.icon_doc, "application/msword", Extensions.DOC),
    CSS         (R.drawable.todo_icon_css, "text/plain", Extensions.CSS),
    GENERIC     (R.drawable.icon_generic, "*/*", Extensions.WEB_PAGE);

    private final String defMimeType;
    private final String[] extensions;
    private final int iconRes;

    FileType(int iconRes, String defType, String... exts) {
        this.iconRes = iconRes;
        defMimeType = defType;
        extensions = exts;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getDefaultMimeType() {
        return defMimeType;
    }

    public String[] getExtensions() {
        return extensions;
    }

    public boolean has(String ext) {
        // A null or empty extension matches only GENERIC.
        if (TextUtils.isEmpty(ext) && this == GENERIC) return true;
        if (TextUtils.isEmpty(ext)) return false;
        for (String e : extensions) {
            if (e.equalsIgnoreCase(ext)) return true;
        }
        return false;
    }

    public boolean isMedia() {
        return this == VIDEO || this == AUDIO || this == PLAYLIST || this == IMAGE;
    }

    public static FileType detect(String ext) {
        for (FileType type : FileType.values()) {
            // GENERIC serves only as the fallback, so its list is not checked here; "htm" is found
            // in DOC, and "xyz" ends at GENERIC.
            if (type == GENERIC) continue;
            if (type.has(ext)) return type;
        }

        return GENERIC;
    }
}
