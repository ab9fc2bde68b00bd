package com.w.applimit;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;

import com.w.applimit.entity.LoginUser;
import com.w.applimit.ui.launcher.MarkProvider;
import com.w.applimit.ui.service.LimitationService;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.chart.ui.ChartUpdateDispatcher;
import app.receiver.SystemEventReceiver;
import app.usage2.LoginState;
import app.icons.IconPalette;
import app.util.PreferencesHelper;
import app.util.ScreenUtils;
import app.util.ToastUtils;

/**
 * The Application: holds the app instance, the open activities, the widget texts and the member
 * state read by the screens.
 */
public class App extends Application {

    /**
     * Null until onCreate runs.
     */
    public static App instance;

    /** Set only by a granted licence; activation and purchases never set it here. */
    public static boolean unlocked;

    public static boolean isDebug;

    public static boolean bStop;

    /** True while a photo picker of the app is open, so the app's own return is not a new launch. */
    public static boolean pickingPhoto;

    /** Excluding a task from recents needs API 21. */
    public static final boolean hideRecentsUnsupported = Build.VERSION.SDK_INT < 21;

    /**
     * Holds the created, not yet destroyed activities in creation order. Lifecycle callbacks run
     * on the main thread.
     */
    public static final ArrayList<Activity> activities = new ArrayList<>();

    public static final MarkProvider.AppWidgetItem widgetItem = new MarkProvider.AppWidgetItem();

    /** The signed-in user's VIP level: 9 enterprise, 1 personal, 0 none or signed out. */
    public static int getUserType() {
        // Signed out, or a login without user data, gives 0. Otherwise the server's VIP level is
        // passed on as it is.
        LoginUser loginUser = LoginState.userLiveData.getValue();
        if (loginUser == null || loginUser.getUser() == null) {
            return 0;
        }
        return loginUser.getUser().getVipLevel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All three names are set first, so code reading any of them after onCreate gets this
        // instance.
        instance = this;
        app = this;
        INSTANCE = this;
        // The helpers get their context before PreferencesHelper.getInstance is used below.
        PreferencesHelper.context = this;
        ToastUtils.context = this;
        ScreenUtils.application = this;
        IconPalette.appContext = this;
        IconPalette.iconSize = 80;
        // Taken from the debuggable flag of the installed build.
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        debugMode = isDebug;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        // Nothing more starts before the privacy dialog is accepted; SplashPrivacyAction calls init then.
        if (PreferencesHelper.getInstance().getBoolean("health_init_privacy")) {
            init();
        }
    }

    /** Starts what needs the user's consent: the start-up task (locks, rest timer, services, usage preload). */
    public void init() {
        // Runs on the io scheduler; values are dropped and errors only printed. The subscription
        // is not kept, so nothing cancels it.
        Observable.create(new ChartUpdateDispatcher(0, this)).subscribeOn(Schedulers.io())
                .subscribe(value -> { }, e -> ((Throwable) e).printStackTrace());
    }

    /** The limit service (while there are limits) and the unlock receiver that refreshes the widgets. */
    public void startServices() {
        // startServices is not called from onCreate or init.
        LimitationService.ServiceState.update(this);
        SystemEventReceiver.registrar.register(this);
    }

    // The other forms the callers use for the App instance.
    public static App app;
    public static App INSTANCE;
    /**
     * stats is an AppStats, and appStats is a Stats; the static appStats() method returns the App
     * instead.
     */
    public static final AppStats stats = new AppStats();
    public static boolean debugMode;
    public static final Companion companion = new Companion();
    public static final Stats appStats = new Stats();

    // The other names the callers use for the unlock flag; nothing sets them, like unlocked.
    public static boolean isPro;
    public static boolean isPremium;
    public static boolean isVip;
    public static boolean purchased;
    public static boolean adFree;
    public static boolean isRestricted;

    /** Not a Kindle build. */
    public static boolean isKindle;

    public static App context() {
        return instance;
    }

    public static App appContext() {
        return instance;
    }

    /**
     * A new AppUtil on each call; it holds no state.
     */
    public static AppUtil appUtil() {
        return new AppUtil();
    }

    /** The member level as the callers read it: appUtil().userType. */
    public static final class AppUtil {
        public int getUserType() {
            return App.getUserType();
        }
    }

    /** The widget texts as the callers read them: appStats.describe(), Companion.getStats().widgetItem.get(). */
    public static final class Stats {
        /**
         * Starts on App.widgetItem. A set() on it does not change App.widgetItem or what
         * describe() returns.
         */
        public final java.util.concurrent.atomic.AtomicReference<MarkProvider.AppWidgetItem> widgetItem =
                new java.util.concurrent.atomic.AtomicReference<>(App.widgetItem);

        public MarkProvider.AppWidgetItem describe() {
            return App.widgetItem;
        }

        @Override
        public String toString() {
            return String.valueOf(App.widgetItem);
        }
    }

    /**
     * getMemberType, getMemberLevel, getChannel, getMode, getProType, channelType and getPlan all
     * give getUserType's VIP level.
     */
    public static int getMemberType() {
        return getUserType();
    }

    public static int getMemberLevel() {
        return getUserType();
    }

    public static int getChannel() {
        return getUserType();
    }

    public static int getMode() {
        return getUserType();
    }

    public static int getProType() {
        return getUserType();
    }

    public int channelType() {
        return getUserType();
    }

    public static int getPlan() {
        return getUserType();
    }

    /**
     * Every getter of this kind returns instance, which is null before onCreate.
     */
    public static App getInstance() {
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    public static App instance() {
        return instance;
    }

    public static App appStats() {
        return instance;
    }

    public static final class AppStats {
        public static App getInstance() {
            return instance;
        }

        public static App getContext() {
            return instance;
        }

        public static App appContext() {
            return instance;
        }

        public static App instance() {
            return instance;
        }

        public static App getApp() {
            return instance;
        }

        public static App getINSTANCE() {
            return instance;
        }

        public static App get() {
            return instance;
        }

        /**
         * Returns instance only. Unlike App.init, it starts nothing.
         */
        public App init() {
            return instance;
        }

        public static App context() {
            return instance;
        }
    }

    public static final class Companion {
        /**
         * Returns the Stats held in appStats.
         */
        public static Stats getStats() {
            return appStats;
        }

        public static App getInstance() {
            return instance;
        }

        public static App getContext() {
            return instance;
        }

        public static App getApp() {
            return instance;
        }
    }
}
