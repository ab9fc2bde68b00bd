/*
 * Single DialogInterface click handler whose kind picks one of several dialog actions. The first
 * and second fields carry the values each action needs, and their types differ by kind. The
 * actions are: saving the limit notice text, saving the block time, setting health minutes from a
 * list or from a custom entry, finishing an activity on refusal, reading start and end times from
 * two time pickers, and forwarding a number picker value. Kind 2 builds a second dialog whose
 * button uses kind 3 through the second constructor.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.SettingFragment;
import com.w.applimit.ui.service.BlackHoleActivity;
import com.w.applimit.ui.service.HealthActivity;
import com.w.applimit.ui.service.LimitationService;

import app.util.PreferencesHelper;
import app.icons.TimeRangeDialog;
import app.usage2.HelpLinks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0 to 5 falls to the number picker
     * forwarding branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                EditText tipsText = (EditText) first;
                SettingFragment settingFragment = (SettingFragment) second;
                Intrinsics.checkNotNullParameter(tipsText, "$et");
                Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                try {
                    String text = tipsText.getText().toString();
                    // An empty field stores null under limit_tips_text rather than an empty
                    // string. In both cases LimitationService.ServiceState.update then runs with
                    // the fragment's context. Any exception, including requireContext failing on a
                    // detached fragment, is only printed.
                    if (TextUtils.isEmpty(text)) {
                        PreferencesHelper.getInstance().putString2("limit_tips_text", (String) null);
                    } else {
                        PreferencesHelper.getInstance().putString2("limit_tips_text", text);
                    }
                    Context requireContext = settingFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    LimitationService.ServiceState.update(requireContext);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                BlackHoleActivity blackHoleActivity = (BlackHoleActivity) second;
                EditText blockTimeText = (EditText) first;
                Intrinsics.checkNotNullParameter(blackHoleActivity, "this$0");
                Intrinsics.checkNotNullParameter(blockTimeText, "$et");
                try {
                    // The field holds minutes and is stored as seconds, so 5 becomes 300; putInt2
                    // takes the value first and the key second. Empty or non-numeric input throws
                    // NumberFormatException, which is printed, and nothing is saved or refreshed.
                    PreferencesHelper.getInstance().putInt2(Integer.parseInt(blockTimeText.getText().toString()) * 60, "block_use_time");
                    blackHoleActivity.refresh();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                String[] minList = (String[]) first;
                HealthActivity healthActivity = (HealthActivity) second;
                Intrinsics.checkNotNullParameter(minList, "$minList");
                Intrinsics.checkNotNullParameter(healthActivity, "this$0");
                if (i == minList.length - 1) {
                    // The last entry opens a custom minutes input
                    if (App.isPremium || 9 == BaseActivity.getMemberType() || 1 == BaseActivity.getMemberType()) {
                        EditText customText = new EditText(healthActivity);
                        // Gravity 17 is Gravity.CENTER and input type 2 is TYPE_CLASS_NUMBER, so
                        // only digits can be typed. The length filter caps the entry at five
                        // characters, so the largest value is 99999.
                        customText.setGravity(17);
                        customText.setInputType(2);
                        customText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        // The positive button uses the BaseActivity constructor, which puts the
                        // activity in second and the field in first, matching what kind 3 casts.
                        new AlertDialog.Builder(healthActivity).setTitle(R.string.custom).setView(customText).setPositiveButton(2131820913, new DialogClickListener(healthActivity, customText, 3)).setNegativeButton(R.string.cancel, null).show();
                        return;
                    }
                    HelpLinks.HelpNavigator.show(healthActivity);
                    return;
                }
                // Other positions are parsed as whole minutes, so an entry of "30" sets 30. This
                // branch has no catch, so every non-final entry of minList must be numeric.
                healthActivity.setMinutes(Integer.parseInt(minList[i]));
                return;
            case 3:
                HealthActivity customActivity = (HealthActivity) second;
                EditText minutesText = (EditText) first;
                Intrinsics.checkNotNullParameter(customActivity, "this$0");
                Intrinsics.checkNotNullParameter(minutesText, "$et");
                try {
                    // Empty or non-numeric input is caught and printed, and the minutes stay
                    // unchanged.
                    customActivity.setMinutes(Integer.parseInt(minutesText.getText().toString()));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                Activity activity = (Activity) first;
                Function0 onRefuse = (Function0) second;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(onRefuse, "$onRefuse");
                // finish is requested before onRefuse runs, so the callback always runs after the
                // activity has been asked to close.
                activity.finish();
                onRefuse.invoke();
                return;
            case 5:
                TimeRangeDialog timeRangeDialog = (TimeRangeDialog) first;
                Function2 onCallback = (Function2) second;
                Intrinsics.checkNotNullParameter(timeRangeDialog, "this$0");
                Intrinsics.checkNotNullParameter(onCallback, "$onCallback");
                String startTime;
                String endTime;
                // API 23 added getHour and getMinute; older releases use getCurrentHour and
                // getCurrentMinute. Each part is zero-padded to two digits, so 9 and 5 give
                // "09:05".
                if (Build.VERSION.SDK_INT >= 23) {
                    String hour = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(((TimePicker) timeRangeDialog.timeView.findViewById(R.id.start_time_picker)).getHour())}, 1));
                    Intrinsics.checkNotNullExpressionValue(hour, "format(format, *args)");
                    String minute = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(((TimePicker) timeRangeDialog.timeView.findViewById(R.id.start_time_picker)).getMinute())}, 1));
                    Intrinsics.checkNotNullExpressionValue(minute, "format(format, *args)");
                    StringBuilder builder = new StringBuilder();
                    builder.append(hour);
                    builder.append(":");
                    builder.append(minute);
                    startTime = builder.toString();
                } else {
                    String hour = String.format("%02d", Arrays.copyOf(new Object[]{((TimePicker) timeRangeDialog.timeView.findViewById(R.id.start_time_picker)).getCurrentHour()}, 1));
                    Intrinsics.checkNotNullExpressionValue(hour, "format(format, *args)");
                    String minute = String.format("%02d", Arrays.copyOf(new Object[]{((TimePicker) timeRangeDialog.timeView.findViewById(R.id.start_time_picker)).getCurrentMinute()}, 1));
                    Intrinsics.checkNotNullExpressionValue(minute, "format(format, *args)");
                    StringBuilder builder = new StringBuilder();
                    builder.append(hour);
                    builder.append(":");
                    builder.append(minute);
                    startTime = builder.toString();
                }
                // The end picker is read the same way. The callback gets both strings without any
                // check that the end comes after the start.
                if (Build.VERSION.SDK_INT >= 23) {
                    String hour = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(((TimePicker) timeRangeDialog.timeView.findViewById(R.id.end_time_picker)).getHour())}, 1));
                    Intrinsics.checkNotNullExpressionValue(hour, "format(format, *args)");
                    String minute = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(((TimePicker) timeRangeDialog.timeView.findViewById(R.id.end_time_picker)).getMinute())}, 1));
                    Intrinsics.checkNotNullExpressionValue(minute, "format(format, *args)");
                    StringBuilder builder = new StringBuilder();
                    builder.append(hour);
                    builder.append(":");
                    builder.append(minute);
                    endTime = builder.toString();
                } else {
                    String hour = String.format("%02d", Arrays.copyOf(new Object[]{((TimePicker) timeRangeDialog.timeView.findViewById(R.id.end_time_picker)).getCurrentHour()}, 1));
                    Intrinsics.checkNotNullExpressionValue(hour, "format(format, *args)");
                    String minute = String.format("%02d", Arrays.copyOf(new Object[]{((TimePicker) timeRangeDialog.timeView.findViewById(R.id.end_time_picker)).getCurrentMinute()}, 1));
                    Intrinsics.checkNotNullExpressionValue(minute, "format(format, *args)");
                    StringBuilder builder = new StringBuilder();
                    builder.append(hour);
                    builder.append(":");
                    builder.append(minute);
                    endTime = builder.toString();
                }
                onCallback.invoke(startTime, endTime);
                return;
            // The wrapped listener receives this dialog and the picker's current value in place of
            // the clicked button index.
            default:
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) first;
                NumberPicker numberPicker = (NumberPicker) second;
                Intrinsics.checkNotNullParameter(onClickListener, "$listener");
                Intrinsics.checkNotNullParameter(numberPicker, "$numberPicker");
                onClickListener.onClick(dialogInterface, numberPicker.getValue());
                return;
        }
    }

    /**
     * Used for kind 3: the activity goes into second and the EditText into first, the reverse of
     * the parameter order.
     */
    public DialogClickListener(BaseActivity activity, EditText text, int i) {
        this.kind = i;
        this.second = activity;
        this.first = text;
    }
}
