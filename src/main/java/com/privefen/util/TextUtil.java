/*
 * Returns the text currently shown in a TextView as a String with leading and trailing whitespace
 * removed.
 */
package com.privefen.util;

import android.widget.TextView;

public class TextUtil {
/**
 * 获取TextView当前文本并去除首尾空白
 */
    public static String getTextTrim(TextView editText) {
       return editText.getText().toString().trim();
    }
}
