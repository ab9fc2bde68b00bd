/*
 * Lists the apps in AppListHolder.excludedApps in a RecyclerView with dividers. onCreate shows the
 * list as it stands with the refresh spinner on. Half a second later, invoke reloads the list and
 * turns the spinner off. A pull to refresh goes to ChartUpdateDispatcher with code 9, and the
 * activity itself is the Function0 whose invoke does the reload.
 */
package com.w.applimit.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chart.ui.ChartUpdateDispatcher;

import com.w.applimit.adapter.ExAppAdapter;

import app.listener.ClickDispatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.usage2.AppListHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExAppListActivity extends BaseActivity implements Function0<Unit> {
    public final LinkedHashMap viewCache = new LinkedHashMap();

    // Looks up a view by id and caches it for later calls.
    public final View findCachedView(final int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        if (view == null) {
            View found = findViewById(i);
            if (found == null) {
                return null;
            }
            linkedHashMap.put(Integer.valueOf(i), found);
            return found;
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492894);
        Toolbar toolbar = (Toolbar) findCachedView(2131296371);
        toolbar.setTitle(getString(2131820834));
        ((RecyclerView) findCachedView(2131296359)).setAdapter(new ExAppAdapter(new ArrayList<>(AppListHolder.excludedApps)));
        ((RecyclerView) findCachedView(2131296359)).addItemDecoration(new DividerItemDecoration(this, 1));
        ((SwipeRefreshLayout) findCachedView(2131296949)).setRefreshing(true);
        ((SwipeRefreshLayout) findCachedView(2131296949)).setOnRefreshListener(new ChartUpdateDispatcher(9, this));
        RecyclerView recyclerView = (RecyclerView) findCachedView(2131296359);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        ((RecyclerView) findCachedView(2131296359)).postDelayed(new app.ui.listeners.ViewUpdateRunnable(4, this), 500L);
        ((Toolbar) findCachedView(2131296371)).setNavigationIcon(2131230867);
        setSupportActionBar((Toolbar) findCachedView(2131296371));
        ((Toolbar) findCachedView(2131296371)).setNavigationOnClickListener(new ClickDispatcher(5, this));
    }

    /** Runs half a second after the start (ViewUpdateRunnable): lists the apps anew and ends the refreshing. */
    @Override
    public final Unit invoke() {
        // The shared list must be refilled before the copy on the next line, or the old entries
        // would be shown again.
        AppListHolder.loadExcludedApps(this);
        ((RecyclerView) findCachedView(2131296359)).setAdapter(new ExAppAdapter(new ArrayList<>(AppListHolder.excludedApps)));
        ((SwipeRefreshLayout) findCachedView(2131296949)).setRefreshing(false);
        return Unit.INSTANCE;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
