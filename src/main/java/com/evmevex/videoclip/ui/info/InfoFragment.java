/*
 * Fills one text view with either the app name and version or the privacy policy text, chosen by
 * the FRAGMENT_ARGS_TUBETYBE argument. Around its lifetime it also calls MainActivity's static
 * toolbar and button helpers.
 */
package com.evmevex.videoclip.ui.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evmevex.videoclip.BuildConfig;
import com.evmevex.videoclip.MainActivity;
import com.evmevex.videoclip.R;
import com.evmevex.videoclip.common.CommDefine;

/**
 * The nav_about and nav_privacy_policy screens, chosen by the FRAGMENT_ARGS_TUBETYBE argument.
 */
public class InfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        TextView tvInfo = view.findViewById(R.id.id_tv_info);
        // Missing arguments, null, or any value other than "nav_about" all fall through to the
        // privacy policy text.
        String tubeType = getArguments() == null ? null : getArguments().getString(CommDefine.FRAGMENT_ARGS_TUBETYBE);
        if ("nav_about".equals(tubeType)) {
            tvInfo.setText(getString(R.string.app_name) + "\n" + getString(R.string.about_version) + " " + BuildConfig.VERSION_NAME);
        } else {
            tvInfo.setText(R.string.privacy_policy_text);
        }
        MainActivity.goneVisibleFAB();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with backSettingActionbar in onDestroy, so the toolbar is restored only when the
        // fragment is destroyed, not each time it stops.
        MainActivity.showSettingActionbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainActivity.backSettingActionbar();
    }
}
