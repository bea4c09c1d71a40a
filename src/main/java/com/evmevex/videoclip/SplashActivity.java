/*
 * Shows a splash layout with a progress dialog, loads the native "keys" library and copies three
 * key strings from it into shared statics that later network, data and YouTube player code read.
 * Half a second later a posted runnable checks a first-launch flag in private preferences. On
 * first launch it sets the flag and, unless the build is marked for store upload, seeds the clip
 * table with ten sample rows. It then starts the intro screen, dismisses the dialog and finishes,
 * so this screen does not stay in the back stack; back presses are ignored meanwhile.
 */
package com.evmevex.videoclip;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;

import com.evmevex.videoclip.common.AESKeyAPI;
import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.common.DebugPrint;
import com.evmevex.videoclip.common.ScreenLoadProgressDialog;
import com.evmevex.videoclip.common.YouTubeAPI;
import com.evmevex.videoclip.db.ControlDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipDataDAO;
import com.evmevex.videoclip.db.vo.TbVideoClipDataVO;
import com.evmevex.videoclip.intro.IntroActivity;

/**
 * 스플래쉬화면
 */
public class SplashActivity extends Activity {

	/**
	 * Created in onCreate and read by the delayed runnable and by the seeding method, which
	 * dismiss it only when it is non-null and still showing; it stays null if showing it threw.
	 */
	private ScreenLoadProgressDialog progressDialog = null;

    static{
        //NDK 연동코드
        System.loadLibrary("keys");
    }

    /**
     * Implemented in the library loaded by the static block above; that block runs when the class
     * is initialized, so the native methods are linked before onCreate calls them.
     */
    public native String getNativeKeyForEncNetwork();   //네트워크 암호화용 암호키(AES256)
    public native String getNativeKeyForEncData();      //데이터 암호화용 암호키(AES256),  문자열, 숫자열 전부..
    public native String getNativeGoogleAPIKey();

