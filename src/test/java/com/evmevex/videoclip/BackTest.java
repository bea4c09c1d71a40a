/*
 * Checks the back key on the main screen. When the exit dialog can be built, back opens it, the
 * left button closes it and keeps the activity, and the right button finishes the activity; each
 * press builds a new dialog. Without the dialog builder, a first back shows a toast and a second
 * finishes.
 */
package com.evmevex.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class BackTest extends AppTestBase {

    @Test
    public void backShowsTheExitDialogWhereCancelReloadsAndExitCloses() {
        MainActivity main = launchToMain();
        main.onBackPressed();
        Dialog exit = latestDialog();
        assertEquals("Exit", dialogText(exit, R.id.id_tv_cmdialog_title));
        assertTrue(exit.isShowing());

        clickDialogButton(exit, R.id.id_btn_cmdialog_leftbtn);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Dialog again = latestDialog();
        // Each press must give a fresh dialog, not the dismissed one shown again.
        assertNotSame(exit, again);
        assertTrue(again.isShowing());

        // Shown once more without a reload: its layout moves to the new dialog.
        again.dismiss();
        main.onBackPressed();
        Dialog third = latestDialog();
        assertNotSame(again, third);
        assertEquals("Exit", dialogText(third, R.id.id_tv_cmdialog_title));
        assertTrue(third.isShowing());
        clickDialogButton(third, R.id.id_btn_cmdialog_rightbtn);
        assertTrue(main.isFinishing());
    }

    @Test
    public void whereTheExitDialogCannotShowBackTwiceCloses() {
        MainActivity main = launchToMain();
        // Clearing the private commDialogBuilder field by reflection makes onBackPressed take the
        // toast path.
        ReflectionHelpers.setField(main, "commDialogBuilder", null);
        main.onBackPressed();
        assertEquals("Press back again to exit.", latestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
