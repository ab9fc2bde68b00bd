/*
 * Handles two clicks on the weekly report screen. Mode 0 lets the user choose the report period,
 * and any other mode requests permission to write external storage. When App.purchased is set or
 * the plan is 9 or 1, a date-range picker opens, seeded from the current range. Otherwise a list
 * of recent weeks opens, ending in "More", and WeekPickDialogListener handles it together with the
 * day offsets used to build it.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.WeeklyNewspaperActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class WeeklyNewspaperClickListener implements View.OnClickListener {
    public final int mode;
    public final WeeklyNewspaperActivity activity;

    public WeeklyNewspaperClickListener(WeeklyNewspaperActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean z;
        int i = this.mode;
        WeeklyNewspaperActivity injectedClass = this.activity;
        if (i == 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(injectedClass, "this$0");
            if (App.purchased) {
                z = true;
            } else {
                App.Companion.getApp();
                if (9 == App.getPlan()) {
                    z = true;
                } else {
                    App.Companion.getApp();
                    z = 1 == App.getPlan();
                }
            }
            if (z) {
                WeeklyNewspaperActivity weeklyNewspaperActivity = injectedClass;
                DateRangePickerDialog dateRangePickerDialog = new DateRangePickerDialog(weeklyNewspaperActivity);
                dateRangePickerDialog.onMonthChangedListener = new WeeklyNewspaperDateCallback(weeklyNewspaperActivity);
                // The tag of tvWeekDate carries the current range. With no tag the picker is built
                // but never shown.
                Object tag = ((TextView) injectedClass.getCachedView(R.id.tvWeekDate)).getTag();
                if (tag != null) {
                    String obj = tag.toString();
                    if (obj != null) {
                        // The tag holds "<end>&&<start>"
                        List list = kotlin.text.StringsKt.split(obj, new String[]{"&&"}, false, 0);
                        // Passes start and then end, the reverse of the stored order.
                        dateRangePickerDialog.show((String) list.get(1), (String) list.get(0));
                        return;
                    }
                    return;
                }
                return;
            }
            // Reached only when the check above failed. The same check is repeated to size the
            // list: 10 weeks when it passes, 3 otherwise.
            if (App.purchased) {
                z = true;
            } else {
                App.Companion.getApp();
                if (9 == App.getPlan()) {
                    z = true;
                } else {
                    App.Companion.getApp();
                    z = 1 == App.getPlan();
                }
            }
            int i3 = 10;
            if (!z) {
                i3 = 3;
            }
            // Field 7 is Calendar.DAY_OF_WEEK, where Sunday is 1.
            int i4 = Calendar.getInstance().get(7);
            // Day of week with Monday as 1 and Sunday as 7
            int i5 = i4 == 1 ? 7 : i4 - 1;
            ArrayList arrayList = new ArrayList();
            String[] strArr = new String[i3];
            int i6 = 0;
            // Each pass moves 7 - i5 days from today to reach that week's Sunday, then 6 days back
            // to its Monday, and formats the pair as "MM.dd-MM.dd". On a Wednesday i5 starts at 3:
            // the first entry runs from this Monday to the Sunday 4 days ahead. Adding 7 to i5
            // steps each later entry one week back, and arrayList keeps 3, 10, 17 and so on.
            while (i6 < i3) {
                arrayList.add(Integer.valueOf(i5));
                Calendar instance = Calendar.getInstance();
                instance.add(Calendar.DAY_OF_MONTH, 0 - (i5 - 7));
                String end = WeeklyNewspaperActivity.padTwoDigits(instance.get(Calendar.MONTH) + 1) + "."
                        + WeeklyNewspaperActivity.padTwoDigits(instance.get(Calendar.DAY_OF_MONTH));
                instance.add(Calendar.DAY_OF_MONTH, -6);
                String start = WeeklyNewspaperActivity.padTwoDigits(instance.get(Calendar.MONTH) + 1) + "."
                        + WeeklyNewspaperActivity.padTwoDigits(instance.get(Calendar.DAY_OF_MONTH));
                strArr[i6] = start + "-" + end;
                i5 += 7;
                i6++;
            }
            if (!z) {
                // The last of the 3 entries becomes "More", so two weeks are offered directly.
                strArr[i3 - 1] = "More";
            }
            new AlertDialog.Builder(injectedClass).setTitle(R.string.please_choose).setIcon(2131623955).setItems(strArr, new WeekPickDialogListener(z, i3, injectedClass, arrayList)).show();
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(injectedClass, "this$0");
            // Uses request code 1; the answer arrives in the activity's permission result
            // callback.
            ActivityCompat.requestPermissions(injectedClass, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }
}
