package com.example.sa.mirror.activities.browser.concurrency;

import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * State moves NEW, SUBMITTED, RUNNING, then COMPLETED or CANCELLED. resubmit() moves a finished
 * operation back to SUBMITTED. All state changes happen under lock.
 */
public abstract class Operation<ResultT> implements Runnable {
    private final OperationQueue queue;
    private final Object lock = new Object();
    private final OperationFutureImpl<ResultT> publicFuture;

    private ExecutionException executionException;
    private ResultT result;
    private Future<?> executionFuture;
    private State state = State.NEW;

    private enum State {
        NEW,
        SUBMITTED,
        RUNNING,
        COMPLETED,
        CANCELLED
    }

    /**
     * Creates a new Operation. It is not queued until {@link #submit()} is invoked.
     * @param queue the queue that will execute this operation.
     */
    public Operation(OperationQueue queue) {
        this.queue = queue;
        this.publicFuture = new OperationFutureImpl<>(queue.getExecutionManager(), this);
    }

    /**
     * Submits the operation to its queue for execution. This needs to be explicitly invoked and
     * is separate to Operation construction to allow the user to specify a callback.
     * The future does not need to be retained, in particular the returned future
     * only carries the result and it does not correspond to the execution of the operation
     * @see this#resubmit()
     */
    public OperationFuture<ResultT> submit() {
        synchronized (lock) {
            // Only the first call queues the operation. Later calls return the same future and do
            // nothing else.
            if (state == State.NEW) {
                state = State.SUBMITTED;
                queue.addOperation(this);
            }
        }
        return getPublicFuture();
    }

    /**
     * Reruns the operation. Can only be used on operations which have completed or been cancelled.
     */
    public void resubmit() {
        synchronized (lock) {
            if (state != State.COMPLETED && state != State.CANCELLED) {
                throw new IllegalStateException("Cannot resubmit not completed or not cancelled operation");
            }
            state = State.SUBMITTED;
            // Clearing the old failure matters because finish() reports a failure whenever
            // executionException is set, even after a successful rerun.
            executionException = null;
            queue.addOperation(this);
        }
    }

    /**
     * Cancels the operation
     * @param e thrown to report failure
     * @param mightInterruptIfRunning argument to {@link Future#cancel(boolean)}
     * @return false if a running operation could not be cancelled, true otherwise
     */
    public boolean cancel(ExecutionException e, boolean mightInterruptIfRunning) {
        synchronized (lock) {
            switch (state) {
                case CANCELLED:
                case COMPLETED:
                    return true;
                case RUNNING:
                    // execute() holds lock while it submits, so run() cannot reach RUNNING before
                    // executionFuture is assigned.
                    if (executionFuture == null) {
                        Log.e("cancel", "Missing executionFuture while already RUNNING, cannot cancel");
                        return false;
                    }
                    if (!executionFuture.cancel(mightInterruptIfRunning)) {
                        Log.w("cancel", "Failed to cancel executionFuture");
                        return false;
                    }
                    // finish() is not called here: run() is still active and its finally block
                    // calls it. Because state is no longer RUNNING, run() keeps this exception. e
                    // is null when cancelled through the public future.
                    executionException = e;
                    state = State.CANCELLED;
                    return true;
                case NEW:
                case SUBMITTED:
                    executionException = e;
                    state = State.CANCELLED;
                    // Here run() either never starts or returns at once on CANCELLED, so the
                    // operation finishes now. When the state was NEW, the queue never saw it and
                    // ignores the notice.
                    finish();
                    return true;
                default:
                    return true;
            }
        }
    }

    /**
     * Returns true if the operation has already finished or has been already cancelled
     */
    public boolean isFinished() {
        synchronized (lock) {
            return state == State.COMPLETED || state == State.CANCELLED;
        }
    }

    /**
     * Returns true if the operation has been cancelled
     */
    private boolean isCanceled() {
        synchronized (lock) {
            return state == State.CANCELLED;
        }
    }

    /**
     * @return the future carrying the result of this operation
     * @see this#getResult()
     */
    public OperationFuture<ResultT> getPublicFuture() {
        return publicFuture;
    }

