/*
 * Static helpers for UI and data handling: toasts with a custom layout and a plain fallback, null
 * and blank string cleanup, dialog width, date and duration formats, a shared double-click guard,
 * the player setting and the country code. The three show methods pass into showCustomToast, which
 * falls back to showToastOri when the custom view cannot be built. Helpers that can fail mostly
 * catch their own exceptions and return a default such as "", "0", 0 or false.
 */
package com.evmevex.videoclip.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.evmevex.videoclip.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CommUtil {

    /*
     * toast 표시
     */
    public static void showToast(Object obj, String msg) {
        // The cast runs outside showCustomToast's try block, so an argument that is not a Context
        // throws ClassCastException to the caller.
        showCustomToast((Context) obj, msg, Toast.LENGTH_LONG);
    }
    public static void showToastShortOnce(Object obj, String msg) {
        showCustomToast((Context) obj, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Object obj, String msg) {
        // The duration passed is 20 (LENGTH_LONG, which is 1, times 20), not one of the two Toast
        // duration constants.
        showCustomToast((Context) obj, msg, Toast.LENGTH_LONG*20);
    }

    private static Toast mToast;

    private static boolean mFlag;
    private static Handler handler;
    private static Runnable runnable;
    public static void showToastOri(Context context, CharSequence msg, int located) {
        try{
            // While mFlag is set, a call returns without showing anything. The runnable clears the
            // flag after Toast.LENGTH_LONG*20 milliseconds, which is 20 ms.
            if(mFlag == false){
                mToast = Toast.makeText(context, msg, located);
                mToast.show();
                mFlag = true;
                // Handler() binds to the calling thread's Looper, so this needs a thread that has
                // one, such as the main thread.
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        mFlag = false;
                    }
                };
                handler.postDelayed(runnable, Toast.LENGTH_LONG*20);
            }
        }catch (Exception e){

        }

    }
     /*
     *  display toast message
     */
    public static void showCustomToast(Context c, String message, int loca) {
        try {

            // A Context that is not an Activity fails this cast. The catch then shows a plain
            // toast through showToastOri with the same message and duration.
            Activity act = (Activity) c;
            LayoutInflater inflater = act.getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast_layout, act.findViewById(R.id.toast_layout_root));
            TextView text = layout.findViewById(R.id.toastMessage);
            text.setText(message);
            Toast toast = new Toast(c);
            //toast 위치 설정
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            toast.setDuration(loca);
            toast.setView(layout);
            toast.show();
        }catch (Exception e){
            showToastOri(c, message, loca);
        }
    }

    private static String TAG = "CommUtil";
    /**
     * 패치지(앱) 존재 유무 확인
     *
     * @param context     현재 컨텍스트 추가
     * @param packageName 구글스토어에서 확인된 패키지명(ex : kr.co.company.myname)
     * @return
     */
    public static boolean isInstallPackage(Context context, String packageName) {

        try {
            // ------ 설치된 패키지 정보 가져오기 -------
            PackageManager mPackmanager = context.getPackageManager();
            // The name is trimmed, so surrounding spaces do not cause a miss. A null name throws
            // NullPointerException, which the generic catch turns into false.
            PackageInfo mPackinfo = mPackmanager.getPackageInfo(packageName.trim(), PackageManager.GET_META_DATA);
            ApplicationInfo appinfo = mPackinfo.applicationInfo;
            // ------ 패키지가 존재할 경우 로그 확인후 리턴 -------
            Log.d(TAG, packageName + " 패키지가 설치되어 있습니다.");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, packageName + " 패키지가 설치되어 있지 않습니다.");
            return false;
        } catch (Exception e) {
            return false;
        }
    }

     /*
     * null, 공백 체크
     */

    public static boolean isNullBlank(String param)
    {
        // Only null and "" count as blank here, so " " returns false.
        return ( param == null || "".equals(param) );
    }

    public static boolean isNotNullBlank(String param){
        return ( param != null && !"".equals(param) );
    }

    public static String clearBlank(String param){
        if(param == null || param.equals("")) return "";
        // trim strips characters up to U+0020 from both ends, and then only space characters are
        // removed inside, so " a b\tc " becomes "ab\tc".
        param = param.trim();
        return param.replace(" ", "");
    }

    public static String NVL( String str ) {
        return str == null ? "" : str;
    }

    public static String chgNullToEmpStr(String param){
        if(param == null){
            return "";
        }else{
            return param;
        }
    }

    /**
     * Overloads for primitives, which cannot be null, just stringify the value; 3.0 gives "3.0".
     */
    public static String chgNullToEmpStr(int param){
        return String.valueOf(param);
    }

    public static String chgNullToEmpStr(double param){
        return String.valueOf(param);
    }

    public static String chgNullToZeroStr(String param){
        if(param == null){
            return "0";
        }else{
            // A value that is not empty but blank, such as " ", is returned unchanged rather than
            // as "0".
            if (param.equals("")){
                return "0";
            }else{
                return param;
            }
        }
    }

        /*
     * NULL 값은 ""값으로 세팅한다.
     */

    public static String nullToBlank(String inData)
    {
        if( inData == null ) {
            inData = "";
        }

        return inData;
    }

    public static String trim(String data){
        // Whitespace-only input also gives "", and " a " gives "a".
        if(data == null || data.trim().equals("")){
            return "";
        }

        return data.trim();
    }


    public static String clearEnter(String Data){
        if(Data == null || Data.equals("")) return "";
        // Removes only line feeds, so "a\r\nb" becomes "a\rb".
        return Data.replace("\n", "");
    }


    @SuppressWarnings("deprecation")
    public static int getDialogWidth(Context context) {

        int width = 0;

        try {
            int widthpercent = 1;

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            width = display.getWidth() * widthpercent;

            DisplayMetrics dpm1 = context.getResources().getDisplayMetrics();

            int smallwidth = Math.min(dpm1.widthPixels, dpm1.heightPixels);
            // Integer division of the shorter side in pixels by dpi gives whole inches. 1080 / 420
            // = 2 keeps the full width; 1600 / 320 = 5 falls through to 70%.
            int density = smallwidth / dpm1.densityDpi;

            if (density <= 2) {
                return width;
            }

            BigDecimal big1 = new BigDecimal(width);
            // new BigDecimal(0.70) holds the exact double, which is slightly below 0.7, and
            // MathContext(0) means unlimited precision. A width of 1600 gives 1119.99..., which
            // intValue truncates to 1119.
            BigDecimal big2 = new BigDecimal(0.70);

            MathContext mc = new MathContext(0);

            BigDecimal big3 = big1.multiply(big2, mc);

            width = big3.intValue();

        } catch (Exception e) {
            // Any failure, such as a missing window service, makes the method return 0.
            width = 0;
        }

        return width;
    }

    /**
     * 현재 GMT 날짜 가져오기.
     *
     * @return
     */
    public static String getHeaderGMTDate() {
        Date d = new Date();
        // The US locale keeps day and month names in English on any device. The day is not
        // zero-padded, and the zone prints as GMT.
        SimpleDateFormat sdf = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(d);
    }

    public static boolean chkDoubleClick()
    {
        try {

            // A rejected call does not update the stored time, so the 500 ms window counts from
            // the last accepted click. With a click accepted at 1000, a call at 1300 is rejected,
            // and one at 1600 is accepted and stored.
            if (SystemClock.elapsedRealtime() - CommDefine.LAST_CLICK_TIME < CommDefine.MIN_CLICK_INTERVAL) {
                return true;
            }
            CommDefine.LAST_CLICK_TIME = SystemClock.elapsedRealtime();
        }catch(Exception e){
            return false;
        }

        return false;
    }


    /*
     *  숫자 3자리 Coma
     */
    public static String num3Coma(String imsi) {

        String resultData = "0";

        try {
            if ( isNotNullBlank(imsi)){
                // Grouping follows the default locale, so "1234567" gives "1,234,567" under an
                // English locale. Non-numeric text throws NumberFormatException, which is logged,
                // and the method returns "0", the same as for null or "".
                resultData = String.format("%,d", Long.parseLong(imsi));
            }
        }catch(Exception e){
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
        return resultData;
    }

    public static String dateFormatTubeCard(String param){

        String result = "";
        try {
            // Parses an eight-digit yyyyMMdd string and rewrites it with unpadded month and day
            // joined by ". ". Input that cannot be parsed gives "".
            SimpleDateFormat formatter = new SimpleDateFormat ( "yyyyMMdd" ) ;
            Date outDate = formatter.parse(param);
            result = new SimpleDateFormat("yyyy. M. d.").format(outDate );
        }catch(Exception e){
            result = "";
        }

        return result;
    }

    public static String convertDuration_mmss(String secondStr){

        String result = "";
        try {
            int duracion = Integer.parseInt(secondStr);
            // Subtracting the default zone's raw offset cancels the shift that formatting applies,
            // so "125" gives "02:05". Hours are not printed, so 3725 also gives "02:05".
            // Non-numeric input gives "".
            result = new SimpleDateFormat("mm:ss", Locale.getDefault()).format(new Date(duracion * 1000L - TimeZone.getDefault().getRawOffset()));
        }catch(Exception e){
            result = "";
        }

        return result;
    }

    public static String getNowDate(){
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

    public static String getDefaultYoutubePlayer(Context c){
        String defaultStr = CommDefine.SETTING_DEFAULT_PLAYER_BUILTIN;
        try
        {
            SharedPreferences settingData = PreferenceManager.getDefaultSharedPreferences(c);

            // The stored value may be a display label or a code. The two known labels map to "0"
            // and "1", and any other value is returned as stored. Any exception leaves the
            // built-in default "0".
            defaultStr = settingData.getString("default_tube_player",CommDefine.SETTING_DEFAULT_PLAYER_BUILTIN);
            if( "Built-in Youtube Player".equals(defaultStr) ){
                defaultStr = CommDefine.SETTING_DEFAULT_PLAYER_BUILTIN;
            }else if("Use Youtube App".equals(defaultStr) ){
                defaultStr = CommDefine.SETTING_DEFAULT_PLAYER_YOUTUBEAPP;
            }
        }catch(Exception e){
         }

        return defaultStr;
    }

    /**
     * SIM 카드 국가코드 조회 (SIM 정보가 없으면 로케일 국가코드)
     */
    public static String getDeviceSimCountryISO(Context context) {

        if( CommDefine.DEBUG_GLOBAL_FLG ){
            return CommDefine.DEBUG_GLOBAL_COUNTRY_CODE;
        }

        TelephonyManager telMgr;
        String result="";

        try {
            // Falls back to the configuration locale's country in three cases: there is no SIM,
            // the SIM reports a null or empty code, or a telephony call throws. If that lookup
            // also fails, result stays "".
            telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            //sim 카드 없으면
            if (telMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                Locale loc = context.getResources().getConfiguration().locale;
                result = loc.getCountry();
            }else {
                result = telMgr.getSimCountryIso();
                if (CommUtil.isNullBlank(result)){
                    Locale loc = context.getResources().getConfiguration().locale;
                    result = loc.getCountry();
                }
            }
        }catch(Exception e){
            try{
                Locale loc = context.getResources().getConfiguration().locale;
                result = loc.getCountry();
            }catch(Exception e1){

            }
        }
        // getSimCountryIso gives a lowercase code, so uppercasing matches the locale form: "us"
        // becomes "US".
        return result.toUpperCase();
    }
}
