/*
 * Response holder for the app clip status call; every field defaults to an empty string.
 */
package com.evmevex.videoclip.net.vo;

public class ServerAppClipStatusInfoVO {
    public String MSG_ID = "";
    public String RES_ID = "";
    public String RES_CODE = "";
    public String APP_VER = "";
    public String API_KEY = "";
    public String AD_FLG = "";
    public String ENC_KEY = "";
}
