/*
 * One click listener class serves several rows of the black hole settings screen. The index given
 * at construction picks which switch in the activity receives a programmatic click, so tapping a
 * row toggles its switch as if the switch itself had been tapped. Indices 0 through 4 each map to
 * one switch view, and any other index makes the click act as a back press.
 */
package app.quabebex;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.w.applimit.ui.service.BlackHoleSettingActivity;

public final class BlackHoleSettingClickListener implements View.OnClickListener {
    /**
     * Fixed by the creator for the listener's lifetime; values 0 to 4 select a switch, and any
     * other value, including negatives, falls to the back action.
     */
    public final int index;
    public final BlackHoleSettingActivity activity;

    public BlackHoleSettingClickListener(BlackHoleSettingActivity blackHoleSettingActivity, int i) {
        this.index = i;
        this.activity = blackHoleSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        BlackHoleSettingActivity obj = this.activity;
        switch (this.index) {
            case 0:
                BlackHoleSettingActivity this$00 = obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$00, "this$0");
                ((SwitchCompat) this$00.findCachedViewById(2131297253)).performClick();
                return;
            case 1:
                BlackHoleSettingActivity this$0 = obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                ((SwitchCompat) this$0.findCachedViewById(2131297251)).performClick();
                return;
            case 2:
                BlackHoleSettingActivity this$02 = obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                ((SwitchCompat) this$02.findCachedViewById(2131296417)).performClick();
                return;
            case 3:
                BlackHoleSettingActivity this$03 = obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$03, "this$0");
                ((SwitchCompat) this$03.findCachedViewById(2131297135)).performClick();
                return;
            case 4:
                BlackHoleSettingActivity this$04 = obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$04, "this$0");
                ((SwitchCompat) this$04.findCachedViewById(2131297273)).performClick();
                return;
            default:
                BlackHoleSettingActivity this$05 = obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$05, "this$0");
                // The default branch closes the screen the same way the system back key would.
                this$05.onBackPressed();
                return;
        }
    }
}
