/*
 * Serial queue holding at most one waiting operation; each addition supersedes the waiting and
 * running ones.
 */
package com.example.sa.mirror.activities.browser.concurrency;

public class SingleOperationQueue extends SerialQueue {

    private Operation<?> next;

    public SingleOperationQueue(ExecutionManager executionManager) {
        super(executionManager);
    }

    protected void scheduleOperation(Operation<?> operation) {
        // A replaced waiting operation is cancelled, so get() on its future throws
        // CancellationException.
        if (next != null) {
            next.getPublicFuture().cancel(false);
        }
        next = operation;
        cancelCurrentOperation();
    }

    @Override
    protected Operation<?> nextOperation() {
        Operation<?> ret = next;
        next = null;
        return ret;
    }
}
