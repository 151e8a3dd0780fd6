package com.evverex.myd.tag;

import com.evverex.myd.coder.MCopyable;
import com.evverex.myd.coder.MYDEncodeable;

/**
 * 影片标签
 */
public interface MTag extends MCopyable, MYDEncodeable {
	
    /**
     * 输出标签的信息
     */
    public abstract void showInfo();
    
}
