/*
 * Drives SingleOperationQueue through anonymous Operation subclasses that record each run in ran
 * and each reported outcome in heard. The operation named "first" blocks on the shared release
 * latch, so the tests can submit or wake things while it is still running. The first test checks
 * that a newer submission cancels both running and pending operations and that only the newest
 * result reaches its callback. The second checks that get keeps waiting through a notifyAll that
 * comes with no result. The third checks that a retried future reports its new result, both from
 * get and to a callback set afterwards.
 */
package com.example.sa.mirror.activities.browser.concurrency;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class SingleOperationQueueTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own queue,
     * lists and latches.
     */
    private final SingleOperationQueue queue = new SingleOperationQueue(new ExecutionManager(Runnable::run));
    /**
     * CopyOnWriteArrayList lets the thread running an operation add entries while the test thread
     * reads the list.
     */
    private final List<String> ran = new CopyOnWriteArrayList<>();
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final CountDownLatch release = new CountDownLatch(1);

    /** An operation that records that it ran; "first" waits until released, whatever interrupts it. */
    private Operation<String> operation(String name) {
        Operation<String> operation = new Operation<String>(queue) {
            @Override
            protected String runUnchecked() {
                ran.add(name);
                started.countDown();
                // The loop checks the latch count again after each interrupt, so an interrupt,
                // such as one from cancelling, cannot end "first" early. It returns only after
                // release.countDown().
                while (name.equals("first") && release.getCount() > 0) {
                    try {
                        release.await();
                    } catch (InterruptedException ignored) {
                    }
                }
                return name;
            }
        };
        // The callback is attached as soon as the operation is submitted. onSuccess records the
        // result and onError records "error " plus the name, so heard shows which outcome each
        // operation reported.
        operation.submit().setCallback(new FutureCallback<String>() {
            @Override
            public void onSuccess(String result) {
                heard.add(result);
            }

            @Override
            public void onError(ExecutionException e) {
                heard.add("error " + name);
            }
        });
        return operation;
    }

    @Test
    public void aNewerOperationCancelsTheRunningAndThePendingOnes() throws Exception {
        Operation<String> first = operation("first");
        // The wait ensures "first" is running, not merely queued, before the later operations are
        // submitted.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        Operation<String> second = operation("second");
        Operation<String> third = operation("third");
        release.countDown();
        assertEquals("third", third.getPublicFuture().get(5, TimeUnit.SECONDS));
        assertEquals(List.of("first", "third"), ran);
        assertTrue(first.getPublicFuture().isCancelled() && second.getPublicFuture().isCancelled());
        // Only "third" is heard: the late result of the cancelled "first" never reaches its
        // callback.
        assertEquals(List.of("third"), heard);
    }

    @Test
    public void getWaitsThroughAWakeupThatCameBeforeTheResult() throws Exception {
        Operation<String> first = operation("first");
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // got starts as "nothing", and any exception is stored as its toString, so the final
        // assertion shows what get actually did.
        String[] got = {"nothing"};
        Thread waiter = new Thread(() -> {
            try {
                got[0] = first.getPublicFuture().get();
            } catch (Exception e) {
                got[0] = e.toString();
            }
        });
        waiter.start();
        // Polling until the waiter is WAITING makes sure it is parked inside get before the wakeup
        // is sent.
        while (waiter.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        // A wakeup with no result yet, as a JVM may give one.
        Field lock = OperationFutureImpl.class.getDeclaredField("lock");
        lock.setAccessible(true);
        Object monitor = lock.get(first.getPublicFuture());
        synchronized (monitor) {
            monitor.notifyAll();
        }
        // The 500 ms join gives the woken waiter a chance to return early. It is only released
        // after that, and get must still return "first".
        waiter.join(500);
        release.countDown();
        waiter.join(5000);
        assertEquals("first", got[0]);
    }

    @Test
    public void aRetriedOperationReportsItsNewResult() throws Exception {
        Operation<String> operation = new Operation<String>(queue) {
            @Override
            protected String runUnchecked() {
                return "second run";
            }
        };
        // The operation fails before it runs, as when its executor rejects it.
        operation.cancel(new ExecutionException("offline", null), false);
        OperationFuture<String> future = operation.getPublicFuture();
        // Before the retry, get reports the failure as an ExecutionException.
        assertThrows(ExecutionException.class, future::get);
        future.retry();
        assertEquals("second run", future.get(5, TimeUnit.SECONDS));
        // heard is checked right after setCallback, with no wait. A callback set on a future that
        // has already finished is therefore called at once, with the retried result and not the
        // earlier error.
        future.setCallback(new FutureCallback<String>() {
            @Override
            public void onSuccess(String result) {
                heard.add(result);
            }

            @Override
            public void onError(ExecutionException e) {
                heard.add("error");
            }
        });
        assertEquals(List.of("second run"), heard);
    }
}
