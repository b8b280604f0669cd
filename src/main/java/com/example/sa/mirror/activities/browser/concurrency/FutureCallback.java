/*
 * Receives an operation's outcome: its result on success, otherwise the failure.
 */
package com.example.sa.mirror.activities.browser.concurrency;

import java.util.concurrent.ExecutionException;

public interface FutureCallback<ResultT> {
    void onSuccess(ResultT result);
    void onError(ExecutionException e);
}
