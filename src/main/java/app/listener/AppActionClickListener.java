/*
 * Runs one of two row-click actions, chosen by kind. For kind 0, it checks the overlay permission.
 * If the permission is missing, it asks for it in a dialog. Otherwise it toasts the selected app
 * names and passes a RefreshUsageAction through PasswordGate. For any other kind, it flips an
 * AppLimitationItem's time between 0 and 1, subject to user type and unlock state, and then
 * redraws the row.
 */
package app.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.view.View;

import com.w.applimit.App;
import com.w.applimit.adapter.CheckAppAdapter;
import com.w.applimit.adapter.SkipHealthAppAdapter;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.SkipHealthAppListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.listeners.PasswordGate;
import app.usage2.HelpLinks;
import app.util.ToastUtils;

public final class AppActionClickListener implements View.OnClickListener {
    // Selects the action run by onClick; the types of first, second and third depend on it.
    public final int kind;
    /**
     * For kind 0, these hold the CheckAppAdapter, the list of CheckAppListActivity.AppLimitItem
     * and the AppLimitGroup. For other kinds, they hold the AppLimitationItem, the Context used
     * for toasts and the SkipHealthAppAdapter.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int position;

    public AppActionClickListener(Object first, Object second, Object third, int position, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                CheckAppAdapter checkAppAdapter = (CheckAppAdapter) first;
            List selectAppList = (List) second;
            CheckAppListActivity.AppLimitGroup group = (CheckAppListActivity.AppLimitGroup) third;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(checkAppAdapter, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectAppList, "$selectAppList");
            // The SDK test comes first because Settings.canDrawOverlays exists only from API 23,
            // so older releases go straight to the permitted branch.
            int sdkInt = Build.VERSION.SDK_INT;
            Context context = checkAppAdapter.context;
            // Without the overlay permission the user is asked to grant it first.
            if (sdkInt < 23 || Settings.canDrawOverlays(context)) {
                // Collects each selected item's appName. The toast shows the list's text form,
                // e.g. [A, B], or [] when nothing is selected.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(selectAppList, 10));
                Iterator iterator = selectAppList.iterator();
                while (iterator.hasNext()) {
                    arrayList.add(((CheckAppListActivity.AppLimitItem) iterator.next()).appName);
                }
                ToastUtils.showShortToast(String.valueOf(arrayList));
                PasswordGate.checkPassword(context, false, new RefreshUsageAction(group, checkAppAdapter, position));
            } else {
                kotlin.jvm.internal.Ref.IntRef flag = new kotlin.jvm.internal.Ref.IntRef();
                flag.element = 1;
                AlertDialog show = new AlertDialog.Builder(context).setTitle(context.getString(2131820599)).setMessage(Html.fromHtml(context.getString(2131820809))).setCancelable(false).setPositiveButton(context.getString(2131820913), null).show();
                // getButton returns a button only after show(), so the listener is attached here.
                // A listener set on the button itself also keeps the dialog from closing on its
                // own, which leaves OverlayPermissionClickListener in charge.
                show.getButton(-1).setOnClickListener(new OverlayPermissionClickListener(checkAppAdapter, flag, show));
            }
                return;
            default:
                SkipHealthAppListActivity.AppLimitationItem data = (SkipHealthAppListActivity.AppLimitationItem) first;
            Context toastContext = (Context) second;
            SkipHealthAppAdapter skipAdapter = (SkipHealthAppAdapter) third;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$data");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skipAdapter, "this$0");
            // Worked cases: time 1 becomes 0 for anyone. From any other value, user type 9 sets 1,
            // user type 1 or App.unlocked sets 1, and anyone else sees the help screen with time
            // unchanged.
            if (data.time == 1L) {
                data.time = 0L;
            } else {
                App.companion.getContext();
                if (9 == App.getUserType()) {
                    data.time = 1L;
                    ToastUtils.showToast(toastContext.getString(2131820904));
                } else {
                    App.companion.getContext();
                    if (1 != App.getUserType() && !App.unlocked) {
                        HelpLinks.HelpNavigator.show(skipAdapter.context);
                    } else {
                        data.time = 1L;
                        ToastUtils.showToast(toastContext.getString(2131820904));
                    }
                }
            }
            // Runs on every path, including the help-screen one, so the row always rebinds.
            skipAdapter.notifyItemChanged(position);
                return;
        }
    }
}
