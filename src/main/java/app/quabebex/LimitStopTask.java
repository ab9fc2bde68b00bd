/*
 * Zero-argument callback that MultiTapClickListener passes to the password check. When invoked, it
 * shows a toast, unlocks the stored package through LimitationService and closes the tips dialog
 * with close(false).
 */
package app.quabebex;

import app.util.ToastUtils;

import com.w.applimit.ui.service.LimitationService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LimitStopTask extends Lambda<Unit> implements Function0<Unit> {

    public final HomeTipsDialog owner;
    public final String packageName;

    public LimitStopTask(HomeTipsDialog homeTipsDialog, String packageName) {
        super(0);
        this.owner = homeTipsDialog;
        this.packageName = packageName;
    }

    @Override
    public final Unit invoke() {
        ToastUtils.showShortToast(this.owner.context.getString(2131821041));
        // Unlocks the package that was captured when the tap listener was built, not one read at
        // invoke time.
        LimitationService.ServiceState.unlockPackage(this.packageName);
        this.owner.close(false);
        return Unit.INSTANCE;
    }
}