    /**
     * Informs future of completion and notifies the queue to keep it busy with the next Operation.
     */
    private void finish() {
        // Success requires both no exception and no cancellation, because a cancel passed through
        // the public future leaves executionException null.
        if (executionException == null && !isCanceled()) {
            this.onComplete(result);
            publicFuture.complete(result);
        } else {
            this.onFail(executionException);
            publicFuture.fail(executionException);
        }
        // The queue is told last, so the next operation starts only after this one's callbacks and
        // future are settled.
        queue.operationFinished(this);
    }

    @Override
    public final void run() {
        synchronized (lock) {
            // a cancelled operation only releases the queue and never reaches runUnchecked
            if (state == State.CANCELLED) {
                queue.operationFinished(this);
            }
            // A run in any state other than SUBMITTED returns without calling runUnchecked.
            if (state != State.SUBMITTED) {
                return;
            }
            state = State.RUNNING;
        }
        try {
            // This runs outside lock so that cancel() can interrupt it meanwhile.
            result = runUnchecked();
        } catch (ExecutionException e) {
            Log.i("Operation failed", e.getLocalizedMessage());
            synchronized (lock) {
                // If cancel() already set CANCELLED, its exception is kept and this failure is
                // dropped.
                if (state == State.RUNNING) {
                    executionException = e;
                    state = State.COMPLETED;
                }
            }
        } catch (InterruptedException e) {
            Log.i("Operation cancelled", e.getLocalizedMessage());
            synchronized (lock) {
                if (state == State.RUNNING) {
                    // Wrapped so that callers always receive an ExecutionException.
                    executionException = new ExecutionException("The operation has been interrupted", e);
                    state = State.COMPLETED;
                }
            }
        } catch (RuntimeException e) {
            Log.e("Operation failed", e.getLocalizedMessage());
            synchronized (lock) {
                if (state == State.RUNNING) {
                    executionException = new ExecutionException("An exception caused the operation to fail", e);
                    state = State.COMPLETED;
                }
            }
        } finally {
            synchronized (lock) {
                // A normal return from runUnchecked still leaves RUNNING here, because the catch
                // blocks above have already moved the state on.
                if (state == State.RUNNING) {
                    executionException = null;
                    state = State.COMPLETED;
                }
            }
            // Called outside lock. It runs onComplete/onFail and releases the queue.
            finish();
        }
    }

    /**
     * Executes the operation.
     * Throws ExecutionException to indicate failure of the operation.
     * @throws ExecutionException indicates that the operation related inconsistency has happen
     * @throws InterruptedException tells that the operation has been aborted
     */
    protected abstract ResultT runUnchecked() throws ExecutionException, InterruptedException;

    /**
     * Callback allowing the implementing operation to run additional tasks
     * The method will be invoked on the operation thread - it should execute its logic in the
     * user thread if necessary
     * Called after the operation completes successfully
     * @param result successful result of the operation
     */
    protected void onComplete(ResultT result) {}

    /**
     * Callback allowing the implementing operation to run additional tasks
     * The method will be invoked on the operation thread - it should execute its logic in the
     * user thread if necessary
     * Called after the operation fails or is cancelled
     * @param exception details of the failure
     */
    protected void onFail(ExecutionException exception) {}

    /**
     * Called by the queue while it holds its own monitor. Keeping lock during submit makes run()
     * block until executionFuture is set.
     */
    protected void execute(ExecutionManager executionManager) {
        synchronized (lock) {
            try {
                executionFuture = executionManager.executeOperation(this);
            } catch (RejectedExecutionException e) {
                // The state is still SUBMITTED here, so cancel() finishes at once: the future
                // fails and the queue moves on.
                cancel(new ExecutionException("Execution of the operation was rejected by the Executor", e), false);
            }
        }
    }

    /**
     * Returns successful result of the operation or null
     */
    public ResultT getResult() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * Returns null or details of a failed operation
     */
    public ExecutionException getExecutionException() {
        synchronized (lock) {
            return executionException;
        }
    }
}
