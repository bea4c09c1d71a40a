/*
 * Builds the settings screen from a preference XML resource and attaches an action to each entry.
 * The actions cover the player choice, renaming or emptying one of six categories, clearing
 * favorites, opening the usage guide, sharing or rating the app, and moving to the privacy or
 * about screens. The category actions read the six titles from the status table, close the
 * database, and show a list dialog. Picking an item either deletes that category's clips or opens
 * an input dialog, and that dialog's OK handler checks the new name and writes it. Each database
 * helper opens and closes its own connection. res and mContext are set in onCreate, and
 * commondialog holds the open rename dialog until its OK button is handled.
 */
package com.evmevex.videoclip.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.evmevex.videoclip.MainActivity;
import com.evmevex.videoclip.R;
import com.evmevex.videoclip.ad.AdsFull;
import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.common.DebugPrint;
import com.evmevex.videoclip.common.YouTubeAPI;
import com.evmevex.videoclip.customdialog.CommonDialog;
import com.evmevex.videoclip.db.ControlDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipDataDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipStatusDAO;
import com.evmevex.videoclip.db.vo.TbVideoClipStatusVO;
import com.evmevex.videoclip.intro.HowtouseActivity;

import java.util.ArrayList;

/**
 * Preference-based settings screen that reaches the database and MainActivity's static navigation
 * and action-bar helpers directly instead of going through an activity callback.
 */
public class SettingFragment extends PreferenceFragmentCompat {

