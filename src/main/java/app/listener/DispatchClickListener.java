/*
 * Dispatches a click to one of seven actions chosen by kind, with first and second read as
 * different types for each. Kinds 0 and 1 pass a row's package name to a callback from a today or
 * week adapter. Kind 2 shares a file, and kind 3 builds a day-start hour picker dialog. Kinds 4
 * and 5 show popup menus; the kind 5 popup is cached across clicks in a shared ObjectRef. Any
 * other kind logs the user in through LoginState when needed and then calls
 * DialogHolder.onUserReady.
 */
package app.listener;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.qq.e.R;
import com.w.applimit.App;
import com.w.applimit.adapter.TodayAppInfoAdapter;
import com.w.applimit.adapter.WeekAppLauncherInfoAdapter;
import com.w.applimit.ui.AppWeekActivity;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.CheckAppForceActivity;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.MainFragment;
import com.w.applimit.ui.main.TodayDetailFragment;
import com.w.applimit.ui.main.WeekDetailLauncherFragment;
import com.w.applimit.utils.DialogHolder;

import app.ui.listeners.DayStartPickerListener;
import app.ui.listeners.MainFragmentCallback;
import app.usage2.LoginCallback;
import app.usage2.LoginState;
import app.usage2.UsageUtilKt;
import app.util.PreferencesHelper;

