/*
 * Time picker listener that writes the picked time of day, in seconds, into a LongRef shared with
 * its creator, which reads element to get the latest choice; for example, 9:30 gives 30 * 60 + 9 *
 * 3600 = 34200.
 */
package app.ui.listeners;

import android.widget.TimePicker;

import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Intrinsics;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final LongRef $setTime;

    public TimeChangeListener(LongRef longRef) {
        this.$setTime = longRef;
    }

    @Override // android.widget.TimePicker.OnTimeChangedListener
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        LongRef longRef = this.$setTime;
        Intrinsics.checkNotNullParameter(longRef, "$setTime");
        // Time of day in seconds
        longRef.element = (minute * 60L) + (hourOfDay * 60 * 60);
    }
}
