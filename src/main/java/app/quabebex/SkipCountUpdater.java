/*
 * Handles a skip of the rest overlay against a daily quota. It builds today's date key and
 * compares it with the panel's skipDate. On the same day it refuses once skipCount reaches the
 * last allowed index and otherwise increments the count; on a new day it resets the count to 0.
 * The count and date are saved to preferences, a toast shows skips used against the quota, and the
 * panel is closed unless the skip was refused.
 */
package app.quabebex;

import android.view.View;
import android.widget.TextView;

import com.w.applimit.App;
import com.w.applimit.R;

import java.util.Arrays;
import java.util.Calendar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.util.PreferencesHelper;
import app.util.ToastUtils;

public final class SkipCountUpdater extends Lambda implements Function0 {
    public final SettingsPanel overlay;

    public SkipCountUpdater(SettingsPanel overlay) {
        super(0);
        this.overlay = overlay;
    }

    @Override
    public final Object invoke() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so a day in March yields month 2; the key only has to
        // differ from one day to the next.
        String calenderDate = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        int skipTimes = prefs.getInt("skip_limitation_times", 3);
        SettingsPanel it = this.overlay;
        int maxIndex = skipTimes - 1;
        // A stored quota of zero or less skips all counting, and the panel closes straight away.
        if (skipTimes - 1 >= 0) {
            TextView text;
            if (Intrinsics.areEqual(calenderDate, it.skipDate)) {
                text = null;
                // Example with quota 3: a new day resets to 0 (toast 1/3), then 0 and 1 go to 1
                // and 2 (toasts 2/3 and 3/3), and at 2 the next skip is refused with the warning
                // text changed.
                if (it.skipCount >= maxIndex) {
                    View rootView = it.rootView;
                    if (rootView != null) {
                        text = (TextView) rootView.findViewById(R.id.textWarning);
                    }
                    if (text == null) {
                        return Unit.INSTANCE;
                    } else {
                        text.setText(App.AppStats.getInstance().getString(R.string.skip_no_surplus_times));
                        return Unit.INSTANCE;
                    }
                }

                int count = it.skipCount;
                it.skipCount = count + 1;
            } else {
                // A different date, including a null skipDate on first use, resets the count and
                // treats this tap as the first skip of the day.
                it.skipCount = 0;
                it.skipDate = calenderDate;
            }

            PreferencesHelper settings = PreferencesHelper.getInstance();
            settings.putInt2(it.skipCount, "skip_health_skip_times");
            settings = PreferencesHelper.getInstance();
            settings.putString2("skip_health_skip_date", it.skipDate);
            String surplusFormat = App.AppStats.getInstance().getString(R.string
                    .health_skip_surplus_times);
            Intrinsics.checkNotNullExpressionValue(surplusFormat, "App.INSTANCE.getString(R…ealth_skip_surplus_times)");
            // Shown as used/allowed, for example 1/3 for the first skip of a day with quota 3.
            Object[] formatArgs = new Object[]{(it.skipCount + 1) + "/" + (maxIndex + 1)};
            String content = String.format(surplusFormat, Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkNotNullExpressionValue(content, "format(format, *args)");
            ToastUtils.showToast(content);
        }

        // Reached on every path except a refused skip, which returns above without closing.
        it.close();
        return Unit.INSTANCE;
    }
}
