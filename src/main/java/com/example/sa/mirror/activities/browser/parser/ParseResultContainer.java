/*
 * Holds a shared list of found links plus subscribed listeners that are told the list changed only
 * when notifyDataSetChanged is called.
 */
package com.example.sa.mirror.activities.browser.parser;

import com.example.sa.mirror.activities.browser.files_browser.event.EventNotificationHelper;
import com.example.sa.mirror.activities.browser.modal.LinkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ParseResultContainer {

    private final List<LinkInfo> allFiles = new ArrayList<>();
    private Boolean isGetFilesEmpty = false;
    private String baseUrl;

    /**
     * Iterating a CopyOnWriteArrayList works on a snapshot, so a listener that subscribes or
     * unsubscribes during a notification does not disturb it.
     */
    private final List<ResultChangeListener> resultChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * Returns the backing list itself, so changes made through it are seen by every holder of this
     * container.
     */
    public List<LinkInfo> getAllFiles() {
        return allFiles;
    }

    /**
     * Does not notify listeners; call notifyDataSetChanged afterwards if they must react.
     */
    public void clearAll() {
        allFiles.clear();
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setGetFilesEmpty(Boolean getFilesEmpty) {
        isGetFilesEmpty = getFilesEmpty;
    }

    public interface ResultChangeListener {
        void onResultChange();
    }

    public void subscribe(ResultChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("ResultChangeListener cannot be null");
        }
        resultChangeListeners.add(listener);
    }

    public void unsubscribe(ResultChangeListener listener) {
        resultChangeListeners.remove(listener);
    }

    public void notifyDataSetChanged() {
        EventNotificationHelper.notifyPublicListeners(
                resultChangeListeners,
                ResultChangeListener::onResultChange);
    }
}
