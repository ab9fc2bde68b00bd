package app.reactive.single;

import g4.i_2;
import g4.j_2;
import g4.k_2;
import g4.l_2;
import m4.e_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Moves the subscription to the source onto the scheduler, so upstream work does not run on the
 * subscribing thread.
 */
public final class SingleSubscribeOn<T>
extends j_2<T> {
    public final l_2<? extends T> source;
    public final i_2 scheduler;

    public SingleSubscribeOn(l_2<? extends T> source, i_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void b(k_2<? super T> observer) {
        SubscribeOnObserver<T> subscribeOnObserver = new SubscribeOnObserver<>(observer, this.source);
        // Downstream receives the wrapper before anything is scheduled, so it can dispose even
        // before the source is subscribed.
        observer.b(subscribeOnObserver);
        j4.b disposable = this.scheduler.b(subscribeOnObserver);
        e_2 task = subscribeOnObserver.task;
        m4.b.b(task, disposable);
    }

    public static final class SubscribeOnObserver<T>
    extends AtomicReference<j4.b>
    implements k_2<T>,
    j4.b,
    Runnable {
        public final k_2<? super T> downstream;
        public final l_2<? extends T> source;
        public final e_2 task;

        public SubscribeOnObserver(k_2<? super T> downstream, l_2<? extends T> source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new e_2();
        }

        @Override
        public final void a(Throwable throwable) {
            this.downstream.a(throwable);
        }

        @Override
        public final void b(j4.b disposable) {
            m4.b.d(this, disposable);
        }

        @Override
        public final void dispose() {
            // Both the upstream reference and the scheduled task are disposed.
            m4.b.a(this);
            m4.b.a(this.task);
        }

        @Override
        public final void onSuccess(T value) {
            // Results pass straight through, on whatever thread the source emits.
            this.downstream.onSuccess(value);
        }

        // Subscribes to the source on the scheduler's thread.
        @Override
        public final void run() {
            this.source.a(this);
        }
    }

}
