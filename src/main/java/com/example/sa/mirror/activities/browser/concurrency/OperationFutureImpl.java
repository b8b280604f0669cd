package com.example.sa.mirror.activities.browser.concurrency;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <p>Future of an {@link Operation}.</p>
 *
 * <p>All state is guarded by a single lock object. The result or the failure is set once by
 * {@code complete()} or {@code fail()}; later calls are ignored until {@code retry()}.</p>
 *
 * <p>The callback can be set at any time. It is notified on the user thread once the future is
 * done, unless the future has been cancelled.</p>
 */

public class OperationFutureImpl<ResultT> implements OperationFuture<ResultT> {
    private final ExecutionManager executionManager;
    private final Operation<ResultT> operation;
    private final Object lock = new Object();
    private FutureCallback<? super ResultT> callback;
    private boolean done;    // ...once a result, a failure or a cancellation has been set
    private boolean cancelled;
    private ResultT result;
    private ExecutionException executionException;
    public OperationFutureImpl(ExecutionManager executionManager, Operation<ResultT> operation) {
        if (executionManager == null || operation == null) {
            throw new IllegalArgumentException("null argument not allowed");
        }
        this.executionManager = executionManager;
        this.operation = operation;
    }
    /**
     * <p>This method is meant to be used by the Operation to complete it.</p>
     *
     * <p>The method passes the result to the possibly currently set callback.
     * However, in the case the result has been already set this method does
     * nothing</p>
     * @param result the result of the Operation which has succeeded
     */
    public void complete(ResultT result) {
        synchronized (lock) {
            if (done) {
                return;
            }
            this.result = result;
            done = true;
            // Wakes threads blocked in get(). The callback itself is posted to the user executor.
            lock.notifyAll();
            notifyCallback();
        }
    }
    /**
     * <p>If the operation has not finished successfully (in particular - cancelled) this method
     * is meant for the operation to allow the class to fail and pass the reason of failure.</p>
     *
     * <p>The method passes the reason to the possibly currently set callback.
     * However, in the case the result has been already set this method does nothing.</p>
     * @param executionException the reason of failure
     */
    public void fail(ExecutionException executionException) {
        synchronized (lock) {
            if (done) {
                return;
            }
            this.executionException = executionException;
            done = true;
            lock.notifyAll();
            notifyCallback();
        }
    }
    @Override
    public void setCallback(FutureCallback<? super ResultT> callback) {
        synchronized (lock) {
            this.callback = callback;
            // A callback set after completion is notified immediately. A cancelled future never
            // notifies any callback.
            if (done && !cancelled) {
                notifyCallback();
            }
        }
    }
    /**
     * Cancels this future and the underlying operation.
     * @param mayInterruptIfRunning passed on to the operation as mayInterruptIfRunning
     * @return true if the future was neither cancelled nor done before
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (lock) {
            if (cancelled || done) {
                return false;
            }
            // The future is marked done before the operation is cancelled, so the operation's
            // later fail() is ignored.
            done = true;
            cancelled = true;
            // A null exception is passed, so the operation reports no cause for this cancellation.
            operation.cancel(null, mayInterruptIfRunning);
            lock.notifyAll();
            return true;
        }
    }
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }
    public boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }
    public ResultT get() throws CancellationException, InterruptedException, ExecutionException {
        synchronized (lock) {
            if (cancelled) {
                throw new CancellationException();
            }
            if (done) {
                return fetchResult();
            }
            // complete(), fail() and cancel() all call notifyAll on this lock; a wakeup before
            // then waits again.
            while (!done) {
                lock.wait();
            }
            if (cancelled) {
                throw new CancellationException();
            }
            return fetchResult();
        }
    }
    public ResultT get(long timeout, TimeUnit timeUnit) throws CancellationException, InterruptedException, ExecutionException, TimeoutException {
        if (timeUnit != null) {
            synchronized (lock) {
                if (cancelled) {
                    throw new CancellationException();
                }
                if (done) {
                    return fetchResult();
                }
                // Waits up to timeout units, e.g. get(500, MILLISECONDS) waits at most half a second. If
                // it is still not done afterwards, TimeoutException is thrown.
                long left = timeUnit.toNanos(timeout);
                for (long deadline = System.nanoTime() + left; !done && left > 0; left = deadline - System.nanoTime()) {
                    TimeUnit.NANOSECONDS.timedWait(lock, left);
                }
                if (cancelled) {
                    throw new CancellationException();
                }
                if (!done) {
                    throw new TimeoutException();
                }
                return fetchResult();
            }
        } else {
            throw new IllegalArgumentException("TimeUnit cannot be null");
        }
    }
    @Override
    public void retry() {
        synchronized (lock) {
            // The rerun sets its own result or failure.
            done = false;
            cancelled = false;
            executionException = null;
        }
        operation.resubmit();
    }
    /**
     * Notifies the callback, if any, about the result or failure of the operation
     */
    private void notifyCallback() {
        if (callback != null) {
            // Success is decided only by the absence of a failure, so complete(null) still reaches
            // onSuccess(null).
            if (executionException == null) {
                reportSuccess();
            } else {
                reportError();
            }
        }
    }

    private ResultT fetchResult() throws ExecutionException {
        if (executionException != null) {
            // Every caller receives the same ExecutionException instance.
            throw executionException;
        }
        return result;
    }

    private void reportSuccess() {
        // the callback may be replaced or cleared before the user thread runs the task
        FutureCallback<? super ResultT> target = callback;
        // Read under lock, so the posted task uses the values present at notification time.
        ResultT value = result;
        executionManager.executeOnUserThread(() -> target.onSuccess(value));
    }

    private void reportError() {
        FutureCallback<? super ResultT> target = callback;
        ExecutionException error = executionException;
        executionManager.executeOnUserThread(() -> target.onError(error));
    }
}
