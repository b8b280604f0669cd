// Stand-in for the Google Cast framework's ImageHints (the framework needs Google Play services
// and a Cast device): what kind of image is wanted.
package com.google.android.gms.cast.framework.media;

public class ImageHints {
    private int type;

    public int getType() {
        return type;
    }
}
