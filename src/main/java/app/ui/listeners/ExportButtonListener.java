/*
 * Click handler for the export screen, where an action code given at construction picks one of
 * four behaviours against a single ExportActivity. Codes 0 and 1 open the export dialog for
 * members of type 9 or 1, or when App.unlocked is set. Otherwise they show an ad prompt whose
 * callback is bound to the same activity. Code 2 asks for storage write permission, and any other
 * code acts as Back. ExportResultConsumer creates code 2 for its permission snackbar.
 */
package app.ui.listeners;

import android.view.View;

import androidx.core.app.ActivityCompat;

import app.usage2.HelpLinks;
import kotlin.jvm.internal.Intrinsics;
import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.ExportActivity;

public final class ExportButtonListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values outside 0 to 2 fall to the default branch.
     */
    public final int action;
    public final ExportActivity activity;

    public ExportButtonListener(ExportActivity exportActivity, int i) {
        this.action=i;
        this.activity=exportActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ExportActivity exportActivity = this.activity;
                int i = ExportActivity.defaultType;
                Intrinsics.checkNotNullParameter(exportActivity, "this$0");
                // Gate shared with case 1: either member type or the global unlock flag lets the
                // user export directly, skipping the ad prompt.
                if (9 == BaseActivity.getMemberType() || 1 == BaseActivity.getMemberType() || App.unlocked) {
                    exportActivity.showExportDialog(new ExportCsvAction(exportActivity), new ExportDateRangeCallback(exportActivity));
                    return;
                }
                String tag = HelpLinks.TAG;
                String string = exportActivity.getString(R.string.export_data_ad);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.export_data_ad)");
                HelpLinks.INSTANCE.showAdPrompt(exportActivity, string, new ExportPromptAction(exportActivity));
                return;
            case 1:
                ExportActivity exportActivity2 = this.activity;
                int i2 = ExportActivity.defaultType;
                Intrinsics.checkNotNullParameter(exportActivity2, "this$0");
                if (9 == BaseActivity.getMemberType() || 1 == BaseActivity.getMemberType() || App.unlocked) {
                    // Same gate as case 0 but with a different pair of dialog callbacks.
                    exportActivity2.showExportDialog(new ExportCsvAction3(exportActivity2), new ExportTxtAction4(exportActivity2));
                    return;
                }
                String tag2 = HelpLinks.TAG;
                String string2 = exportActivity2.getString(R.string.export_data_ad);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.export_data_ad)");
                HelpLinks.INSTANCE.showAdPrompt(exportActivity2, string2, new ExportActivityAction(exportActivity2));
                return;
            case 2:
                ExportActivity exportActivity3 = this.activity;
                int i3 = ExportActivity.defaultType;
                Intrinsics.checkNotNullParameter(exportActivity3, "this$0");
                // Request code 1 identifies this request when the result comes back to the
                // activity's permission callback.
                ActivityCompat.requestPermissions(exportActivity3, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return;
            default:
                ExportActivity exportActivity4 = this.activity;
                int i4 = ExportActivity.defaultType;
                Intrinsics.checkNotNullParameter(exportActivity4, "this$0");
                // Any action code not 0, 1 or 2, such as 3 or -1, navigates back.
                exportActivity4.onBackPressed();
                return;
        }
    }
}
