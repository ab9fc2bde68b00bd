package com.w.utilskt.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.PreferencesHelper;

/**
 * Base of the screens: holds them in the orientation chosen in the settings ("app_orientation").
 */
public class BaseUIActivity extends AppCompatActivity {

    /**
     * Read once, when the class loads. A value of 1 is landscape, anything else portrait. A later
     * change to the preference takes effect only when this field is set again.
     */
    public static boolean isLandscape = PreferencesHelper.getInstance().getInt("app_orientation", 0) == 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
