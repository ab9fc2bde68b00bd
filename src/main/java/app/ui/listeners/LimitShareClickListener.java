/*
 * Click handler that opens the time range dialog for one app. It passes the activity, app name,
 * icon, chosen limit times, the AppLimitItem callback and the anchor view to
 * LimitDialogHolder.LimitDialogs.showTimeRangeDialog.
 */
package app.ui.listeners;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.w.applimit.ui.CheckAppListActivity;

import java.util.ArrayList;

public final class LimitShareClickListener implements View.OnClickListener {

    public final Activity activity;
    public final String appName;
    public final Drawable icon;
    public final ArrayList limitTimes;
    public final CheckAppListActivity.AppLimitItem callback;
    public final View view;

    /**
     * The parameter order differs from the field order: icon and view come before callback,
     * appName and limitTimes.
     */
    public LimitShareClickListener(Activity activity, Drawable icon, View view, CheckAppListActivity.AppLimitItem callback, String appName, ArrayList limitTimes) {
        this.activity = activity;
        this.appName = appName;
        this.icon = icon;
        this.limitTimes = limitTimes;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        Drawable drawable = this.icon;
        CheckAppListActivity.AppLimitItem appLimitItem = this.callback;
        View anchorView = this.view;
        Activity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
        String appName = this.appName;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appName, "$appName");
        ArrayList limitTimes = this.limitTimes;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(limitTimes, "$limitTimes");
        // Only the activity, app name and limit times are null-checked. The icon, callback and
        // anchor view are passed on as they are, with null and -1 as the last two arguments.
        LimitDialogHolder.LimitDialogs.showTimeRangeDialog(activity, appName, drawable, limitTimes, appLimitItem, anchorView, null, -1);
    }
}
