package com.evverex.myd.coder;

import java.util.HashMap;
import java.util.Map;

/**
 * 编码和解码时共享的信息：解码器注册表、字符编码和整数值（1 版本号，17 是否压缩）。
 */
public class MContext {

    private DecoderRegistry registry;
    private String encoding;
    private final Map<Integer, Integer> variables = new HashMap<Integer, Integer>();

    public final DecoderRegistry getRegistry() {
        return registry;
    }

    public final void setRegistry(DecoderRegistry registry) {
        this.registry = registry;
    }

    public final String getEncoding() {
        return encoding;
    }

    public final void setEncoding(String charsetName) {
        encoding = charsetName;
    }

    /**
     * 未设置的键返回null
     */
    public final Integer get(int key) {
        return variables.get(key);
    }

    public final MContext put(int key, int value) {
        variables.put(key, value);
        return this;
    }
}
