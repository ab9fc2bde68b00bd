package com.w.applimit.ui.main;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.w.applimit.App;
import com.w.applimit.R;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Base of WeekDataActivity's pages: asks the activity for the week's data and caches its views.
 */
public abstract class WeekBaseFragment extends Fragment {

    /** Set once the page has shown data; until then it shows the refresh spinner. */
    public boolean isLoaded;

    /** WeekDataActivity's request: (isInit, onRefreshUi); isInit false loads the data anew. */
    public Function2 onRequestData;

    private final LinkedHashMap<Integer, View> baseViewCache = new LinkedHashMap<>();

    public static PackageManager getAppPackageManager() {
        return App.instance.getPackageManager();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * The selected week is the left tag (endIndex), and the selected day is the right tag
     * (startIndex).
     */
    public int getSelectedWeek() {
        return endIndex();
    }

    public int getSelectedDay() {
        return startIndex();
    }

    /** The range's later day (days ago), from the host's right switcher tag. */
    public int startIndex() {
        return rangeTag(R.id.rightTv);
    }

    /** The range's earlier day (days ago), from the host's left switcher tag. */
    public int endIndex() {
        return rangeTag(R.id.leftTv);
    }

    /**
     * Returns 0 when the host is not a WeekDataActivity. The tag must hold an integer string, or
     * parseInt throws.
     */
    private int rangeTag(int id) {
        Activity activity = getActivity();
        if (!(activity instanceof WeekDataActivity)) {
            return 0;
        }
        return Integer.parseInt(((WeekDataActivity) activity).getCachedView(id).getTag().toString());
    }

    /** Hands onRefreshUi to the activity, which calls it with the week's data. */
    public void loadWeekData(boolean isInit, Function1 onRefreshUi) {
        // Does nothing until the host sets onRequestData, and then onRefreshUi never runs.
        if (onRequestData != null) {
            onRequestData.invoke(isInit, onRefreshUi);
        }
    }

    public View findCachedViewById(int id) {
        View view = baseViewCache.get(id);
        // A miss is not cached, so lookups made before the view exists retry later.
        if (view == null) {
            View root = getView();
            view = root == null ? null : root.findViewById(id);
            if (view != null) {
                baseViewCache.put(id, view);
            }
        }
        return view;
    }

    public View getCachedView(int id) {
        return findCachedViewById(id);
    }

    public View findView(int id) {
        return findCachedViewById(id);
    }

    public View findCachedView(int id) {
        return findCachedViewById(id);
    }

    public View _$_findCachedViewById(int id) {
        return findCachedViewById(id);
    }

    public void clearFindViewByIdCache() {
        baseViewCache.clear();
    }

    public void clearViewCache() {
        clearFindViewByIdCache();
    }

    /**
     * Cached views belong to the destroyed hierarchy. Clearing them keeps a recreated view from
     * getting stale ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseViewCache.clear();
    }
}
