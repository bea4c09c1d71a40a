/*
 * Runs the app from its launcher intent against a local loopback server and follows it from
 * activity to activity until MainActivity. At each step it idles the main looper for a second,
 * takes the next started intent and builds that activity. When nothing was started, it clicks the
 * start button first. On the main screen it prints the toolbar title, the drawer items and the
 * visible cards, and it draws the window into a PNG.
 */
package com.evmevex.videoclip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.ConnectInfo;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.LoopbackServer;

/**
 * The start: Robolectric, the app's host here, launches the app through its launcher intent with
 * the loopback stand-in server, follows it to the main screen, prints what that screen shows and
 * writes target/main-screen.png. Not part of the test run: `mvn -B -Pstart test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        LoopbackServer server = new LoopbackServer();
        // Sends the status servlet, the thumbnail images and the video info lookup to the loopback
        // server before any activity is built.
        ConnectInfo.REQ_SERVLET_URL_VIDEOCLIP = server.url() + "/HeyTubeServer/CallAndrServletVideoClip";
        CommDefine.YOUTUBE_THUMB_IMAGE_URL = server.url() + "/vi/";
        CommDefine.YOUTUBE_INFO_NOEMBED_URL = server.url() + "/embed?url=https://www.youtube.com/watch?v=";

        // The intent a home-screen launch would send is handed to SplashActivity, so the splash
        // sees launcher extras and categories.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The loop ends once a MainActivity is built; if nothing starts even after the click, next
        // stays null and getComponent throws, ending the run.
        while (!(activity instanceof MainActivity)) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // The intro on the first launch waits for its start button.
                activity.findViewById(R.id.id_btn_howtouse).performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("started " + next.getComponent().getShortClassName());
            // asSubclass turns the class named in the intent into an Activity class, throwing
            // ClassCastException if it is not one.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }

        MainActivity main = (MainActivity) activity;
        // Ten rounds of idling and sleeping give background work, such as list and thumbnail
        // loads, time to post results.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(100);
        }

        View root = main.getWindow().getDecorView();
        System.out.println("screen: " + main.getClass().getSimpleName());
        System.out.println("toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder();
        // Puts ", " between titles and none before the first.
        for (int i = 0; i < drawer.size(); i++) {
            items.append(i == 0 ? "" : ", ").append(drawer.getItem(i).getTitle());
        }
        System.out.println("drawer: " + items);
        RecyclerView list = main.findViewById(R.id.yt_recycler_view);
        // Only cards the RecyclerView has laid out are its children, so cards off screen are not
        // printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            System.out.println("card: " + text(card, R.id.yt_title) + " | " + text(card, R.id.yt_channelnm)
                    + " | " + text(card, R.id.yt_date));
        }
        // An empty list prints the no-video message instead of cards.
        if (list.getChildCount() == 0) {
            System.out.println("list: " + text(root, R.id.id_tv_novideo_txt));
        }
        // NATIVE graphics mode lets draw produce real pixels; the bitmap takes the decor view's
        // laid-out size, which must be nonzero or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
        server.stop();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Moves the main looper's clock ahead one second, running every task due in that time,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
