/*
 * Kotlin one-argument callback that ignores the AppLimitTime list it receives, apart from
 * requiring it to be non-null. It collapses the held SearchView to its icon via setIconified(true)
 * and returns Unit.
 */
package app.ui.listeners;

import androidx.appcompat.widget.SearchView;

import com.w.applimit.ui.CheckAppListActivity;

import java.util.ArrayList;

public final class SearchIconifier extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ArrayList<CheckAppListActivity.AppLimitTime>, kotlin.Unit> {
    public final SearchView searchView;

    public SearchIconifier(SearchView searchView2) {
        super(1);
        this.searchView = searchView2;
    }

    @Override
    public final kotlin.Unit invoke(ArrayList<CheckAppListActivity.AppLimitTime> list) {
        // A null list fails here before the SearchView is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
        this.searchView.setIconified(true);
        return kotlin.Unit.INSTANCE;
    }
}
