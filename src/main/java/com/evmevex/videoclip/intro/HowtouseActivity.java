/*
 * Shows a picture that explains how to share a clip to the app and closes when its button is
 * tapped. Subclasses such as IntroActivity override onButtonClick to change what the button does.
 */
package com.evmevex.videoclip.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmevex.videoclip.R;
import com.evmevex.videoclip.common.CommUtil;

/**
 * 사용법 화면 : shows how to share a YouTube clip to the app; its button closes it.
 */
public class HowtouseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtouse);

        ImageView howtouseImage = findViewById(R.id.id_iv_howtouse_image);
        // The constant is on the left, so any country code other than "KR", null included, selects
        // the English image.
        if ("KR".equals(CommUtil.getDeviceSimCountryISO(this))) {
            howtouseImage.setImageResource(R.drawable.videoclip_youtube_share_info_kr);
        } else {
            howtouseImage.setImageResource(R.drawable.videoclip_youtube_share_info_en);
        }

        findViewById(R.id.id_btn_howtouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick();
            }
        });
    }

    protected void onButtonClick() {
        finish();
    }
}
