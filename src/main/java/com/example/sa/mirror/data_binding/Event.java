package com.example.sa.mirror.data_binding;

/**
 * Wraps the content of one LiveData event, so an observer that sees the same value again (for
 * example after recreation) does not act on it twice. The content may be null.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Returns the content the first time and null on every later call.
     */
    public T getContentIfNotHandledOrReturnNull() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
