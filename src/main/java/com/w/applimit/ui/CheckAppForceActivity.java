/*
 * Builds a settings screen that binds each row of activity_app_force to an integer preference and
 * to a click or switch listener, and shows the state of the live wallpaper and overlay
 * permissions. onCreate reads every preference and sets the matching switch before attaching that
 * switch's listener, so restoring state does not fire the listeners. Views are looked up once and
 * kept in viewCache through findCachedView. refreshPermissionStatus reruns on every onResume and
 * after every activity result, so the status text follows changes made elsewhere. Setting a
 * password chains showSetPassDialog, NewPassStepListener and ConfirmPassListener, ending in
 * refreshPassText, which updates the gate inherited from BasePActivity.
 */
package com.w.applimit.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.listener.DispatchClickListener;
import app.listener.SettingSwitchListener;
import app.ui.listeners.CheckAppForceClickListener;
import app.ui.listeners.CheckAppForceSwitchListener;
import app.ui.listeners.ForceActivityClickListener;
import app.ui.listeners.LoginUserObserver;
import app.ui.listeners.SwitchCheckListener;
import app.usage.UseTimeRepository;
import app.usage2.LoginState;
import app.util.PreferencesHelper;

import app.dialog.DialogUtils;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.provider.LiveWallpaperService;

import shape.CircleShape;
import shape.RectangleShape;
import shape.ShapeType;

import target.ViewTarget;

import dialogs.PassDialog;

