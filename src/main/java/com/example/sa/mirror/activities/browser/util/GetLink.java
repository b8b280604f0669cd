/*
 * Callback interface that receives a single URL string through onSuccess.
 */
package com.example.sa.mirror.activities.browser.util;

public interface GetLink {
    void onSuccess(String url);
}
