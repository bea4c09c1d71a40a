/*
 * Drives the clip list end to end on the main screen. Clips are inserted straight into the
 * database, the app is launched through its start screens, and assertions read cards, toolbar,
 * toasts, dialogs, started intents and stored rows. The tests cover the category and favourites
 * lists and background thumbnail and channel fetching. They also cover search, sorting, favourite
 * toggling, category change and delete, and the share, channel and YouTube actions.
 */
package com.evmevex.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.db.ControlDAO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.net.URL;

public class ListTest extends AppTestBase {

    private static String toolbarTitle(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Returns null while the empty-list panel is hidden, so an empty list can be told apart from a
     * missing message.
     */
    private static String emptyText(MainActivity main) {
        View empty = main.findViewById(R.id.id_ll_novideo_txt);
        return empty.getVisibility() == View.VISIBLE
                ? ((TextView) main.findViewById(R.id.id_tv_novideo_txt)).getText().toString() : null;
    }

    @Test
    public void drawerListsShowEachCategoryAndTheFavourites() {
        insertClip("aaaaaaaaaa1", "Song", "20250103", "Singer", "1", "0");
        insertClip("aaaaaaaaaa2", "Show", "20250102", "Channel", "2", "1");
        insertClip("aaaaaaaaaa3", "Other song", "20250101", "Band", "1", "0");
        MainActivity main = launchToMain();
        // The start sort is by date, newest first: 20250103, 20250102 and 20250101 give Song,
        // Show, Other song.
        assertEquals("[Song, Show, Other song]", cardTitles(main).toString());
        View show = card(main, 1);
        assertEquals("Channel", ((TextView) show.findViewById(R.id.yt_channelnm)).getText().toString());
        // The stored 20250102 is shown formatted as "2025. 1. 2.", not as the raw string.
        assertEquals("2025. 1. 2.", ((TextView) show.findViewById(R.id.yt_date)).getText().toString());
        assertEquals(View.VISIBLE, show.findViewById(R.id.icon_star_fav).getVisibility());

        // nav_type1_title lists only type "1" clips, under the MUSIC title the start writes into
        // the status table.
        navigate(main, R.id.nav_type1_title);
        assertEquals("MUSIC", toolbarTitle(main));
        assertEquals("[Song, Other song]", cardTitles(main).toString());

        navigate(main, R.id.nav_fav);
        assertEquals("[Show]", cardTitles(main).toString());
        // In the favourites list the star stays hidden even on a favourite, unlike the full list
        // above.
        assertEquals(View.GONE, card(main, 0).findViewById(R.id.icon_star_fav).getVisibility());

        navigate(main, R.id.nav_type3_title);
        assertEquals("[]", cardTitles(main).toString());
        assertEquals("No clips yet. Share a YouTube video to VideoClip to save it.", emptyText(main));
    }

    @Test
    public void missingThumbnailsAndRecentChannelsAreFetchedWhenTheListLoads() {
        // The server answers for both ids, so the old clip's channel staying empty comes from the
        // app's date rule, not from a failed request.
        server.addVideo("recentclip1", "Recent", "New channel", "https://www.youtube.com/c/new");
        server.addVideo("oldclip0001", "Old", "Old channel", "https://www.youtube.com/c/old");
        // Today's date marks a recent clip and 20200101 an old one. Both start with thumbnail "0"
        // and an empty author.
        insertClip("recentclip1", "Recent", CommUtil.getNowDate(), "", "1", "0");
        insertClip("oldclip0001", "Old", "20200101", "", "1", "0");
        launchToMain();
        // Waits until the recent clip has its channel and the old clip its thumbnail. The
        // assertions after this show that thumbnails are fetched for both clips, but the channel
        // only for the recent one.
        waitFor(() -> "New channel".equals(storedClip("recentclip1").author_name)
                && "1".equals(storedClip("oldclip0001").thumbnail));
        assertEquals("1", storedClip("recentclip1").thumbnail);
        assertEquals("", storedClip("oldclip0001").author_name);
    }

    @Test
    public void searchFiltersTitlesFromTwoCharactersAndClosingBringsTheListBack() {
        insertClip("aaaaaaaaaa1", "Cats playing", "20250103", "Chan", "1", "0");
        insertClip("aaaaaaaaaa2", "Dogs running", "20250102", "Chan", "1", "0");
        MainActivity main = launchToMain();
        MainActivity.mSearch.expandActionView();
        SearchView search = (SearchView) MainActivity.mSearch.getActionView();

        // A two-character query filters titles: "og" matches only "Dogs running".
        search.setQuery("og", false);
        assertEquals("[Dogs running]", cardTitles(main).toString());
        // A one-character query shows no cards at all, not the full list.
        search.setQuery("d", false);
        assertEquals("[]", cardTitles(main).toString());

        // Closing the search view brings back the unfiltered list in date order.
        MainActivity.mSearch.collapseActionView();
        idle();
        assertEquals("[Cats playing, Dogs running]", cardTitles(main).toString());
    }

    @Test
    public void aSearchWhileThumbnailsDownloadKeepsItsOwnRows() throws Exception {
        // Three cat clips dated 20250101 to 20250103 and three dog clips dated 20240101 to
        // 20240103. Only the dogs are then marked as having thumbnails, so the cats' downloads are
        // still pending when the search runs.
        for (int i = 1; i < 4; i++) {
            insertClip("catclip000" + i, "Cat " + i, "2025010" + i, "Chan", "1", "0");
            insertClip("dogclip000" + i, "Dog " + i, "2024010" + i, "Chan", "1", "0");
        }
        ControlDAO controlDAO = new ControlDAO(RuntimeEnvironment.getApplication(), ControlDAO.DB_WRITABLE_MODE);
        controlDAO.getDBInstance().execSQL("UPDATE TB_VIDEO_CLIP_DATA SET thumbnail = '1' WHERE title LIKE 'Dog%'");
        controlDAO.close();
        MainActivity main;
        // A request left unfinished holds the one-thread server, so the downloads wait for the search.
        try (Socket held = new Socket("127.0.0.1", new URL(server.url()).getPort())) {
            held.getOutputStream().write("GET /vi/".getBytes());
            main = launchToMain();
            MainActivity.mSearch.expandActionView();
            ((SearchView) MainActivity.mSearch.getActionView()).setQuery("Dog", false);
            idle();
        }
        // Once the socket closes, the cats' downloads complete. After every row has thumbnail "1",
        // the list must still hold only the dog rows, newest first.
        waitFor(() -> storedClips().stream().allMatch(clip -> "1".equals(clip.thumbnail)));
        idle();
        assertEquals("[Dog 3, Dog 2, Dog 1]", cardTitles(main).toString());
    }

    @Test
    public void sortTogglesBetweenTitleAndRecentAndKeepsTheFavouritesList() {
        insertClip("aaaaaaaaaa1", "Beta", "20250103", "Chan", "1", "1");
        insertClip("aaaaaaaaaa2", "Alpha", "20250102", "Chan", "1", "1");
        insertClip("aaaaaaaaaa3", "Aardvark", "20250101", "Chan", "1", "0");
        MainActivity main = launchToMain();

        // The sort starts at "0" from startServer; the first click switches to title order and the
        // second back to recent.
        shadowOf(main).clickMenuItem(R.id.actionbar_menu_refresh_sort);
        assertEquals("Sorted by title", latestToast());
        assertEquals("[Aardvark, Alpha, Beta]", cardTitles(main).toString());
        shadowOf(main).clickMenuItem(R.id.actionbar_menu_refresh_sort);
        assertEquals("Sorted by recent", latestToast());
        assertEquals("[Beta, Alpha, Aardvark]", cardTitles(main).toString());

        navigate(main, R.id.nav_fav);
        shadowOf(main).clickMenuItem(R.id.actionbar_menu_refresh_sort);
        // In the favourites list the sort covers favourites only, so Aardvark, which is not a
        // favourite, stays out.
        assertEquals("[Alpha, Beta]", cardTitles(main).toString());
        // Selecting nav_share_app leaves the favourites list on screen, so the next toggle back to
        // recent still shows only favourites.
        navigate(main, R.id.nav_share_app);
        shadowOf(main).clickMenuItem(R.id.actionbar_menu_refresh_sort);
        assertEquals("[Beta, Alpha]", cardTitles(main).toString());

        navigate(main, R.id.nav_type2_title);
        shadowOf(main).clickMenuItem(R.id.actionbar_menu_refresh_sort);
        // With no type "2" clips, sorting shows the empty-list message as a toast.
        assertEquals("No clips yet. Share a YouTube video to VideoClip to save it.", latestToast());
    }

    @Test
    public void longPressTogglesTheFavouriteAndRemovesTheRowInTheFavouritesList() {
        insertClip("aaaaaaaaaa1", "Song", "20250101", "Chan", "1", "0");
        MainActivity main = launchToMain();

        // A long press toggles the stored flag and the card's star; the first press adds the clip
        // to favourites.
        card(main, 0).performLongClick();
        assertEquals("Added to favourites", latestToast());
        assertEquals("1", storedClip("aaaaaaaaaa1").favorite);
        assertEquals(View.VISIBLE, card(main, 0).findViewById(R.id.icon_star_fav).getVisibility());
        card(main, 0).performLongClick();
        assertEquals("Removed from favourites", latestToast());
        assertEquals("0", storedClip("aaaaaaaaaa1").favorite);

        // The card menu has separate add and remove items, and each one writes the stored
        // favourite flag.
        chooseCardMenu(card(main, 0), R.id.action_add_favourite);
        assertEquals("1", storedClip("aaaaaaaaaa1").favorite);
        chooseCardMenu(card(main, 0), R.id.action_remove_favourite);
        assertEquals("0", storedClip("aaaaaaaaaa1").favorite);
        chooseCardMenu(card(main, 0), R.id.action_add_favourite);

        navigate(main, R.id.nav_fav);
        // In the favourites list, un-favouriting by long press also drops the card and leaves the
        // empty panel showing.
        card(main, 0).performLongClick();
        assertEquals("0", storedClip("aaaaaaaaaa1").favorite);
        assertEquals("[]", cardTitles(main).toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_ll_novideo_txt).getVisibility());
    }

