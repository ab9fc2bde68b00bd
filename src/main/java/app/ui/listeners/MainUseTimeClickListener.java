package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.usage2.TimeUtils;
import com.w.applimit.adapter.MainUseTimeAdapter;
import com.w.applimit.ui.AppDetailActivity;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.MainFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

// Handle clicks of the use time in the main fragment
public final class MainUseTimeClickListener implements MainUseTimeAdapter.ItemClickListener {

    public final MainFragment fragment;

    public MainUseTimeClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    // Open the app detail screen for the clicked package
    @Override
    public final void onItemClick(View view, String packageName) {

        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(packageName, "pkg");

        fragment.getClass();
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

        // Time of the selected day, or 0 when unavailable
        Long lastUsageTime;
        ArrayList<Long> dayUsageTimes = fragment.dayUsageTimes;

        // Throws IndexOutOfBoundsException if mCurrView is outside the list. A null list or a null
        // entry falls back to time 0.
        if (dayUsageTimes == null || (lastUsageTime = dayUsageTimes.get(MainActivity.launchCount)) == null) {
            lastUsageTime = 0L;
        }

        // Format the time
        String formattedTime = TimeUtils.formatDate(lastUsageTime.longValue());
        // Opens the detail screen for the package on the day currently shown in the main view.
        AppDetailActivity.Companion.start(activity, packageName, formattedTime);
    }
}
