/*
 * Delivers a Single's result on a given scheduler: subscribing wraps the downstream observer in
 * ObserveOnObserver and subscribes that to the source. When the source signals success or error,
 * the observer stores the value or error and schedules itself, and run then passes the stored
 * signal downstream on the scheduler's thread. The observer's own reference slot holds first the
 * upstream disposable and then the scheduled task, so dispose cancels whichever is current.
 */
package app.reactive.single;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserveOn<T>
extends Single<T> {
    public final SingleSource<T> source;
    public final Scheduler scheduler;

    /**
     * The constructor accepts only a SingleSubscribeOn, though the field holds any SingleSource.
     */
    public SingleObserveOn(SingleSubscribeOn source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        ObserveOnObserver<T> observeOnObserver = new ObserveOnObserver<>(observer, this.scheduler);
        this.source.subscribe(observeOnObserver);
    }

    public static final class ObserveOnObserver<T>
    extends AtomicReference<Disposable>
    implements SingleObserver<T>,
    Disposable,
    Runnable {
        public final SingleObserver<? super T> downstream;
        public final Scheduler scheduler;
        public T value;
        public Throwable error;

        public ObserveOnObserver(SingleObserver<? super T> downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public final void onError(Throwable throwable) {
            this.error = throwable;
            // Replacing the upstream disposable with the scheduled task lets dispose cancel a
            // pending delivery; if the observer is already disposed, replace disposes the new task
            // instead.
            DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // setOnce refuses a second upstream disposable, so only the first subscription is
            // forwarded, with this observer given downstream as its disposable.
            if (DisposableHelper.setOnce(this, disposable)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void onSuccess(T value) {
            this.value = value;
            DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
        }

        // Runs on the scheduler and hands the stored result to the downstream observer.
        @Override
        public final void run() {
            Throwable throwable = this.error;
            SingleObserver<? super T> observer = this.downstream;
            // The error is checked first, so a stored error wins; value is read only on the
            // success path.
            if (throwable != null) {
                observer.onError(throwable);
                return;
            }
            observer.onSuccess(this.value);
        }
    }

}
