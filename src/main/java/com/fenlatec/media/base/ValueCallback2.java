package com.fenlatec.media.base;

/**
 * Single-method callback; accept receives the value once it is available.
 */
public interface ValueCallback2<T> {
    /**
     * Callback when the value was available.
     *
     * @param value The value.
     */
    void accept(T value);
}
