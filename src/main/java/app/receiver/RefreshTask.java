/*
 * A Runnable carrying an action code fixed at construction, where run picks the work to do by that
 * code.
 */
package app.receiver;

import com.w.applimit.App;
import com.w.applimit.ui.launcher.MarkChart2Provider;
import com.w.applimit.ui.launcher.MarkChartProvider;
import com.w.applimit.ui.launcher.MarkProvider;
import com.w.applimit.ui.launcher.MarkSimpleProvider;
import com.w.applimit.ui.service.BlackHoleListActivity;

import app.icons.MarketUtils;
import app.usage2.UsageUtilKt;

public final class RefreshTask implements Runnable {

    public final int action;

    public RefreshTask(final int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Code 0 refreshes the four widget updaters with the App stats object, 1 updates
        // BlackHoleState with it, 2 clears UsageUtilKt.vibrating, and any other code clears
        // MarketUtils.busy.
        switch (action) {
            case 0: {
                App app = App.AppStats.get();

                // Each widget updater gets false as its second argument, while only the
                // BlackHoleState call passes true.
                MarkProvider.updater.update(app, false);
                MarkSimpleProvider.updater.update(app, false);

                MarkChartProvider.updater.update(app, false);
                MarkChart2Provider.updater.update(app, false);
                return;
            }
            case 1: {
                BlackHoleListActivity.BlackHoleState.update(App.AppStats.get(), true);
                return;
            }
            case 2: {
                UsageUtilKt.vibrating = false;
                return;
            }
            default: {
                MarketUtils.busy = false;
            }
        }
    }
}
