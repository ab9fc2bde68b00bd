/*
 * Builds the settings screen from saved preferences and keeps its account and ad sections in step
 * with the login state and the pro type. onCreate sets the switches from PreferencesHelper integer
 * flags, wires each row either to this activity's onClick or to a small listener object, observes
 * LoginState.userLiveData and shows the day start hour. refreshLoginUi runs on every onResume and
 * chooses its branch from the login user and the pro type, calling refreshAdSettingUi and
 * setSwitchesEnabled along the way. Views are reached through a per-activity id cache, so a later
 * lookup of an id already found does not call findViewById again. On back, resultCode goes to the
 * caller and, for 999, UseTimeRepository's cache is cleared.
 */
package com.w.applimit.ui;

import com.w.applimit.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import ads.Logger;

import com.w.applimit.App;
import com.w.applimit.entity.LoginUser;
import com.w.applimit.entity.User;

import app.usage2.AppListHolder;
import app.usage2.HelpLinks;
import app.usage2.LoginState;
import app.usage2.UsageUtilKt;

import app.ui.listeners.ActionDialogClickListener;
import handlers.CheckedChangeListener;
import app.ui.listeners.LongClickAction;
import app.ui.listeners.LoginUserObserver;
import app.ui.listeners.SettingClickListener2;
import app.ui.listeners.SettingClickListener3;
import app.ui.listeners.WebsiteLinkListener;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Ref;

import app.listener.ClickListener;
import listener.RangeClickListener;


import app.usage.UseTimeRepository;

import app.util.AppUtils;
import app.util.PreferencesHelper;
import app.util.ToastUtils;

/**
 * Implements View.OnClickListener so most rows share the one onClick switch, while the switches
 * and a few rows get their own listener objects in onCreate.
 */
