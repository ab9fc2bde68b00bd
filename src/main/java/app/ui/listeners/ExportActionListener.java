package app.ui.listeners;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.w.applimit.ui.ExportActivity;

/**
 * Snackbar action after an export without a path: requests write access to storage with request
 * code 1. Every kind does the same thing.
 */
public final class ExportActionListener implements View.OnClickListener {
    public final ExportActivity activity;
    public final int kind;

    public ExportActionListener(ExportActivity exportActivity, int i) {
        this.activity = exportActivity;
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        // Request code 1 identifies this request when the activity receives the permission result.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }
}
