/*
 * Base class for the app's Robolectric tests. Before each test it starts a LoopbackServer, points
 * the app's servlet, thumbnail and embed-info URLs at it, and resets static state the app keeps.
 * After each test it stops the server. Helpers drive the app the way a user would: launchToMain
 * follows the screens through startNext, navigate picks drawer items, and the card, menu, dialog
 * and toast helpers read what is on screen. The clip helpers open their own ControlDAO on each
 * call, outside any activity.
 */
package com.evmevex.videoclip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoclip.ad.AdsFull;
import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.common.ConnectInfo;
import com.evmevex.videoclip.common.GoogleADAPI;
import com.evmevex.videoclip.common.YouTubeAPI;
import com.evmevex.videoclip.db.ControlDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipDataDAO;
import com.evmevex.videoclip.db.vo.TbVideoClipDataVO;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.LoopbackServer;

/** Runs the app under Robolectric with the loopback stand-in server, as the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Recreated for every test in startServer. Its url() feeds the app's URL statics, and its
     * apiKey is the value waitForStatus expects the app to receive.
     */
    protected LoopbackServer server;

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer();
        ConnectInfo.REQ_SERVLET_URL_VIDEOCLIP = server.url() + "/HeyTubeServer/CallAndrServletVideoClip";
        CommDefine.YOUTUBE_THUMB_IMAGE_URL = server.url() + "/vi/";
        CommDefine.YOUTUBE_INFO_NOEMBED_URL = server.url() + "/embed?url=https://www.youtube.com/watch?v=";
        // Statics survive between tests in one process, so the API key, ad flag, sort and last
        // click time are set back here before each test.
        YouTubeAPI.setApiKey("");
        // With the flag at "0", DisplayADFull returns before showing any ad.
        GoogleADAPI.setADFlg("0");
        MobileAds.serveEmptyAds(false);
        MainActivity.mCurrentSort = "0";
        CommDefine.LAST_CLICK_TIME = 0L;
        // Statics that a new process would start without: CommUtil's once-only toast flag (cleared
        // by a handler of the previous test's looper) and the full-screen ad of a previous test.
        resetStatic(CommUtil.class, "mFlag", false);
        resetStatic(AdsFull.class, "mAdsFull", null);
    }

    /**
     * Writes a private static field by reflection. If the field name no longer exists,
     * getDeclaredField throws NoSuchFieldException and every test fails in startServer.
     */
    private static void resetStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper and the app's background threads run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Runs up to 200 rounds of 100 ms of looper time plus a 20 ms real sleep, which gives
        // background threads real time to finish. That is about 20 s of looper time and 4 s of
        // real sleep before the test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked only after idling, so even a condition that already holds
            // first runs one round of queued main-looper work.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Runs main-looper tasks due within the next 600 ms of shadow time. Unlike waitFor it neither
     * sleeps nor checks a condition.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Starts the launcher activity and follows the screens it opens up to the main screen. */
    protected static MainActivity launchToMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Activity intro = startNext(splash);
        // On a later launch IntroActivity starts the main screen and finishes inside onCreate. So
        // the button is pressed only on a first launch, where it records the launch and moves on.
        if (!intro.isFinishing()) {
            intro.findViewById(R.id.id_btn_howtouse).performClick();
        }
        // In both cases the intro started MainActivity last, so this builds the main screen.
        Activity main = startNext(intro);
        idle();
        return (MainActivity) main;
    }

    /** Builds the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Expects an explicit component. If nothing was started, getNextStartedActivity gives
            // null and this throws a NullPointerException.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the start's status request to have set the server's API key. */
    protected void waitForStatus() {
        // The key is read once before waiting; each round compares it with the key the app has
        // stored.
        String apiKey = server.apiKey;
        waitFor(() -> apiKey.equals(YouTubeAPI.getApiKey()));
        idle();
    }

    /** Picks an item of the drawer, as a tap on it does. */
    protected static void navigate(MainActivity main, int itemId) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Calls the listener directly instead of opening the drawer. The second idle gives work
        // posted during the first one its own round.
        main.onNavigationItemSelected(menu.findItem(itemId));
        idle();
        idle();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void installYouTubeApp() {
        // Registers a launcher activity for the YouTube package with Robolectric's package
        // manager, so app code that looks the package up finds it installed.
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName app = new ComponentName(CommDefine.YOUTUBE_PACKAGE_NAME, "com.google.android.youtube.app.Main");
        packageManager.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(app, launcher);
    }

    /** Opens a card's overflow menu and picks an item of it (or of the sub-menu open last). */
    protected static void chooseCardMenu(View card, int itemId) {
        // A null card skips opening the overflow, for picking from a sub-menu that an earlier pick
        // already opened.
        if (card != null) {
            card.findViewById(R.id.yt_overflow).performClick();
        }
        ListView items = latestMenuList();
        // Clicks the row found by item id, which runs the popup's item listener as a tap would;
        // the view argument is null.
        items.performItemClick(null, menuPosition(items, itemId), 0);
        idle();
    }

    /** An item of the card menu (or of its sub-menu) open last. */
    protected static MenuItem cardMenuItem(int itemId) {
        ListView items = latestMenuList();
        return (MenuItem) items.getAdapter().getItem(menuPosition(items, itemId));
    }

    private static ListView latestMenuList() {
        // Reads the most recently opened popup, so once a sub-menu is open this finds the
        // sub-menu's list and not the card menu's.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return findListView(popup.getContentView());
    }

    /**
     * Positions are adapter positions: rows that are not MenuItems are skipped by the check but
     * still count.
     */
    private static int menuPosition(ListView items, int itemId) {
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            Object item = items.getAdapter().getItem(i);
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == itemId) {
                return i;
            }
        }
        throw new AssertionError("no such menu item");
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null if the tree has
     * none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void clickDialogButton(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    protected static void insertClip(String videoId, String title, String date, String author, String type, String favorite) {
        // Writes through the app's own ControlDAO and TbVideoClipDataDAO, so the row goes into the
        // same database the activities read.
        ControlDAO controlDAO = new ControlDAO(RuntimeEnvironment.getApplication(), ControlDAO.DB_WRITABLE_MODE);
        TbVideoClipDataVO vo = new TbVideoClipDataVO();
        vo.video_id = videoId;
        vo.title = title;
        vo.date = date;
        vo.author_name = author;
        // An empty author gives an empty channel URL; otherwise the author is appended to the
        // channel prefix, the form the channel-menu test expects.
        vo.author_url = author.isEmpty() ? "" : "https://www.youtube.com/c/" + author;
        vo.type = type;
        vo.favorite = favorite;
        // "0" marks a clip with no stored thumbnail. The list fetches one when it loads, which the
        // thumbnail test checks by waiting for "1".
        vo.thumbnail = "0";
        new TbVideoClipDataDAO(controlDAO.getDBInstance()).insertShareYouTubeData(vo);
        controlDAO.close();
    }

    protected static List<TbVideoClipDataVO> storedClips() {
        ControlDAO controlDAO = new ControlDAO(RuntimeEnvironment.getApplication(), ControlDAO.DB_READABLE_MODE);
        List<TbVideoClipDataVO> clips = new TbVideoClipDataDAO(controlDAO.getDBInstance()).selectTB_VIDEO_CLIP_DATA();
        controlDAO.close();
        return clips;
    }

    protected static TbVideoClipDataVO storedClip(String videoId) {
        for (TbVideoClipDataVO vo : storedClips()) {
            if (videoId.equals(vo.video_id)) {
                return vo;
            }
        }
        return null;
    }

    protected static Fragment currentFragment(MainActivity main) {
        // The primary navigation fragment hosts the screens, and its first child is the one on
        // show. If none is set, this throws a NullPointerException.
        return main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getFragments().get(0);
    }

    /** The titles of the cards the list shows. */
    protected static List<String> cardTitles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.yt_recycler_view);
        idle();
        // Lays the list out by hand at 1080 by 1920 pixels so its children follow the adapter.
        // Ending item animations means rows being removed are no longer children.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getItemAnimator().endAnimations();
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so rows below the 1920-pixel height would not appear in
        // the titles.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.yt_title)).getText().toString());
        }
        return titles;
    }

    protected static View card(MainActivity main, int position) {
        // Called only to lay the list out; position counts attached children from the top.
        cardTitles(main);
        return ((RecyclerView) main.findViewById(R.id.yt_recycler_view)).getChildAt(position);
    }

    /** The text of the latest toast, the app's own toast view or a plain one. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a custom view holds its text in the toastMessage view; a plain toast's text
        // is read from the shadow.
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.toastMessage)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
