package com.evverex.myd.decoder;

import com.evverex.myd.coder.MContext;

import java.io.IOException;
import java.util.List;

/**
 * 从解码器中读出一个对象并加入列表
 */
public interface MYDFactory<T> {

    void getObject(List<T> list, MYDDecoder decoder, MContext ctx) throws IOException;
}