import showcase.ShowcaseBuilder;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class CheckAppForceActivity extends BasePActivity {
    public static final int DEFAULT_RESULT = 0;

    /**
     * Handed to setResult on back; it starts at 0, and the value 999 also clears the usage-time
     * cache in onBackPressed.
     */
    public int resultCode = 0;

    /**
     * Raw map from view id to view, filled lazily by findCachedView.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Returns the cached view for an id, or looks it up and caches it. An id with no view returns
     * null and is not stored, so the next call searches again.
     */
    public final View findCachedView(int i) {
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            if (view != null) {
                this.viewCache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final void refreshPassText() {
        // Assigned to the inherited savedPass so the password gate compares against the new value
        // at once; the row label switches between the not-set and cancel-password texts.
        String passwordKey2 = PreferencesHelper.getInstance().getString("p_str");
        savedPass = passwordKey2;
        ((TextView) findCachedView(R.id.password)).setText(TextUtils.isEmpty(passwordKey2) ? getString(R.string.not_set) : getString(R.string.cancel_password));
    }

    public final void updateSkipTimesUi() {
        // Defaults to 3, and 0 means the limit is off. A stored 5 checks the switch and formats
        // "5" into the text; a stored 0 unchecks the switch while the text still shows 3.
        int maxSkipTimes = PreferencesHelper.getInstance().getInt("limitation_max_skip_times", 3);
        final SwitchCompat switchCompat = (SwitchCompat) findCachedView(R.id.limitation_max_skip_times_checkbox);
        switchCompat.setChecked(maxSkipTimes != 0);
        TextView textView = (TextView) findCachedView(R.id.limitation_max_skip_times_value);
        String string = getString(R.string.skip_health_max_3_times);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.skip_health_max_3_times)");
        String text = String.format(string, Arrays.copyOf(new Object[]{String.valueOf(maxSkipTimes != 0 ? maxSkipTimes : 3)}, 1));
        Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
        textView.setText(text);
    }

    // The rows' switches under the names the click listener uses.
    public final android.view.View getUsageSwitch() {
        // These getters call findViewById directly instead of findCachedView, so each call
        // searches the view tree.
        return findViewById(com.w.applimit.R.id.skip_health_5_min_tips);
    }

    public final android.view.View getActivationSwitch() {
        return findViewById(com.w.applimit.R.id.health_finish_vibration);
    }

    public final android.view.View getAskForFloatSwitch() {
        return findViewById(com.w.applimit.R.id.limitation_day);
    }

    public final android.view.View getXiaomiPermission() {
        return findViewById(com.w.applimit.R.id.limitation_once);
    }

    public final android.view.View getHuaweiPermission() {
        return findViewById(com.w.applimit.R.id.limitation_once_reset_multi_time);
    }

    public final android.view.View getAccSwitch() {
        return findViewById(com.w.applimit.R.id.observer_show_floating);
    }

    public final android.view.View getUnInstallSwitch() {
        return findViewById(com.w.applimit.R.id.force_limit_tips_checkbox);
    }

    public final android.view.View getDebugSwitch() {
        return findViewById(com.w.applimit.R.id.skip_health);
    }

    public final android.view.View getShowAppSwitch() {
        return findViewById(com.w.applimit.R.id.launch_apps_checkbox);
    }

    public final android.view.View getShowAppInRecentSwitch() {
        return findViewById(com.w.applimit.R.id.system_apps_checkbox);
    }

    public final void updateUserViews() {
        updateLauncherSwitches();
    }

    public final void updateLauncherSwitches() {
        App.Companion.getInstance();
        // Both launcher switches are enabled only for user types 9 and 1. Any other type disables
        // them but keeps their checked state.
        if (9 != App.getUserType()) {
            App.Companion.getInstance();
            if (1 != App.getUserType()) {
                ((SwitchCompat) findCachedView(R.id.launch_apps_checkbox)).setEnabled(false);
                ((SwitchCompat) findCachedView(R.id.system_apps_checkbox)).setEnabled(false);
                return;
            }
        }
        ((SwitchCompat) findCachedView(R.id.launch_apps_checkbox)).setEnabled(true);
        ((SwitchCompat) findCachedView(R.id.system_apps_checkbox)).setEnabled(true);
    }

    public final void updateTips() {
        refreshPermissionStatus();
    }

    public final void refreshPermissionStatus() {
        // The wallpaper prompt shows only when the force_limit_tips switch is on and the live
        // wallpaper is not active; if either condition fails, it is hidden.
        boolean isActive = LiveWallpaperService.WallpaperHelper.isLiveWallpaperActive(this);
        ((TextView) findCachedView(R.id.tv_wallpaper_rights)).setText(isActive ? getString(R.string.open) : getString(R.string.off));
        ((TextView) findCachedView(R.id.tv_wallpaper_settings_prompt)).setVisibility((((SwitchCompat) findCachedView(R.id.force_limit_tips_checkbox)).isChecked() && !isActive) ? View.VISIBLE : View.GONE);
        // Settings.canDrawOverlays exists only from API 23, so older systems hide the overlay row
        // instead of querying it.
        if (Build.VERSION.SDK_INT >= 23) {
            ((LinearLayout) findCachedView(R.id.obdw)).setVisibility(View.VISIBLE);
            boolean canDrawOverlays = Settings.canDrawOverlays(this.getApplicationContext());
            ((TextView) findCachedView(R.id.tv_floating_rights)).setText(canDrawOverlays ? getString(R.string.open) : getString(R.string.off));
            ((TextView) findCachedView(R.id.tv_floating_settings_prompt)).setVisibility((((SwitchCompat) findCachedView(R.id.force_limit_tips_checkbox)).isChecked() && !canDrawOverlays) ? View.VISIBLE : View.GONE);
        } else {
            ((LinearLayout) findCachedView(R.id.obdw)).setVisibility(View.GONE);
        }

        // Uses the same "HH:mm&&HH:mm" format as the gate in BasePActivity. "08:30&&21:00" yields
        // start 8 and 30 and end 21 and 0, each passed through formatTwoDigits into the label; an
        // empty value shows no_limit.
        String timeRangeStr = PreferencesHelper.getInstance().getString("p_time_range");
        try {
            if (!TextUtils.isEmpty(timeRangeStr)) {
                List<String> parts = StringsKt.split(timeRangeStr, new String[]{"&&"}, false, 0);
                List<String> start = StringsKt.split(parts.get(0), new String[]{":"}, false, 0);
                List<String> end = StringsKt.split(parts.get(1), new String[]{":"}, false, 0);
                ((TextView) findCachedView(R.id.time_range_tips)).setText(
                        DialogUtils.formatTwoDigits(Integer.parseInt(start.get(0))) + ":" +
                        DialogUtils.formatTwoDigits(Integer.parseInt(start.get(1))) + "-" +
                        DialogUtils.formatTwoDigits(Integer.parseInt(end.get(0))) + ":" +
                        DialogUtils.formatTwoDigits(Integer.parseInt(end.get(1)))
                );
            } else {
                ((TextView) findCachedView(R.id.time_range_tips)).setText(getString(R.string.no_limit));
            }
        } catch (Exception e) {
            // A value that lacks "&&" or ":", or holds non-numbers, ends here and also shows
            // no_limit, matching the base class, which treats it as unrestricted.
            e.printStackTrace();
            ((TextView) findCachedView(R.id.time_range_tips)).setText(getString(R.string.no_limit));
        }
    }

    public final void showSetPassDialog() {
        // Starts the two-step flow: NewPassStepListener takes the first entry and opens a second
        // dialog, whose ConfirmPassListener saves the password only if both entries match.
        PassDialog passDialog = new PassDialog(this);
        passDialog.getPassView().setHintText(getString(R.string.please_input_first_password));
        passDialog.getPassView().setPayClickListener(new NewPassStepListener(passDialog, this));
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Refreshed on every result, since the screen that returned may have changed a permission.
        refreshPermissionStatus();
        // -1 is Activity.RESULT_OK, so only successful results are forwarded to the wallpaper
        // helper.
        if (-1 == i2) {
            LiveWallpaperService.WallpaperHelper.handleActivityResult(this, i, intent);
        }
    }

    @Override
    public final void onBackPressed() {
        // setResult runs before super.onBackPressed so the caller receives it when the activity
        // finishes.
        setResult(resultCode);
        if (this.resultCode == 999) {
            UseTimeRepository.Factory.clearCache();
        }
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on each return to the screen, picking up permission or wallpaper changes made in
        // system settings.
        refreshPermissionStatus();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must precede every findCachedView call; earlier lookups would return null and, being
        // uncached, just retry.
        setContentView(R.layout.activity_app_force);
        ((Toolbar) findCachedView(R.id.toolbar)).setTitle(getString(R.string.settings));

        // Missing keys read as 0, so both exclusion switches start off.
        int ex_launcher = PreferencesHelper.getInstance().getInt("ex_launcher", 0);
        ((SwitchCompat) findCachedView(R.id.launch_apps_checkbox)).setChecked(ex_launcher != 0);
        int ex_system = PreferencesHelper.getInstance().getInt("ex_system", 0);
        ((SwitchCompat) findCachedView(R.id.system_apps_checkbox)).setChecked(ex_system != 0);

        // Sets whether the launcher switches are enabled from the current user type. The observer
        // registered next receives userLiveData changes while this activity's lifecycle is active.
        updateLauncherSwitches();

        LoginState.userLiveData.observe(this, new LoginUserObserver(this, 0));

        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationIcon(R.drawable.ic_arrow_left);
        // Installed as the support action bar before the navigation click listener is attached.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationOnClickListener(new CheckAppForceClickListener(this, 0));

        refreshPassText();
        ((LinearLayout) findCachedView(R.id.change_password)).setOnClickListener(new ForceActivityClickListener(this, 0));

        ((LinearLayout) findCachedView(R.id.editDefaultPassword)).setOnClickListener(new CheckAppForceClickListener(this, 6));

        ((LinearLayout) findCachedView(R.id.hide_recents_in_card)).setVisibility(App.hideRecentsUnsupported ? View.GONE : View.VISIBLE);
        // Inverted flag: the default 1 shows the switch off, and any other stored value shows it
        // on. The whole row is hidden when App.hideRecentsUnsupported is set.
        int app_hide_rec = PreferencesHelper.getInstance().getInt("app_hide_rec", 1);
        ((SwitchCompat) findCachedView(R.id.hide_recents_in_card_checkbox)).setChecked(app_hide_rec != 1);
        ((LinearLayout) findCachedView(R.id.hide_recents_in_card)).setOnClickListener(new ForceActivityClickListener(this, 8));
        ((SwitchCompat) findCachedView(R.id.hide_recents_in_card_checkbox)).setOnCheckedChangeListener(new CheckAppForceSwitchListener(this, 5));

        // Unlike app_hide_rec, a 1 here means checked. This switch also decides whether the
        // permission prompts in refreshPermissionStatus appear.
        int force_limit_tips_hide = PreferencesHelper.getInstance().getInt("force_limit_tips_hide", 1);
        ((SwitchCompat) findCachedView(R.id.force_limit_tips_checkbox)).setChecked(force_limit_tips_hide == 1);
        ((LinearLayout) findCachedView(R.id.reset_limit_tips)).setOnClickListener(new CheckAppForceClickListener(this, 14));
        ((SwitchCompat) findCachedView(R.id.force_limit_tips_checkbox)).setOnCheckedChangeListener(new CheckAppForceSwitchListener(this, 6));

        // Some flags below read as "== 1" and others as "!= 1" or "!= 0"; each line's test fixes
        // what its key means. For example, health_finish_vibration stored as 0 shows its switch
        // checked.
        int skip_health = PreferencesHelper.getInstance().getInt("skip_health", 1);
        ((SwitchCompat) findCachedView(R.id.skip_health)).setChecked(skip_health == 1);
        int pause_health = PreferencesHelper.getInstance().getInt("pause_health", 1);
        ((SwitchCompat) findCachedView(R.id.pause_health)).setChecked(pause_health == 1);
        int limitation_day = PreferencesHelper.getInstance().getInt("limitation_day", 0);
        ((SwitchCompat) findCachedView(R.id.limitation_day)).setChecked(limitation_day == 1);
        int limitation_once = PreferencesHelper.getInstance().getInt("limitation_once", 1);
        ((SwitchCompat) findCachedView(R.id.limitation_once)).setChecked(limitation_once == 1);
        int skip_limitation_once_reset_multi_time = PreferencesHelper.getInstance().getInt("skip_limitation_once_reset_multi_time", 0);
        ((SwitchCompat) findCachedView(R.id.limitation_once_reset_multi_time)).setChecked(skip_limitation_once_reset_multi_time == 1);

        updateSkipTimesUi();

        // Re-reads the value that updateSkipTimesUi already applied, so the switch ends in the
        // same state.
        int limitation_max_skip_times_checkbox = PreferencesHelper.getInstance().getInt("limitation_max_skip_times", 3);
        ((SwitchCompat) findCachedView(R.id.limitation_max_skip_times_checkbox)).setChecked(limitation_max_skip_times_checkbox != 0);
        // Counts as on for any nonzero value; the default is 3.
        int skip_health_5_min_tips = PreferencesHelper.getInstance().getInt("skip_limitation_times", 3);
        ((SwitchCompat) findCachedView(R.id.skip_health_5_min_tips)).setChecked(skip_health_5_min_tips != 0);
        int health_finish_vibration = PreferencesHelper.getInstance().getInt("health_finish_vibration", 0);
        ((SwitchCompat) findCachedView(R.id.health_finish_vibration)).setChecked(health_finish_vibration != 1);
        int limitation_2_min_tips = PreferencesHelper.getInstance().getInt("limitation_2_min_tips", 0);
        ((SwitchCompat) findCachedView(R.id.limitation_2_min_tips)).setChecked(limitation_2_min_tips != 1);
        int health_1_min_tips = PreferencesHelper.getInstance().getInt("health_1_min_tips", 1);
        ((SwitchCompat) findCachedView(R.id.health_1_min_tips)).setChecked(health_1_min_tips == 1);
        int health_to_home = PreferencesHelper.getInstance().getInt("health_to_home", 0);
        ((SwitchCompat) findCachedView(R.id.health_to_home)).setChecked(health_to_home == 1);
        int limitation_show_total_time = PreferencesHelper.getInstance().getInt("limitation_show_total_time", 1);
        ((SwitchCompat) findCachedView(R.id.observer_show_total_time)).setChecked(limitation_show_total_time != 1);
        int limitation_show_floating = PreferencesHelper.getInstance().getInt("limitation_show_floating", 1);
        ((SwitchCompat) findCachedView(R.id.observer_show_floating)).setChecked(limitation_show_floating != 1);
        int p_need = PreferencesHelper.getInstance().getInt("p_need", 1);
        ((SwitchCompat) findCachedView(R.id.observer_max_password)).setChecked(p_need != 1);

        ((LinearLayout) findCachedView(R.id.skip_health_container)).setOnClickListener(new CheckAppForceClickListener(this, 15));
        ((SwitchCompat) findCachedView(R.id.skip_health)).setOnCheckedChangeListener(new SettingSwitchListener(6));

        ((LinearLayout) findCachedView(R.id.pause_health_container)).setOnClickListener(new CheckAppForceClickListener(this, 16));
        ((SwitchCompat) findCachedView(R.id.pause_health)).setOnCheckedChangeListener(new SettingSwitchListener(1));

        ((LinearLayout) findCachedView(R.id.skip_health_5_min_tips_container)).setOnClickListener(new CheckAppForceClickListener(this, 1));
        ((SwitchCompat) findCachedView(R.id.skip_health_5_min_tips)).setOnCheckedChangeListener(new SettingSwitchListener(2));

        ((LinearLayout) findCachedView(R.id.health_finish_vibration_container)).setOnClickListener(new CheckAppForceClickListener(this, 2));
        ((SwitchCompat) findCachedView(R.id.health_finish_vibration)).setOnCheckedChangeListener(new SettingSwitchListener(3));

        ((LinearLayout) findCachedView(R.id.limitation_day_container)).setOnClickListener(new CheckAppForceClickListener(this, 3));
        ((SwitchCompat) findCachedView(R.id.limitation_day)).setOnCheckedChangeListener(new SettingSwitchListener(4));

        ((LinearLayout) findCachedView(R.id.limitation_once_container)).setOnClickListener(new CheckAppForceClickListener(this, 4));
        ((SwitchCompat) findCachedView(R.id.limitation_once)).setOnCheckedChangeListener(new SettingSwitchListener(5));

        ((LinearLayout) findCachedView(R.id.limitation_once_reset_multi_time_container)).setOnClickListener(new CheckAppForceClickListener(this, 5));
        ((SwitchCompat) findCachedView(R.id.limitation_once_reset_multi_time)).setOnCheckedChangeListener(new SwitchCheckListener(0));

        ((LinearLayout) findCachedView(R.id.limitation_max_skip_times_container)).setOnClickListener(new ForceActivityClickListener(this, 1));
        ((SwitchCompat) findCachedView(R.id.limitation_max_skip_times_checkbox)).setOnCheckedChangeListener(new SwitchCheckListener(1));

        ((LinearLayout) findCachedView(R.id.health_1_min_tips_container)).setOnClickListener(new ForceActivityClickListener(this, 2));
        ((SwitchCompat) findCachedView(R.id.health_1_min_tips)).setOnCheckedChangeListener(new SwitchCheckListener(2));

        ((LinearLayout) findCachedView(R.id.health_to_home_container)).setOnClickListener(new ForceActivityClickListener(this, 3));
        ((SwitchCompat) findCachedView(R.id.health_to_home)).setOnCheckedChangeListener(new SwitchCheckListener(3));

        ((LinearLayout) findCachedView(R.id.limitation_2_min_tips_container)).setOnClickListener(new ForceActivityClickListener(this, 4));
        ((SwitchCompat) findCachedView(R.id.limitation_2_min_tips)).setOnCheckedChangeListener(new SwitchCheckListener(4));

        ((LinearLayout) findCachedView(R.id.observer_show_total_time_container)).setOnClickListener(new ForceActivityClickListener(this, 5));
        ((SwitchCompat) findCachedView(R.id.observer_show_total_time)).setOnCheckedChangeListener(new CheckAppForceSwitchListener(this, 0));

        ((LinearLayout) findCachedView(R.id.observer_show_floating_container)).setOnClickListener(new CheckAppForceClickListener(this, 7));
        ((SwitchCompat) findCachedView(R.id.observer_show_floating)).setOnCheckedChangeListener(new CheckAppForceSwitchListener(this, 1));

        ((LinearLayout) findCachedView(R.id.observer_max_password_container)).setOnClickListener(new CheckAppForceClickListener(this, 8));
        ((SwitchCompat) findCachedView(R.id.observer_max_password)).setOnCheckedChangeListener(new CheckAppForceSwitchListener(this, 2));

        ((LinearLayout) findCachedView(R.id.backup)).setOnClickListener(new CheckAppForceClickListener(this, 9));
        ((LinearLayout) findCachedView(R.id.live)).setOnClickListener(new ForceActivityClickListener(this, 6));
        ((LinearLayout) findCachedView(R.id.permission_prompt_container)).setOnClickListener(new CheckAppForceClickListener(this, 10));
        ((LinearLayout) findCachedView(R.id.obdw)).setOnClickListener(new ForceActivityClickListener(this, 7));
        ((LinearLayout) findCachedView(R.id.lw)).setOnClickListener(new CheckAppForceClickListener(this, 11));
        ((LinearLayout) findCachedView(R.id.launch_apps_container)).setOnClickListener(new CheckAppForceClickListener(this, 12));
        ((SwitchCompat) findCachedView(R.id.launch_apps_checkbox)).setOnCheckedChangeListener(new CheckAppForceSwitchListener(this, 3));

        ((LinearLayout) findCachedView(R.id.system_app_container)).setOnClickListener(new CheckAppForceClickListener(this, 13));
        ((SwitchCompat) findCachedView(R.id.system_apps_checkbox)).setOnCheckedChangeListener(new CheckAppForceSwitchListener(this, 4));

        // IntRef lets DispatchClickListener share and update the hour read here. Hours under 10
        // get a leading zero: 7 gives "07:00" and 13 gives "13:00".
        kotlin.jvm.internal.Ref.IntRef intRef = new kotlin.jvm.internal.Ref.IntRef();
        intRef.element = PreferencesHelper.getInstance().getInt("day_start_time", 0);
        int i = intRef.element;
        String new_day_time = ((i < 10) ? "0" : "") + i + ":00";
        ((TextView) findCachedView(R.id.new_day_time)).setText(new_day_time);
        ((LinearLayout) findCachedView(R.id.day_start_container)).setOnClickListener(new DispatchClickListener(3, intRef, this));

        // A true "data" extra jumps straight to the lw row's action and skips the intro.
        if (getIntent().getBooleanExtra("data", false)) {
            ((LinearLayout) findCachedView(R.id.lw)).performClick();
            return;
        }

        // One-time intro highlighting the wallpaper service row
        ShowcaseBuilder materialShowcaseView = new ShowcaseBuilder(this);
        materialShowcaseView.dismissOnTouch = true;
        ShowcaseBuilder.applyDismissOnTouch(materialShowcaseView);
        ShowcaseBuilder.applyDefaults(materialShowcaseView);
        materialShowcaseView.fadeIn = true;
        ShowcaseBuilder.applyFadeIn(materialShowcaseView);
        materialShowcaseView.hasContentText = true;
        ShowcaseBuilder.setContentText(materialShowcaseView, getString(R.string.click_open_apply_wallpaper));
        ShowcaseBuilder.setTarget(materialShowcaseView, new ViewTarget((LinearLayout) findCachedView(R.id.permission_prompt_container)));
        ShowcaseBuilder.prepare(materialShowcaseView);
        ShowcaseBuilder.singleUse(materialShowcaseView, "intro_card_ll_wall_service");
        // The highlight shape is chosen from shapeType after prepare, with the same position and
        // size either way.
        if (materialShowcaseView.shapeType == ShapeType.CIRCLE) {
            ShowcaseBuilder.setShape(materialShowcaseView, new CircleShape(materialShowcaseView.shapeX, materialShowcaseView.shapeY, materialShowcaseView.shapeWidth, materialShowcaseView.shapeHeight));
        } else {
            ShowcaseBuilder.setShape(materialShowcaseView, new RectangleShape(materialShowcaseView.shapeX, materialShowcaseView.shapeY, materialShowcaseView.shapeWidth, materialShowcaseView.shapeHeight));
        }
        ShowcaseBuilder.show(materialShowcaseView, this);
    }
}