    private Context mContext;
    /**
     * Static, so it is shared by every instance of this fragment; it is assigned in onCreate and
     * read later by the click and dialog handlers.
     */
    private static Resources res=null;
    /**
     * The rename dialog created in createChangeCategoryListPreferenceDialog; the OK listener finds
     * the text field through it, so it must be assigned before OK can be pressed.
     */
    private Dialog commondialog;
    /**
     * Inclusive bounds on a new category name's length: with 2 and 20, a 1-character entry is
     * rejected, 2 through 20 pass, and 21 is rejected.
     */
    private  int minStInputSize = 2;
    private  int maxStInputSize = 20;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Any exception here is swallowed silently; if getActivity() returns null, mContext stays
        // null and later toasts and database helpers receive a null context.
        try
        {
            res = getResources();
            // The application context is kept rather than the activity, so the toasts and DAOs do
            // not hold a reference to the activity.
            mContext = getActivity().getApplicationContext();
        }
        catch(Exception e)
        {
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The floating action button is hidden while this screen is shown; nothing in this class
        // makes it visible again.
        MainActivity.goneVisibleFAB();

        return root;
    }

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey)
    {
        // All of the setup is delegated to a private helper, so this override only forwards both
        // arguments.
        onCreatePreferencesSub(savedInstanceState, rootKey);
    }

    private void onCreatePreferencesSub(@Nullable Bundle savedInstanceState, @Nullable String rootKey)
    {
        // Every key looked up below must exist in this XML; findPreference returns null for a
        // missing key, and the listener call that follows would then throw.
        setPreferencesFromResource(R.xml.settingactivity_root_preferences, rootKey);
        ListPreference default_tube_player = findPreference("default_tube_player");
        try
        {
            // The value is null until the user has chosen once, so the first entry becomes the
            // stored default.
            if(default_tube_player.getValue() == null)
            {
                default_tube_player.setValueIndex(0);
            }
        }
        catch(Exception e)
        {
        }
        default_tube_player.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            @Override
            public boolean onPreferenceClick(Preference arg0)
            {
                DebugPrint.debugLog(
                        CommDefine.DEBUG_TAG,
                        "SettingsFragment : " + "default_tube_player", DebugPrint.LOG_INFO);
                // Returning true marks the click as handled; this listener only logs.
                return true;
            }
        });

        default_tube_player.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                try
                {
                    // The new value is always accepted, because the listener returns true; the
                    // toast below is only a warning that the built-in player has no API key.
                    DebugPrint.println("SettingFragment Youtube Player: " +newValue.toString());

                    // A null or blank key from YouTubeAPI means the built-in player is
                    // unavailable, and the user is told so.
                    if(CommUtil.isNullBlank(YouTubeAPI.getApiKey()))
                    {
                        CommUtil.showToastShort(
                                mContext,
                                res.getString(R.string.
                                        YoutubePlayListAdapter_builtin_youtubeplayer_not_available));
                    }
                }
                catch(Exception e)
                {
                }
                return true;
            }
        });

        Preference switch_change_category = findPreference("change_category");
        switch_change_category.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            @Override
            public boolean onPreferenceClick(Preference arg0)
            {
                DebugPrint.debugLog( CommDefine.DEBUG_TAG,
                        "SettingsFragment : " + "change_category", DebugPrint.LOG_INFO);
                try
                {
                    // The list dialog is shown first and then the full-screen ad; an exception
                    // from either is logged rather than propagated.
                    createChangeCategoryListPreferenceDialog();
                    AdsFull.DisplayADFull();
                }
                catch(Exception e)
                {
                    DebugPrint.exceptionPrint(CommDefine.DEBUG_TAG, e);
                }
                return true;
            }
        });

        Preference category_clear = findPreference("category_clear");
        category_clear.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            @Override
            public boolean onPreferenceClick(Preference arg0)
            {
                createClearCategoryListPreferenceDialog();
                AdsFull.DisplayADFull();
                // Unlike the other click handlers, this one returns false, so the click is
                // reported as not handled.
                return false;
            }
        });

        Preference switch_remove_favorites = findPreference("favorites_clear");
        switch_remove_favorites.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0)
            {
                DebugPrint.debugLog(CommDefine.DEBUG_TAG,
                        "SettingsFragment : " + "favorites_clear", DebugPrint.LOG_INFO);
                // clearFavorites logs and swallows its own errors, so the success toast below
                // appears even when the update failed.
                clearFavorites();
                CommUtil.showToastShort(mContext,res.getString(R.string.
                                        SettingsFragment_remove_all_your_favorites));

                AdsFull.DisplayADFull();
                return true;
            }
        });

        Preference how_to_use = findPreference("how_to_use");
        how_to_use.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0)
            {
                DebugPrint.debugLog(CommDefine.DEBUG_TAG,
                        "SettingsFragment : " + "how_to_use", DebugPrint.LOG_INFO);
                try
                {
                    // Launched from the application context; a failure to start the activity is
                    // ignored.
                    startActivity(new Intent(mContext,
                            HowtouseActivity.class));
                }
                catch(Exception e)
                {
                }
                return true;
            }
        });

        Preference share = findPreference("share");
        share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0)
            {
                DebugPrint.debugLog(
                        CommDefine.DEBUG_TAG,
                        "SettingsFragment : " + "share", DebugPrint.LOG_INFO);
                try
                {
                    String app_name = res.getString(R.string.app_name);
                    String packageName = res.getString(R.string.packageName);
                    // The build flags in CommDefine choose the store link; they are checked in
                    // order, so if both are true the first branch wins, and with neither true the
                    // last link is used.
                    if(CommDefine.GALAXYSTORE_UPLOAD)
                    {
                        Intent msg = new Intent();
                        // FLAG_ACTIVITY_NEW_TASK is set on every branch, so the start does not
                        // depend on an activity task.
                        msg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        msg.setAction(Intent.ACTION_SEND);
                        msg.putExtra(Intent.EXTRA_TEXT,
                                app_name + " : https://galaxystore.samsung.com/detail/" + packageName);
                        // The text/plain type lets the system chooser offer any app that accepts
                        // shared text.
                        msg.setType("text/plain");
                        startActivity(msg);
                    }
                    else if(CommDefine.GOOGLE_PLAY_UPLOAD)
                    {
                        Intent msg = new Intent();
                        msg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        msg.setAction(Intent.ACTION_SEND);
                        msg.putExtra(Intent.EXTRA_TEXT,
                                app_name + " : https://play.google.com/store/apps/details?id=" + packageName);
                        msg.setType("text/plain");
                        startActivity(msg);
                    }
                    else
                    {
                        Intent msg = new Intent();
                        msg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        msg.setAction(Intent.ACTION_SEND);
                        msg.putExtra(Intent.EXTRA_TEXT,
                                app_name + " : https://onesto.re/ONESTORE_APP_ID");
                        msg.setType("text/plain");
                        startActivity(msg);
                    }
                }
                catch(Exception e)
                {
                }
                return true;
            }
        });

        Preference rete_and_review = findPreference("rete_and_review");
        rete_and_review.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0)
            {
                DebugPrint.debugLog(
                        CommDefine.DEBUG_TAG,
                        "SettingsFragment : " + "rete_and_review", DebugPrint.LOG_INFO);
                try
                {

                    String packageName = res.getString(R.string.packageName);
                    // The same flag order as the share handler picks the store page; only the
                    // second branch uses the market: scheme, and the others open an https link.
                    if(CommDefine.GALAXYSTORE_UPLOAD)
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://galaxystore.samsung.com/detail/" + packageName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    else if(CommDefine.GOOGLE_PLAY_UPLOAD)
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" +packageName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://onesto.re/ONESTORE_APP_ID"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                catch(Exception e)
                {
                }
                return true;
            }
        });

        Preference privacy_policy = findPreference("privacy_policy");
        privacy_policy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0)
            {
                DebugPrint.debugLog(
                        CommDefine.DEBUG_TAG,
                        "SettingsFragment : " + "privacy_policy", DebugPrint.LOG_INFO);
                // mBundleArgs is a static Bundle shared with other screens; this key tells the
                // destination which page was requested.
                MainActivity.mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_privacy_policy");
                // An inclusive pop removes any existing copy of the destination from the back
                // stack first, so repeated taps do not stack duplicate pages.
                MainActivity.navController.popBackStack(R.id.nav_privacy_policy, true);
                MainActivity.navController.navigate(R.id.nav_privacy_policy, MainActivity.mBundleArgs);
                return true;
            }
        });

        Preference about = findPreference("about");
        about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0)
            {
                DebugPrint.debugLog(
                        CommDefine.DEBUG_TAG,
                        "SettingsFragment : " + "about", DebugPrint.LOG_INFO);
                // Same pattern as the privacy entry: tag the shared bundle, drop any existing
                // copy, then navigate.
                MainActivity.mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_about");
                MainActivity.navController.popBackStack(R.id.nav_about, true);
                MainActivity.navController.navigate(R.id.nav_about, MainActivity.mBundleArgs);
                return true;
            }
        });
    }

    /**
     * Loads the six category titles, then shows them as a list; choosing one opens a rename dialog
     * wired to changeCategoryNameOK_OnClickListener.
     */
    private void createChangeCategoryListPreferenceDialog()
    {
        try
        {
            // The helpers that only read pass DB_READABLE_MODE here, and the helpers that write
            // pass DB_WRITABLE_MODE. Keep that pairing when adding new database access.
            ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_READABLE_MODE);
            SQLiteDatabase videoclip_DB = controlDAO.getDBInstance();
            TbVideoClipStatusDAO tbVideoClipStatusDAO = new TbVideoClipStatusDAO(videoclip_DB);
            // Reads the single status row that holds the category titles; a null result would
            // throw when the array below is built, and the outer catch only prints the stack
            // trace.
            TbVideoClipStatusVO tbVideoClipStatusVO = tbVideoClipStatusDAO.selectTB_VIDEO_CLIP_STATUS_LIMIT();
            // The connection is closed before any dialog appears, so the dialogs work only from
            // the copied titles.
            controlDAO.close();
            if(videoclip_DB != null)
                videoclip_DB.close();

            // Position i in this array corresponds to category type i+1, which both dialogs rely
            // on.
            final String[] strCategory = new String[]
            {
                    tbVideoClipStatusVO.type1_title,
                    tbVideoClipStatusVO.type2_title,
                    tbVideoClipStatusVO.type3_title,
                    tbVideoClipStatusVO.type4_title,
                    tbVideoClipStatusVO.type5_title,
                    tbVideoClipStatusVO.type6_title
            };

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
            alt_bld.setTitle(res.
                    getString(R.string.settingactivity_change_category_title));
            alt_bld.setItems(strCategory, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int index) {

                    try
                    {
                        DebugPrint.println("Change category position : " + index);
                        // Converts the zero-based list position to the one-based type string the
                        // DAO expects; for example, the third item, index 2, becomes "3".
                        String strCategoryType = Integer.toString(index + 1);
                        String strCategoryName = strCategory[index];

                        CommonDialog.Builder builder = new CommonDialog.Builder (
                                MainActivity.mActivity,
                                res.getString(R.string.settingactivity_change_category_title),
                                res.getString(R.string.settingactivity_change_category_summary),
                                changeCategoryNameOK_OnClickListener(strCategoryType, strCategory)
                        );
                        // The rename dialog is kept in the field, so the OK listener can find its
                        // input field later.
                        commondialog = builder.createDialogChangeCategory(strCategoryName);
                        // The list dialog is closed after the rename dialog is built.
                        if (null != dialog)
                            dialog.dismiss();
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the rename dialog's OK handler, which checks the typed name against the length bounds
     * and the six current titles before writing it.
     */
    private DialogInterface.OnClickListener changeCategoryNameOK_OnClickListener
            (final String strCategoryType, final String[] strCategory) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {
                try{
                    /* 이중클릭 방지 */
                    if(CommUtil.chkDoubleClick())
                        return;

                    // Depends on commondialog being the dialog that this listener belongs to.
                    EditText editText = commondialog.findViewById(R.id.id_et_cmdialog_input);
                    String strInputText = editText.getText().toString();
                    strInputText = CommUtil.trim(strInputText);
                    // The blank check uses the trimmed text, while input_len counts the field as
                    // typed, spaces included; for example, " a " counts as 3 and passes the
                    // minimum.
                    int input_len = editText.getText().length();
                    boolean fUniqueName = true;
                    if(CommUtil.isNullBlank(strInputText)
                            ||(input_len <minStInputSize))
                    {
                        CommUtil.showToastShort(
                                mContext,
                                res.getString(R.string.settingactivity_change_category_toast_minimum_len)
                                        +" "+minStInputSize
                        );
                        // Returns without closing the dialog here, so the user can correct the
                        // entry.
                        return;
                    }
                    else if(input_len > maxStInputSize)
                    {
                        CommUtil.showToastShort(
                                mContext,
                                res.getString(R.string.settingactivity_change_category_toast_maximum_len)
                                        +" "+maxStInputSize
                        );
                        return;
                    }
                    else
                    {
                        //중복 이름처리
                        for(String name:strCategory)
                        {
                            // The comparison is exact and case-sensitive against all six titles,
                            // including the one being renamed, so keeping the current name is
                            // rejected as already registered.
                            if(strInputText.equals(name))
                            {
                                fUniqueName = false;
                                CommUtil.showToastShort(
                                        mContext,
                                        name + " " + res.getString(R.string.settingactivity_change_category_already_registered)
                                );
                                break;
                            }
                        }

                        if(fUniqueName)
                        {
                            //카테고리명 업데이트
                            updateCategoryName(strCategoryType, strInputText);

                            // The navigation view is rebuilt so that the drawer shows the new
                            // title; this runs only after a unique name was written.
                            MainActivity.initNavigationView();
                            // cancel closes the rename dialog only on success; every rejected case
                            // returned or fell through with the dialog still open.
                            if (null != dialog)
                                dialog.cancel();
                        }
                    }
                }
                catch (Exception e){
                }
            }
        };
    }

    /**
     * Same title loading as the rename flow, but choosing an item here empties that category
     * instead of renaming it.
     */
    private void createClearCategoryListPreferenceDialog()
    {
        try
        {
            ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_READABLE_MODE);
            SQLiteDatabase videoclip_DB = controlDAO.getDBInstance();
            TbVideoClipStatusDAO tbVideoClipStatusDAO = new TbVideoClipStatusDAO(videoclip_DB);
            TbVideoClipStatusVO tbVideoClipStatusVO = tbVideoClipStatusDAO.selectTB_VIDEO_CLIP_STATUS_LIMIT();
            controlDAO.close();
            if(videoclip_DB != null)
                videoclip_DB.close();

            final String[] strCategory = new String[]
                    {
                            tbVideoClipStatusVO.type1_title,
                            tbVideoClipStatusVO.type2_title,
                            tbVideoClipStatusVO.type3_title,
                            tbVideoClipStatusVO.type4_title,
                            tbVideoClipStatusVO.type5_title,
                            tbVideoClipStatusVO.type6_title
                    };

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
            alt_bld.setTitle(res.getString(R.string.settingactivity_category_clear_title));
            alt_bld.setItems(strCategory, new DialogInterface.OnClickListener() {
                // Clears the selected category and shows a toast with its name.
                public void onClick(DialogInterface dialog, int index) {

                    try
                    {
                        DebugPrint.println("category_clear position : " + index);
                        //1,2,3,4,5,6
                        String categoryNo = Integer.toString(index + 1);
                        clearSelectCategory(categoryNo);
                        // The toast is shown even when the delete failed, because
                        // clearSelectCategory catches and logs its own exceptions.
                        CommUtil.showToastShort(
                                mContext,
                                strCategory[index]+ " " +
                                        res.getString(R.string.SettingsFragment_category_clear)
                        );
                        if (null != dialog)
                            dialog.dismiss();

                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the six titles in type order; if reading fails part way through, the list holds
     * whatever was added before the exception, possibly nothing.
     */
    private ArrayList<String> getCategories()
    {
        ArrayList<String> arrCategories = new ArrayList<>();
        try
        {
            ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_READABLE_MODE);
            SQLiteDatabase videoclip_DB = controlDAO.getDBInstance();
            TbVideoClipStatusDAO tbVideoClipStatusDAO = new TbVideoClipStatusDAO(videoclip_DB);
            TbVideoClipStatusVO tbVideoClipStatusVO = tbVideoClipStatusDAO.selectTB_VIDEO_CLIP_STATUS_LIMIT();
            controlDAO.close();
            if(videoclip_DB != null)
                videoclip_DB.close();

            arrCategories.add(tbVideoClipStatusVO.type1_title);
            arrCategories.add(tbVideoClipStatusVO.type2_title);
            arrCategories.add(tbVideoClipStatusVO.type3_title);
            arrCategories.add(tbVideoClipStatusVO.type4_title);
            arrCategories.add(tbVideoClipStatusVO.type5_title);
            arrCategories.add(tbVideoClipStatusVO.type6_title);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return arrCategories;
    }

    /**
     * Deletes the clip rows of one category type ("1" to "6") through the data DAO on a writable
     * connection.
     */
    private void clearSelectCategory(final String strCategoryType)
    {
        try
        {
            ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
            SQLiteDatabase videoclip_DB = controlDAO.getDBInstance();
            TbVideoClipDataDAO tbVideoClipDataDAO = new TbVideoClipDataDAO(videoclip_DB);
            tbVideoClipDataDAO.
                    deleteClearCategoryTypeTB_ANDR_TUBE_DATA(strCategoryType);
            // The DAO wrapper and the raw database are closed one after the other on success; if
            // the delete throws, neither close runs.
            controlDAO.close();
            if(videoclip_DB != null)
                videoclip_DB.close();
        }
        catch(Exception e)
        {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG,  e);
        }
    }

    /**
     * Writes a new title for one category type through the status DAO on a writable connection;
     * errors are logged, not rethrown, so the caller cannot tell that the write failed.
     */
    private void updateCategoryName(final String strCategoryType, final String strUpdateName)
    {
        try
        {
            ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
            SQLiteDatabase videoclip_DB = controlDAO.getDBInstance();
            TbVideoClipStatusDAO tbVideoClipStatusDAO = new TbVideoClipStatusDAO(videoclip_DB);
            //1,2,3,4,5,6:업데이트 카테고리명
            tbVideoClipStatusDAO.
                    updateCategoryNameTB_ANDR_TUBE_DATA(strCategoryType, strUpdateName);
            controlDAO.close();
            if(videoclip_DB != null)
                videoclip_DB.close();
        }
        catch(Exception e)
        {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
    }

    /**
     * Runs a single update through the data DAO that resets favorites across the clip rows, rather
     * than deleting any rows.
     */
    private void clearFavorites()
    {
        try
        {
            ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
            SQLiteDatabase videoclip_DB = controlDAO.getDBInstance();
            TbVideoClipDataDAO tbVideoClipDataDAO = new TbVideoClipDataDAO(videoclip_DB);
            tbVideoClipDataDAO.updateClearFavoritesTB_ANDR_TUBE_DATA();
            controlDAO.close();
            if(videoclip_DB != null)
                videoclip_DB.close();
        }
        catch(Exception e)
        {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Swaps in the settings action bar each time the fragment becomes visible; onDestroy
        // switches it back.
        MainActivity.showSettingActionbar();
    }

    /**
     * onResume, onPause, onStop, onDestroyView and onDetach only call the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The action bar is restored in onDestroy rather than onStop, so it stays in settings form
        // while the fragment is stopped but not yet destroyed.
        MainActivity.backSettingActionbar();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
