/*
 * Moves subscription to a Single source onto a scheduler: subscribeActual gives the downstream a
 * SubscribeOnObserver as its disposable, then schedules it, and its run subscribes it to the
 * source on the scheduler's thread. Success and error signals pass straight through to the
 * downstream on whatever thread the source emits them. Two disposables are tracked, the upstream
 * one in the observer's own reference and the scheduled work in task, and dispose cancels both.
 */
package app.reactive.single;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscribeOn<T>
extends Single<T> {
    public final SingleSource<? extends T> source;
    public final Scheduler scheduler;

    public SingleSubscribeOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        SubscribeOnObserver<T> subscribeOnObserver = new SubscribeOnObserver<>(observer, this.source);
        // onSubscribe comes before scheduling so the downstream can dispose even before the source
        // has been subscribed.
        observer.onSubscribe(subscribeOnObserver);
        Disposable disposable = this.scheduler.scheduleDirect(subscribeOnObserver);
        SequentialDisposable task = subscribeOnObserver.task;
        // Recording the scheduled work in task lets dispose cancel a subscription that has not run
        // yet.
        DisposableHelper.replace(task, disposable);
    }

    public static final class SubscribeOnObserver<T>
    extends AtomicReference<Disposable>
    implements SingleObserver<T>,
    Disposable,
    Runnable {
        public final SingleObserver<? super T> downstream;
        public final SingleSource<? extends T> source;
        /**
         * Holds the scheduled subscription work, kept apart from the upstream disposable held in
         * this AtomicReference.
         */
        public final SequentialDisposable task;

        public SubscribeOnObserver(SingleObserver<? super T> downstream, SingleSource<? extends T> source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public final void onError(Throwable throwable) {
            this.downstream.onError(throwable);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // Only the first upstream disposable is kept; setOnce rejects any later one.
            DisposableHelper.setOnce(this, disposable);
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(this.task);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void onSuccess(T value) {
            this.downstream.onSuccess(value);
        }

        // Subscribes to the source on the scheduler's thread.
        @Override
        public final void run() {
            this.source.subscribe(this);
        }
    }

}
