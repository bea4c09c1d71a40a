/*
 * Exits on a second back press: a press more than 2000 ms after the last recorded one records the
 * time and shows a toast, and a press within 2000 ms finishes the activity.
 */
package com.evmevex.videoclip.common;

import android.app.Activity;

import com.evmevex.videoclip.R;

public class BackPressCloseHandler {

    private long backKeyPressedTime = 0;
    private Activity activity;

    public BackPressCloseHandler(Activity act) {
        this.activity = act;
    }

    public void onBackPressed() {
        // The time starts at 0, so the first press always shows the guide. If 10000 was recorded,
        // a press at 11500 finishes and a press at 12500 shows the guide again.
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            showGuide();
            return;
        }
        if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
            activity.finish();
        }
    }

    public void showGuide() {
        CommUtil.showToastShortOnce(activity, activity.getResources().getString(R.string.BackPressCloseHandler_showGuide));
    }
}
