/*
 * Handles switch toggles for several screens, chosen by the action code, with the target cast to
 * the type that code expects. Code 0 adds or removes the target string in the shared
 * AppListHolder.selectedApps collection. Code 1 saves the random-colour setting and updates
 * IconPalette statics. Code 2 saves the unlock-skip setting and, when it is turned on, shows an
 * information dialog. Any other code drives the heads-up health notification, first asking for
 * activity recognition permission when it is needed.
 */
package app.listener;

import android.app.AlertDialog;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.w.applimit.ui.SettingFragment;
import com.w.applimit.ui.service.BlackHoleSettingActivity;
import com.w.applimit.ui.service.BlackNotificationService;
import com.w.applimit.ui.service.HealthActivity;
import com.w.applimit.ui.service.HealthNotificationService;

import app.quabebex.PermissionDialogListener;
import app.ui.listeners.ActionDialogClickListener;
import app.usage2.AppListHolder;
import app.icons.IconPalette;
import app.util.PreferencesHelper;
import app.util.ToastUtils;

/**
 * Switch-change listener whose behaviour is picked by {@link #action}; {@link #target}
 * holds the item or screen the switch belongs to.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;
    public final Object target;

    public SwitchChangeListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (action) {
            case 0: {
                String data = (String) target;
                if (isChecked) {
                    AppListHolder.selectedApps.add(data);
                } else {
                    AppListHolder.selectedApps.remove(data);
                }
                break;
            }

            case 1: {
                SettingFragment fragment = (SettingFragment) target;
                PreferencesHelper.getInstance().putInt2(isChecked ? 1 : 0, "random_app_color");
                // The static palette fields are updated right after the preference is saved, so
                // code reading IconPalette sees the new flag without reloading preferences; the
                // fragment is then given result code 999.
                IconPalette.iconSize = 80;
                IconPalette.randomColors = isChecked;
                fragment.setPendingResultCode(999);
                break;
            }

            case 2: {
                BlackHoleSettingActivity activity = (BlackHoleSettingActivity) target;
                PreferencesHelper.getInstance().putBoolean2("block_allow_unlock_skip", isChecked);
                // Both the preference and the static flag on BlackNotificationService are updated
                // before any dialog appears, so the setting takes effect however the dialog is
                // closed.
                BlackNotificationService.skipEnabled = isChecked;
                if (isChecked) {
                    // Only turning the switch on shows this dialog; its neutral button delegates
                    // to ActionDialogClickListener with code 6, and the positive button has no
                    // listener, so it only closes the dialog.
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(2131820620))
                            .setMessage(activity.getString(2131820677))
                            .setNeutralButton(activity.getString(2131820918), new ActionDialogClickListener(6, activity))
                            .setPositiveButton(activity.getString(2131820913), null)
                            .show();
                }
                break;
            }

            default: {
                HealthActivity activity = (HealthActivity) target;
                // Written first, whatever follows, so the preference stays on even when no
                // heads-up is sent because health_enable is off or the permission is missing.
                PreferencesHelper.getInstance().putBoolean2("health_heads_up_enable", isChecked);
                if (isChecked) {
                    if (PreferencesHelper.getInstance().getBoolean("health_enable")) {
                        // On Android 10+ activity recognition must be granted first
                        if (Build.VERSION.SDK_INT >= 29
                                && ContextCompat.checkSelfPermission(activity, "android.permission.ACTIVITY_RECOGNITION") != 0) {
                            // This dialog cannot be cancelled, so the user must choose a button:
                            // positive goes to ActionDialogClickListener with code 7, and negative
                            // goes to PermissionDialogListener with code 1.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setCancelable(false);
                            builder.setTitle(activity.getString(2131820756));
                            builder.setMessage(activity.getString(2131820757));
                            builder.setPositiveButton(activity.getString(2131821094), new ActionDialogClickListener(7, activity));
                            builder.setNegativeButton(activity.getString(2131820633), new PermissionDialogListener(activity, 1));
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            // Reached when the permission is granted or the API level is below 29,
                            // so the heads-up is sent at once.
                            HealthNotificationService.ServiceLauncher.sendHeadsUp(activity, true);
                        }
                    } else {
                        // When health_enable is off, only a toast made of two string resources
                        // joined by a space is shown, and nothing is sent.
                        ToastUtils.showToast(activity.getString(2131820763) + " " + activity.getString(2131820764));
                    }
                } else if (PreferencesHelper.getInstance().getBoolean("health_enable")) {
                    // Turning the switch off calls sendHeadsUp with false only while health_enable
                    // is on; otherwise saving the preference is the only effect.
                    HealthNotificationService.ServiceLauncher.sendHeadsUp(activity, false);
                }
                break;
            }
        }
    }
}
