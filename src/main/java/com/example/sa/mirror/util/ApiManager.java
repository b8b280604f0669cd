/*
 * Runs an HTTP GET on a one-off background thread and reports the outcome through ApiResponse on
 * the main thread. Each call builds its own single-thread executor and a main-looper Handler. The
 * worker opens the connection, sets timeouts and headers, and reads the body only on status 200.
 * The body or the failure code is posted to the Handler, and the connection is disconnected in
 * finally. Both hitApi overloads follow this same sequence.
 */
package com.example.sa.mirror.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class ApiManager {

    /**
     * Writes each message to Logcat at error level and also into the Crashlytics log, so these
     * lines accompany a later crash report.
     */
    private static void log(String str) {
        Log.e("ApiManager", str);
        FirebaseCrashlytics.getInstance().log("E/ApiManager: " + str);
    }

    private static void hitApi(Context context, String url, Map<String, String> headers, ApiResponse apiResponse) {
        // A fresh executor per call means concurrent calls do not queue behind each other. The
        // shutdown below lets the one submitted task finish and then ends the thread.
        ExecutorService executors = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executors.execute(() -> {
            HttpURLConnection urlConnection = null;
            // Stays -1 if anything fails before getResponseCode returns, such as a malformed URL,
            // a connect timeout or a null headers map, and onFail then receives -1.
            int responseCode = -1;
            try {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                // Both timeouts are 15000 ms, so a stalled connect or read fails after 15 seconds
                // and ends in the catch.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000); // add timeout
                urlConnection.setRequestProperty("Accept", "application/json");

                // Applied after Accept, so an "Accept" key in headers replaces the JSON default.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
                responseCode = urlConnection.getResponseCode();
                log("hitApi : responseCode = " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = urlConnection.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    StringBuilder stringBuilder = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String temp;
                    // readLine strips line endings and each line gets "\n" back, so a body
                    // "a\r\nb" arrives as "a\nb\n".
                    while ((temp = bufferedReader.readLine()) != null) {
                        stringBuilder.append(temp).append("\n");
                    }
                    bufferedReader.close();
                    inputStreamReader.close();
                    inputStream.close();
                    // The text is fully read before posting, so the disconnect in finally does not
                    // affect what the callback receives.
                    handler.post(() -> {
                        log("hitApi : response = " + stringBuilder.toString());
                        try {
                            // A JSONException thrown by the callback is caught and logged here on
                            // the main thread and is not turned into onFail.
                            apiResponse.onSuccess(stringBuilder.toString());
                        } catch (JSONException e) {
                            log("hitApi : JSONException : message = " + e.getMessage());
                        }
                    });
                } else {
                    // Copied into a new local because a lambda can only capture effectively final
                    // variables, and responseCode is reassigned.
                    int finalResponseCode = responseCode;
                    handler.post(() -> apiResponse.onFail(finalResponseCode));
                }
            } catch (Exception exception) {
                log("hitApi : catch : exception = " + exception.getMessage());
                // If reading fails after a 200 status, responseCode is already 200, so onFail
                // receives 200 rather than -1.
                int finalResponseCode1 = responseCode;
                handler.post(() -> apiResponse.onFail(finalResponseCode1));
            } finally {
                log("hitApi : finally");
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        });
        executors.shutdown();
    }

    /**
     * Public entry point with the same flow as the private overload, plus extra Logcat lines under
     * the daily3 and daily4 tags.
     */
    public static void hitApi(String url, Map<String, String> headers, ApiResponse apiResponse) {
        ExecutorService executors = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        Log.e("daily3", "getVideoLink: " + executors);

        executors.execute(() -> {
            HttpURLConnection urlConnection = null;
            int responseCode = -1;
            try {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000); // add timeout
                urlConnection.setRequestProperty("Accept", "application/json");
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
                Log.e("daily4", "getVideoLink: " + urlConnection.getResponseCode());
                responseCode = urlConnection.getResponseCode();
                log("hitApi : responseCode = " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = urlConnection.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    StringBuilder stringBuilder = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        stringBuilder.append(temp).append("\n");
                    }
                    bufferedReader.close();
                    inputStreamReader.close();
                    inputStream.close();
                    handler.post(() -> {
                        log("hitApi : response = " + stringBuilder.toString());
                        try {
                            apiResponse.onSuccess(stringBuilder.toString());
                        } catch (JSONException e) {
                            log("hitApi : JSONException : message = " + e.getMessage());
                        }
                    });
                } else {
                    int finalResponseCode = responseCode;
                    handler.post(() -> apiResponse.onFail(finalResponseCode));
                }
            } catch (Exception exception) {
                log("hitApi : catch : exception = " + exception.getMessage());
                int finalResponseCode1 = responseCode;
                handler.post(() -> apiResponse.onFail(finalResponseCode1));
            } finally {
                log("hitApi : finally");
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        });
        executors.shutdown();
    }

    public interface ApiResponse {
        /**
         * May throw JSONException, which hitApi catches and logs instead of reporting a failure.
         */
        void onSuccess(String data) throws JSONException;

        void onFail(int error);
    }
}
