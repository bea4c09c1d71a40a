/*
 * Debug output helpers gated by DEBUG_PRINT_FLG, a copy of CommDefine.DEBUG_FLG. With that flag
 * false, the only output is the stderr line in exceptionPrint, which is written on every call.
 */
package com.evmevex.videoclip.common;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;

public class DebugPrint {

	public static final int LOG_INFO = 1;
	public static final int LOG_WARN = 2;
	public static final int LOG_ERROR = 3;

	private static final boolean DEBUG_PRINT_FLG 	= CommDefine.DEBUG_FLG;

	public static void debugConsolePrint(String contents){
		if(DEBUG_PRINT_FLG){
			System.out.println("[DEBUG] " + contents);
			debugLog("Console", contents, LOG_INFO);
		}
	}

	public static void debugLog(String logHeader, String logText, int logType){

		if(DEBUG_PRINT_FLG){
			System.out.println("[DUBUG] " + logHeader + ":" + logText );

			logText = "[DUBUG]" + logText;

			// A logType other than the three constants skips Log, but the stdout line above is
			// still printed.
			switch(logType){
			case LOG_WARN:
				Log.w(logHeader, logText);
				break;
			case LOG_ERROR:
				Log.e(logHeader, logText);
				break;
			case LOG_INFO:
				Log.i(logHeader, logText);
				break;
			}
		}
	}

	public static void ExceptionLog(String TAG, Exception ex){
		// The stack trace string is built on every call, even when the flag then suppresses Log.e.
		StringWriter errors = new StringWriter();
		ex.printStackTrace(new PrintWriter(errors));
		String exlog = errors.toString();
		if(DEBUG_PRINT_FLG)Log.e(TAG, exlog);
	}
	
    /**
     * Console화면에 Message를 출력한다.(매개변수가 String형 입력)<br>
     * Debugging된 출력Message를 처리할 때 사용한다.
     *@param message java.lang.String
     */
    public static void print(String message) {
		if(DEBUG_PRINT_FLG){
			Timestamp current = new Timestamp(System.currentTimeMillis());
			System.err.print(current.toString()+" : "+ message);
		}
    }


    /**
     * Console화면에 Message를 출력한다.(매개변수가 String형 입력,개행처리)<br>
     * Debugging된 출력Message를 처리할 때 사용한다.
     *@param message java.lang.String
     */
	public static void println(String message) {
		if(DEBUG_PRINT_FLG){
			Timestamp current = new Timestamp(System.currentTimeMillis());
			System.err.println(current.toString()+" : "+ message);
		}
	}

    /**
     * Console화면에 Message를 출력한다.(매개변수가 String형 입력,개행처리)<br>
     * Query가 실행전에 출력.
     *@param query java.lang.String
     */
	public static void queryPrint(String query) {
		if(DEBUG_PRINT_FLG){
			// println puts a timestamp on the start and end markers, but the query itself goes to
			// stderr without one.
			println("\n*** QUERY START ***\n");
			System.err.println(query);
			println("*** QUERY END ***\n");
		}
	}
	
	public static void exceptionPrint(String TAG, Exception ex) {
		Timestamp current = new Timestamp(System.currentTimeMillis());

		System.err.println("*** EXCEPTION {"+current.toString()+"} : " + TAG);
		// Log output always uses CommDefine.DEBUG_TAG, so the TAG argument appears only in the
		// stderr line above.
		ExceptionLog(CommDefine.DEBUG_TAG, ex);
	}
}
