/*
 * Robolectric tests of how a clip gets played. A card tap or a card menu choice makes the app
 * start YoutubePlayerActivity or the YouTube app with an intent. Each test takes that intent with
 * nextStarted and, for the built-in player, runs it through play to read what the player shows.
 * The player's text gives the clip id and its place in the queue, so "(1/10)" is the first of ten
 * entries. Cards are used only after launchToMain and waitForStatus.
 */
package com.evmevex.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.YouTubeAPI;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlayerTest extends AppTestBase {

    /** Starts the built-in player with the intent the app sent, and returns what its view shows. */
    private static String play(Intent intent) {
        // Fails at once if the app chose another target, such as the YouTube app, so the next step
        // never builds the wrong activity.
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the player through create, start and resume, so its view is filled before
        // the text is read.
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        ViewGroup view = player.findViewById(R.id.id_youtubeplay_view);
        // The first child of the player container is cast to TextView; any other kind of first
        // child would throw ClassCastException.
        return ((TextView) view.getChildAt(0)).getText().toString();
    }

    @Test
    public void tappingACardPlaysItInTheBuiltInPlayer() {
        insertClip("aaaaaaaaaa1", "Song", "20250101", "Chan", "1", "0");
        MainActivity main = launchToMain();
        waitForStatus();
        card(main, 0).performClick();
        assertEquals("aaaaaaaaaa1 (1/1)", play(nextStarted()));
    }

    @Test
    public void withoutAnApiKeyPlayGivesAToastAndATapOffersTheStore() {
        insertClip("aaaaaaaaaa1", "Song", "20250101", "Chan", "1", "0");
        MainActivity main = launchToMain();
        waitForStatus();
        // Clearing the key after the main screen has loaded makes the built-in player unavailable.
        // The menu choice then only gives a toast, and a tap falls back to the dialog offering the
        // store, since this test installs no YouTube app.
        YouTubeAPI.setApiKey("");
        chooseCardMenu(card(main, 0), R.id.action_play_tube);
        assertEquals("The built-in player is not available now.", latestToast());
        card(main, 0).performClick();
        assertEquals("YouTube", dialogText(latestDialog(), R.id.id_tv_cmdialog_title));
    }

    @Test
    public void repeatQueuesTheClipTenTimesAndRandomPlaysAtMostTwentyClips() {
        // Inserts 25 clips with ids built from i = 10 to 34, so each id has the same 11
        // characters, e.g. "clip000010x".
        for (int i = 10; i < 35; i++) {
            insertClip("clip0000" + i + "x", "Clip " + i, "20250101", "Chan", "1", "0");
        }
        // These two extra clips make 27 in all, while random play below carries 25 ids, so two
        // clips do not reach the random queue.
        insertClip("noauthor001", "No channel yet", "20200101", "", "1", "0");
        insertClip("youtubeonly", "Only on YouTube", "20200101", CommDefine.YOUTUBE_ONLY, "1", "0");
        MainActivity main = launchToMain();
        waitForStatus();

        chooseCardMenu(card(main, 0), R.id.action_listen_on_repeat);
        Intent repeat = nextStarted();
        assertEquals("REPEAT", repeat.getStringExtra(CommDefine.ACTIVITY_ARGS_REPEAT_PLAY));
        // Repeat play sends one clip with the "REPEAT" extra, and the player queues it ten times,
        // hence "(1/10)".
        assertTrue(play(repeat).endsWith("(1/10)"));

        navigate(main, R.id.nav_ramdom);
        Intent random = nextStarted();
        // The intent holds all 25 ids while the player shows "(1/20)", so the limit of 20 is
        // applied in the player, not when the intent is built.
        assertEquals(25, random.getStringArrayExtra(CommDefine.ACTIVITY_ARGS_VIDEOID).length);
        assertTrue(play(random).endsWith("(1/20)"));

        chooseCardMenu(card(main, 0), R.id.action_play_random);
        assertEquals(25, nextStarted().getStringArrayExtra(CommDefine.ACTIVITY_ARGS_VIDEOID).length);
    }

    @Test
    public void aClipThePlayerCannotPlayIsMarkedYouTubeOnlyAndGoesToTheYouTubeApp() {
        // An id the player cannot load, used to reach the player's failure handling.
        insertClip("not-an-id", "Odd clip", "20250101", "Chan", "1", "0");
        installYouTubeApp();
        MainActivity main = launchToMain();
        waitForStatus();
        card(main, 0).performClick();
        Intent single = nextStarted();
        // The returned text is ignored; building the player is what runs the failure handling
        // checked below.
        play(single);
        assertEquals(CommDefine.YOUTUBE_ONLY, storedClip("not-an-id").author_name);
        Intent youtube = nextStarted();
        assertEquals("https://www.youtube.com/watch?v=not-an-id", youtube.getDataString());
        assertEquals(CommDefine.YOUTUBE_PACKAGE_NAME, youtube.getPackage());

        // After the mark, the card shows the YouTube-only label, and a tap gives a toast and goes
        // straight to the YouTube app instead of the built-in player.
        navigate(main, R.id.nav_allofclip);
        assertEquals("Only on YouTube", ((TextView) card(main, 0).findViewById(R.id.yt_channelnm)).getText().toString());
        card(main, 0).performClick();
        assertEquals("This clip plays in the YouTube app only.", latestToast());
        assertEquals(CommDefine.YOUTUBE_PACKAGE_NAME, nextStarted().getPackage());
    }

    @Test
    public void floatingButtonOpensYouTubeOrOffersTheStore() {
        MainActivity main = launchToMain();
        // With no YouTube app installed the floating button opens the store dialog; after
        // installYouTubeApp the same tap starts that package.
        main.findViewById(R.id.fab_id_youtubeplus).performClick();
        assertEquals("YouTube", dialogText(latestDialog(), R.id.id_tv_cmdialog_title));

        installYouTubeApp();
        main.findViewById(R.id.fab_id_youtubeplus).performClick();
        assertEquals(CommDefine.YOUTUBE_PACKAGE_NAME, nextStarted().getComponent().getPackageName());
    }
}