    @Test
    public void aFavouriteRemovedFromTheMenuLeavesTheFavouritesListOnReturn() {
        insertClip("aaaaaaaaaa1", "Song", "20250102", "Chan", "1", "1");
        insertClip("aaaaaaaaaa2", "Tune", "20250101", "Chan", "1", "1");
        MainActivity main = launchToMain();
        navigate(main, R.id.nav_fav);
        // Removing from the menu inside the favourites list keeps both cards until the screen is
        // stopped and started again.
        chooseCardMenu(card(main, 0), R.id.action_remove_favourite);
        assertEquals("[Song, Tune]", cardTitles(main).toString());

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Calling onStop and then onStart through Instrumentation reloads the list without
        // recreating the activity.
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnStart(main);
        assertEquals("[Tune]", cardTitles(main).toString());
    }

    @Test
    public void changeCategoryShowsTheCurrentTitlesAndMovesTheClipAndDeleteRemovesIt() {
        insertClip("aaaaaaaaaa1", "Song", "20250102", "Chan", "1", "0");
        insertClip("aaaaaaaaaa2", "Tune", "20250101", "Chan", "1", "0");
        MainActivity main = launchToMain();
        navigate(main, R.id.nav_type1_title);

        // The sub-menu items take their titles from the status table, and only the clip's current
        // category, type "1", has an icon.
        chooseCardMenu(card(main, 0), R.id.action_chg_category);
        assertEquals("TV", cardMenuItem(R.id.subaction_type2).getTitle().toString());
        assertNotNull(cardMenuItem(R.id.subaction_type1).getIcon());
        assertNull(cardMenuItem(R.id.subaction_type2).getIcon());
        chooseCardMenu(null, R.id.subaction_type2);
        idle();
        assertEquals("2", storedClip("aaaaaaaaaa1").type);
        // After the move, the screen follows the clip to the TV category instead of staying on
        // MUSIC.
        assertEquals("TV", toolbarTitle(main));
        assertEquals("[Song]", cardTitles(main).toString());

        chooseCardMenu(card(main, 0), R.id.action_delete_video);
        assertNull(storedClip("aaaaaaaaaa1"));
        assertEquals("[]", cardTitles(main).toString());
        // Delete removes only that row, so one of the two clips is left.
        assertEquals(1, storedClips().size());
    }

