/*
 * TimePicker change listener whose type field selects a branch. Type 0 and any other value both
 * return at once, so a time change has no effect in this listener.
 */
package app.quabebex;

import android.widget.TimePicker;

import app.icons.TimeRangeDialog;

import com.w.applimit.ui.service.BlockTimingActivity;

public final class TimePickerListener implements TimePicker.OnTimeChangedListener {

    public final int type;

    public TimePickerListener(int type) {
        this.type = type;
    }

    @Override
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        // Only touches the owning class; the picked time is not read here.
        switch (type) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
