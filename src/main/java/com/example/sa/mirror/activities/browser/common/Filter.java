/*
 * Contract for a parcelable, checkable file filter with a title, an icon, a FileType and an
 * extension test.
 */
package com.example.sa.mirror.activities.browser.common;

import android.os.Parcelable;

public interface Filter extends Parcelable {
    boolean hasExt(String ext);
    int getTitleRes();
    int getIconRes();

    FileType getType();
    boolean isChecked();
    void setChecked(boolean enabled);
}
