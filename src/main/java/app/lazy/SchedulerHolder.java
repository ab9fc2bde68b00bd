/*
 * Sets up four schedulers when the class loads: single, computation, new-thread and I/O. Each
 * scheduler is passed to RxPlugins.initScheduler through a provider, and three of the results are
 * kept in static fields. A scheduler is constructed only when its provider's call() first touches
 * its holder class.
 */
package app.lazy;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import app.rx.RxPlugins;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

/*
 * Each scheduler instance lives in its own nested holder class and is handed to RxPlugins
 * through a Callable.
 */
public final class SchedulerHolder {

    /**
     * Static initializers run in source order, so these three providers are handed over before the
     * static block below runs.
     */
    public static final Scheduler firstSingleton = RxPlugins.initScheduler(new FirstProvider());
    public static final Scheduler secondSingleton = RxPlugins.initScheduler(new SecondProvider());
    public static final Scheduler fourthSingleton = RxPlugins.initScheduler(new FourthProvider());

    static {
        // Runs after the three fields above are assigned and touches the trampoline scheduler's
        // shared instance.
        TrampolineScheduler.instance();
        RxPlugins.initScheduler(new ThirdProvider());
    }

    /**
     * Reading FirstHolder.INSTANCE loads FirstHolder, so the SingleScheduler is built on the first
     * call() and the same one is returned after that. The other providers follow the same rule for
     * their holders.
     */
    public static final class FirstProvider implements Callable<Scheduler> {
        @Override
        public final Scheduler call() {
            return FirstHolder.INSTANCE;
        }
    }

    public static final class SecondProvider implements Callable<Scheduler> {
        @Override
        public final Scheduler call() {
            return SecondHolder.INSTANCE;
        }
    }

    public static final class ThirdProvider implements Callable<Scheduler> {
        @Override
        public final Scheduler call() {
            return ThirdHolder.INSTANCE;
        }
    }

    public static final class FourthProvider implements Callable<Scheduler> {
        @Override
        public final Scheduler call() {
            return FourthHolder.INSTANCE;
        }
    }

    public static final class ThirdHolder {
        public static final NewThreadScheduler INSTANCE = new NewThreadScheduler();
    }

    public static final class FourthHolder {
        public static final IoScheduler INSTANCE = new IoScheduler();
    }

    public static final class SecondHolder {
        public static final ComputationScheduler INSTANCE = new ComputationScheduler();
    }

    public static final class FirstHolder {
        public static final SingleScheduler INSTANCE = new SingleScheduler();
    }
}
