/*
 * Dialog button listener that opens this app's store page through AppUtils.openMarket and, when
 * finishOnClick is set, then finishes the activity. UpdateChecker uses it for its rate button and
 * finishes on forced updates.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class RateAndFinishListener implements DialogInterface.OnClickListener {
    public final boolean finishOnClick;
    public final Activity activity;

    public RateAndFinishListener(FragmentActivity activity, boolean finishOnClick) {
        this.activity = activity;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppUtils.openMarket(activity, activity.getPackageName());
        if (activity != null && finishOnClick) {
            activity.finish();
        }
    }
}
