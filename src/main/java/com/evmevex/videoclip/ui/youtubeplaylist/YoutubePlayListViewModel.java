/*
 * Holds a fixed placeholder string as LiveData for a screen to observe, with the value set once
 * when the view model is built.
 */
package com.evmevex.videoclip.ui.youtubeplaylist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class YoutubePlayListViewModel extends ViewModel {
    private MutableLiveData<String> mText;

    public YoutubePlayListViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is YoutubePlayList fragment");
    }

    /**
     * Returns the mutable field typed as LiveData, so callers through this method get no setter.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
