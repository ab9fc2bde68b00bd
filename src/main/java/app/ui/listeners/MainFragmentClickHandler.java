/*
 * Click listener for MainFragment whose action is chosen by kind. Kind 0 opens the week-detail
 * screen, passing the text shown in a cached text view. Kinds 1 and 2 start the train-app
 * selection screen, and kind 1 also collapses the floating actions menu if it is open. Kind 3
 * shows the fragment's permission dialog, and any other kind requests external-storage write
 * permission. Every branch first checks that the held fragment is non-null.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.w.applimit.ui.MainFragment;
import com.w.applimit.ui.TrainAppSelectActivity;
import com.w.applimit.ui.main.WeekDetailAppTimesActivity;

public final class MainFragmentClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 3 each have their own branch; every other value falls through to the permission
     * request.
     */
    public final int kind;
    public final MainFragment fragment;

    public MainFragmentClickHandler(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Most branches call requireActivity, which throws IllegalStateException when the fragment is
     * not attached, so a click that arrives after detaching fails instead of acting.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                ComponentActivity activity = fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // String.valueOf turns a null text into the string "null" instead of failing. The
                // extra key below is spelled timeSacleStr, so the started activity receives the
                // value only under that exact key.
                String timeSacleStr = String.valueOf(((AppCompatTextView) fragment.findCachedView(2131297113)).getText());
                Intent intent = new Intent(activity, WeekDetailAppTimesActivity.class);

                intent.putExtra("timeSacleStr", timeSacleStr);
                // Request code 1 identifies this result when it comes back to the activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 1);
                return;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                FragmentActivity context = fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                // The selection screen is started with a null second argument. Kind 2 does the
                // same but leaves the floating menu untouched.
                TrainAppSelectActivity.Starter.start(context, null);
                // collapse the floating menu if it is expanded
                if (((FloatingActionsMenu) fragment.findCachedView(2131296962)).isExpanded()) {
                    ((FloatingActionsMenu) fragment.findCachedView(2131296962)).collapse();
                }
                return;
            }
            case 2: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                FragmentActivity context = fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                TrainAppSelectActivity.Starter.start(context, null);
                return;
            }
            case 3: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showPermissionDialog();
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Request code 1 is delivered to the activity's permission-result callback, which
                // is separate from the activity-result callback used by kind 0.
                ActivityCompat.requestPermissions(fragment.requireActivity(),
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return;
            }
        }
    }
}
