/*
 * Supplies the Google variant of SearchEngine. It turns a user query into a results-page URL and a
 * suggestion-endpoint URL, and parses the endpoint's JSON reply into the plain string array that
 * SearchEngine.asyncSuggestions passes to its callback. Both URL builders trim the query and
 * percent-encode it with UrlUtils before putting it in place of the %s.
 */
package com.example.sa.mirror.activities.browser.websearch;

import android.util.Log;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.util.UrlUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;

class GoogleSearchEngine extends SearchEngine {

    @Override
    public String buildSearchUrl(String rawQuery) {
        return String.format("https://www.google.com/search?q=%s", UrlUtils.encodeQueryString(rawQuery.trim()));
    }

    @Override
    String buildSuggestionsUrl(String rawQuery) {
        // SearchEngine.asyncSuggestions has already trimmed the query, so trimming again here
        // changes nothing on that path.
        return String.format("http://suggestqueries.google.com/complete/search?client=firefox&q=%s", UrlUtils.encodeQueryString(rawQuery.trim()));
    }

    @Override
    String[] handleSuggestionsResponse(String jsonString) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(jsonString);
            JsonArray jsonArray = jsonElement.getAsJsonArray();

            // The suggestions are the second element of the response array
            JsonArray queriesArray = jsonArray.get(1).getAsJsonArray();

            // The Rx chain runs synchronously and blockingGet returns straight away; each element
            // is read with getAsString and the order is kept.
            return Observable.fromIterable(queriesArray).map(JsonElement::getAsString).toList().map(list -> list.toArray(new String[list.size()])).blockingGet();
        } catch (JsonSyntaxException e) {
            Log.w("Error parse  response", "" + e);
            return new String[0];
        }
    }

    @Override
    public String getName() {
        return "Google";
    }

    @Override
    public String getUrl() {
        return "https://google.com";
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_se_google;
    }
}
