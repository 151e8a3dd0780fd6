package com.evverex.myd.coder;

import java.io.IOException;

/**
 * 可以编码到MYD流中的对象
 */
public interface MYDEncodeable {

    /**
     * 返回编码后的字节数
     */
    int prepareToEncode(MContext ctx);

    /**
     * 将对象写入编码器
     */
    void encode(MYDEncoder buff, MContext ctx) throws IOException;
}
