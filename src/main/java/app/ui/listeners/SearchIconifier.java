package app.ui.listeners;

import androidx.appcompat.widget.SearchView;

import com.w.applimit.ui.CheckAppListActivity;

import java.util.ArrayList;

/**
 * Ignores the list contents and collapses the search view once the callback delivers a result.
 */
public final class SearchIconifier extends k5.d_2 implements j5.b<ArrayList<CheckAppListActivity.AppLimitTime>, d5.e_2> {
    public final SearchView searchView;

    public SearchIconifier(SearchView searchView2) {
        super(1);
        this.searchView = searchView2;
    }

    @Override
    public final d5.e_2 invoke(ArrayList<CheckAppListActivity.AppLimitTime> list) {
        // A null list fails this check before the search view is touched.
        k5.c_2.e(list, "it");
        this.searchView.setIconified(true);
        return d5.e_2.a;
    }
}
