/*
 * Dialog button listener whose branch in onClick is picked by the kind given at construction; for
 * every kind, including values outside 0 through 7, onClick returns without touching the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;


public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Chooses the switch branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int kind;

    public DialogClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                return;
            }
            case 1:
                break;
            case 2: {
                break;
            }
            case 3: {
                return;
            }
            case 4: {
                return;
            }
            case 5: {
                return;
            }
            case 6:
            case 7:
                return;
            default: {
                return;
            }
        }
    }
}
