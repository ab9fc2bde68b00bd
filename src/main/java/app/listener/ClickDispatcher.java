/*
 * Routes a view click to one behaviour chosen by an integer action code fixed at construction,
 * with the single target object cast to the type that code expects. Codes 0 to 21 each have their
 * own branch: most back out of or finish a screen, dismiss a dialog, or replay a click on another
 * control, and codes 11 and 14 to 17 expand a collapsed app list in a fragment. Any other code
 * treats the target as a plain View.OnClickListener and forwards the click. A target of the wrong
 * type fails with ClassCastException only when the click arrives.
 */
package app.listener;

import com.w.applimit.R;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.adapter.CheckAppSelectAdapter;
import com.w.applimit.adapter.TodayAppInfoAdapter;
import com.w.applimit.adapter.WeekAppInfoAdapter;
import com.w.applimit.adapter.WeekAppLauncherInfoAdapter;
import com.w.applimit.adapter.WeekAppNotificationInfoAdapter;
import com.w.applimit.adapter.WeekAppUnlockInfoAdapter;
import com.w.applimit.ui.AppWeekActivity;
import com.w.applimit.ui.ExAppListActivity;
import com.w.applimit.ui.SettingMainPicActivity;
import com.w.applimit.ui.SkipHealthAppListActivity;
import com.w.applimit.ui.SplashActivity2;
import com.w.applimit.ui.TrHomeActivity;
import com.w.applimit.ui.WebActivity;
import com.w.applimit.ui.main.TodayDetailFragment;
import com.w.applimit.ui.main.WeekDataActivity;
import com.w.applimit.ui.main.WeekDetailAppTimesActivity;
import com.w.applimit.ui.main.WeekDetailFragment;
import com.w.applimit.ui.main.WeekDetailLauncherFragment;
import com.w.applimit.ui.main.WeekDetailNotificationFragment;
import com.w.applimit.ui.main.WeekDetailUnlockFragment;
import com.w.applimit.ui.service.BlackHoleSettingActivity;
import com.w.applimit.ui.service.BlockTimingActivity;

import app.ui.listeners.DateRangePickerDialog;
import app.quabebex.HealthWindowManager;
import app.quabebex.HomeTipsDialog;

