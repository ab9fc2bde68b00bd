/*
 * A no-argument Kotlin lambda: when invoked, it shows a dialog through DialogUtils for the stored
 * BlackHoleListActivity, passes an OpenBlockTimingAction built for that same activity, and returns
 * Unit.
 */
package app.quabebex;

import com.w.applimit.ui.service.BlackHoleListActivity;

import app.dialog.DialogUtils;

public final class BlackHoleListAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final BlackHoleListActivity activity;

    public BlackHoleListAction(BlackHoleListActivity blackHoleListActivity) {
        super(0);
        this.activity = blackHoleListActivity;
    }

    @Override
    public final Object invoke() {
        BlackHoleListActivity blackHoleListActivity = this.activity;
        DialogUtils.show(blackHoleListActivity, new OpenBlockTimingAction(blackHoleListActivity));
        return kotlin.Unit.INSTANCE;
    }
}
