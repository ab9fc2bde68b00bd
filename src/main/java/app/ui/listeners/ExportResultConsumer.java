/*
 * RxJava consumer that ends an export run: it dismisses the progress dialog shown during the
 * export, then reports the outcome in a snackbar. The five branches selected by caseIndex differ
 * only in which listener objects they attach, so each export variant gets its own follow-up action
 * while sharing the dismissal and the empty-path check. An empty or null result leads to a
 * permission snackbar anchored on export2Btn. A non-empty path leads to a snackbar anchored on
 * export1Btn that carries the path to ExportFileAction.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.w.applimit.R;
import com.w.applimit.ui.ExportActivity;
import app.usage2.UsageUtilKt;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the exported file path: an empty path asks for storage permission,
 * otherwise the result is offered with an export action.
 */
public final class ExportResultConsumer implements Consumer {
    /**
     * Chooses the branch in accept; 0 to 3 have their own cases and every other value, including
     * 4, uses the default branch.
     */
    public final int caseIndex;
    /**
     * Dialog shown while the export runs; each branch dismisses it before inspecting the result,
     * so it closes on both success and empty results.
     */
    public final ProgressDialog progressDialog;
    /**
     * Activity whose strings, cached views and pathMessage build the snackbar, and which every
     * attached listener also receives.
     */
    public final ExportActivity activity;