	// 최초 실행될 Handler의 실행
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash);

		// All three keys are set in one try block, so if one native call throws, the keys after it
		// are not set and the failure is only logged; the splash still goes on to the intro
		// screen.
		try {
        //AES256 암호키 설정...
            AESKeyAPI.setNativeAES_KEY(getNativeKeyForEncNetwork());

            //AES256 암호키 설정...
            CommDefine.AES256_SECRET_KEY_DATA_SECURITY = getNativeKeyForEncData();

            // Kept both in the shared constant and in the YouTube helper; the player screen reads
            // the helper's copy when its object is constructed, so this must run before that
            // screen opens.
            CommDefine.AES256_SECRET_KEY_GOOGLE_API_KEY = getNativeGoogleAPIKey();
            YouTubeAPI.setApiKey(CommDefine.AES256_SECRET_KEY_GOOGLE_API_KEY);
        }catch (Exception e)
        {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }


        //로딩 프로그래스바...
        try {
            // If showing the dialog throws, the field stays null and the null checks in the
            // runnable and the seeding method skip the dismissal.
            progressDialog = ScreenLoadProgressDialog.show(this, false, R.drawable.com_screen_progressbar_custom_style, "BOTTOM");
        }catch (Exception e)
        {
        }

        // A Handler made with no arguments uses the calling thread's looper, here the main thread,
        // so run executes on the UI thread after the layout and dialog have had 500 ms to appear.
        try {
            // 0.5초 후 스플래시 처리를 실행한다.
            new Handler().postDelayed(new splashhandler(), 500);
        }catch (Exception e)
        {
        }

	}
	
	/**
	 * 0.5초 후 handler를 실행시킬 runnable 객체
	 */
	private class splashhandler implements Runnable {

		/**
		 * Each stage has its own try block, so a failure while checking the flag or starting the
		 * intro still lets the dialog be dismissed and finish run.
		 */
		public void run() {
            try {
                if(CommDefine.DEBUG_FLG)
                {
                    CommUtil.showToastShort(SplashActivity.this, "Welcome DEBUG Mode");
                }

                SharedPreferences checkFirst = getSharedPreferences(CommDefine.CHECK_FIRST, MODE_PRIVATE);
                // The flag defaults to false, so a fresh install takes this branch once; later
                // launches read true and go straight to the intro.
                if (checkFirst.getBoolean(CommDefine.CHECK_FIRST, false) == false) {
                    //최초 실행시 수행할 작업 추가

                    SharedPreferences.Editor checkFirstEditor = checkFirst.edit();
                    // The flag is committed before any sample rows are inserted, so seeding is not
                    // retried on the next launch even if it fails part way; commit writes
                    // synchronously.
                    checkFirstEditor.putBoolean(CommDefine.CHECK_FIRST, true);
                    checkFirstEditor.commit();


                    if(CommDefine.DEBUG_FLG)
                    {
                        CommUtil.showToastShort(SplashActivity.this, "#####SplashActivity : First Process");
                    }


                    // Sample rows are inserted only when the store-upload flag is off.
                    if(!CommDefine.GOOGLE_PLAY_UPLOAD) {
                        //TEST 쇼투브리스트 삽입처리...
                        insertShowTubeListTEST();
                    }
                }

                // Inside the same try block as the flag steps, so an exception while reading or
                // committing the flag skips this launch.
                Intent introIntent = new Intent(SplashActivity.this, IntroActivity.class);
                startActivity(introIntent);
            }catch (Exception e)
            {

            }

            try {
                // On first launch the seeding method may already have dismissed the dialog, so
                // isShowing guards against a second dismissal.
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {

            }

            // Runs whether or not the intro launch succeeded, so pressing back from the intro does
            // not return here.
            finish(); // Splash 화면을 닫음

		}
	}

	/**
	 * Does not call super, so back has no effect; the screen closes only through finish in the
	 * runnable.
	 */
	@Override
	public void onBackPressed() {
		// 스플래시 화면에서는 뒤로가기 무시
	}


    /**
     * 스플레시 화면 비디오 삽입
     */
    public void insertShowTubeListTEST() {
        // Opens a writable database, inserts ten sample clips through the clip DAO, dismisses the
        // progress dialog and closes the DAO and database; any exception ends the method without
        // being rethrown.
        try {
            ControlDAO controlDAO = null;

            SQLiteDatabase sqLiteDatabase = null;
            TbVideoClipDataDAO tbVideoClipDataDAO = null;

            controlDAO = new ControlDAO(this, ControlDAO.DB_WRITABLE_MODE);

            sqLiteDatabase = controlDAO.getDBInstance();

            tbVideoClipDataDAO = new TbVideoClipDataDAO(sqLiteDatabase);

            TbVideoClipDataVO inVO = new TbVideoClipDataVO();

            // The first five rows reuse one value object; every field, including type, favourite,
            // thumbnail flag and null blob, is set again before each insert, so nothing from the
            // previous row carries into the next.
            inVO.video_id = "RgKAFK5djSk";
            inVO.title = "Wiz Khalifa - See You Again ft. Charlie Puth [Official Video] Furious 7 Soundtrack";
            inVO.date = "20210106";
            inVO.author_name = "Wiz Khalifa";
            inVO.author_url = "https://www.youtube.com/channel/UCVp3nfGRxmMadNDuVbJSk8A";
            // Every sample row uses the first clip type, with the favourite and thumbnail flags
            // off and no thumbnail blob.
            inVO.type = CommDefine.CLIP_TYPE1;
            inVO.favorite = CommDefine.FAVOURITE_OFF;
            inVO.thumbnail = CommDefine.THUMBNAIL_OFF;
            inVO.thumbnail_blob = null;
            tbVideoClipDataDAO.insertShareYouTubeData(inVO);

            inVO.video_id = "aJOTlE1K90k";
            inVO.title = "Maroon 5 - Girls Like You ft. Cardi B (Official Music Video)";
            inVO.date = "20210103";
            inVO.author_name = "Maroon 5";
            inVO.author_url = "https://www.youtube.com/channel/UCBVjMGOIkavEAhyqpxJ73Dw";
            inVO.type = CommDefine.CLIP_TYPE1;
            inVO.favorite = CommDefine.FAVOURITE_OFF;
            inVO.thumbnail = CommDefine.THUMBNAIL_OFF;
            inVO.thumbnail_blob = null;
            tbVideoClipDataDAO.insertShareYouTubeData(inVO);

            inVO.video_id = "gdZLi9oWNZg";
            inVO.title = "BTS 'Dynamite' Official MV";
            inVO.date = "20210101";
            inVO.author_name = "Big Hit Labels";
            inVO.author_url = "https://www.youtube.com/user/ibighit";
            inVO.type = CommDefine.CLIP_TYPE1;
            inVO.favorite = CommDefine.FAVOURITE_OFF;
            inVO.thumbnail = CommDefine.THUMBNAIL_OFF;
            inVO.thumbnail_blob = null;
            tbVideoClipDataDAO.insertShareYouTubeData(inVO);

            inVO.video_id = "q0hyYWKXF0Q";
            inVO.title = "TONES AND I - DANCE MONKEY (OFFICIAL VIDEO)";
            inVO.date = "20210102";
            inVO.author_name = "Tones And I";
            inVO.author_url = "https://www.youtube.com/c/tonesandi";
            inVO.type = CommDefine.CLIP_TYPE1;
            inVO.favorite = CommDefine.FAVOURITE_OFF;
            inVO.thumbnail = CommDefine.THUMBNAIL_OFF;
            inVO.thumbnail_blob = null;
            tbVideoClipDataDAO.insertShareYouTubeData(inVO);

            inVO.video_id = "PT2_F-1esPk";
            inVO.title = "The Chainsmokers - Closer (Lyric) ft. Halsey";
            inVO.date = "20210105";
            inVO.author_name = "ChainsmokersVEVO";
            inVO.author_url = "https://www.youtube.com/user/ChainsmokersVEVO";
            inVO.type = CommDefine.CLIP_TYPE1;
            inVO.favorite = CommDefine.FAVOURITE_OFF;
            inVO.thumbnail = CommDefine.THUMBNAIL_OFF;
            inVO.thumbnail_blob = null;
            tbVideoClipDataDAO.insertShareYouTubeData(inVO);

            // The last five rows each get their own value object, filled with the same set of
            // fields.
            TbVideoClipDataVO inVO1 = new TbVideoClipDataVO();
            inVO1.video_id = "2S24-y0Ij3Y";
            inVO1.title = "BLACKPINK - 'Kill This Love' M/V";
            inVO1.date = "20201218";
            inVO1.author_name = "BLACKPINK";
            inVO1.author_url = "https://www.youtube.com/c/BLACKPINKOFFICIAL";
            inVO1.type = CommDefine.CLIP_TYPE1;
            inVO1.favorite = CommDefine.FAVOURITE_OFF;
            inVO1.thumbnail = CommDefine.THUMBNAIL_OFF;
            inVO1.thumbnail_blob = null;
            tbVideoClipDataDAO.insertShareYouTubeData(inVO1);

            TbVideoClipDataVO inVO2 = new TbVideoClipDataVO();
            inVO2.video_id = "BQ0mxQXmLsk";
            inVO2.title = "Camila Cabello - Havana ft. Young Thug";
            inVO2.date = "20201217";
            inVO2.author_name = "CamilaCabelloVEVO";
            inVO2.author_url = "https://www.youtube.com/channel/UCk0wwaFCIkxwSfi6gpRqQUw";
            inVO2.type = CommDefine.CLIP_TYPE1;
            inVO2.favorite = CommDefine.FAVOURITE_OFF;
            inVO2.thumbnail = CommDefine.THUMBNAIL_OFF;
            inVO2.thumbnail_blob = null;
            tbVideoClipDataDAO.insertShareYouTubeData(inVO2);

            TbVideoClipDataVO inVO3 = new TbVideoClipDataVO();
            inVO3.video_id = "nSDgHBxUbVQ";
            inVO3.title = "Ed Sheeran - Photograph (Official Music Video)";
            inVO3.date = "20201220";
            inVO3.author_name = "Ed Sheeran";
            inVO3.author_url = "https://www.youtube.com/channel/UC0C-w0YjGpqDXGB8IHb662A";
            inVO3.type = CommDefine.CLIP_TYPE1;
            inVO3.favorite = CommDefine.FAVOURITE_OFF;
            inVO3.thumbnail = CommDefine.THUMBNAIL_OFF;
            inVO3.thumbnail_blob = null;
            tbVideoClipDataDAO.insertShareYouTubeData(inVO3);

            TbVideoClipDataVO inVO4 = new TbVideoClipDataVO();
            inVO4.video_id = "BcqxLCWn-CE";
            inVO4.title = "Lauv - I Like Me Better [Official Video]";
            inVO4.date = "20201118";
            inVO4.author_name = "Lauv";
            inVO4.author_url = "https://www.youtube.com/c/lauvsongs";
            inVO4.type = CommDefine.CLIP_TYPE1;
            inVO4.favorite = CommDefine.FAVOURITE_OFF;
            inVO4.thumbnail = CommDefine.THUMBNAIL_OFF;
            inVO4.thumbnail_blob = null;
            tbVideoClipDataDAO.insertShareYouTubeData(inVO4);

            TbVideoClipDataVO inVO5 = new TbVideoClipDataVO();
            inVO5.video_id = "3AtDnEC4zak";
            inVO5.title = "Charlie Puth - We Don\'t Talk Anymore (feat. Selena Gomez) [Official Video]";
            inVO5.date = "20201219";
            inVO5.author_name = "Charlie Puth";
            inVO5.author_url = "https://www.youtube.com/user/CharliesVlogs";
            inVO5.type = CommDefine.CLIP_TYPE1;
            inVO5.favorite = CommDefine.FAVOURITE_OFF;
            inVO5.thumbnail = CommDefine.THUMBNAIL_OFF;
            inVO5.thumbnail_blob = null;
            tbVideoClipDataDAO.insertShareYouTubeData(inVO5);

            // On first launch the dialog is dismissed here after all ten inserts, so the
            // runnable's later check finds it no longer showing.
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            // The DAO is closed first and then the database handle it supplied; the null check
            // covers a handle that was never returned.
            controlDAO.close();

            if (sqLiteDatabase != null)
                sqLiteDatabase.close();

        }catch (Exception e)
        {
        }

    }

}
