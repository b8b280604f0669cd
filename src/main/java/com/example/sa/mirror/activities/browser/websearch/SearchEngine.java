/*
 * Base for web search engines that fetches query suggestions over HTTP. Subclasses supply the URL
 * builders, the response parser and the display data. asyncSuggestions wraps the fetch in an
 * Operation submitted to a SingleOperationQueue and reports the outcome through Callback. Each
 * instance owns its own OkHttpClient and queue, both created in the constructor.
 */
package com.example.sa.mirror.activities.browser.websearch;

import android.os.Handler;
import android.os.Looper;

import com.example.sa.mirror.activities.browser.concurrency.ExecutionManager;
import com.example.sa.mirror.activities.browser.concurrency.FutureCallback;
import com.example.sa.mirror.activities.browser.concurrency.Operation;
import com.example.sa.mirror.activities.browser.concurrency.OperationQueue;
import com.example.sa.mirror.activities.browser.concurrency.SingleOperationQueue;
import com.example.sa.mirror.activities.browser.concurrency.executors.HandlerExecutor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public abstract class SearchEngine {
    /**
     * Shared by every suggestion request of this engine; connect, read and write each time out
     * after one second, so a slow endpoint surfaces as an IOException and reaches the callback as
     * an error.
     */
    private final OkHttpClient httpClient;
    private final OperationQueue queue;

    SearchEngine() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.SECONDS)
                .writeTimeout(1, TimeUnit.SECONDS)
                .build();
        // The queue's ExecutionManager runs on a HandlerExecutor built over a Handler for the main
        // looper.
        Handler handler = new Handler(Looper.getMainLooper());
        ExecutionManager executionManager = new ExecutionManager(new HandlerExecutor(handler));
        queue = new SingleOperationQueue(executionManager);
    }

    /**
     * A query that is empty or only whitespace completes successfully with an empty array and
     * sends no request. Any non-200 status or IOException becomes an ExecutionException, which the
     * callback receives together with an empty array. On success the error argument is null.
     */
    public void asyncSuggestions(String rawQuery, Callback callback) {
        Operation<String[]> operation = new Operation<String[]>(queue) {
            @Override
            protected String[] runUnchecked() throws ExecutionException {
                String trimmedQuery = rawQuery.trim();
                if (StringUtils.isEmpty(trimmedQuery)) {
                    return new String[0];
                }
                String url = buildSuggestionsUrl(trimmedQuery);
                Request request = new Request.Builder().url(url).get().build();

                // try-with-resources closes the response and releases the connection whether the
                // body is read or an exception is thrown.
                try (Response response = httpClient.newCall(request).execute()) {
                    int responseCode = response.code();
                    // Any status other than 200 counts as a failure, including other 2xx codes.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        throw new ExecutionException("Suggestions request failed, status: " + responseCode, null);
                    } else {
                        // A null body throws NullPointerException here instead of passing null to
                        // the parser.
                        String responseContent = Objects.requireNonNull(response.body()).string();
                        return handleSuggestionsResponse(responseContent);
                    }
                } catch (IOException e) {
                    throw new ExecutionException(e);
                }
            }
        };
        operation.submit().setCallback(new FutureCallback<String[]>() {
            @Override
            public void onError(ExecutionException error) {
                callback.onComplete(error, new String[0]);

            }

            @Override
            public void onSuccess(String[] suggestions) {
                callback.onComplete(null, suggestions);
            }
        });
    }

    /**
     * Called with the already-trimmed query.
     */
    abstract String buildSuggestionsUrl(String rawQuery);

    /**
     * Receives the raw response body text; its return value goes unchanged to the callback's
     * suggestions.
     */
    abstract String[] handleSuggestionsResponse(String responseBody);

    public abstract String buildSearchUrl(String rawQuery);

    public abstract String getName();

    public abstract String getUrl();

    public abstract int getIconRes();

    /**
     * On the error path suggestions is an empty array, never null.
     */
    public interface Callback {
        void onComplete(Exception error, String[] suggestions);
    }
}
