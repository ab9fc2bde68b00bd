/*
 * Snackbar action that requests WRITE_EXTERNAL_STORAGE for AppWeekActivity with request code 1.
 * Every kind value takes the same path, so kinds 0 and 1 behave alike.
 */
package app.ui.listeners;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.w.applimit.ui.AppWeekActivity;

public final class StoragePermissionListener implements View.OnClickListener {

    public final int kind;
    public final AppWeekActivity activity;

    public StoragePermissionListener(AppWeekActivity appWeekActivity, int i) {
        this.kind = i;
        this.activity = appWeekActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // The outcome is reported to the activity's onRequestPermissionsResult under
                // request code 1.
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return;
        }
    }
}
