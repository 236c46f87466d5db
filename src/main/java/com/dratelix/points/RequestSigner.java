/*
 * Scrambles a request string before it is placed in the server URL. The text passes through
 * TextEncoder, is XORed with a random key of 1 to 5 letters and hex-encoded, and the key is then
 * spliced into the hex at a random point from 1 to 9. The key length and the split point are
 * appended at the end; each is a single digit because both are below 10.
 */
package com.dratelix.points;

import java.util.Random;

/**
 * 用于加密发往服务器的请求参数
 */
public final class RequestSigner {

    /**
     * 随机加密
     */
    public static String scramble(final String str) {
        final String strEnpc = TextEncoder.encode(str);
        // 生成一个随机字符串 根据本次请求加密字符串的长度
        final int xorStrLength = new Random().nextInt(5) + 1;
        char[] xorStr = new char[xorStrLength];// secret pwd
        for (int i = 0; i < xorStrLength; i++) {
            // Codes 65 to 122 cover A–Z, the six characters [ \ ] ^ _ ` and a–z.
            xorStr[i] = (char)((new Random().nextInt(58)) + 65);// eng from A to z
        }
        // 对加密字符串进行异或运算，并转换16进制
        final String strXOR = xorToHex(strEnpc, xorStr);

        // 对异或运算后加密字符串按照随机运算进行分割
        final int secretPoint = (new Random().nextInt(9) + 1);// in 1--9
        // Example: hex "a1b2c3d4", key "Qx" and split point 3 give "a1b" + "Qx" + "2c3d4" + "2" +
        // "3" = "a1bQx2c3d423". substring throws if the hex is shorter than the split point.
        final String strOk = strXOR.substring(0, secretPoint) + new String(xorStr)
                + strXOR.substring(secretPoint) + xorStr.length + secretPoint;

        return strOk;
    }

    /**
     * 对加密字符串进行异或运算，并转换16进制
     * 
     * @param preStr 密码前字符串
     * @param str 随机字符
     */
    private static String xorToHex(final String preStr, final char[] str) {
        final char[] un = preStr.toCharArray();
        String hex = "";
        int i = 0;
        // The key characters repeat cyclically over the input. Each result is written as at least
        // two hex digits, and chars above 0xFF produce more digits, so the output is not always
        // twice the input length.
        for (int a = 0; a < un.length; a++) {
            char key = un[a];
            if (i >= str.length) {
                i = 0;
            }// end of if
            key ^= str[i];
            // 转换16进制
            String hexStr = Integer.toHexString(key);
            if (hexStr.length() < 2) {
                hexStr = "0" + hexStr;
            }// end of if
            hex += hexStr;
            i++;
        }// end of for
        return hex;
    }

}
