/*
 * Lets the user pick a text size level on a TextRatingBar and previews it on two sample text
 * views. The level stored under font_size is read once, when the activity object is built.
 * onCreate sets the bar to that level and gives FontRatingListener both preview sizes scaled back
 * to factor 1.0. If the screen closes on a different level, every activity in App.activities is
 * recreated.
 */
package com.w.applimit.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.w.applimit.App;
import com.w.utils.view.TextRatingBar;

import app.listener.ViewClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import app.ui.listeners.FontRatingListener;

import app.util.PreferencesHelper;

public final class FontThemeActivity extends BaseActivity {
    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Read once at construction with default 1; onDestroy compares the bar against this value.
     */
    public final int savedFontSize = PreferencesHelper.getInstance().getInt("font_size", 1);

    // Looks up a view by id and caches it for later calls.
    public final View findCachedView(final int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        if (view == null) {
            View found = findViewById(i);
            if (found == null) {
                return null;
            }
            linkedHashMap.put(Integer.valueOf(i), found);
            return found;
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492914);
        String string2 = getString(2131820728);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.font_size)");
        Toolbar toolbar = (Toolbar) findCachedView(2131297153);
        toolbar.setTitle(string2);
        ((Toolbar) findCachedView(2131297153)).setNavigationIcon(2131230867);
        setSupportActionBar((Toolbar) findCachedView(2131297153));
        ((Toolbar) findCachedView(2131297153)).setNavigationOnClickListener(new ViewClickListener(2, this));
        ((TextView) findCachedView(2131296572)).setText(getString(com.qq.e.R.string.app_name));
        TextRatingBar textRatingBar = (TextRatingBar) findCachedView(2131297017);
        textRatingBar.setRating(this.savedFontSize);
        // Level to factor: 1 gives 1.0, 2 gives 1.3, 3 gives 1.6, any other level such as 0 gives
        // 0.8.
        float f = 1.0f;
        int rating = ((TextRatingBar) findCachedView(2131297017)).getRating();
        if (rating != 1) {
            if (rating != 2) {
                f = rating != 3 ? 0.8f : 1.6f;
            } else {
                f = 1.3f;
            }
        }
        // getTextSize is in pixels; dividing by the factor removes the current level, e.g. level 2
        // with 26 px text gives a base of 20 px.
        final float textSize = ((TextView) findCachedView(2131296572)).getTextSize() / f;
        final float textSize2 = ((TextView) findCachedView(2131296573)).getTextSize() / f;
        ((TextRatingBar) findCachedView(2131297017)).setOnRatingListener(new FontRatingListener(this, textSize, textSize2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only a changed level recreates activities; the first exception stops the loop and is
        // printed.
        if (((TextRatingBar) findCachedView(2131297017)).getRating() != this.savedFontSize) {
            try {
                Iterator it = ((ArrayList) App.activities).iterator();
                while (it.hasNext()) {
                    ((Activity) it.next()).recreate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
