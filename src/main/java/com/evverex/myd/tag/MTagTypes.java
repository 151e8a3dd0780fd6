/*
 * Lists the type codes that the tag classes write as their first byte. The codes are not
 * contiguous, and solid fill (5) comes before line style (6).
 */
package com.evverex.myd.tag;

/**
 * Tag的类型。
 */
public final class MTagTypes {

    private MTagTypes() {
        super();
    }
    /*各种类型的标签*/
    public static final int TAG_HEADER = 0; //文件头
    public static final int TAG_POINTSTRING = 1;  //点
    public static final int TAG_LINGSTRING = 2;     //线
    public static final int TAG_TEXT = 3; //显示文本
    public static final int TAG_POINTTEXT = 4; //点文本
    public static final int TAG_LINESTYLE = 6;
    public static final int TAG_SOLIDFILLSTYLE = 5;
    public static final int TAG_IMAGE = 10;
    public static final int TAG_LAYER = 20;
	public static final int TAG_FRAME = 30;
	
	public static final int TAG_END = 99;       // 结束标签。
    
    

}
