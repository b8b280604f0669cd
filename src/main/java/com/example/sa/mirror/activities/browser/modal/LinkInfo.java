/*
 * Holds one link found by the browser. Its title and file type are fixed at construction, while
 * its URL and download details can change, and it carries a free-form option map. Two LinkInfo
 * objects are equal exactly when their URLs are equal. The adapter and the DocumentFile are
 * transient and are dropped on serialization.
 */
package com.example.sa.mirror.activities.browser.modal;

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.example.sa.mirror.activities.browser.common.FileType;
import com.example.sa.mirror.activities.browser.files_browser.VideoAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LinkInfo implements Serializable {
    /**
     * This field is transient, so it is null after deserialization and must be set again.
     */
    private transient VideoAdapter adapter;
    /**
     * Option values must themselves be Serializable, or writing this object throws
     * NotSerializableException.
     */
    private final Map<String, Object> options = new HashMap<>();
    private String measure;
    private transient DocumentFile documentFile;
    private int position = 0;
    private Long downloadProgress = 0L;
    private String fileExt;
    private String fileSizes;
    private String url;
    private final String title;
    private final FileType fileType;
    private DataType type = DataType.DATA;

    public LinkInfo(String url, String title, FileType fileType) {
        this.url = url;
        this.title = title;
        this.fileType = fileType;
    }

    public VideoAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    public void setDocumentFile(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Long getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(Long downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Changing the URL changes hashCode and equals. Do it only while the object is not held in a
     * hash-based set or used as a map key, or it can no longer be found there.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public FileType getFileType() {
        return fileType;
    }

    public String getFileSizes() {
        return fileSizes;
    }

    public void setFileSizes(String fileSizes) {
        this.fileSizes = fileSizes;
    }

    public void putOption(String key, Object value) {
        options.put(key, value);
    }

    public Object getOption(String key) {
        return options.get(key);
    }

    /**
     * The cast is unchecked. A stored value of another type passes here and fails with
     * ClassCastException where the caller uses it as T. A missing key or a null value returns
     * defValue.
     */
    @SuppressWarnings("unchecked")
    public <T> T getOption(String key, T defValue) {
        Object value = options.get(key);
        return (value != null) ? (T) (value) : defValue;
    }

    public void clearOptions() {
        options.clear();
    }

    public DataType getType() {
        return type;
    }

    public void setType(DataType type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        // Requires a non-null url; a null URL from the constructor or setUrl makes this throw
        // NullPointerException.
        return this.url.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof LinkInfo)) return false;
        LinkInfo link = (LinkInfo) obj;
        // Title, file type, options and progress are ignored in this comparison.
        return link.url.equals(this.url);
    }

    public enum DataType {TITLE, DATA}
}
