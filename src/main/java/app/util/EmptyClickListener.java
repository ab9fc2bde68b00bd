/*
 * Dialog button listener that does nothing, so a click only closes the dialog.
 */
package app.util;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

    }
}
