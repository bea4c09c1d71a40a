/*
 * A LinearLayoutManager that passes its context, orientation and reverse flag straight to the
 * superclass and adds no behaviour of its own.
 */
package com.evmevex.videoclip.ui.youtubeplaylist;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager that YoutubePlayListFragment builds its list with.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