    public ExportResultConsumer(ProgressDialog progressDialog2, ExportActivity exportActivity, int i) {
        this.caseIndex=i;
        this.progressDialog=progressDialog2;
        this.activity=exportActivity;
    }
    @Override
    public final void accept(Object obj) {
        // Each branch returns right after showing its snackbar, so exactly one snackbar is shown
        // per result.
        switch (this.caseIndex) {
            case 0:
                ExportActivity exportActivity = this.activity;
                // The emitted value must be a String path; any other type fails this cast before
                // the dialog is dismissed.
                String str = (String) obj;
                // Both checks fail fast on null before the dialog is touched, so a null dialog or
                // activity shows nothing.
                Intrinsics.checkNotNullParameter(this.progressDialog, "$progressDialog");
                Intrinsics.checkNotNullParameter(exportActivity, "this$0");
                this.progressDialog.dismiss();
                // TextUtils.isEmpty treats both null and "" as empty, so a missing path and a
                // blank one both take the permission route.
                if (TextUtils.isEmpty(str)) {
                    String string = exportActivity.getString(R.string.open_storage_permission);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.open_storage_permission)");
                    String string2 = exportActivity.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.confirm)");
                    // The findCachedView result is cast to TextView and null-checked; a layout
                    // without export2Btn fails here instead of passing null to showSnackbar.
                    TextView textView = (TextView) exportActivity.findCachedView(R.id.export2Btn);
                    Intrinsics.checkNotNullExpressionValue(textView, "export2Btn");
                    // Case 0 alone reuses ExportButtonListener with code 2, so tapping confirm
                    // requests write-storage permission directly.
                    UsageUtilKt.showSnackbar(string, string2, textView, new ExportButtonListener(exportActivity, 2));
                    return;
                }
                String string3 = exportActivity.getString(R.string.export);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.export)");
                // The success snackbar is anchored on export1Btn, while the permission one uses
                // export2Btn.
                TextView textView2 = (TextView) exportActivity.findCachedView(R.id.export1Btn);
                Intrinsics.checkNotNullExpressionValue(textView2, "export1Btn");
                // The non-empty path travels only inside this listener, with code 4 for case 0;
                // the other branches pass different codes.
                ExportFileAction listener= new ExportFileAction(exportActivity, str, 4);
                // The snackbar text comes from the activity's pathMessage field, not from str; str
                // only reaches the user through the action listener.
                UsageUtilKt.showSnackbar(exportActivity.pathMessage, string3, textView2, listener);
                return;
            // Same sequence as case 0; only the listener codes differ (permission 5, file 3).
            case 1:
                ExportActivity exportActivity2 = this.activity;
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(this.progressDialog, "$progressDialog");
                Intrinsics.checkNotNullParameter(exportActivity2, "this$0");
                this.progressDialog.dismiss();
                if (TextUtils.isEmpty(str2)) {
                    String string4 = exportActivity2.getString(R.string.open_storage_permission);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.open_storage_permission)");
                    String string5 = exportActivity2.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.confirm)");
                    TextView textView3 = (TextView) exportActivity2.findCachedView(R.id.export2Btn);
                    Intrinsics.checkNotNullExpressionValue(textView3, "export2Btn");
                    // Cases 1 to 4 attach ExportActionListener instead, with codes 5, 2, 4 and 3
                    // respectively, all on the same confirm button.
                    UsageUtilKt.showSnackbar(string4, string5, textView3, new ExportActionListener(exportActivity2, 5));
                    return;
                }
                String string6 = exportActivity2.getString(R.string.export);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.export)");
                TextView textView4 = (TextView) exportActivity2.findCachedView(R.id.export1Btn);
                Intrinsics.checkNotNullExpressionValue(textView4, "export1Btn");
                ExportFileAction listener2 = new ExportFileAction(exportActivity2, str2, 3);
                UsageUtilKt.showSnackbar(exportActivity2.pathMessage, string6, textView4, listener2);
                return;
            // Case 2 repeats the sequence with permission listener code 2 and file code 0.
            case 2:
                ExportActivity exportActivity3 = this.activity;
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(this.progressDialog, "$progressDialog");
                Intrinsics.checkNotNullParameter(exportActivity3, "this$0");
                this.progressDialog.dismiss();
                if (TextUtils.isEmpty(str3)) {
                    String string7 = exportActivity3.getString(R.string.open_storage_permission);
                    Intrinsics.checkNotNullExpressionValue(string7, "getString(R.string.open_storage_permission)");
                    String string8 = exportActivity3.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(string8, "getString(R.string.confirm)");
                    TextView textView5 = (TextView) exportActivity3.findCachedView(R.id.export2Btn);
                    Intrinsics.checkNotNullExpressionValue(textView5, "export2Btn");
                    UsageUtilKt.showSnackbar(string7, string8, textView5, new ExportActionListener(exportActivity3, 2));
                    return;
                }
                String string9 = exportActivity3.getString(R.string.export);
                Intrinsics.checkNotNullExpressionValue(string9, "getString(R.string.export)");
                TextView textView6 = (TextView) exportActivity3.findCachedView(R.id.export1Btn);
                Intrinsics.checkNotNullExpressionValue(textView6, "export1Btn");
                ExportFileAction listener3 = new ExportFileAction(exportActivity3, str3, 0);
                UsageUtilKt.showSnackbar(exportActivity3.pathMessage, string9, textView6, listener3);
                return;
            // Case 3 uses permission code 4 and file code 2.
            case 3:
                ExportActivity exportActivity4 = this.activity;
                String str4 = (String) obj;
                Intrinsics.checkNotNullParameter(this.progressDialog, "$progressDialog");
                Intrinsics.checkNotNullParameter(exportActivity4, "this$0");
                this.progressDialog.dismiss();
                if (TextUtils.isEmpty(str4)) {
                    String string10 = exportActivity4.getString(R.string.open_storage_permission);
                    Intrinsics.checkNotNullExpressionValue(string10, "getString(R.string.open_storage_permission)");
                    String string11 = exportActivity4.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(string11, "getString(R.string.confirm)");
                    TextView textView7 = (TextView) exportActivity4.findCachedView(R.id.export2Btn);
                    Intrinsics.checkNotNullExpressionValue(textView7, "export2Btn");
                    UsageUtilKt.showSnackbar(string10, string11, textView7, new ExportActionListener(exportActivity4, 4));
                    return;
                }
                String string12 = exportActivity4.getString(R.string.export);
                Intrinsics.checkNotNullExpressionValue(string12, "getString(R.string.export)");
                TextView textView8 = (TextView) exportActivity4.findCachedView(R.id.export1Btn);
                Intrinsics.checkNotNullExpressionValue(textView8, "export1Btn");
                ExportFileAction listener4 = new ExportFileAction(exportActivity4, str4, 2);
                UsageUtilKt.showSnackbar(exportActivity4.pathMessage, string12, textView8, listener4);
                return;
            // Reached for caseIndex 4 and any unexpected value; uses permission code 3 and file
            // code 1.
            default:
                ExportActivity exportActivity5 = this.activity;
                String str5 = (String) obj;
                Intrinsics.checkNotNullParameter(this.progressDialog, "$progressDialog");
                Intrinsics.checkNotNullParameter(exportActivity5, "this$0");
                this.progressDialog.dismiss();
                if (TextUtils.isEmpty(str5)) {
                    String string13 = exportActivity5.getString(R.string.open_storage_permission);
                    Intrinsics.checkNotNullExpressionValue(string13, "getString(R.string.open_storage_permission)");
                    String string14 = exportActivity5.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(string14, "getString(R.string.confirm)");
                    TextView textView9 = (TextView) exportActivity5.findCachedView(R.id.export2Btn);
                    Intrinsics.checkNotNullExpressionValue(textView9, "export2Btn");
                    UsageUtilKt.showSnackbar(string13, string14, textView9, new ExportActionListener(exportActivity5, 3));
                    return;
                }
                String string15 = exportActivity5.getString(R.string.export);
                Intrinsics.checkNotNullExpressionValue(string15, "getString(R.string.export)");
                TextView textView10 = (TextView) exportActivity5.findCachedView(R.id.export1Btn);
                Intrinsics.checkNotNullExpressionValue(textView10, "export1Btn");
                // Default branch file code 1 completes the set 0 to 4, so each branch hands
                // ExportFileAction a distinct code.
                ExportFileAction listener5 = new ExportFileAction(exportActivity5, str5, 1);
                UsageUtilKt.showSnackbar(exportActivity5.pathMessage, string15, textView10, listener5);
                return;
        }
    }
}
