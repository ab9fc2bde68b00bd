/*
 * Click listener on HomeTipsDialog that records tap times in a shared seven-slot array. It opens
 * the password check, with LimitStopTask as the follow-up for the stored package, once the oldest
 * recorded tap is no more than 3000 ms old.
 */
package app.quabebex;

import android.os.SystemClock;
import android.view.View;

import app.ui.listeners.PasswordGate;

import kotlin.jvm.internal.Intrinsics;

public final class MultiTapClickListener implements View.OnClickListener {

    public final long[] hits;
    public final HomeTipsDialog owner;
    public final String packageName;

    public MultiTapClickListener(long[] hits, HomeTipsDialog homeTipsDialog, String packageName) {
        this.hits = hits;
        this.owner = homeTipsDialog;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        long[] mHits = this.hits;
        Intrinsics.checkNotNullParameter(mHits, "$mHits");
        HomeTipsDialog owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String packageName = this.packageName;
        Intrinsics.checkNotNullParameter(packageName, "$packageName");
        // Seven taps within three seconds open the password check.
        System.arraycopy(mHits, 1, mHits, 0, 6);
        mHits[6] = SystemClock.uptimeMillis();
        // mHits[0] is the tap six taps before this one. Example: taps at 0, 400, 800 and so on up
        // to 2400 ms leave mHits[0]=0 against a current time of about 2400, inside the 3000 ms
        // window. The history is not cleared after a match, so further quick taps can open the
        // check again.
        if (mHits[0] >= SystemClock.uptimeMillis() - 3000) {
            PasswordGate.checkPassword(owner.context, true, new LimitStopTask(owner, packageName));
        }
    }
}
