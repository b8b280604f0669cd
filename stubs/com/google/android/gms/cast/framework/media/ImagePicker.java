// Stand-in for the Google Cast framework's ImagePicker (the framework needs Google Play services
// and a Cast device): picks the image to show for a media item.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public abstract class ImagePicker {
    public abstract WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints hints);
}
