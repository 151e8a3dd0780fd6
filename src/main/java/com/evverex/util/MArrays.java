package com.evverex.util;

/**
 * 数组工具
 */
public final class MArrays {

    private MArrays() {
    }

    /**
     * 返回长度为newLength的副本，多出的部分补0，同java.util.Arrays.copyOf
     */
    public static byte[] copyOf(byte[] original, int newLength) {
        byte[] copy = new byte[newLength];
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }
}
