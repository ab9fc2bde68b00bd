/*
 * Hosts the main screen and its fragment list, and on a fresh launch first starts SplashActivity2
 * for a result. onCreate sets the recents flag, opens AppDatabase on an io thread and passes its
 * string form to ChartUpdateDispatcher. It also runs CallbackDispatcher on an io thread and
 * ignores the items. The splash's return and each onRestart post ViewUpdateRunnable code 0 to the
 * window. Results with code 999 go to every fragment in fragments, the same list
 * SimpleFragmentPagerAdapter serves from.
 */
package com.w.applimit.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.w.applimit.R;

import app.ads.Logger;
import app.chart.ui.ChartUpdateDispatcher;

import app.listener.CallbackDispatcher;
import usage.db.AppDatabase;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import app.ui.listeners.ViewUpdateRunnable;

import app.usage2.UsageUtil;

import app.util.PreferencesHelper;

public final class MainActivity extends BaseActivity {
    /**
     * Static, so shared by all instances; onDestroy resets it to 0.
     */
    public static int launchCount;
    public long timestamp;
    public ProgressDialog progressDialog;
    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Fragments that receive forwarded activity results; getFragmentList returns this list itself,
     * not a copy.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public final ArrayList<Fragment> getFragmentList() {
        return fragments;
    }
    /** When the ad settings were last checked (CallbackDispatcher 7), at most every 15 seconds. */
    public long lastAdCheckTime;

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
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 789 is the request code onCreate gives the splash; its result code is not checked.
        if (requestCode == 789) {
            UsageUtil.log(this, "main ing  onActivityResult");
            getWindow().getDecorView().post(new ViewUpdateRunnable(0, this));
        } else if (resultCode == 999) {
            try {
                Iterator<Fragment> it = fragments.iterator();
                while (it.hasNext()) {
                    it.next().onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Excluded from recents unless app_hide_rec is 1, which is the default.
        UsageUtil.setExcludeFromRecents(this, PreferencesHelper.getInstance().getInt("app_hide_rec", 1) != 1);
        // The splash runs only on a fresh start, not after a restore from saved state, and not
        // when the intent sets noSplash to true.
        boolean showSplash = savedInstanceState == null && !getIntent().getBooleanExtra("noSplash", false);
        if (showSplash) {
            Intent intent = new Intent(this, SplashActivity2.class);
            intent.putExtra("froce", false);
            startActivityForResult(intent, 789);
        }
        setContentView(2131492905);
        // Without a splash the frame shows at once; otherwise onStop makes it visible.
        if (!showSplash) {
            FrameLayout frameLayout = (FrameLayout) findCachedView(2131296372);
            frameLayout.setVisibility(View.VISIBLE);
        }
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        // String.valueOf never returns null, which fromCallable would reject, and the database is
        // opened off the main thread.
        io.reactivex.Observable<Object> stateSource = io.reactivex.Observable.fromCallable(() -> (Object) String.valueOf(AppDatabase.getInstance())).subscribeOn(scheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        stateSource.subscribe(new ChartUpdateDispatcher(10, this));
        // Only the work matters here: every item is dropped by the empty consumer and the returned
        // subscription is not kept.
        io.reactivex.Observable taskSource = io.reactivex.Observable.create(new CallbackDispatcher(7, this)).subscribeOn(scheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.functions.Consumer emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
        taskSource.subscribe(emptyConsumer);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        launchCount = 0;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        UsageUtil.log(this, "main ing onRestart");
        // Same refresh as after the splash result.
        getWindow().getDecorView().post(new ViewUpdateRunnable(0, this));
        // When the health_init_privacy flag is not set, the activity finishes as soon as it is
        // returned to.
        if (!PreferencesHelper.getInstance().getBoolean("health_init_privacy")) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The home background picture, read as the overlays read theirs: 1 and 2 are a picked
        // picture, shown to member types 9 and 1 when its path is stored. Any other value is a
        // choice from SettingMainPicActivity's default list, which holds no picture (only the -1
        // entry for picking one), so the layout's own background stays.
        int picSetting = PreferencesHelper.getInstance().getInt("main_pic_setting", 3);
        String picPath = PreferencesHelper.getInstance().getString3("main_pic_setting_path");
        if ((picSetting == 1 || picSetting == 2) && (9 == getUserType() || 1 == getUserType()) && !TextUtils.isEmpty(picPath)) {
            Logger.loadImage(this, picPath, (ImageView) findCachedView(R.id.ivBackgroundView), null);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Sets the frame visible on every stop, including when the splash covers this activity, so
        // it shows on return.
        FrameLayout frameLayout = (FrameLayout) findCachedView(2131296372);
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pager adapter over a fragment list it shares with the caller; positions index the list
     * directly and every page title is empty.
     */
    public static final class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments;

        public SimpleFragmentPagerAdapter(FragmentManager manager, ArrayList fragments) {
            super(manager);
            Intrinsics.checkNotNullParameter(fragments, "fragments");
            this.fragments = fragments;
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            Object obj = fragments.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "fragments[position]");
            return (Fragment) obj;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
