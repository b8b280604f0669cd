// Stand-in for the Google Cast framework's RemoteMediaClient (the framework needs Google Play
// services and a Cast device): no receiver plays here; it keeps the queue it was last sent, for a
// run to read.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemoteMediaClient {
    private List<MediaQueueItem> queueItems = new ArrayList<>();

    public synchronized void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        this.queueItems = new ArrayList<>(Arrays.asList(items));
    }

    public synchronized List<MediaQueueItem> getQueueItems() {
        return new ArrayList<>(queueItems);
    }
}
