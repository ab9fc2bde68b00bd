package com.w.applimit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.PreferencesHelper;
import com.w.applimit.MainLooper;
import com.w.applimit.R;
import com.w.utils.view.TextRatingBar;

/** Themes and fonts: the widget theme and the font size are stored and applied. */
@RunWith(RobolectricTestRunner.class)
public class ThemeFontTest {

    @Before
    public void freshPreferences() {
        // The helper would keep the previous test's preferences.
        PreferencesHelper.instance = null;
        // A widget refreshed by an earlier test would keep the preview's data for 40 s.
        com.w.applimit.ui.launcher.MarkChartProvider.lastUpdateTime = 0;
    }

    @Test
    public void widgetThemeIsStoredAndPreviewed() throws Exception {
        DesktopThemeActivity activity = Robolectric.buildActivity(DesktopThemeActivity.class).setup().get();
        activity.findViewById(R.id.theme_style_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);

        // The stored value is the picked list index, here 2.
        assertEquals(2, PreferencesHelper.getInstance().getInt("launcher_theme_setting", 0));
        String name = activity.getResources().getStringArray(R.array.launcher_theme)[2];
        assertTrue(((TextView) activity.findViewById(R.id.theme_style_tv)).getText().toString().contains(name));
        // The preview is drawn again in the theme's text colour once the background load is back.
        TextView preview = activity.findViewById(2131296345);
        int themeColor = ContextCompat.getColor(activity, 2131099910);
        // The preview is redrawn by a background load, so the test waits for the colour and does
        // not assert at once.
        MainLooper.idleUntil(() -> preview.getCurrentTextColor() == themeColor);
        assertEquals(themeColor, preview.getCurrentTextColor());
    }

    @Test
    public void fontSizeIsStoredAndScalesTheScreens() {
        FontThemeActivity activity = Robolectric.buildActivity(FontThemeActivity.class).setup().get();
        TextRatingBar bar = activity.findViewById(2131297017);
        TextView sample = activity.findViewById(2131296572);
        float before = sample.getTextSize();
        // Ticks within 100 px of the touch count and the lower one wins, so touch past the third tick.
        float x = bar.originX + 2.5f * bar.stepWidth;
        // A single ACTION_DOWN at the bar's baseline is enough to pick a tick.
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, bar.baselineY, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The touch lies halfway between ticks 2 and 3, the lower tick wins, and 2 replaces the
        // default of 1.
        assertEquals(2, PreferencesHelper.getInstance().getInt("font_size", 1));
        assertTrue(sample.getTextSize() > before);
        SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Font size 2 gives a font scale of 1.3 on screens opened afterwards.
        assertEquals(1.3f, next.getResources().getConfiguration().fontScale, 0.001f);
    }
}
