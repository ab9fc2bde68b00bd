/*
 * Export choice: invoking it passes "csv" to the activity's exportLine and returns Unit.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExportCsvAction4 extends Lambda implements Function0 {
   public final ExportActivity activity;

   public ExportCsvAction4(ExportActivity activity) {
      super(0);
      this.activity = activity;
   }

   public final Object invoke() {
      // Same path as ExportTxtAction4; only the format string differs.
      activity.exportLine("csv");
      return Unit.INSTANCE;
   }
}
