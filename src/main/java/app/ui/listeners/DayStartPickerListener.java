/*
 * Handles the confirm button of a day-start dialog for two screens, picked by mode: 0 casts the
 * activity to CheckAppForceActivity, any other value to SettingActivity. Both branches turn the
 * picker value into an index and may refuse it by showing HelpLinks. Otherwise they store the
 * index, show numbers[index] in the cached TextView, refresh TimeUtils' day start and set
 * resultCode to 999.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.usage2.HelpLinks;
import app.usage2.TimeUtils;
import app.util.PreferencesHelper;
import com.w.applimit.App;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.CheckAppForceActivity;
import com.w.applimit.ui.SettingActivity;

public final class DayStartPickerListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final NumberPicker picker;
    public final BaseActivity activity;
    public final String[] numbers;

    public DayStartPickerListener(NumberPicker picker, BaseActivity activity, String[] numbers, int mode) {
        this.mode = mode;
        this.picker = picker;
        this.activity = activity;
        this.numbers = numbers;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        switch (mode) {
            case 0:
                {
                    CheckAppForceActivity checkActivity = (CheckAppForceActivity) activity;
                    // The picker value is one-based here: a value of 1 gives index 0, the first
                    // entry of numbers and the only choice open to every user.
                    int index = picker.getValue() - 1;
                    // Any start time but the first needs an unlocked app or member type 9 or 1
                    if (index != 0 && !App.unlocked) {
                        if (9 != App.getMemberType()) {
                            if (1 != App.getMemberType()) {
                                HelpLinks.Companion.show(checkActivity);
                                return;
                            }
                        }
                    }
                    // The index, not its label, is stored under "day_start_time"; a refused choice
                    // returns before this line, leaving the preference, the label and resultCode
                    // unchanged.
                    PreferencesHelper.getInstance().putInt(index, "day_start_time");
                    ((TextView) checkActivity.findCachedView(2131297219)).setText(numbers[index]);
                    TimeUtils.refreshDayStart();
                    checkActivity.resultCode = 999;
                    return;
                }
            default:
                {
                    // Any mode other than 0 casts to SettingActivity, so the caller must pass that
                    // activity type or the cast throws.
                    SettingActivity settingActivity = (SettingActivity) activity;
                    int index = picker.getValue() - 1;
                    // Same gate as mode 0, but the member type is read through
                    // BaseActivity.getMemberType.
                    if (index != 0 && !App.unlocked && 9 != BaseActivity.getMemberType() && 1 != BaseActivity.getMemberType()) {
                        HelpLinks.Companion.show(settingActivity);
                    } else {
                        PreferencesHelper.getInstance().putInt(index, "day_start_time");
                        ((TextView) settingActivity.findCachedView(2131297219)).setText(numbers[index]);
                        TimeUtils.refreshDayStart();
                        settingActivity.resultCode = 999;
                    }
                    return;
                }
        }
    }
}
