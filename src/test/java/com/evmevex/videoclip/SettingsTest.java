/*
 * Robolectric tests of the settings screen and the matching drawer items. Each test opens the
 * settings fragment from the drawer and fires a preference's click listener through openSetting.
 * It then checks the dialog, toast, started intent or database rows that follow. Category choices
 * are list alert dialogs picked by index. Renaming uses the app's own dialog with an input field
 * and a positive button. The last test counts full-screen ad shows with
 * InterstitialAd.getShownCount.
 */
package com.evmevex.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.GoogleADAPI;
import com.evmevex.videoclip.common.YouTubeAPI;
import com.evmevex.videoclip.intro.HowtouseActivity;
import com.evmevex.videoclip.ui.setting.SettingFragment;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTestBase {

    /**
     * Calls the click listener directly instead of clicking a view, so the preference must have a
     * listener or this throws NullPointerException. idle then runs what the listener posted, such
     * as dialogs and started activities. The cast needs settings to be the current fragment.
     */
    private static Preference openSetting(MainActivity main, String key) {
        SettingFragment settings = (SettingFragment) currentFragment(main);
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        idle();
        return preference;
    }

    /**
     * Picks a row of the newest alert dialog; row 0 is the first category, shown as MUSIC by the
     * clear test.
     */
    private static void pickCategory(int index) {
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    /**
     * Types the name and presses the positive button; an invalid name leaves the dialog open, so
     * one dialog serves several tries.
     */
    private static void enterName(Dialog rename, String name) {
        ((EditText) rename.findViewById(R.id.id_et_cmdialog_input)).setText(name);
        clickDialogButton(rename, R.id.id_btn_cmdialog_positivebtn);
    }

    /**
     * Reads the text view that both the About and Privacy Policy pages fill.
     */
    private static String infoText(MainActivity main) {
        return ((TextView) main.findViewById(R.id.id_tv_info)).getText().toString();
    }

    @Test
    public void renameCategoryChecksTheNameAndTheDrawerFollows() {
        MainActivity main = launchToMain();
        navigate(main, R.id.nav_setting);
        openSetting(main, "change_category");
        pickCategory(0);
        Dialog rename = latestDialog();

        // One letter is below the minimum of 2, the 21-character name is above the maximum of 20,
        // and "TV" already names a category. Each gives its own toast and leaves the dialog open.
        enterName(rename, "J");
        assertEquals("The name needs at least 2", latestToast());
        enterName(rename, "A name of 21 letters!");
        assertEquals("The name may have at most 20", latestToast());
        enterName(rename, "TV");
        assertEquals("TV is already a category.", latestToast());
        assertTrue(rename.isShowing());

        // A valid name closes the dialog and renames the first category's drawer item and the
        // toolbar title of its list.
        enterName(rename, "Jazz");
        assertFalse(rename.isShowing());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("Jazz", drawer.getMenu().findItem(R.id.nav_type1_title).getTitle().toString());
        navigate(main, R.id.nav_type1_title);
        assertEquals("Jazz", ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void clearACategoryAndClearTheFavourites() {
        // One clip in category "1" and one in "2", both favourites; clearing the first category
        // removes only the category-1 clip, leaving one row.
        insertClip("aaaaaaaaaa1", "Song", "20250102", "Chan", "1", "1");
        insertClip("aaaaaaaaaa2", "Show", "20250101", "Chan", "2", "1");
        MainActivity main = launchToMain();
        navigate(main, R.id.nav_setting);

        openSetting(main, "category_clear");
        pickCategory(0);
        assertEquals("MUSIC cleared.", latestToast());
        assertEquals(1, storedClips().size());

        // Clearing favourites keeps the row and sets its favorite back to "0".
        openSetting(main, "favorites_clear");
        assertEquals("All your favourites were removed.", latestToast());
        assertEquals("0", storedClip("aaaaaaaaaa2").favorite);
    }

    @Test
    public void defaultPlayerYouTubeAppSendsTapsThereAndWarnsWithoutAKey() {
        insertClip("aaaaaaaaaa1", "Song", "20250101", "Chan", "1", "0");
        installYouTubeApp();
        MainActivity main = launchToMain();
        waitForStatus();
        navigate(main, R.id.nav_setting);
        // The default player starts as the built-in one; setValue stores the new value without
        // calling the change listener.
        ListPreference player = ((SettingFragment) currentFragment(main)).findPreference("default_tube_player");
        assertEquals(CommDefine.SETTING_DEFAULT_PLAYER_BUILTIN, player.getValue());
        player.setValue(CommDefine.SETTING_DEFAULT_PLAYER_YOUTUBEAPP);

        navigate(main, R.id.nav_allofclip);
        card(main, 0).performClick();
        // With the YouTube app chosen, a card tap goes to that package instead of the built-in
        // player.
        assertEquals(CommDefine.YOUTUBE_PACKAGE_NAME, nextStarted().getPackage());

        YouTubeAPI.setApiKey("");
        navigate(main, R.id.nav_setting);
        player = ((SettingFragment) currentFragment(main)).findPreference("default_tube_player");
        // callChangeListener runs the check a user's choice would run. With the key empty the
        // listener still returns true, so the choice is accepted, and it only warns with a toast.
        assertTrue(player.callChangeListener(CommDefine.SETTING_DEFAULT_PLAYER_BUILTIN));
        assertEquals("The built-in player is not available now.", latestToast());
    }

    @Test
    public void settingsOpenHowToUseShareRateAboutAndPrivacyPolicy() {
        MainActivity main = launchToMain();
        navigate(main, R.id.nav_setting);
        // The search item is hidden while the settings screen shows.
        assertFalse(MainActivity.mSearch.isVisible());

        openSetting(main, "how_to_use");
        // The how-to activity is built from the started intent and shows an image; its button
        // finishes it.
        HowtouseActivity howto = Robolectric.buildActivity(HowtouseActivity.class, nextStarted()).setup().get();
        assertNotNull(((ImageView) howto.findViewById(R.id.id_iv_howtouse_image)).getDrawable());
        howto.findViewById(R.id.id_btn_howtouse).performClick();
        assertTrue(howto.isFinishing());

        openSetting(main, "share");
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("VideoClip : https://galaxystore.samsung.com/detail/com.evmevex.videoclip",
                share.getStringExtra(Intent.EXTRA_TEXT));
        openSetting(main, "rete_and_review");
        assertEquals("https://galaxystore.samsung.com/detail/com.evmevex.videoclip", nextStarted().getDataString());

        openSetting(main, "about");
        assertEquals("VideoClip\nVersion 1.0", infoText(main));
        // The About page hides the floating button. The test then returns to settings before the
        // privacy policy because openSetting casts the current fragment to SettingFragment.
        assertEquals(View.GONE, main.findViewById(R.id.fab_id_youtubeplus).getVisibility());
        navigate(main, R.id.nav_setting);
        openSetting(main, "privacy_policy");
        assertTrue(infoText(main).startsWith("VideoClip keeps the clips you share to it"));
    }

    @Test
    public void drawerSharesAndRatesTheAppAndShowsAboutAndPrivacyPolicy() {
        MainActivity main = launchToMain();
        navigate(main, R.id.nav_share_app);
        assertEquals("VideoClip : https://galaxystore.samsung.com/detail/com.evmevex.videoclip",
                nextStarted().getStringExtra(Intent.EXTRA_TEXT));
        navigate(main, R.id.nav_rate_app);
        assertEquals("https://galaxystore.samsung.com/detail/com.evmevex.videoclip", nextStarted().getDataString());
        navigate(main, R.id.nav_about);
        assertEquals("VideoClip\nVersion 1.0", infoText(main));
        navigate(main, R.id.nav_privacy_policy);
        assertTrue(infoText(main).startsWith("VideoClip keeps the clips you share to it"));
        assertFalse(MainActivity.mSearch.isVisible());
    }

    @Test
    public void fullScreenAdShowsAfterSettingsActionsOnlyWhenTheAdFlagIsOne() {
        // The server sends ad flag "1", and serveEmptyAds(true) makes full-screen loads succeed,
        // so one settings action shows one ad.
        server.adFlg = "1";
        MobileAds.serveEmptyAds(true);
        MainActivity main = launchToMain();
        waitFor(() -> "1".equals(GoogleADAPI.getADFlg()));
        navigate(main, R.id.nav_allofclip);
        navigate(main, R.id.nav_setting);
        // The count is read after the navigation, so ads shown by moving between screens are not
        // counted.
        int shown = InterstitialAd.getShownCount();

        openSetting(main, "favorites_clear");
        assertEquals(shown + 1, InterstitialAd.getShownCount());

        // With the flag set to "0", the same action shows no further ad, so the count stays at
        // shown + 1.
        GoogleADAPI.setADFlg("0");
        openSetting(main, "favorites_clear");
        assertEquals(shown + 1, InterstitialAd.getShownCount());
    }
}
