package com.evverex.myd.coder;

/**
 * 可以复制的对象
 */
public interface MCopyable<T> {

    /**
     * 返回对象的副本
     */
    T copy();
}
