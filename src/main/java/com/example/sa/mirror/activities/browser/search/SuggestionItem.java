package com.example.sa.mirror.activities.browser.search;

/**
 * One row of the suggestion list: a url, never null, and a title, which may be null (the adapter
 * then shows the url instead).
 */
class SuggestionItem {
    private final String url;
    private String title;

    SuggestionItem(String url) {
        // A null url becomes "", since the adapter matches and compares it without a null check.
        this.url = url == null ? "" : url;
    }

    String getUrl() {
        return url;
    }

    String getTitle() {
        return title;
    }
}
