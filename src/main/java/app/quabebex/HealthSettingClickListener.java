/*
 * Dispatches clicks on the health settings screen by an action code fixed at construction. Code 0
 * opens SettingMainPicActivity with argument 1, code 1 opens SkipHealthAppListActivity, and any
 * other code calls onBackPressed on the activity. One class serves several views, each registered
 * with its own code.
 */
package app.quabebex;

import android.content.Intent;
import android.view.View;

import com.w.applimit.ui.SettingMainPicActivity;
import com.w.applimit.ui.SkipHealthAppListActivity;
import com.w.applimit.ui.service.HealthSettingActivity;


import kotlin.jvm.internal.Intrinsics;

public final class HealthSettingClickListener implements View.OnClickListener {
    public final int action;
    public final HealthSettingActivity activity;

    public HealthSettingClickListener(HealthSettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HealthSettingActivity acitivty = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                SettingMainPicActivity.Companion.start(acitivty, 1);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                Intent listIntent = new Intent(acitivty, SkipHealthAppListActivity.class);
                acitivty.startActivity(listIntent);
                return;
            // Every code other than 0 and 1 ends up here, not just 2.
            default:
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                acitivty.onBackPressed();
        }
    }
}
