/*
 * Serves two roles for the export screen. Called with a date string and an offset, it moves the
 * start and end selectors; called with no arguments, it exports the day as text. The date is
 * matched against the known day starts, each formatted as yyyy-MM-dd. The matching index and the
 * offset become the selectors' new integer tags, and then updateSwitcherTexts is called.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;
import com.w.applimit.view.TextWarpSwitcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import app.usage2.TimeUtils;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ExportDateRangeCallback extends Lambda implements Function2, Function0 {
    public final ExportActivity activity;

    public ExportDateRangeCallback(ExportActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object dateArg, Object offsetArg) {
        String date = (String) dateArg;
        int offset = ((Number) offsetArg).intValue();
        Intrinsics.checkNotNullParameter(date, "date");
        TimeUtils timeUtils = TimeUtils.INSTANCE;
        ArrayList<Long> list = timeUtils.getDayStarts();
        // The incoming date must use this same pattern, otherwise no day matches and the index
        // stays 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Find the index of the day that matches the selected date.
        Iterator<Long> iterator = list.iterator();
        int found = 0;
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            long longValue = ((Number) item).longValue();
            timeUtils = TimeUtils.INSTANCE;
            if (Intrinsics.areEqual(TimeUtils.formatDay(longValue, format), date)) {
                // There is no break, so if several days format to the same date the last one wins;
                // no match leaves found at 0.
                found = index;
            }
            index = next;
        }
        ExportActivity activity = this.activity;
        // Both selectors must already carry integer tags, because their current values are parsed
        // back from them.
        int startTag = Integer.parseInt(((TextWarpSwitcher) activity.findCachedView(2131297055)).getTag().toString());
        int endTag = Integer.parseInt(((TextWarpSwitcher) activity.findCachedView(2131296525)).getTag().toString());
        // With offset 7 and found 3, the start selector gets 9 and the end selector gets 3.
        int newEnd = offset + found - 1;
        // Only animate and update when the selected range changed.
        if (startTag != newEnd || endTag != found) {
            TextWarpSwitcher switcher = (TextWarpSwitcher) activity.findCachedView(2131297055);
            Intrinsics.checkNotNullExpressionValue(switcher, "startTv");
            // The animation receives both the old and the new value, so the tags are overwritten
            // only afterwards.
            ExportActivity.setSwitchAnimation(activity, switcher, startTag, newEnd);
            TextWarpSwitcher switcher1 = (TextWarpSwitcher) activity.findCachedView(2131296525);
            Intrinsics.checkNotNullExpressionValue(switcher1, "endTv");
            ExportActivity.setSwitchAnimation(activity, switcher1, endTag, found);
            ((TextWarpSwitcher) activity.findCachedView(2131297055)).setTag(Integer.valueOf(newEnd));
            ((TextWarpSwitcher) activity.findCachedView(2131296525)).setTag(Integer.valueOf(found));
            activity.updateSwitcherTexts();
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke() {
        // The no-argument call exports the day in txt format.
        ExportActivity.exportDay(activity, "txt");
        return Unit.INSTANCE;
    }
}
