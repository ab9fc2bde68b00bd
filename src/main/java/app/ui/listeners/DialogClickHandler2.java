package app.ui.listeners;

import android.content.DialogInterface;



// Handles dialog button clicks, switching behavior by action type
public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Only 0, 3, 4 and 5 do anything; any other value ignores the
     * click.
     */
    public final int action;

    // Constructor storing the action type
    public DialogClickHandler2(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Cases 0, 3 and 4 only read a static field and then return, so in those cases the dialog
        // stays open and nothing changes.
        switch (action) {

            case 0: {
                // Action 0: only reads the activity's static field
                return;
            }

            case 3: {
                // Action 3: only reads the activity's static list
                return;
            }

            case 4: {
                // Action 4: only reads the activity's static field
                return;
            }

            // Only this action closes the dialog itself.
            case 5: {
                // Action 5: Dismiss the dialog
                dialog.dismiss();
                return;
            }

            default:
                // No handling for other cases
                return;
        }
    }
}
