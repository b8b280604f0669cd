package com.example.sa.mirror.activities.browser.concurrency;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Operations run on a background pool, while callbacks go to the executor supplied by the caller.
 */
public class ExecutionManager {

    private final Executor userExecutor;
    private final ExecutorService executorPool;

    /**
     * @param userExecutor this executor runs only user-intended tasks, such as callbacks
     */
    public ExecutionManager(Executor userExecutor) {
        this.userExecutor = userExecutor;
        // A cached pool starts a new thread whenever none is idle, so submitted operations never
        // wait in a queue.
        executorPool = Executors.newCachedThreadPool();
    }

    /**
     * Executes the supplied task on the user thread
     * @param runnable some intermediate work to be delivered on the user thread
     */
    public void executeOnUserThread(Runnable runnable) {
        userExecutor.execute(runnable);
    }

    /**
     * Executes the supplied operation on the background pool
     * @param operation operation to be run
     * @return Future of the submitted execution
     */
    protected Future<?> executeOperation(Operation<?> operation) {
        return executorPool.submit(operation);
    }
}
