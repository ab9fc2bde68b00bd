package app.ui.listeners;

import android.view.View;

import app.usage2.UsageUtilKt;
import com.w.applimit.R;
import com.w.applimit.ui.ExportActivity;

/**
 * Snackbar action after a successful export: shares the written file. Every kind does the same
 * thing.
 */
public final class ExportFileAction implements View.OnClickListener {
    public final ExportActivity activity;
    public final String path;
    public final int kind;

    public ExportFileAction(ExportActivity exportActivity, String str, int i) {
        this.activity = exportActivity;
        // The path is fixed when the action is built, so the snackbar shares that export even
        // after later ones.
        this.path = str;
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        UsageUtilKt.shareFile(this.activity, this.path, this.activity.getString(R.string.app_name));
    }
}
