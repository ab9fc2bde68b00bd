/*
 * Runnable that runs one of two actions on a LimitationWindowManager, chosen by the kind given at
 * construction. Kind 0 hides the overlay when a view is present and holds the manager's monitor,
 * so the null check and the hide happen together. Any other kind calls the static refresh on the
 * manager.
 */
package app.quabebex;

public final class ManagerRunnable implements Runnable {
    public final int kind;
    public final LimitationWindowManager manager;

    public ManagerRunnable(LimitationWindowManager limitationAppWindowManager, int i) {
        this.kind = i;
        this.manager = limitationAppWindowManager;
    }

    @Override
    public final void run() {
        LimitationWindowManager obj = this.manager;
        switch (this.kind) {
            case 0:
                LimitationWindowManager limitationAppWindowManager = obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(limitationAppWindowManager, "this$0");
                synchronized (limitationAppWindowManager) {
                    if (limitationAppWindowManager.view != null) {
                        limitationAppWindowManager.hideOverlay();
                    }
                }
                return;
            default:
                LimitationWindowManager.refresh(obj);
                return;
        }
    }
}
