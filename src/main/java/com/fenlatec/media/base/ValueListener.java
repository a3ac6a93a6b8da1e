package com.fenlatec.media.base;

/**
 * 用于增加listener来处理事件的回调
 * @param <T>
 */
public interface ValueListener<T> { // java里有的callback被叫作listener,函数原型是一样
    /**
     * Callback when the value was available.
     *
     * @param value The value.
     */
    default void accept(T value) {
        setPresenter(value);
    }

    /**
     * The name part of the views and presenters use for accept; an implementer overrides one.
     */
    default void setPresenter(T value) {
        accept(value);
    }
}
