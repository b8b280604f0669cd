package com.example.sa.mirror.activities.browser.concurrency;

/**
 * Runs at most one operation at a time. The subclass decides which pending operation runs next.
 */
public abstract class SerialQueue implements OperationQueue {

    private Operation<?> currentOperation;
    private final ExecutionManager executionManager;

    public SerialQueue(ExecutionManager executionManager) {
        this.executionManager = executionManager;
    }

    @Override
    public ExecutionManager getExecutionManager() {
        return executionManager;
    }

    public Operation<?> getCurrentOperation() {
        synchronized (this) {
            return currentOperation;
        }
    }

    /**
     * Starts the operation if the queue is idle, otherwise schedules it
     *
     * @param operation operation to be run
     */
    @Override
    public void addOperation(Operation<?> operation) {
        synchronized (this) {
            if (currentOperation == null) {
                // Lock order is queue monitor, then operation lock, because execute() is called
                // from here.
                startOperation(operation);
            } else {
                scheduleOperation(operation);
            }
        }
    }

    /**
     * Notification that an operation has finished.
     *
     * @param operation the finished operation
     */
    @Override
    public void operationFinished(Operation<?> operation) {
        synchronized (this) {
            // The identity check ignores notices from operations that are not current, such as a
            // cancelled, never-started one or a second notice.
            if (currentOperation == operation) {
                startOperation(nextOperation());
            }
        }
    }


    private void startOperation(Operation<?> operation) {
        currentOperation = operation;
        // A null next operation leaves the queue idle, so the next addOperation starts at once.
        if (currentOperation != null) {
            currentOperation.execute(executionManager);
        }
    }

    /**
     * Schedules an operation added while another one is running
     */
    protected abstract void scheduleOperation(Operation<?> operation);

    /**
     * Returns the next (already scheduled) operation or none if it is not available
     *
     * @return null or an operation to be executed
     */
    protected abstract Operation<?> nextOperation();

    /**
     * Cancels an operation which is running at the moment
     */
    protected void cancelCurrentOperation() {
        synchronized (this) {
            if (currentOperation != null) {
                // Cancelling through the public future also marks the future cancelled, so no
                // callback fires.
                currentOperation.getPublicFuture().cancel(true);
            }
        }
    }
}
