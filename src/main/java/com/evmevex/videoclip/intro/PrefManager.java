/*
 * Stores and reads a single first-launch flag in a private SharedPreferences file; the constructor
 * opens the file and creates an editor that the setter reuses for every write.
 */
package com.evmevex.videoclip.intro;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.DebugPrint;

public class PrefManager
{
    /**
     * The prefs file is readable only by this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "VIDEOCLIP_INTRO";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private Context _context;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public PrefManager(Context context)
    {
        try
        {
            _context = context;
            pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();
        }
        catch ( Exception e )
        {
            DebugPrint.exceptionPrint(CommDefine.DEBUG_TAG, e);
        }
    }

    public void setFirstTimeLaunch(boolean isFirstTime)
    {
        try
        {
            editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
            // commit() writes synchronously, so the flag is persisted before this method returns.
            editor.commit();
        }
        catch ( Exception e )
        {
            DebugPrint.exceptionPrint(CommDefine.DEBUG_TAG, e);
        }
    }

    public boolean isFirstTimeLaunch()
    {
        // Defaults to true when the key has never been written, so a fresh install counts as a
        // first launch until setFirstTimeLaunch stores a value.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
