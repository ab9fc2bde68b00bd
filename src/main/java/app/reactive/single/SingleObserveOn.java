package app.reactive.single;

import g4.i_2;
import g4.j_2;
import g4.k_2;
import g4.l_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Delivers the source's result on the given scheduler rather than on the thread that produced it.
 */
public final class SingleObserveOn<T>
extends j_2<T> {
    public final l_2<T> source;
    public final i_2 scheduler;

    public SingleObserveOn(SingleSubscribeOn source, i_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void b(k_2<? super T> observer) {
        // This wrapper subscribes upstream. Downstream sees it only after upstream hands over its
        // disposable.
        ObserveOnObserver<T> observeOnObserver = new ObserveOnObserver<>(observer, this.scheduler);
        this.source.a(observeOnObserver);
    }

    public static final class ObserveOnObserver<T>
    extends AtomicReference<j4.b>
    implements k_2<T>,
    j4.b,
    Runnable {
        public final k_2<? super T> downstream;
        public final i_2 scheduler;
        public T value;
        public Throwable error;

        public ObserveOnObserver(k_2<? super T> downstream, i_2 scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public final void a(Throwable throwable) {
            // The error is stored before run is scheduled, because run reads it on the scheduler's
            // thread.
            this.error = throwable;
            m4.b.b(this, this.scheduler.b(this));
        }

        @Override
        public final void b(j4.b disposable) {
            if (m4.b.d(this, disposable)) {
                this.downstream.b(this);
            }
        }

        @Override
        public final void dispose() {
            m4.b.a(this);
        }

        @Override
        public final void onSuccess(T value) {
            // The value is stored before scheduling for the same reason.
            this.value = value;
            m4.b.b(this, this.scheduler.b(this));
        }

        // Runs on the scheduler and hands the stored result to the downstream observer.
        @Override
        public final void run() {
            Throwable throwable = this.error;
            k_2<? super T> observer = this.downstream;
            // An error takes precedence; when one is set, onSuccess is never called.
            if (throwable != null) {
                observer.a(throwable);
                return;
            }
            observer.onSuccess(this.value);
        }
    }

}
