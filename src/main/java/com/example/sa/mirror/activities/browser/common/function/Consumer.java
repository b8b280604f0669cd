package com.example.sa.mirror.activities.browser.common.function;

/**
 * Represents a void valued function.
 * It is intended to be used with lambdas.
 *
 * @param <T> type of the argument accepted by this function
 */
public interface Consumer<T> {
    /**
     * The only abstract method, so any one-argument lambda fits here.
     */
    void accept(T value);
}
