package com.evverex.myd.decoder;

import com.evverex.myd.coder.MContext;
import com.evverex.myd.tag.MFrame;
import com.evverex.myd.tag.MLayer;
import com.evverex.myd.tag.MLineString;
import com.evverex.myd.tag.MLineStyle;
import com.evverex.myd.tag.MPointString;
import com.evverex.myd.tag.MPointText;
import com.evverex.myd.tag.MSolidFillStyle;
import com.evverex.myd.tag.MTag;
import com.evverex.myd.tag.MTagTypes;
import com.evverex.myd.tag.MText;

import java.io.IOException;
import java.util.List;

/**
 * 按类型字节解码标签。类型字节只被查看，由标签的构造函数自己读取。
 */
public final class MTagDecoder implements MYDFactory<MTag> {

    public void getObject(List<MTag> list, MYDDecoder decoder, MContext ctx) throws IOException {
        int type = decoder.scanByte();
        switch (type) {
        case MTagTypes.TAG_POINTSTRING:
            list.add(new MPointString(decoder, ctx));
            break;
        case MTagTypes.TAG_LINGSTRING:
            list.add(new MLineString(decoder, ctx));
            break;
        case MTagTypes.TAG_TEXT:
            list.add(new MText(decoder, ctx));
            break;
        case MTagTypes.TAG_POINTTEXT:
            list.add(new MPointText(decoder, ctx));
            break;
        case MTagTypes.TAG_SOLIDFILLSTYLE:
            list.add(new MSolidFillStyle(decoder, ctx));
            break;
        case MTagTypes.TAG_LINESTYLE:
            list.add(new MLineStyle(decoder, ctx));
            break;
        case MTagTypes.TAG_LAYER:
            list.add(new MLayer(decoder, ctx));
            break;
        case MTagTypes.TAG_FRAME:
            list.add(new MFrame(decoder, ctx));
            break;
        default:
            // 未知类型无法跳过，因为标签没有长度字段
            throw new IOException("Unknown tag type: " + type);
        }
    }
}
