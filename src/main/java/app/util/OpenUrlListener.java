/*
 * Dialog button listener that opens a fixed url through AppUtils.openUrl and, when finishOnClick
 * is set, then finishes the activity. UpdateChecker uses it for its download button and finishes
 * on forced updates.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class OpenUrlListener implements DialogInterface.OnClickListener {
    public final String url;
    public final boolean finishOnClick;
    public final Activity activity;

    public OpenUrlListener(FragmentActivity activity, String url, boolean finishOnClick) {
        this.activity = activity;
        this.url = url;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppUtils.openUrl(activity, url);
        if (activity != null && finishOnClick) {
            activity.finish();
        }
    }
}
