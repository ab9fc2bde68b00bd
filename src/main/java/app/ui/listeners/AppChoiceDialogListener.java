/*
 * Turns a click into a second, three-item dialog for one app. The new dialog reuses the clicked
 * app's icon. Its item clicks go to CheckAppListClickListener with the same group, package name,
 * limit list, selection list and completion callback. The clicked position is ignored, so every
 * button or item wired to this listener opens the same menu.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.w.applimit.App;
import com.w.applimit.ui.CheckAppListActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AppChoiceDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Drawable icon;
    public final ArrayList limitTimes;
    public final CheckAppListActivity.AppLimitGroup appItem;
    public final String packageName;
    public final ArrayList selectAppList;
    /**
     * Passed unchanged to CheckAppListClickListener and from there to the time-limit loader.
     */
    public final Function1 onComplete;

    public AppChoiceDialogListener(Activity activity, Drawable icon, ArrayList limitTimes, CheckAppListActivity.AppLimitGroup appItem, String packageName, ArrayList selectAppList, Function1 onComplete) {
        this.activity = activity;
        this.icon = icon;
        this.limitTimes = limitTimes;
        this.appItem = appItem;
        this.packageName = packageName;
        this.selectAppList = selectAppList;
        this.onComplete = onComplete;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CheckAppListActivity.AppLimitGroup appItem = this.appItem;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        ArrayList limitTimes = this.limitTimes;
        Intrinsics.checkNotNullParameter(limitTimes, "$limitTimes");
        String packageName = this.packageName;
        Intrinsics.checkNotNullParameter(packageName, "$app_packageName");
        ArrayList selectAppList = this.selectAppList;
        Intrinsics.checkNotNullParameter(selectAppList, "$selectAppList");
        Function1 onComplete = this.onComplete;
        Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
        // Item order is what CheckAppListClickListener acts on: position 0 reloads the time
        // limits, 1 applies the limitation service to the group's first app, and 2 only closes the
        // dialog. Labels come from the application context, not the activity.
        String[] items = new String[3];
        items[0] = App.AppStats.getContext().getString(2131820675);
        items[1] = App.AppStats.getContext().getString(2131821040);
        items[2] = App.AppStats.getContext().getString(2131820633);
        new AlertDialog.Builder(activity).setTitle(2131820674).setIcon(icon)
                .setItems((CharSequence[]) items, new CheckAppListClickListener(appItem, packageName, limitTimes, selectAppList, onComplete)).show();
    }
}