    @Test
    public void cardMenuSharesOpensTheChannelAndOffersTheStoreWithoutYouTube() {
        insertClip("aaaaaaaaaa1", "Song", "20250101", "Chan", "1", "0");
        MainActivity main = launchToMain();

        chooseCardMenu(card(main, 0), R.id.action_share_video);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the title, a space, and the short link built from the video id.
        assertEquals("Song https://youtu.be/aaaaaaaaaa1", share.getStringExtra(Intent.EXTRA_TEXT));

        // Without the YouTube package installed, playing in the app opens a dialog whose right
        // button opens the store page for that package.
        chooseCardMenu(card(main, 0), R.id.action_play_youtubeapp);
        Dialog store = latestDialog();
        assertEquals("YouTube", dialogText(store, R.id.id_tv_cmdialog_title));
        clickDialogButton(store, R.id.id_btn_cmdialog_rightbtn);
        assertEquals("market://details?id=com.google.android.youtube", nextStarted().getDataString());

        // After installYouTubeApp registers the package, the channel and play actions start view
        // intents instead, and the channel intent is aimed at the YouTube package.
        installYouTubeApp();
        chooseCardMenu(card(main, 0), R.id.action_go_this_channel);
        Intent channel = nextStarted();
        assertEquals("https://www.youtube.com/c/Chan", channel.getDataString());
        assertEquals(CommDefine.YOUTUBE_PACKAGE_NAME, channel.getPackage());
        chooseCardMenu(card(main, 0), R.id.action_play_youtubeapp);
        assertEquals("https://www.youtube.com/watch?v=aaaaaaaaaa1", nextStarted().getDataString());
    }
}
