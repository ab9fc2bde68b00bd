package app.ui.listeners;

import android.content.DialogInterface;

import com.w.applimit.ui.CheckAppForceActivity;
import com.w.applimit.ui.MainFragment;
import com.w.applimit.ui.SkipHealthAppListActivity;
import com.w.applimit.ui.service.BlackHoleActivity;
import com.w.applimit.ui.service.HealthActivity;
import com.w.applimit.utils.DialogHolder;

/**
 * Kind picks the case; every case returns without acting on the dialog.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                int result = CheckAppForceActivity.DEFAULT_RESULT;
                return;
            }
            case 1:
                break;
            case 2: {
                int mode = MainFragment.DEFAULT_MODE;
                break;
            }
            case 3: {
                int flag = SkipHealthAppListActivity.defaultFlag;
                return;
            }
            case 4: {
                int index = BlackHoleActivity.defaultIndex;
                return;
            }
            case 5: {
                int state = HealthActivity.healthState;
                return;
            }
            case 6:
            case 7:
                return;
            default: {
                int state = DialogHolder.state;
                return;
            }
        }
    }
}
