package app.ui.listeners;

import com.w.applimit.ui.main.WeekDetailLauncherFragment;

import java.util.Comparator;

public final class WeekDetailComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Swapped arguments sort by total in descending order, so the largest total comes first.
        return b4.b.u(((WeekDetailLauncherFragment.LauncherDetailData) t2).total, ((WeekDetailLauncherFragment.LauncherDetailData) t).total);
    }
}
