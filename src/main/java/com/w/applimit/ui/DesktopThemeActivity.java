/*
 * Shows the home screen widget settings over the system wallpaper, restoring each control from
 * PreferencesHelper: a theme label, an alpha bar, a size bar and two switches. onCreate fills the
 * views and attaches listeners, then calls loadThemeState. loadThemeState runs UiCallback on an io
 * thread and hands its output to MultiActionListener on the main thread. updatePreview draws one
 * chart item in the stored theme's color. Only one load is kept in disposable, which is disposed
 * before each reload and in onDestroy.
 */
package com.w.applimit.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.w.applimit.ui.launcher.MarkChart2Provider;
import com.w.applimit.ui.launcher.MarkChartProvider;
import com.w.applimit.ui.launcher.MarkPoetryProvider;
import com.w.applimit.ui.launcher.MarkProvider;
import com.w.applimit.ui.launcher.MarkSimpleProvider;

import app.dialog.DialogUtils;

import app.listener.ViewClickListener;
import app.listener.MultiActionListener;
import app.listener.UiCallback;


import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.ui.listeners.DesktopThemeAlphaListener;
import app.ui.listeners.DesktopThemeCheckListener;
import app.ui.listeners.DesktopThemeClickListener;
import app.ui.listeners.ScreenDpSeekListener;


import app.receiver.MarkChartRenderer;

import app.usage.UseTimeManager;

import app.util.PreferencesHelper;
import app.util.ScreenUtils;

public final class DesktopThemeActivity extends BaseActivity {
    /**
     * The load started by loadThemeState, null until the first one; kept so a new load or
     * onDestroy can dispose it.
     */
    public io.reactivex.disposables.Disposable disposable;
    /**
     * Maps view ids, boxed as Integer, to views; filled lazily and never cleared, so entries live
     * as long as the activity.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Builds the UseTimeManager on the first getHelper call from the application context rather
     * than the activity; later calls get the same instance.
     */
    public final kotlin.Lazy helper = kotlin.LazyKt.lazy(new Function0<UseTimeManager>() {
        @Override
        public final UseTimeManager invoke() {
            Context context = DesktopThemeActivity.this;
            Intrinsics.checkNotNullParameter(context, "context");
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            return new UseTimeManager(applicationContext);
        }
    });

