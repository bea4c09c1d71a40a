/*
 * Keeps an ad flag string in a static field; it reads "0" until setADFlg replaces it, and getADFlg
 * returns the last value set.
 */
package com.evmevex.videoclip.common;

public class GoogleADAPI {

    private static String AD_FLG = "0";

    /**
     * 광고 flg 설정
     * @param ad_flg
     */
    public static void setADFlg(String ad_flg) {
        AD_FLG = ad_flg;
    }

    public static String getADFlg() {
        return AD_FLG;
    }

}
