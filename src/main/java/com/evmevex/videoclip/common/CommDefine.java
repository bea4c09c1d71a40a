/*
 * Holds app-wide constants plus mutable static fields that the other classes share: debug and
 * store flags, YouTube URL parts, key strings, stored setting codes and argument names. The
 * non-final fields act as global state written at run time. CommUtil.chkDoubleClick writes
 * LAST_CLICK_TIME, and AESKeyAPI writes AES256_SECRET_KEY.
 */
package com.evmevex.videoclip.common;

public class CommDefine {

    /**DEBUG 공통 상수*/
    /*--------------------start--------------------*/
    public static final String   DEBUG_TAG                                      = "VIDEOCLIP";
    /**
     * DEBUG_GLOBAL_FLG copies DEBUG_FLG, and BANNER_AD_FLG copies DEBUG_GLOBAL_FLG, so all three
     * are false here. DebugPrint copies this flag to gate its output, and ConnectInfo's static
     * block uses it to choose the test or production servlet URL.
     */
    public static final Boolean  DEBUG_FLG                                      = false;                // debug flg
    public static final Boolean  DEBUG_GLOBAL_FLG                               = DEBUG_FLG;            // Global debug flg
    /**
     * CommUtil.getDeviceSimCountryISO returns this code instead of the real one, but only while
     * DEBUG_GLOBAL_FLG is true.
     */
    public static final String   DEBUG_GLOBAL_COUNTRY_CODE                      = "SG";
    public static final Boolean  GOOGLE_PLAY_UPLOAD                             = true;                 // 구글플레이 업로드 flg
    /**
     * Follows GOOGLE_PLAY_UPLOAD, so changing that one flag changes both.
     */
    public static final Boolean  GALAXYSTORE_UPLOAD                             = GOOGLE_PLAY_UPLOAD;   // 갤럭시스토어 업로드 flg
    public static final Boolean  BANNER_AD_FLG                                  = DEBUG_GLOBAL_FLG;     // AD flg
    /*--------------------end--------------------*/


    /**one Store Product Id 상수*/
    /*--------------------start--------------------*/
    public static final String   ONESTORE_PID                                   = "YOUR_ONESTORE_PID";
    /*--------------------end--------------------*/


    /**공통 상수*/
    /*--------------------start--------------------*/
    public static final String   APPVER                                         = "1.00";       // 어플버전

    /**
     * These YouTube fields are not final, so any class can reassign them at run time.
     */
    public static String         YOUTUBE_PACKAGE_NAME                           = "com.google.android.youtube";
    public static String         YOUTUBE_MOBILE_VIDEOID_OPEN                    = "https://youtu.be/";
    public static String         YOUTUBE_VIDEOID_OPEN                           = "https://www.youtube.com/watch?v=";
    public static String         YOUTUBE_VIDEOID_DOWNLOAD                       = "https://www.y2mate.com/youtube/";
    /**
     * The prefix ends with a slash and YOUTUBE_THUMB_IMAGE_TYPE starts with one, so a video id
     * placed between them needs no extra separator.
     */
    public static String         YOUTUBE_THUMB_IMAGE_URL                        = "https://img.youtube.com/vi/";
    public static String         YOUTUBE_THUMB_IMAGE_TYPE                       = "/mqdefault.jpg";
    public static String         YOUTUBE_INFO_NOEMBED_URL                       = "https://noembed.com/embed?url=https://www.youtube.com/watch?v=";
    public static String         YOUTUBE_ONLY                                   = "YOUTUBE_ONLY";

    /**
     * AESKeyAPI.setNativeAES_KEY writes this field, and AESKeyAPI.setAES_KEY reads it and appends
     * a second part.
     */
    public static String         AES256_SECRET_KEY                              = "";   // 여기 값은 네이티브에서 채워 넣는다.
    public static String         AES256_SECRET_KEY_DATA_SECURITY                = "";
    public static String         AES256_SECRET_KEY_GOOGLE_API_KEY               = "";
    /**
     * Holds the SystemClock.elapsedRealtime milliseconds of the last click that
     * CommUtil.chkDoubleClick accepted. It is shared by all callers, so a tap anywhere blocks any
     * other tap for the next MIN_CLICK_INTERVAL.
     */
    public static long           LAST_CLICK_TIME                                = 0L;
    /**
     * CommUtil.getDefaultYoutubePlayer maps the two stored player labels to these codes.
     */
    public static final String   SETTING_DEFAULT_PLAYER_BUILTIN                 = "0";
    public static final String   SETTING_DEFAULT_PLAYER_YOUTUBEAPP              = "1";
    /**
     * In milliseconds: chkDoubleClick treats a click as a double click when fewer than 500 ms have
     * passed since the last accepted one.
     */
    public static final long     MIN_CLICK_INTERVAL                             = 500L;
    public static final long     MIN_CLICK_INTERVAL_ANI                         = 1000L;
    public static final String   CHECK_FIRST                                    = "checkFirst";
    /**
     * Sort, thumbnail and favourite settings are the strings "0" and "1" rather than booleans, so
     * they are compared with equals.
     */
    public static final String   SORT_RECENT                                    = "0";
    public static final String   SORT_TITLE                                     = "1";
    public static final String   THUMBNAIL_OFF                                  = "0";
    public static final String   THUMBNAIL_ON                                   = "1";
    public static final String   FAVOURITE_OFF                                  = "0";
    public static final String   FAVOURITE_ON                                   = "1";
    /**
     * Clip type codes run from "1" to "6", and the TYPEn_TITLE names below use the same numbers.
     */
    public static final String   CLIP_TYPE1                                     = "1";
    public static final String   CLIP_TYPE2                                     = "2";
    public static final String   CLIP_TYPE3                                     = "3";
    public static final String   CLIP_TYPE4                                     = "4";
    public static final String   CLIP_TYPE5                                     = "5";
    public static final String   CLIP_TYPE6                                     = "6";
    public static final String   TYPE1_TITLE                                    = "MUSIC";
    public static final String   TYPE2_TITLE                                    = "TV";
    public static final String   TYPE3_TITLE                                    = "GAME";
    public static final String   TYPE4_TITLE                                    = "SPORTS";
    public static final String   TYPE5_TITLE                                    = "MOVIE";
    public static final String   TYPE6_TITLE                                    = "STUDY";

    public static String         ACTIVITY_ARGS_VIDEOID                          = "VIDEOID";
    public static String         ACTIVITY_ARGS_RANDOM_PLAY                      = "RANDOMPLAY";
    public static String         ACTIVITY_ARGS_REPEAT_PLAY                      = "REPEATPLAY";
    public static String         FRAGMENT_ARGS_TUBETYBE                         = "TUBETYPE";
    public static String         FRAGMENT_ARGS_SEARCHTXT                        = "SEARCHTXT";


    public static long           RANDOM_PLAY_LIST_COUNT                         = 20;
    public static long           REPEAT_PLAY_LIST_COUNT                         = 10;

    public static long           TUBE_LIST_LOADING_DELAY                        = 200;


    /*--------------------end--------------------*/
}
