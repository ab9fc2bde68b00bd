/*
 * Builds an AlertDialog whose inflated view holds two 24-hour TimePickers, one for a start time
 * and one for an end time. The constructor inflates the view once; buildTimeRange then seeds both
 * pickers from the "HH:mm" strings, sets the title and adds a neutral and a positive button, each
 * given a listener built around the onConfirm callback. Assign the title field before
 * buildTimeRange to replace the resource default.
 */
package app.icons;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.TimePicker;

import java.util.List;

import app.quabebex.TimePickerListener;
import app.ui.listeners.ActionDialogClickListener;
import app.ui.listeners.DialogClickListener;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TimeRangeDialog extends AlertDialog.Builder {
    public static final int DEFAULT_VALUE;
    public static final int DEFAULT_MODE = 0;
    public String title;
    /**
     * Either may be null; a non-null value needs a colon with a number on each side.
     */
    public final String startTime;
    public final String endTime;
    /**
     * Inflated once in the constructor and attached to the dialog by setView in buildTimeRange.
     */
    public final View timeView;

    static {
        DEFAULT_VALUE = 0;
    }

    public TimeRangeDialog(Activity activity, String startTime, String endTime) {
        super(activity);
        this.startTime = startTime;
        this.endTime = endTime;
        timeView = View.inflate(activity, 2131492993, null);
    }

    // Times are "HH:mm"; without one the range defaults to 09:00 - 18:00.
    public final AlertDialog.Builder buildTimeRange(String positiveText, Function2 onConfirm) {
        View view = this.timeView;
        TimePicker startPicker = (TimePicker) view.findViewById(2131297053);
        List endParts = null;
        String start = this.startTime;
        List startParts;
        if (start != null) {
            // split on ":" with limit 0 keeps every part, so "07:30" gives ["07", "30"], read as
            // hour 7 and minute 30; any parts past the second are ignored.
            startParts = StringsKt.split(start, new String[]{":"}, false, 0);
        } else {
            startParts = null;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        int endMinute = 0;
        int startHour = 9;
        // setHour and setMinute exist from API 23 on; older releases get the same values through
        // setCurrentHour and setCurrentMinute.
        if (sdkInt >= 23) {
            if (startParts != null) {
                String part = (String) startParts.get(0);
                if (part != null) {
                    startHour = Integer.parseInt(part);
                }
            }
            startPicker.setHour(startHour);
            String part;
            int startMinute;
            // A string with no colon splits into one part, so get(1) throws
            // IndexOutOfBoundsException; a non-numeric part makes parseInt throw
            // NumberFormatException.
            if (startParts != null && (part = (String) startParts.get(1)) != null) {
                startMinute = Integer.parseInt(part);
            } else {
                startMinute = 0;
            }
            startPicker.setMinute(startMinute);
        } else {
            if (startParts != null) {
                String part = (String) startParts.get(0);
                if (part != null) {
                    startHour = Integer.parseInt(part);
                }
            }
            startPicker.setCurrentHour(startHour);
            String part;
            int startMinute;
            if (startParts != null && (part = (String) startParts.get(1)) != null) {
                startMinute = Integer.parseInt(part);
            } else {
                startMinute = 0;
            }
            startPicker.setCurrentMinute(startMinute);
        }
        Boolean is24Hour = Boolean.TRUE;
        // Both pickers show 24-hour form, which matches hour values from 0 to 23 parsed from the
        // strings.
        startPicker.setIs24HourView(is24Hour);
        startPicker.setOnTimeChangedListener(new TimePickerListener(1));
        TimePicker endPicker = (TimePicker) view.findViewById(2131296523);
        String end = this.endTime;
        if (end != null) {
            endParts = StringsKt.split(end, new String[]{":"}, false, 0);
        }
        int endHour = 18;
        if (sdkInt >= 23) {
            if (endParts != null) {
                String part = (String) endParts.get(0);
                if (part != null) {
                    endHour = Integer.parseInt(part);
                }
            }
            endPicker.setHour(endHour);
            if (endParts != null) {
                String part = (String) endParts.get(1);
                if (part != null) {
                    endMinute = Integer.parseInt(part);
                }
            }
            endPicker.setMinute(endMinute);
        } else {
            if (endParts != null) {
                String part = (String) endParts.get(0);
                if (part != null) {
                    endHour = Integer.parseInt(part);
                }
            }
            endPicker.setCurrentHour(endHour);
            if (endParts != null) {
                String part = (String) endParts.get(1);
                if (part != null) {
                    endMinute = Integer.parseInt(part);
                }
            }
            endPicker.setCurrentMinute(endMinute);
        }
        endPicker.setIs24HourView(is24Hour);
        endPicker.setOnTimeChangedListener(new TimePickerListener(1));
        String dialogTitle = this.title;
        // A title assigned before this call takes precedence; otherwise a string resource is used.
        if (dialogTitle == null) {
            dialogTitle = getContext().getString(2131820631);
            Intrinsics.checkNotNullExpressionValue(dialogTitle, "context.getString(R.string.can_use_time)");
        }
        // The neutral button and the positive button each get a listener built around onConfirm;
        // the positive one also receives this builder and is labelled with positiveText.
        setTitle(dialogTitle).setView(view).setNeutralButton(2131821080, new ActionDialogClickListener(12, onConfirm));
        // The builder is returned so the caller can create or show the dialog.
        AlertDialog.Builder builder = setPositiveButton(positiveText, new DialogClickListener(5, this, onConfirm));
        Intrinsics.checkNotNullExpressionValue(builder, "super.setPositiveButton(\u2026em_endTime)\n            }");
        return builder;
    }
}
