/*
 * Static entry points for prompt dialogs: a bottom-sheet fragment, an alert whose message depends
 * on a mode number, and a confirm alert whose extra button carries a caller's callback.
 * showVipPrompt(int, ...) uses two stored timestamps to show its mode-1 prompt at most on the
 * second call of a calendar day. Each dialog helper catches exceptions thrown while building or
 * showing, so such failures do not reach the caller. The class also holds the header name that
 * RetryCounterInterceptor reads and rewrites.
 */
package app.usage2;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import app.dialog.PermissionDialogClickListener;
import app.ui.listeners.ActionDialogClickListener;
import app.ui.listeners.DialogClickHandler2;
import app.util.PreferencesHelper;
import com.w.applimit.R;
import com.w.applimit.utils.DialogHolder;

public final class HelpLinks {
    public static final String TAG = "HelpLinks";
    public static final String link = TAG, HELP_URL = TAG;
    /**
     * Companion and INSTANCE are one object; its methods are static, so either reference serves
     * only as a handle.
     */
    public static final HelpNavigator Companion = new HelpNavigator(), INSTANCE = Companion;

    /**
     * 特权、对话框
     */
    public static final class HelpNavigator {
        private HelpNavigator() {
        }

        /**
         * Casts without a check: a Context that is not an AppCompatActivity throws
         * ClassCastException.
         */
        public static void show(android.content.Context context) {
            show((AppCompatActivity) context);
        }

        /**
         * show, open and navigate all lead to the same bottom sheet.
         */
        public static void show(AppCompatActivity activity) {
            showBottomSheet(activity);
        }

        public static void open(AppCompatActivity activity) {
            showBottomSheet(activity);
        }

        public static void navigate(AppCompatActivity activity) {
            showBottomSheet(activity);
        }

        public static void openHelp(int i, AppCompatActivity activity) {
            showPromptDialog(i, activity);
        }

        /**
         * Mode 2 shows the prompt each time, skipping the daily check.
         */
        public static void showVipPrompt(AppCompatActivity activity) {
            showVipPrompt(2, activity);
        }

        public static void showAdPrompt(AppCompatActivity activity, String str, kotlin.jvm.functions.Function0 function0) {
            showConfirmDialog(activity, str, function0);
        }

        /**
         * Mode 1: the first call of a day only records the time and returns false; a later call
         * the same day shows the prompt, unless VIP_TIME_CONFETTI_AD also falls today, in which
         * case it returns true and shows nothing. Mode 2 shows the prompt and returns false; other
         * modes return false.
         */
        public static boolean showVipPrompt(int i, AppCompatActivity appCompatActivity) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
            Calendar calendar = Calendar.getInstance();
            Calendar oldCalendar = Calendar.getInstance();
            // Only year and day-of-year are compared in local time; e.g. 23:59 and 00:01 on the
            // next day count as different days.
            int y = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            if (i != 1) {
                if (i != 2) {
                    return false;
                }
                showPromptDialog(i, appCompatActivity);
                return false;
            }
            // A missing key reads as 0, the epoch, which never matches today, so the first call of
            // a day takes the else branch.
            oldCalendar.setTimeInMillis(PreferencesHelper.getInstance()
                    .getLong("vip_time_confetti", 0L));
            int year = oldCalendar.get(Calendar.YEAR);
            int day2 = oldCalendar.get(Calendar.DAY_OF_YEAR);
            if (y == year && day == day2) {
                oldCalendar.setTimeInMillis(PreferencesHelper.getInstance().getLong("VIP_TIME_CONFETTI_AD", 0L));
                int year2 = oldCalendar.get(Calendar.YEAR);
                int day3 = oldCalendar.get(Calendar.DAY_OF_YEAR);
                // A stored time from today suppresses the dialog and makes the method return true.
                if (y == year2 && day == day3) {
                    return true;
                }
                showPromptDialog(i, appCompatActivity);
                return false;
            } else {
                // Recording now sends later calls today into the inner check.
                PreferencesHelper.getInstance().putLong2("vip_time_confetti", System.currentTimeMillis());
                return false;
            }
        }

        public static void showPromptDialog(int i, final AppCompatActivity appCompatActivity) {
            try {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(appCompatActivity);
                final int i2 = i;
                // Modes 1 and 2 pick different message strings, other modes an empty one;
                // setCancelable(false) means only the buttons close the dialog.
                builder.setTitle(R.string.text_purchaser)
                        .setIcon(R.drawable.icon_vip2)
                        .setCancelable(false)
                        .setMessage(i2 != 1 ? i2 != 2 ? "" : appCompatActivity.getString(R.string.tips_vip_something_else)
                                : appCompatActivity.getString(R.string.tips_vip_confetti_screen_ad))
                        .setPositiveButton(appCompatActivity.getString(R.string.text_purchaser), new ActionDialogClickListener(10, appCompatActivity))
                        .setNeutralButton(appCompatActivity.getString(R.string.text_cancel), new DialogClickHandler2(5));
                // Only mode 1 gets the extra negative button, with the same action as the positive
                // one.
                if (i2 == 1) {
                    builder.setNegativeButton(appCompatActivity.getString(R.string.tips_vip_buy_once), new ActionDialogClickListener(10, appCompatActivity));
                }
                // Any exception while building or showing is dropped without logging.
                builder.show();
            } catch (Exception e) {
            }

        }

        public static void showBottomSheet(AppCompatActivity appCompatActivity) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
            try {
                DialogHolder bottomSheetDialogFragment = new DialogHolder();
                // A new fragment is created on each call; the tag lets the fragment manager find
                // the sheet later.
                bottomSheetDialogFragment.show(appCompatActivity.getSupportFragmentManager(), "pBottomSheetDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void showConfirmDialog(final AppCompatActivity appCompatActivity, String str, final kotlin.jvm.functions.Function0 function0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
            try {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(appCompatActivity);
                builder.setTitle(R.string.text_purchaser)
                        .setIcon(R.drawable.icon_vip2)
                        .setMessage(str)
                        .setPositiveButton(appCompatActivity.getString(R.string.text_purchaser), new ActionDialogClickListener(10, appCompatActivity))
                        .setNeutralButton(appCompatActivity.getString(R.string.text_cancel), new DialogClickHandler2(5));
                // Only this button carries function0, so the callback can run only through
                // PermissionDialogClickListener.
                builder.setNegativeButton(appCompatActivity.getString(R.string.text_confirm_the_purchase), new PermissionDialogClickListener(appCompatActivity, function0, builder, 2));
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Request header holding a counter that RetryCounterInterceptor increments
    public static final String headerName = String.valueOf((char) 116);
}