/**
 * Click listener whose behaviour is picked by {@link #action}. The {@link #target} field
 * holds the object the click acts on (activity, fragment, view holder, callback, etc.).
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick; values 0 to 21 have their own branch and every other
     * value falls to the forwarding default.
     */
    public final int action;
    /**
     * Kept as Object so one class serves every action; each branch casts it, so callers must pair
     * the action with the matching type, for example action 2 with an AppWeekActivity and action
     * 20 with a HealthWindowManager.
     */
    public final Object target;

    /**
     * No type check happens here; a mismatched pair is only detected by the cast inside onClick.
     */
    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // Replays the click on the row's checkbox, so tapping the row runs the checkbox's
                // own click and checked-change handling.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
                ((CheckAppSelectAdapter.AppInfoViewHolder)holder).checkBox.performClick();
                break;
            }

            case 1: {
                WeekAppUnlockInfoAdapter adapter = (WeekAppUnlockInfoAdapter) target;
                // Calls the adapter's label formatter function with an empty string; whatever it
                // returns is discarded.
                adapter.getLabelFormatter().invoke("");
                break;
            }

            case 2: {
                AppWeekActivity activity = (AppWeekActivity) target;
                activity.onBackPressed();
                break;
            }

            case 3: {
                // Forwards the clicked view to the kotlin.jvm.functions.Function1 callback unchanged.
                kotlin.jvm.functions.Function1 listener = (kotlin.jvm.functions.Function1) target;
                listener.invoke(v);
                break;
            }

            case 4: {
                DateRangePickerDialog dialog = (DateRangePickerDialog) target;
                // The dialog field can be null; in that case the click does nothing.
                AppCompatDialog currentDialog = dialog.dialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
                break;
            }

            case 5: {
                ExAppListActivity activity = (ExAppListActivity) target;
                activity.onBackPressed();
                break;
            }

            case 6: {
                SettingMainPicActivity activity = (SettingMainPicActivity) target;
                activity.onBackPressed();
                break;
            }

            case 7: {
                SkipHealthAppListActivity activity = (SkipHealthAppListActivity) target;
                activity.onBackPressed();
                break;
            }

            case 8: {
                // Cases 8 to 10 call finish() directly instead of onBackPressed(), so the activity
                // closes without passing through any back handling it overrides.
                SplashActivity2 activity = (SplashActivity2) target;
                activity.finish();
                break;
            }

            case 9: {
                TrHomeActivity activity = (TrHomeActivity) target;
                activity.finish();
                break;
            }

            case 10: {
                WebActivity activity = (WebActivity) target;
                activity.finish();
                break;
            }

            // Cases 11 to 17 hide the "more" views and expand the list from position 6 on
            case 11: {
                TodayDetailFragment fragment = (TodayDetailFragment) target;
                // Hides the views with ids tv_collapse and v_gradient before the list is expanded.
                fragment.findView(R.id.tv_collapse).setVisibility(View.GONE);
                fragment.findView(R.id.v_gradient).setVisibility(View.GONE);
                // The view with this numeric id is cast to RecyclerView, which throws
                // ClassCastException if it is another view type; if its adapter is not a
                // TodayAppInfoAdapter, the collapsed flag is left untouched.
                RecyclerView.Adapter adapter = ((RecyclerView) fragment.findView(2131297289)).getAdapter();
                TodayAppInfoAdapter todayAppInfoAdapter = adapter instanceof TodayAppInfoAdapter ? (TodayAppInfoAdapter)adapter : null;
                if (todayAppInfoAdapter != null) {
                    // Cleared before the insert notification below, so the adapter is already in
                    // its expanded state when RecyclerView handles the insertion.
                    todayAppInfoAdapter.collapsed = false;
                }
                // The adapter is fetched and type-checked again, and the insertion is announced
                // only when it is a TodayAppInfoAdapter.
                adapter = ((RecyclerView) fragment.findView(2131297289)).getAdapter();
                todayAppInfoAdapter = adapter instanceof TodayAppInfoAdapter ? (TodayAppInfoAdapter)adapter : null;
                if (todayAppInfoAdapter != null) {
                    int itemCount = 7;
                    RecyclerView.Adapter adapter1 = ((RecyclerView) fragment.findView(2131297289)).getAdapter();
                    if (adapter1 != null) {
                        // The count is the adapter's full getItemCount() read after the flag
                        // change; with 10 items the call becomes notifyItemRangeInserted(6, 10).
                        // The value 7 is used only when this third lookup returns no adapter.
                        itemCount = adapter1.getItemCount();
                    }
                    // Position 6 is the first row announced as new, so rows 0 to 5 are treated as
                    // already on screen while collapsed.
                    todayAppInfoAdapter.notifyItemRangeInserted(6, itemCount);
                }
                break;
            }

            case 12: {
                WeekDataActivity activity = (WeekDataActivity) target;
                activity.onBackPressed();
                break;
            }

            case 13: {
                WeekDetailAppTimesActivity activity = (WeekDetailAppTimesActivity) target;
                activity.onBackPressed();
                break;
            }

            case 14: {
                WeekDetailFragment fragment = (WeekDetailFragment) target;
                // Same expand sequence as case 11, but the views come from getCachedView and the
                // adapter must be a WeekAppInfoAdapter, whose collapsed field is set directly.
                fragment.getCachedView(R.id.tv_collapse).setVisibility(View.GONE);
                fragment.getCachedView(R.id.v_gradient).setVisibility(View.GONE);
                RecyclerView.Adapter adapter = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                WeekAppInfoAdapter weekAppInfoAdapter = adapter instanceof WeekAppInfoAdapter ? (WeekAppInfoAdapter)adapter : null;
                if (weekAppInfoAdapter != null) {
                    weekAppInfoAdapter.collapsed = false;
                }
                adapter = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                weekAppInfoAdapter = adapter instanceof WeekAppInfoAdapter ? (WeekAppInfoAdapter)adapter : null;
                if (weekAppInfoAdapter != null) {
                    int itemCount = 7;
                    RecyclerView.Adapter adapter1 = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                    if (adapter1 != null) {
                        itemCount = adapter1.getItemCount();
                    }
                    weekAppInfoAdapter.notifyItemRangeInserted(6, itemCount);
                }
                break;
            }

            case 15: {
                WeekDetailLauncherFragment fragment = (WeekDetailLauncherFragment) target;
                fragment.getCachedView(R.id.tv_collapse).setVisibility(View.GONE);
                fragment.getCachedView(R.id.v_gradient).setVisibility(View.GONE);
                RecyclerView.Adapter adapter = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                WeekAppLauncherInfoAdapter weekAppLauncherInfoAdapter = adapter instanceof WeekAppLauncherInfoAdapter ? (WeekAppLauncherInfoAdapter)adapter : null;
                if (weekAppLauncherInfoAdapter != null) {
                    // This adapter exposes the flag through setCollapsed rather than a public
                    // field; otherwise the steps match case 14, including the insertion starting
                    // at position 6.
                    weekAppLauncherInfoAdapter.setCollapsed(false);
                }
                adapter = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                weekAppLauncherInfoAdapter = adapter instanceof WeekAppLauncherInfoAdapter ? (WeekAppLauncherInfoAdapter)adapter : null;
                if (weekAppLauncherInfoAdapter != null) {
                    int itemCount = 7;
                    RecyclerView.Adapter adapter1 = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                    if (adapter1 != null) {
                        itemCount = adapter1.getItemCount();
                    }
                    weekAppLauncherInfoAdapter.notifyItemRangeInserted(6, itemCount);
                }
                break;
            }

            case 16: {
                WeekDetailNotificationFragment fragment = (WeekDetailNotificationFragment) target;
                fragment.getCachedView(R.id.tv_collapse).setVisibility(View.GONE);
                fragment.getCachedView(R.id.v_gradient).setVisibility(View.GONE);
                RecyclerView.Adapter adapter = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                WeekAppNotificationInfoAdapter weekAppNotificationInfoAdapter = adapter instanceof WeekAppNotificationInfoAdapter ? (WeekAppNotificationInfoAdapter)adapter : null;
                if (weekAppNotificationInfoAdapter != null) {
                    // Same sequence as case 15, applied to a WeekAppNotificationInfoAdapter.
                    weekAppNotificationInfoAdapter.setCollapsed(false);
                }
                adapter = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                weekAppNotificationInfoAdapter = adapter instanceof WeekAppNotificationInfoAdapter ? (WeekAppNotificationInfoAdapter)adapter : null;
                if (weekAppNotificationInfoAdapter != null) {
                    int itemCount = 7;
                    RecyclerView.Adapter adapter1 = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                    if (adapter1 != null) {
                        itemCount = adapter1.getItemCount();
                    }
                    weekAppNotificationInfoAdapter.notifyItemRangeInserted(6, itemCount);
                }
                break;
            }

            case 17: {
                WeekDetailUnlockFragment fragment = (WeekDetailUnlockFragment) target;
                fragment.getCachedView(R.id.tv_collapse).setVisibility(View.GONE);
                fragment.getCachedView(R.id.v_gradient).setVisibility(View.GONE);
                RecyclerView.Adapter adapter = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                WeekAppUnlockInfoAdapter weekAppUnlockInfoAdapter = adapter instanceof WeekAppUnlockInfoAdapter ? (WeekAppUnlockInfoAdapter)adapter : null;
                if (weekAppUnlockInfoAdapter != null) {
                    // Same sequence as case 15, applied to a WeekAppUnlockInfoAdapter.
                    weekAppUnlockInfoAdapter.setCollapsed(false);
                }
                adapter = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                weekAppUnlockInfoAdapter = adapter instanceof WeekAppUnlockInfoAdapter ? (WeekAppUnlockInfoAdapter)adapter : null;
                if (weekAppUnlockInfoAdapter != null) {
                    int itemCount = 7;
                    RecyclerView.Adapter adapter1 = ((RecyclerView) fragment.getCachedView(2131297289)).getAdapter();
                    if (adapter1 != null) {
                        itemCount = adapter1.getItemCount();
                    }
                    weekAppUnlockInfoAdapter.notifyItemRangeInserted(6, itemCount);
                }
                break;
            }

            case 18: {
                // The view found by numeric id on this activity is cast to SwitchCompat and
                // clicked, so this click toggles that switch through its own click handling.
                BlackHoleSettingActivity activity = (BlackHoleSettingActivity) target;
                ((SwitchCompat) activity.getCachedView(2131296965)).performClick();
                break;
            }

            case 19: {
                BlockTimingActivity activity = (BlockTimingActivity) target;
                activity.onBackPressed();
                break;
            }

            case 20: {
                HealthWindowManager manager = (HealthWindowManager) target;
                manager.hide();
                // Set after hide() returns, as wall-clock milliseconds from
                // System.currentTimeMillis(), so lastHideTime reflects when the window was
                // actually hidden.
                manager.lastHideTime = System.currentTimeMillis();
                break;
            }

            case 21: {
                HomeTipsDialog dialog = (HomeTipsDialog) target;
                dialog.close(true);
                break;
            }

            default: {
                // Fallback for any action outside 0 to 21: the target must itself be a
                // View.OnClickListener, and it receives the same clicked view.
                View.OnClickListener listener = (View.OnClickListener) target;
                listener.onClick(v);
                break;
            }
        }
    }
}
