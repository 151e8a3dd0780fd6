package com.evverex.myd.coder;

/**
 * 位字段的计算
 */
public final class MCoder {

    private MCoder() {
    }

    /**
     * 返回能容纳所有值的有符号位数：空数组为0，0和-1为1，13537为15。
     */
    public static int maxSize(int[] values) {
        int size = 0;
        for (int value : values) {
            int v = value < 0 ? ~value : value;
            size = Math.max(size, 33 - Integer.numberOfLeadingZeros(v));
        }
        return size;
    }
}
