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
    void accept(T value);
}
