package com.evverex.myd.coder;

import com.evverex.myd.decoder.MYDFactory;
import com.evverex.myd.tag.MTag;

/**
 * 解码器注册表，保存解码标签所用的工厂
 */
public final class DecoderRegistry {

    private MYDFactory<MTag> movieDecoder;

    public MYDFactory<MTag> getMovieDecoder() {
        return movieDecoder;
    }

    public void setMovieDecoder(MYDFactory<MTag> factory) {
        movieDecoder = factory;
    }
}
