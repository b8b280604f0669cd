package com.example.sa.mirror.activities.browser.concurrency;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Represents the pending result of an {@link Operation}
 *
 * @param <ResultT> result type of the operation
 */
public interface OperationFuture<ResultT> extends Future<ResultT> {
    /**
     * Set a callback for the Operation, for when it is finished
     * @see this#retry()
     *
     * @param callback callback which should be invoked or retained
     */
    void setCallback(FutureCallback<? super ResultT> callback);

    /**
     * Gets the result of the operation.
     *
     * @return result
     * @throws CancellationException the operation was cancelled
     * @throws ExecutionException the operation failed - for example, IO failure
     * @throws InterruptedException the operation was aborted
     */
    ResultT get() throws CancellationException, InterruptedException, ExecutionException;

    /**
     * Gets the result of the operation - waiting at most given time
     *
     * @param timeUnit specifies for how long it is okay to wait
     * @param timeout if we wait for too long a {@link TimeoutException} is thrown
     * @return result
     * @throws CancellationException the operation was cancelled
     * @throws ExecutionException the operation failed - for example, IO failure
     * @throws InterruptedException the operation was aborted
     * @throws TimeoutException the result was not available in time
     */
    ResultT get(long timeout, TimeUnit timeUnit) throws CancellationException, InterruptedException, ExecutionException, TimeoutException;

    /**
     * Allows to resubmit and re-execute a failed operation
     */
    void retry();
}
