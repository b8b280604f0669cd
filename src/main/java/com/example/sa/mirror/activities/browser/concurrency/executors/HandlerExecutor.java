package com.example.sa.mirror.activities.browser.concurrency.executors;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs each task by posting it to the given Handler, so it runs on that Handler's thread.
 */
public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
