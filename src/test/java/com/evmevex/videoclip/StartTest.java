/*
 * Tests the start path. SplashActivity shows a progress dialog and takes its keys from environment
 * variables. After the main looper runs, it hands over to IntroActivity. On the first launch the
 * intro waits for its Start button; on later launches it finishes at once and starts MainActivity.
 * The other tests check how the server's status reply sets the network key and the ad flag and
 * offers an update.
 */
package com.evmevex.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.evmevex.videoclip.common.AESKeyAPI;
import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.ConnectInfo;
import com.evmevex.videoclip.common.GoogleADAPI;
import com.evmevex.videoclip.common.ScreenLoadProgressDialog;
import com.evmevex.videoclip.common.YouTubeAPI;
import com.evmevex.videoclip.customdialog.CommonDialog;
import com.evmevex.videoclip.intro.IntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsIntroThenMainWithAllClipsAndLaterLaunchSkipsIntro() {
        insertClip("aaaaaaaaaa1", "Older clip", "20250101", "Chan", "1", "0");
        insertClip("aaaaaaaaaa2", "Newer clip", "20250102", "Chan", "2", "0");

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(latestDialog() instanceof ScreenLoadProgressDialog);
        assertTrue(latestDialog().isShowing());
        // These values must equal the environment variables, so the run needs those variables set.
        assertEquals(System.getenv("VIDEOCLIP_KEY_ENC_NETWORK"), CommDefine.AES256_SECRET_KEY);
        assertEquals(System.getenv("VIDEOCLIP_KEY_ENC_DATA"), CommDefine.AES256_SECRET_KEY_DATA_SECURITY);
        assertEquals(System.getenv("VIDEOCLIP_GOOGLE_API_KEY"), YouTubeAPI.getApiKey());
        idle();
        assertTrue(splash.isFinishing());

        // startNext builds the activity that the splash started.
        IntroActivity intro = startNext(splash);
        assertFalse(intro.isFinishing());
        Button start = intro.findViewById(R.id.id_btn_howtouse);
        assertEquals("Start", start.getText().toString());
        start.performClick();
        MainActivity main = startNext(intro);
        idle();
        // Cards are listed newest first by their date.
        assertEquals("[Newer clip, Older clip]", cardTitles(main).toString());

        // A second splash in the same test finds the first launch already done, so the intro
        // finishes itself and starts MainActivity.
        Activity splashAgain = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        IntroActivity introAgain = startNext(splashAgain);
        assertTrue(introAgain.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void serverStatusSetsKeysAndAdFlagAndOffersTheUpdate() {
        // A server version of 1.01, above the app's own "Version 1.0", makes the app offer an
        // update; the same version, in the next test, offers none.
        server.appVer = "1.01";
        server.adFlg = "1";
        launchToMain();
        waitForStatus();
        waitFor(() -> "1".equals(GoogleADAPI.getADFlg()));
        // The network AES key is the environment key followed by the key part the server sends.
        assertEquals(System.getenv("VIDEOCLIP_KEY_ENC_NETWORK") + server.encKey, AESKeyAPI.getAES_KEY());

        Dialog update = latestDialog();
        assertEquals("Update", dialogText(update, R.id.id_tv_cmdialog_title));
        // The update dialog's right button opens the store page and closes the dialog.
        clickDialogButton(update, R.id.id_btn_cmdialog_rightbtn);
        assertEquals("https://galaxystore.samsung.com/detail/com.evmevex.videoclip", nextStarted().getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void statusOfTheSameVersionOffersNoUpdate() {
        launchToMain();
        waitForStatus();
        assertFalse(latestDialog() instanceof CommonDialog);
    }

    @Test
    public void replyThatIsNotResAppClipStatusSetsNothing() throws Exception {
        // Points the status request at the embed path, whose reply is not a status reply. The key
        // and the ad flag therefore keep their start values even though the server would send "1".
        ConnectInfo.REQ_SERVLET_URL_VIDEOCLIP = server.url() + "/embed";
        server.adFlg = "1";
        launchToMain();
        // There is no condition to wait for, so the looper runs ten times with short sleeps to let
        // the background request finish.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(100);
        }
        assertEquals(System.getenv("VIDEOCLIP_GOOGLE_API_KEY"), YouTubeAPI.getApiKey());
        assertEquals("0", GoogleADAPI.getADFlg());
    }
}
