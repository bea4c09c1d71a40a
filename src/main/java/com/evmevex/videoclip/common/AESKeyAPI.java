/*
 * Composes a key: setAES_KEY appends its argument to the base held in CommDefine at call time, so
 * setNativeAES_KEY must run first. A base of "ab" plus "cd" gives "abcd".
 */
package com.evmevex.videoclip.common;

public class AESKeyAPI {

    private static String AES_KEY = "";

    /**
     * 기본 키를 설정한다.
     * @param key1
     */
    public static void setNativeAES_KEY(String key1) {
        CommDefine.AES256_SECRET_KEY = key1;
    }

    public static void setAES_KEY(String key2) {
        AES_KEY = CommDefine.AES256_SECRET_KEY + key2;
    }

    public static String getAES_KEY() {
        return AES_KEY;
    }
}
