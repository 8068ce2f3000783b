/*
 * Maps a null string to the empty string; other strings pass through unchanged.
 */
package com.zenlanex.base.utils;

public class StringUtil {

    public static String nullAsNil(String str) {
        return str == null ? "" : str;
    }
}
