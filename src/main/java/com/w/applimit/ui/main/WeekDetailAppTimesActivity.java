/*
 * Screen that shows one week's app usage times. It builds the toolbar title from a week start time
 * found through MainActivity.launchCount, and adds a TimeConfettiFragment to the appTimeFragment
 * container, which holds the list and its bottom sheet. The back key and getAnimatedViews both
 * reach into that fragment's views, so they depend on its view having been created after the
 * commit in onCreate. The options menu offers a help dialog. Toolbar lookups go through a
 * one-entry view cache, which needs setContentView to have run first.
 */
package com.w.applimit.ui.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import kotlin.collections.CollectionsKt;

import app.listener.ClickDispatcher;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.ui.listeners.DialogClickHandler2;

import app.usage2.HelpLinks;
import app.usage2.TimeUtils;

import app.util.ScreenUtils;

public final class WeekDetailAppTimesActivity extends BaseActivity {
    /**
     * Created with the activity and attached in onCreate; its views exist only after the fragment
     * transaction has run.
     */
    public final TimeConfettiFragment confettiFragment =
            new TimeConfettiFragment();
    /**
     * Returns the fragment's time coordinator and bottom sheet layouts, in that order, as the
     * views to animate.
     */
    public final ArrayList<View> getAnimatedViews() {
        return CollectionsKt.arrayListOf(new View[]{
                (LinearLayout) confettiFragment.findCachedView(R.id.timeCoordinatorLl),
                (LinearLayout) confettiFragment.findCachedView(R.id.bottomSheetLl)
        });
    }
    public static final int DEFAULT_INDEX;
    /**
     * Lazily filled map from view id to View, holding at most the toolbar.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
    // Only the toolbar is ever looked up through this cache, whatever id is passed.
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        Object cached = cache.get(R.id.timeToolbar);
        View view;
        if (cached == null) {
            // Returns null before setContentView or if the layout has no toolbar; a null result is
            // not cached, so a later call tries again.
            View found = this.findViewById(R.id.timeToolbar);
            if (found != null) {
                cache.put(R.id.timeToolbar, found);
                view = found;
            } else {
                view = null;
            }
        } else {
            view = (View) cached;
        }

        return view;
    }
    // Collapses an open bottom sheet first; leaves only when it is already collapsed or hidden.
    @Override
    public final void onBackPressed() {
        // BottomSheetBehavior.from throws IllegalArgumentException if the bottomSheet view has no
        // BottomSheetBehavior attached.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) confettiFragment.findCachedView(R.id.bottomSheet));
        int state = bottomSheetBehavior.getState();
        boolean isSuccess;
        // Any other state, such as expanded, half expanded, dragging or settling, is collapsed and
        // the back press is consumed, so a second press is needed to leave.
        if (state != BottomSheetBehavior.STATE_COLLAPSED && state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            isSuccess = false;
        } else {
            isSuccess = true;
        }
        if (isSuccess) {
            super.onBackPressed();
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findCachedView call, or the toolbar lookups below return null and
        // the casts then fail on use.
        this.setContentView(R.layout.activity_week_detail_apps);
        ScreenUtils.initScreenSize(this);
        // A week with no entry for launchCount falls back to formatMillis(0L) rather than failing.
        Long time = (Long) TimeUtils.INSTANCE.getFilterWeekMap().get(MainActivity.launchCount);
        String date = TimeUtils.formatMillis(time == null ? 0L : time.longValue());
        StringBuilder builder = new StringBuilder();
        // The date and the app_times string are joined with no separator, so any spacing must come
        // from the string resource.
        String title = builder.append(date).append(this.getString(R.string.app_times)).toString();
        Toolbar toolbar = (Toolbar) this.findCachedView(R.id.timeToolbar);
        toolbar.setTitle((CharSequence) title);
        ((Toolbar) this.findCachedView(R.id.timeToolbar)).setNavigationIcon(R.drawable.ic_arrow_back_black);
        this.setSupportActionBar((Toolbar) this.findCachedView(R.id.timeToolbar));
        ((Toolbar) this.findCachedView(R.id.timeToolbar)).setNavigationOnClickListener(new ClickDispatcher(13, this));
        // commit() only schedules the transaction, so the fragment's views are not yet available
        // when onCreate returns.
        this.getSupportFragmentManager().beginTransaction().add(R.id.appTimeFragment, this.confettiFragment).commit();
        // The help is opened only when App.isKindle is false and getChannel() returns neither 9
        // nor 1.
        if (!App.isKindle && 9 != BaseActivity.getChannel() && 1 != BaseActivity.getChannel()) {
            HelpLinks.Companion.openHelp(1, this);
        }

    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the notification options menu, then gives its single item the help title and
        // icon.
        this.getMenuInflater().inflate(R.menu.notification_opt_menu, menu);
        MenuItem item = menu.findItem(R.id.notificationOptItem);
        item.setTitle(R.string.notifications_settings_title);
        item.setIcon(R.drawable.ic_help);
        return true;
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only this item opens the dialog; every item, this one included, is still passed to
        // super, whose result is returned.
        if (item.getItemId() == R.id.notificationOptItem) {
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
            // Html.fromHtml turns the markup in appTimesInfo into styled text for the dialog
            // message.
            dialog.setTitle((CharSequence)this.getString(R.string.helpTitle)).setMessage((CharSequence)Html.fromHtml(this.getString(R.string.appTimesInfo)));
            dialog.setPositiveButton((CharSequence)this.getString(R.string.btnOkay), new DialogClickHandler2(4));
            dialog.show();
        }

        return super.onOptionsItemSelected(item);
    }
    static {
        DEFAULT_INDEX = 0;
    }
}
