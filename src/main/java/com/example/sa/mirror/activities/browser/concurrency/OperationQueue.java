/*
 * Runs operations; each finished operation reports back so the queue can continue.
 */
package com.example.sa.mirror.activities.browser.concurrency;

public interface OperationQueue {
    void addOperation(Operation<?> operation);
    void operationFinished(Operation<?> operation);
    ExecutionManager getExecutionManager();
}
