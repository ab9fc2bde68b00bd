/*
 * Click handler for a timeline fragment whose constructor mode picks the action. Mode 0 opens the
 * sleep-duration display. Any other mode shows a toast with the tag stored on one FrameLayout,
 * which TimelineUiUpdater sets to a label, ": " and the displayed longest-use text.
 */
package app.timeline;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.w.applimit.ui.main.TimeConfettiFragment;

import app.util.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TimelineTagCopyListener implements View.OnClickListener {
    public final int mode;
    public final TimeConfettiFragment fragment;

    public TimelineTagCopyListener(TimeConfettiFragment timeConfettiFragment, int i) {
        this.mode = i;
        this.fragment = timeConfettiFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        TimeConfettiFragment fragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                fragment.showSleepDuration();
                return;
            default:
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                Object tag = ((FrameLayout) fragment.findCachedView(2131297262)).getTag();
                // A null or empty tag, as before TimelineUiUpdater has run, makes the click do
                // nothing.
                if (!TextUtils.isEmpty(tag != null ? tag.toString() : null)) {
                    ToastUtils.showToast(String.valueOf(((FrameLayout) fragment.findCachedView(2131297262)).getTag()));
                    return;
                }
                return;
        }
    }
}
