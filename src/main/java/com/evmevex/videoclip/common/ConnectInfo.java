package com.evmevex.videoclip.common;

/**
 * 연결관련 각종 상수에 관계된 static변수들을 정의한다.
 *
 */
public class ConnectInfo  {

    // 개발 | 운영 | 테스트 서버 IP
    public static final String  HEYTUBE_SERVER_DOMAIN       = "www.app-server.example";
    public static final String  HEYTUBE_CONTEXT             = "/HeyTubeServer";
    public static final String  SERVER_PORT	                = "8080";

    public static final String  TEST_SERVER_IP              = "192.168.0.2";
    public static final String  TEST_SERVER_PORT            = "8080";

    // 서버와 데이터 교환을 위한 필드.
    public static final String  RET_CODE_E1001	            = "E1001";
    public static final String  RET_CODE_S1001	            = "S1001";

    // Message ID
    public static final String MSGID_GETAPPCLIPSTATUS           = "GetAppClipStatus";

    // Servlet URI
    public static String  REQ_SERVLET_URL_VIDEOCLIP ;

    // Response ID
    public static final String RESID_RESAPPCLIPSTATUS           = "ResAppClipStatus";


    // 연결 Timeout 정의 - 해당 시간내에 연결되지 않으면 에러를 발생 시킨다.
    public static int CONNECTION_TIMEOUT_SHORT			        = 3 * 1000;	    // 3 초
    /**
     * Connect timeouts in milliseconds: 3, 5 and 10 seconds.
     */
    public static int CONNECTION_TIMEOUT_MIDDLE			        = 5 * 1000;	    // 5 초
    public static int CONNECTION_TIMEOUT_LONG				    = 10 * 1000;	// 10 초

    // 데이터 전송 Timeout 정의 - 연결된 이후 데이터를 주고 받은 시간을 정한다.
    public static int SO_TIMEOUT_SHORT							= 3 * 1000;	    //  3 초
    /**
     * Read timeouts in milliseconds after the connection is made, set apart from the connect
     * timeouts.
     */
    public static int SO_TIMEOUT_MIDDLE						    = 5 * 1000;	    //  5 초
    public static int SO_TIMEOUT_LONG							= 10 * 1000;	// 10 초

    // Servlet URI
    static  {
        if( CommDefine.DEBUG_FLG ){
            REQ_SERVLET_URL_VIDEOCLIP = "http://" + TEST_SERVER_IP + ":" +  TEST_SERVER_PORT + HEYTUBE_CONTEXT +"/CallAndrServletVideoClip";
        }else {
            REQ_SERVLET_URL_VIDEOCLIP = "http://" + HEYTUBE_SERVER_DOMAIN  + ":" +  SERVER_PORT + HEYTUBE_CONTEXT +"/CallAndrServletVideoClip";
        }
    }
}
