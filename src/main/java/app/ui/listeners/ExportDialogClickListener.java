/*
 * Dialog button handler that runs the supplied Kotlin action on each click. The mode chooses only
 * which private handler runs, and both handlers invoke the same action and ignore the dialog and
 * button.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class ExportDialogClickListener implements DialogInterface.OnClickListener {
   /**
    * Zero routes to onExcelClick, and any other value routes to onAgreeClick.
    */
   public final int mode;
   public final Function0 action;

   public ExportDialogClickListener(Function0 action, int mode) {
       super();
       this.mode = mode;
      this.action = action;
   }

   public final void onClick(DialogInterface dialog, int which) {
        if (this.mode != 0) {
            onAgreeClick(dialog, which);
        } else {
            onExcelClick(dialog, which);
        }
    }

    private void onExcelClick(DialogInterface dialog, int which) {
        Function0 excel;

        excel = this.action;
        excel.invoke();
    }

    private void onAgreeClick(DialogInterface dialog, int which) {
        Function0 onAgree;

        onAgree = this.action;
        onAgree.invoke();
    }
}