    // Looks up a view by id and caches it for later calls.
    public final View findCachedView(final int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        // Only found views are cached, so a missing id returns null and is searched again on the
        // next call.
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

    /**
     * Fills the preview from one chart item: the text from allTimeWidget, then a color, chart
     * bitmap and drawable chosen by the stored theme; every failure is printed and swallowed, so a
     * bad item leaves the preview partly updated.
     */
    public final void updatePreview(Context context, MarkChartProvider.ChartWidgetItem item) {
        try {
            SpannableString spannableString = new SpannableString(item.allTimeWidget);
            // If formatText throws, the plain SpannableString built above is shown instead.
            try {
                spannableString = DialogUtils.formatText(item.allTimeWidget);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TextView) findCachedView(2131296345)).setText(spannableString);
            try {
                int type = PreferencesHelper.getInstance().getInt("launcher_theme_setting", 0);
                Resources resources = context.getResources();
                // Themes 1, 2 and 3 each pick their own color resource; any other value, including
                // the default 0, gives white.
                Integer valueOf = resources != null ? Integer.valueOf(resources.getColor(type != 1 ? type != 2 ? type != 3 ? android.R.color.white : 2131099709 : 2131099910 : 2131099906)) : null;
                // Throws when getResources gave null, jumping to the inner catch so no color,
                // chart or drawable is set.
                Intrinsics.checkNotNull(valueOf);
                int intValue = valueOf.intValue();
                TextView textView2 = (TextView) findCachedView(2131296345);
                if (textView2 != null) {
                    textView2.setTextColor(intValue);
                }
                // The chart uses the same color as the text, at full alpha 255.
                Bitmap renderChart = new MarkChartRenderer().renderChart(context, intValue, 255, item);
                ((ImageView) findCachedView(2131296431)).setImageBitmap(renderChart);
                // Same branching as the color: 1, 2 and 3 each pick a drawable, every other value
                // a fourth one.
                Drawable drawable = ContextCompat.getDrawable(this, type != 1 ? type != 2 ? type != 3 ? 2131230904 : 2131230902 : 2131230903 : 2131230901);
                ((ImageView) findCachedView(2131296951)).setImageDrawable(drawable);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public final void applyTheme(Context context) {
        loadThemeState(context);
    }

    /**
     * Disposing the previous subscription first keeps at most one load alive, so an earlier load
     * cannot deliver after a newer one starts; UiCallback (code 5) runs on the io scheduler and
     * MultiActionListener (code 6) gets its output on the main thread.
     */
    public final void loadThemeState(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        io.reactivex.disposables.Disposable consumerObserver = this.disposable;
        if (consumerObserver != null) {
            consumerObserver.dispose();
        }
        UiCallback callback = new UiCallback(5, this, context);
        io.reactivex.Observable source = io.reactivex.Observable.create(callback).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        MultiActionListener listener = new MultiActionListener(6, this, context);
        io.reactivex.disposables.Disposable observer = source.subscribe(listener);
        this.disposable = observer;
    }

    public final UseTimeManager getHelper() {
        return (UseTimeManager) this.helper.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492913);
        ((TextView) findCachedView(2131297296)).getPaint().setFlags(8);
        ((TextView) findCachedView(2131297296)).getPaint().setAntiAlias(true);
        String string = getString(2131820681);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.desk_top_widget)");
        ((Toolbar) findCachedView(2131297153)).setTitle(string);
        ((Toolbar) findCachedView(2131297153)).setNavigationIcon(2131230867);
        setSupportActionBar((Toolbar) findCachedView(2131297153));
        ((Toolbar) findCachedView(2131297153)).setNavigationOnClickListener(new DesktopThemeClickListener(this, 2));
        TextView textView = (TextView) findCachedView(2131297296);
        // The stored theme index picks the label from a string array, so it must stay inside that
        // array; the default 0 takes the first entry.
        textView.setText(getString(2131821073) + " (" + getResources().getStringArray(2130903048)[PreferencesHelper.getInstance().getInt("launcher_theme_setting", 0)] + ")");
        ((TextView) findCachedView(2131297296)).setOnClickListener(new ViewClickListener(1, this));
        ((SeekBar) findCachedView(2131296636)).setProgress(200);
        ((SeekBar) findCachedView(2131296636)).setOnSeekBarChangeListener(new DesktopThemeAlphaListener(this));
        ((SeekBar) findCachedView(2131296636)).setProgress(PreferencesHelper.getInstance().getInt("launcher_theme_alpha_setting", 255) - 55);
        ((SeekBar) findCachedView(2131297017)).setMax(ScreenUtils.dpToPx(8) - 1);
        ((SeekBar) findCachedView(2131297017)).setProgress(((SeekBar) findCachedView(2131297017)).getMax());
        ((SeekBar) findCachedView(2131297017)).setOnSeekBarChangeListener(new ScreenDpSeekListener(this));
        ((SeekBar) findCachedView(2131297017)).setProgress(PreferencesHelper.getInstance().getInt("screen_dptopx_size", ScreenUtils.dpToPx(5)) - 1);
        try {
            // Reading the wallpaper can throw; the exception is printed and the image view keeps
            // what the layout gave it.
            Drawable drawable = WallpaperManager.getInstance(this).getDrawable();
            ((ImageView) findCachedView(2131296690)).setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((SwitchCompat) findCachedView(2131296759)).setChecked(PreferencesHelper.getInstance().getInt("launcher_theme_lock_type", 0) == 0);
        ((LinearLayout) findCachedView(2131296758)).setOnClickListener(new DesktopThemeClickListener(this, 0));
        ((SwitchCompat) findCachedView(2131296759)).setOnCheckedChangeListener(new DesktopThemeCheckListener(this, 0));
        // The default 1 leaves the poetry switch unchecked until 0 is stored.
        boolean poetryChecked = PreferencesHelper.getInstance().getInt("launcher_theme_poetry_refresh", 1) == 0;
        ((SwitchCompat) findCachedView(2131296920)).setChecked(poetryChecked);
        ((LinearLayout) findCachedView(2131296919)).setOnClickListener(new DesktopThemeClickListener(this, 1));
        ((SwitchCompat) findCachedView(2131296920)).setOnCheckedChangeListener(new DesktopThemeCheckListener(this, 1));
        loadThemeState(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(2131558407, menu);
        MenuItem findItem = menu.findItem(2131296812);
        findItem.setTitle(2131820795);
        findItem.setIcon(2131230879);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Disposing stops a load still running at close from delivering to the finished activity.
        super.onDestroy();
        io.reactivex.disposables.Disposable consumerObserver = this.disposable;
        if (consumerObserver != null) {
            consumerObserver.dispose();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only this item opens WebActivity with a search for Build.BRAND, a space and a string
        // resource; every item still goes on to super.
        if (item.getItemId() == 2131296812) {
            WebActivity.WebLauncher.open(this, "https://www.baidu.com/s?wd=" + Build.BRAND + ' ' + getString(2131820785));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Each time the screen stops, all five widget providers are asked to update with false,
        // whether or not a setting changed.
        MarkPoetryProvider.updater.update(this, false);
        MarkProvider.updater.update(this, false);
        MarkSimpleProvider.updater.update(this, false);
        MarkChartProvider.updater.update(this, false);
        MarkChart2Provider.updater.update(this, false);
    }
}
