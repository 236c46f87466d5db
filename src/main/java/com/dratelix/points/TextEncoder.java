/*
 * One-line Base64 (NO_WRAP) of the string's bytes in the platform default charset.
 */
package com.dratelix.points;

import android.util.Base64;

/**
 * 请求参数在异或运算前的编码（Base64）
 */
final class TextEncoder {

    static String encode(final String str) {
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }

}
