/*
 * Callback interface whose one method, alertOK, takes and returns nothing.
 */
package com.example.sa.mirror.activities.browser.util;

public interface CommonCallback {
    void alertOK();
}