public final class SettingActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_RESULT;
    /**
     * Handed to setResult in onBackPressed; it starts at 0, and the value 999 also clears
     * UseTimeRepository's cache there.
     */
    public int resultCode;
    /**
     * Raw map from boxed Integer view id to the View found for it. Entries are never removed, so
     * it relies on the layout set in onCreate staying in place for the activity's life.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    static {
        DEFAULT_RESULT = 0;
    }

    public SettingActivity() {
    }

    // Looks up a view by id and caches it.
    public final View findCachedView(int id) {
        // Delegates to _$_findCachedViewById, so both names share one cache.
        return _$_findCachedViewById(id);
    }

    /**
     * Returns the cached view, or falls back to findViewById and stores the result only when it is
     * non-null, so an id missing from the layout is searched again on every call. Callers cast and
     * use the result at once, so a missing id shows up as an exception at the call site, which the
     * try blocks in refreshLoginUi and onCreate's first part catch.
     */
    public final View _$_findCachedViewById(int id) {
        LinkedHashMap cache = this.viewCache;
        // The int id is autoboxed to an Integer key, matching the key put on the miss path.
        View view = (View) cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Chooses one of two layouts from BaseActivity.getProType(). For any value other than 9 or 1,
     * the upgrade text is enabled and unselected and the ad-setting card is shown. For 9 or 1, the
     * three switches are enabled, the upgrade text becomes a selected, disabled label with a
     * suffix, and the card is hidden.
     */
    public final void refreshAdSettingUi() {
        if (9 != BaseActivity.getProType() && 1 != BaseActivity.getProType()) {
            ((TextView) _$_findCachedViewById(2131296925)).setText(getString(2131821273));
            ((TextView) _$_findCachedViewById(2131296925)).setSelected(false);
            ((TextView) _$_findCachedViewById(2131296925)).setEnabled(true);
            CardView adSettingLayout = (CardView) _$_findCachedViewById(2131296720);
            adSettingLayout.setVisibility(View.VISIBLE);
            TextView adSetting = (TextView) _$_findCachedViewById(2131296333);
            // The label shows the entry of the string array at the stored ad_setting index. For
            // example, a stored 2 shows element 2 in parentheses, and the default 0 shows the
            // first entry. An index beyond the array length throws.
            adSetting.setText(getString(2131820579) + " ("
                    + getResources().getStringArray(2130903040)[PreferencesHelper.getInstance().getInt("ad_setting", 0)] + ")");
        } else {
            setSwitchesEnabled(true);
            SwitchCompat hideCommunity = (SwitchCompat) _$_findCachedViewById(2131296618);
            // hide_community is stored as an int, and any nonzero value checks the switch.
            hideCommunity.setChecked(PreferencesHelper.getInstance().getInt("hide_community", 0) != 0);
            String suffix;
            // The suffix is a middle dot followed by a string chosen by whether the type is 9 or
            // 1.
            if (9 == BaseActivity.getProType()) {
                suffix = "\u00b7" + getString(2131820964);
            } else if (1 == BaseActivity.getProType()) {
                suffix = "\u00b7" + getString(2131820971);
            } else {
                suffix = "";
            }
            ((TextView) _$_findCachedViewById(2131296925)).setText(getString(2131820736) + suffix);
            TextView bePro = (TextView) _$_findCachedViewById(2131296925);
            // The selected state set here is what refreshLoginUi reads to decide whether this
            // branch has already been drawn.
            bePro.setSelected(true);
            ((TextView) _$_findCachedViewById(2131296925)).setEnabled(false);
            CardView adSettingLayout = (CardView) _$_findCachedViewById(2131296720);
            adSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to refreshLoginUi.
     */
    public final void updateUserViews() {
        refreshLoginUi();
    }

    /**
     * Redraws the account-related UI. Everything sits in one try, so a failed lookup or cast only
     * prints a stack trace and leaves the rest of the screen as it was.
     */
    public final void refreshLoginUi() {
        try {
            // For App.isPro, four rows are hidden, and this method never sets them back to
            // visible.
            if (App.isPro) {
                _$_findCachedViewById(R.id.tv_privacy_setting).setVisibility(View.GONE);
                _$_findCachedViewById(R.id.hide_community_layout).setVisibility(View.GONE);
                _$_findCachedViewById(R.id.card_vip).setVisibility(View.GONE);
                _$_findCachedViewById(R.id.tv_switch_login_state).setVisibility(View.GONE);
            }
            App.Companion.getInstance();
            // The two switches are enabled only for pro type 9 or 1. Here the type is read through
            // App, while the branches below read it through BaseActivity.
            if (9 != App.getProType()) {
                App.Companion.getInstance();
                if (1 != App.getProType()) {
                    ((SwitchCompat) _$_findCachedViewById(2131296531)).setEnabled(false);
                    ((SwitchCompat) _$_findCachedViewById(2131296533)).setEnabled(false);
                } else {
                    ((SwitchCompat) _$_findCachedViewById(2131296531)).setEnabled(true);
                    ((SwitchCompat) _$_findCachedViewById(2131296533)).setEnabled(true);
                }
            } else {
                ((SwitchCompat) _$_findCachedViewById(2131296531)).setEnabled(true);
                ((SwitchCompat) _$_findCachedViewById(2131296533)).setEnabled(true);
            }
            // Logged in: non-pro types redraw the ad section. Pro types enable the switches and
            // call refreshAdSettingUi only while the upgrade text is not yet selected, so the pro
            // layout is drawn once rather than on every resume.
            if (LoginState.Companion.getLoginUser() != null) {
                if (9 != BaseActivity.getProType() && 1 != BaseActivity.getProType()) {
                    try {
                        UsageUtilKt.debugLog(this, "xxx");
                        refreshAdSettingUi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    setSwitchesEnabled(true);
                    if (!((TextView) _$_findCachedViewById(2131296925)).isSelected()) {
                        refreshAdSettingUi();
                    }
                }
                LoginUser loginUser = LoginState.Companion.getLoginUser();
                User user;
                String mail;
                // mail stays null when either the login user or its User is missing. An empty or
                // null mail leaves the account text unchanged, while its click and long-click
                // listeners are still replaced.
                if (loginUser != null && (user = loginUser.getUser()) != null) {
                    mail = user.getMail();
                } else {
                    mail = null;
                }
                if (!TextUtils.isEmpty(mail)) {
                    ((TextView) _$_findCachedViewById(2131297265)).setText(mail + "(" + getString(2131820829) + ")");
                }
                ((TextView) _$_findCachedViewById(2131297265)).setOnClickListener(new ClickListener(1));
                ((TextView) _$_findCachedViewById(2131297265)).setOnLongClickListener(new LongClickAction(0));
            } else {
                ((TextView) _$_findCachedViewById(2131297265)).setText(getString(2131820825));
                ((TextView) _$_findCachedViewById(2131297265)).setOnClickListener(new SettingClickListener2(this, 0));
                ((TextView) _$_findCachedViewById(2131297265)).setOnLongClickListener(new LongClickAction(1));
                // Logged out: after the account text gets the fixed login string and its
                // listeners, the ad section is redrawn for the current pro type.
                refreshAdSettingUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables the three switches together. onCreate turns them off first, and only the
     * pro-type branches turn them back on, so non-pro users see them locked.
     */
    public final void setSwitchesEnabled(boolean enabled) {
        ((SwitchCompat) _$_findCachedViewById(2131296531)).setEnabled(enabled);
        ((SwitchCompat) _$_findCachedViewById(2131296533)).setEnabled(enabled);
        ((SwitchCompat) _$_findCachedViewById(2131296618)).setEnabled(enabled);
    }

    @Override
    public final void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(this.resultCode);
        // Only 999 clears the cache, which goes through UseTimeRepository.Factory.clearCache.
        if (this.resultCode == 999) {
            ConcurrentHashMap<String, SoftReference<UseTimeRepository.UseTimeData>> cache = UseTimeRepository.cache;
            UseTimeRepository.Factory.clearCache();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case 2131296721:
                    AppUtils.showAboutDialog(this);
                    break;
                case 2131296722:
                    // The dialog lists the same string array that refreshAdSettingUi indexes with
                    // ad_setting. The choice is handled by ActionDialogClickListener, created with
                    // 3 and this activity.
                    new AlertDialog.Builder(this).setTitle(2131820579).setIcon(2131623955)
                            .setItems(getResources().getStringArray(2130903040), new ActionDialogClickListener(3, this))
                            .show();
                    break;
                case 2131296724:
                    try {
                        // This has its own try, so a failure to open the market is only printed
                        // and skips the SENDTO check in the outer catch.
                        AppUtils.openMarket(this, getPackageName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2131296729:
                    AppUtils.showFeedbackDialog(this);
                    break;
                case 2131296731:
                    startActivity(new Intent(this, FontThemeActivity.class));
                    break;
                case 2131296732:
                    // Started for a result with request code 1, unlike the sibling screens, which
                    // use plain startActivity.
                    startActivityForResult(new Intent(this, CheckAppForceActivity.class), 1);
                    break;
                case 2131296734:
                    startActivity(new Intent(this, CheckAppListActivity.class));
                    break;
                case 2131296735: {
                    SettingMainPicActivity.Companion.start(this, 0);
                    break;
                }
                case 2131296738: {
                    String privacyUrl = AppListHolder.PRIVACY_URL;
                    WebActivity.WebLauncher.open(this, privacyUrl);
                    break;
                }
                case 2131296739:
                    // Non-pro types open the help navigation. Types 9 and 1 get a toast and return
                    // instead of breaking out of the switch.
                    if (9 != BaseActivity.getProType() && 1 != BaseActivity.getProType()) {
                        HelpLinks.HelpNavigator.navigate(this);
                        break;
                    }
                    ToastUtils.showToastRes(2131820737);
                    return;
                case 2131296740:
                    Logger.openSettingEntry(this);
                    break;
                case 2131296745:
                    AppUtils.shareApp(this);
                    break;
                case 2131296747:
                    startActivity(new Intent(this, DesktopThemeActivity.class));
                    break;
                case 2131296748: {
                    String userUrl = AppListHolder.USER_URL;
                    WebActivity.WebLauncher.open(this, userUrl);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure is only printed. When the exception text mentions the SENDTO
            // intent action, a toast is also shown.
            if (e.toString().contains("android.intent.action.SENDTO")) {
                ToastUtils.showToastRes(2131820946);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setContentView must come before every lookup, since the cache stores only what
        // findViewById returns for this layout.
        super.onCreate(savedInstanceState);
        setContentView(2131492909);
        try {
            // Observing with this activity as the lifecycle owner ties the LoginUserObserver to
            // the activity's lifecycle.
            LoginState.userLiveData.observe(this, new LoginUserObserver(this, 1));
            ((SwitchCompat) _$_findCachedViewById(2131296942)).setChecked(PreferencesHelper.getInstance().getInt("random_app_color", 0) != 0);
            ((SwitchCompat) _$_findCachedViewById(2131296531)).setChecked(PreferencesHelper.getInstance().getInt("ex_launcher", 0) != 0);
            ((SwitchCompat) _$_findCachedViewById(2131296533)).setChecked(PreferencesHelper.getInstance().getInt("ex_system", 0) != 0);
            ((SwitchCompat) _$_findCachedViewById(2131296618)).setChecked(false);
            // hide_community is forced unchecked just above and is set from its preference only by
            // refreshAdSettingUi's pro branch, which also re-enables all three switches.
            setSwitchesEnabled(false);
            refreshAdSettingUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Toolbar setup and listener wiring run outside the try, so a failure from here on is not
        // caught by this method.
        String title = getString(2131821026);
        ((Toolbar) _$_findCachedViewById(2131297005)).setTitle(title);
        ((Toolbar) _$_findCachedViewById(2131297005)).setNavigationIcon(2131230867);
        // The toolbar is configured before it becomes the support action bar, and its navigation
        // click goes to SettingClickListener3 with 5.
        setSupportActionBar((Toolbar) _$_findCachedViewById(2131297005));
        ((Toolbar) _$_findCachedViewById(2131297005)).setNavigationOnClickListener(new SettingClickListener3(this, 5));
        ((LinearLayout) _$_findCachedViewById(2131296722)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296747)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296731)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296729)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296740)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296745)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296725)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296724)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296721)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296738)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296748)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296735)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296739)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296734)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296732)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(2131296733)).setOnClickListener(new SettingClickListener2(this, 1));
        ((LinearLayout) _$_findCachedViewById(2131296617)).setOnClickListener(new SettingClickListener3(this, 0));
        ((SwitchCompat) _$_findCachedViewById(2131296618)).setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        ((LinearLayout) _$_findCachedViewById(2131296941)).setOnClickListener(new SettingClickListener3(this, 1));
        ((SwitchCompat) _$_findCachedViewById(2131296942)).setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        ((LinearLayout) _$_findCachedViewById(2131296530)).setOnClickListener(new SettingClickListener3(this, 2));
        ((SwitchCompat) _$_findCachedViewById(2131296531)).setOnCheckedChangeListener(new CheckedChangeListener(this, 2));
        ((LinearLayout) _$_findCachedViewById(2131296532)).setOnClickListener(new SettingClickListener3(this, 3));
        ((SwitchCompat) _$_findCachedViewById(2131296533)).setOnCheckedChangeListener(new CheckedChangeListener(this, 3));
        ((LinearLayout) _$_findCachedViewById(2131296544)).setOnClickListener(new SettingClickListener3(this, 4));
        _$_findCachedViewById(R.id.tv_privacy_setting).setVisibility(View.GONE);
        _$_findCachedViewById(R.id.tv_privacy_setting).setVisibility(View.VISIBLE);
        ((TextView) _$_findCachedViewById(2131296947)).setText(getString(2131820858));
        ((TextView) _$_findCachedViewById(2131296947)).getPaint().setFlags(8);
        ((TextView) _$_findCachedViewById(2131296947)).getPaint().setAntiAlias(true);
        ((TextView) _$_findCachedViewById(2131296947)).setOnClickListener(new WebsiteLinkListener(this));
        // The hour is boxed in a Ref.IntRef and passed to RangeClickListener, so both refer to the
        // same mutable value rather than to a copy.
        Ref.IntRef time = new Ref.IntRef();
        time.element = PreferencesHelper.getInstance().getInt("day_start_time", 0);
        TextView dayStartTime = (TextView) _$_findCachedViewById(2131297219);
        // Pads with a leading zero below 10. For example, 7 shows 07:00, 15 shows 15:00 and the
        // default 0 shows 00:00.
        dayStartTime.setText(new StringBuilder().append(time.element < 10 ? "0" : "").append(time.element).append(":00").toString());
        ((LinearLayout) _$_findCachedViewById(2131296727)).setOnClickListener(new RangeClickListener(5, time, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Running refreshLoginUi on every resume means login or pro changes made on screens opened
        // from here show up on return.
        refreshLoginUi();
    }
}
