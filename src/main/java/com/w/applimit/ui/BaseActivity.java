package com.w.applimit.ui;

import com.w.applimit.App;
import com.w.applimit.R;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.w.utilskt.ui.BaseUIActivity;

import app.util.PreferencesHelper;

/**
 * Base of the app's screens: applies the font size chosen in FontThemeActivity and the orientation.
 */
public class BaseActivity extends BaseUIActivity {

    /** Font size rating 1 scales by 1.0, 2 by 1.3, 3 by 1.6 and any other value by 0.8. */
    public static float fontScale() {
        // Defaults to rating 1, which keeps a scale of 1.0.
        int rating = PreferencesHelper.getInstance().getInt("font_size", 1);
        if (rating == 1) {
            return 1.0f;
        }
        if (rating == 2) {
            return 1.3f;
        }
        // For example, rating 0 or 4 both give 0.8.
        return rating == 3 ? 1.6f : 0.8f;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        float scale = fontScale();
        Configuration configuration = resources.getConfiguration();
        // getResources is called often. Updating only on a change avoids an updateConfiguration
        // call each time. The shared Configuration is changed in place.
        if (configuration.fontScale != scale) {
            configuration.fontScale = scale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    // The names the callers use for a view lookup.
    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }

    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    public View getCachedView(int id) {
        return findViewById(id);
    }

    public View findViewCached(int id) {
        return findViewById(id);
    }

    public View findSettingView(int id) {
        return findViewById(id);
    }

    /** The toolbar (R.id.toolbar) as action bar, with the back arrow and what it does. */
    protected void setUpBackToolbar(View.OnClickListener onBack) {
        // The layout must hold a Toolbar with this id, or the cast or the calls below throw.
        Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(onBack);
    }

    /** A switch row: the stored state, then its listener. */
    protected void bindSwitch(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        // The state is set before the listener is attached, so setting the stored state never
        // fires the listener.
        SwitchCompat switchView = (SwitchCompat) findCachedViewById(id);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(listener);
    }

    // The other names the callers use for App.getUserType().
    public static int getMemberType() {
        return App.getUserType();
    }

    public static int getProType() {
        return App.getUserType();
    }

    public static int getUserType() {
        return App.getUserType();
    }

    public static int getMode() {
        return App.getUserType();
    }

    public static int getUserLevel() {
        return App.getUserType();
    }

    public static int getChannel() {
        return App.getUserType();
    }
}
