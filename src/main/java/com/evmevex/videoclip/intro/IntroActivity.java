package com.evmevex.videoclip.intro;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.evmevex.videoclip.MainActivity;
import com.evmevex.videoclip.R;

/**
 * 인트로 화면 : on the first launch it shows how to share a clip, and its start button records the
 * launch; a later launch goes to the main screen at once.
 */
public class IntroActivity extends HowtouseActivity {

    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and the button listener, so the button used below exists
        // and its clicks reach the override.
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        // A later launch leaves at once, so the button text is changed only on the first launch.
        if (!prefManager.isFirstTimeLaunch()) {
            startMainActivity();
            return;
        }
        ((Button) findViewById(R.id.id_btn_howtouse)).setText(R.string.intro_btn_start);
    }

    @Override
    protected void onButtonClick() {
        // The flag is written here, when the start button is pressed.
        prefManager.setFirstTimeLaunch(false);
        startMainActivity();
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
