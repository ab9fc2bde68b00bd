package app.ui.listeners;

import app.dialog.DialogUtils;
import com.w.applimit.ui.ExportActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The ad prompt's action for the unlock records (ExportOptionListener's row 1): DialogUtils lets
 * members on to the format choice in ExportUnlockAction and shows others the purchase prompt.
 */
public final class ExportUnlockConfirmAction extends Lambda implements Function0 {
    public final ExportActivity activity;

    public ExportUnlockConfirmAction(ExportActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // The format choice is handed to DialogUtils rather than run here, so the purchase check
        // comes first.
        DialogUtils.show(activity, new ExportUnlockAction(activity));
        return Unit.INSTANCE;
    }
}
