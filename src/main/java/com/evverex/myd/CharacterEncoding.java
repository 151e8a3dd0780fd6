package com.evverex.myd;

/**
 * 字符串在MYD流中的编码
 */
public enum CharacterEncoding {
    UTF8("UTF-8");

    private final String encoding;

    private CharacterEncoding(String charsetName) {
        encoding = charsetName;
    }

    /**
     * 返回字符集名称
     */
    public String getEncoding() {
        return encoding;
    }
}
