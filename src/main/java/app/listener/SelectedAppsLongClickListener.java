/*
 * Shows a short toast listing the selected apps' names when a view is long-pressed.
 */
package app.listener;

import android.view.View;

import com.w.applimit.ui.CheckAppListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.ToastUtils;

public final class SelectedAppsLongClickListener implements View.OnLongClickListener {
    public final List selectedApps;

    public SelectedAppsLongClickListener(List selectedApps) {
        this.selectedApps = selectedApps;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View it) {
        List selectedApps = this.selectedApps;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedApps, "$selectAppList");
        // The toast text is the list's text form, e.g. [A, B], or [] when nothing is selected.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(selectedApps, 10));
        Iterator iterator = selectedApps.iterator();
        while (iterator.hasNext()) {
            arrayList.add(((CheckAppListActivity.AppLimitItem) iterator.next()).appName);
        }
        ToastUtils.showShortToast(String.valueOf(arrayList));
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
