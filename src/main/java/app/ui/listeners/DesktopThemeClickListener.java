package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.w.applimit.R;
import com.w.applimit.ui.DesktopThemeActivity;
import kotlin.jvm.internal.Intrinsics;

// Handles button click events for desktop theme and related actions
public final class DesktopThemeClickListener implements View.OnClickListener {
    /**
     * 0 forwards to the desk theme switch, 1 to the font type switch, and any other value acts as
     * back.
     */
    public final int action;
    public final DesktopThemeActivity activity;

    // Constructor storing the action type and activity reference
    public DesktopThemeClickListener(DesktopThemeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Forward the click to the desk theme switch
                ((SwitchCompat) activity._$_findCachedViewById(R.id.switch_desk_theme)).performClick();
                return;
            }

            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Forward the click to the second switch
                ((SwitchCompat) activity._$_findCachedViewById(R.id.switch_font_type)).performClick();
                return;
            }

            default: {
                // Handle back navigation click
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Navigate back in the activity stack
                activity.onBackPressed();
                return;
            }
        }
    }
}
