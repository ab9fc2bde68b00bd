/*
 * Opens a dialog with a NumberPicker for choosing the hour the day starts, 00:00 to 11:00. The
 * picker starts at the saved day_start_time. A hint line sits below the picker. The positive
 * button hands the picker, the labels and kind to DayStartPickerListener.
 */
package listener;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.w.applimit.ui.SettingActivity;

import app.ui.listeners.DayStartPickerListener;
import app.util.PreferencesHelper;

/**
 * SettingActivity's day start row (kind 5): picks the hour the day starts at, as the same row of
 * CheckAppForceActivity does; DayStartPickerListener's SettingActivity mode saves the pick.
 */
public final class RangeClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Shared with the caller; each click overwrites it with the saved hour.
     */
    public final kotlin.jvm.internal.Ref.IntRef time;
    public final SettingActivity activity;

    public RangeClickListener(int kind, kotlin.jvm.internal.Ref.IntRef time, SettingActivity activity) {
        this.kind = kind;
        this.time = time;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The saved hour defaults to 0 when none is stored.
        time.element = PreferencesHelper.getInstance().getInt("day_start_time", 0);
        NumberPicker numberPicker = new NumberPicker(activity);
        // Index i is the label for hour i, and the listener receives the same array.
        String[] hours = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00"};
        numberPicker.setDisplayedValues(hours);
        // Picker values run 1 to 12 for the labels 0 to 11.
        numberPicker.setMinValue(1);
        // Without wrapping, the wheel stops at 00:00 and 11:00.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setMaxValue(12);
        // This keeps the picker's inner text field from taking focus, so tapping it does not open
        // the keyboard.
        numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // For example, a saved 3 becomes value 4, which shows "03:00".
        numberPicker.setValue(time.element + 1);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(numberPicker);
        TextView textView = new TextView(activity);
        textView.setText("       *试验性（如有异常请恢复时间为0）");
        linearLayout.addView(textView);
        new AlertDialog.Builder(activity).setTitle("选择每日开始的时间").setView(linearLayout)
                .setPositiveButton(2131820913, new DayStartPickerListener(numberPicker, activity, hours, kind))
                .setNegativeButton(2131820633, null).show();
    }
}