public final class DispatchClickListener implements View.OnClickListener {
    // Selects the action run by onClick; the meaning of first and second depends on it.
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                TodayAppInfoAdapter todayAdapter = (TodayAppInfoAdapter) first;
            TodayDetailFragment.AppInfoData data = (TodayDetailFragment.AppInfoData) second;
            // Kotlin's null checks here and in the other cases throw, naming the captured value,
            // before any action runs.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(todayAdapter, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$data");
            todayAdapter.getCallback().invoke(data.packageName);
                return;
            case 1:
                WeekAppLauncherInfoAdapter weekAdapter = (WeekAppLauncherInfoAdapter) first;
            WeekDetailLauncherFragment.LauncherDetailData data2 = (WeekDetailLauncherFragment.LauncherDetailData) second;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weekAdapter, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data2, "$data");
            weekAdapter.getLabelFormatter().invoke(data2.packageName);
                return;
            case 2:
                // first must be an AppWeekActivity even though it is held as a BaseActivity. dest
                // is the path handed to shareFile together with the app_name string.
                BaseActivity weekActivity = (AppWeekActivity) first;
            String dest = (String) second;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weekActivity, "this$0");
            // This check throws if dest is null, so shareFile is never reached with a null path.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dest, "dest");
            String string = weekActivity.getResources().getString(R.string.app_name);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.app_name)");
            UsageUtilKt.shareFile(weekActivity, dest, string);
                return;
            case 3:
                kotlin.jvm.internal.Ref.IntRef dailyTime = (kotlin.jvm.internal.Ref.IntRef) first;
            CheckAppForceActivity forceActivity = (CheckAppForceActivity) second;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dailyTime, "$dailyTime");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(forceActivity, "this$0");
            // The stored day_start_time defaults to 0 when unset. It is kept in the shared IntRef,
            // so other code holding the same ref sees the value read here.
            dailyTime.element = PreferencesHelper.getInstance().getInt("day_start_time", 0);
            NumberPicker numberPicker = new NumberPicker(forceActivity);
            // Twelve labels for picker values 1 to 12; the label shown for a value is hours[value
            // - 1].
            String[] hours = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00"};
            numberPicker.setDisplayedValues(hours);
            numberPicker.setMinValue(1);
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setMaxValue(12);
            numberPicker.setDescendantFocusability(393216);
            // The picker value is the stored hour plus one. For example, stored 0 shows 00:00, and
            // stored 5 sets value 6 and shows 05:00.
            numberPicker.setValue(dailyTime.element + 1);
            numberPicker.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            LinearLayout linearLayout = new LinearLayout(forceActivity);
            linearLayout.setOrientation(1);
            linearLayout.setGravity(17);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            linearLayout.addView(numberPicker);
            TextView textView = new TextView(forceActivity);
            // A small note below the picker. This text and the dialog title are fixed strings in
            // code rather than resources.
            textView.setText("       *试验性（如有异常请恢复时间为0）");
            textView.setTextSize(1, 11.0f);
            textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            linearLayout.addView(textView);
            // DayStartPickerListener receives the picker, activity and labels and handles the
            // confirm button. The negative button has no listener and only closes the dialog.
            new AlertDialog.Builder(forceActivity).setTitle("选择每日开始的时间").setView(linearLayout).setPositiveButton(2131820913, new DayStartPickerListener(numberPicker, forceActivity, hours, 0)).setNegativeButton(2131820633, null).show();
                return;
            case 4:
                CheckAppListActivity listActivity = (CheckAppListActivity) first;
            ImageView searchGoBtn = (ImageView) second;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listActivity, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchGoBtn, "$searchGoBtn");
            // A new popup is built on every click, so the item title always reflects the current
            // getSearching() state.
            PopupMenu popupMenu = new PopupMenu(listActivity, searchGoBtn);
            MenuInflater menuInflater = popupMenu.getMenuInflater();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(menuInflater, "popup.menuInflater");
            menuInflater.inflate(2131558405, popupMenu.getMenu());
            MenuItem findItem = popupMenu.getMenu().findItem(2131296817);
            if (findItem != null) {
                // findItem returns null if the inflated menu lacks that id, and then the title
                // step is skipped.
                findItem.setTitle(listActivity.getString(listActivity.getSearching() ? 2131820783 : 2131821028));
            }
            // Menu choices go to MultiActionListener with kind 4, the same activity and the same
            // button.
            popupMenu.setOnMenuItemClickListener(new MultiActionListener(4, listActivity, searchGoBtn));
            popupMenu.show();
                return;
            case 5:
                kotlin.jvm.internal.Ref.ObjectRef popup = (kotlin.jvm.internal.Ref.ObjectRef) first;
            MainFragment fragment = (MainFragment) second;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(popup, "$popup");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            // The popup menu is built on the first click and reused afterwards.
            if (popup.element == null) {
                PopupMenu popupMenu2 = new PopupMenu(fragment.requireActivity(), (ImageView) fragment.findCachedView(2131296836));
                popup.element = popupMenu2;
                MenuInflater inflater = popupMenu2.getMenuInflater();
                // The inflater and menu are null-checked at each step. If popup.element stays
                // null, the click ends without showing anything.
                if (inflater != null) {
                    PopupMenu popupMenu3 = (PopupMenu) popup.element;
                    inflater.inflate(2131558404, popupMenu3 != null ? popupMenu3.getMenu() : null);
                }
                PopupMenu popupMenu4 = (PopupMenu) popup.element;
                if (popupMenu4 != null) {
                    popupMenu4.setOnMenuItemClickListener(new MainFragmentCallback(fragment, 5));
                }
            }
            // This code only ever hides the item and never shows it again. Once hidden on an
            // unlocked click, it stays hidden in the reused popup for as long as the ref lives.
            if (App.unlocked) {
                PopupMenu popupMenu5 = (PopupMenu) popup.element;
                Menu menu;
                MenuItem findItem2 = (popupMenu5 == null || (menu = popupMenu5.getMenu()) == null) ? null : menu.findItem(2131296811);
                if (findItem2 != null) {
                    findItem2.setVisible(false);
                }
            }
            PopupMenu popupMenu6 = (PopupMenu) popup.element;
            if (popupMenu6 == null) {
                return;
            }
            popupMenu6.show();
                return;
            default:
                DialogHolder dialogHolder = (DialogHolder) first;
            View targetView = (View) second;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "this$0");
            // Nothing happens when the DialogHolder is not attached to an activity, which also
            // keeps requireActivity from throwing.
            if (dialogHolder.getActivity() != null) {
                // With no logged-in user, login runs first and LoginCallback carries the view and
                // holder forward. Otherwise, onUserReady is called at once.
                if (LoginState.LoginStateHolder.getUser() == null) {
                    FragmentActivity requireActivity = dialogHolder.requireActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    LoginState.LoginStateHolder.login(requireActivity, new LoginCallback(targetView, dialogHolder));
                } else {
                    DialogHolder.onUserReady(targetView, dialogHolder);
                }
            }
                return;
        }
    }
}
