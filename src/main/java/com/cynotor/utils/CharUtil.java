/*
 * Reports whether a string has any character in a fixed set of Unicode blocks.
 */
package com.cynotor.utils;

/**
 * 字符判断工具
 */
public class CharUtil {

    /**
     * 文本中含有任意一个中文字符（汉字、中文标点或全角字符）时返回 true，null 或空串返回 false。
     */
    public static boolean isChinese(String text) {
        // "(?s).*" on both sides lets matches find the character anywhere, even across line
        // breaks.
        return text != null && text.matches("(?s).*[\\u3000-\\u303f\\u3400-\\u4dbf\\u4e00-\\u9fff\\uf900-\\ufaff\\uff00-\\uffef].*");
    }
}
