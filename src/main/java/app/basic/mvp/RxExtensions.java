/*
 * Is the base of repositories that run RxJava requests. applySchedulers wraps a request so it
 * subscribes on a background scheduler, answers on the main thread and registers its subscription
 * in a shared CompositeDisposable while it runs. clear disposes everything still registered, and
 * BasePresenter calls it when its owner is destroyed.
 */
package app.basic.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Base of the repositories: runs their requests off the main thread, delivers the answers on the
 * main thread and keeps every request it started, so that {@link #clear()} cancels those still
 * running when the screen that asked for them goes away.
 */
public abstract class RxExtensions {

    /**
     * Holds only running requests; each request removes itself when it ends.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * The request subscribes on {@code scheduler} (I/O when null) and answers on the main thread.
     */
    @NonNull
    public <T> Observable<T> applySchedulers(@NonNull Observable<T> source, @Nullable Scheduler scheduler) {
        Scheduler subscribeOn = scheduler == null ? Schedulers.io() : scheduler;
        // defer gives each subscriber its own holder, so one returned Observable subscribed twice
        // tracks two separate subscriptions.
        return Observable.defer(() -> {
            Disposable[] subscription = new Disposable[1];
            return source.subscribeOn(subscribeOn)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> {
                        // Registered on subscribe, so clear reaches a request from the moment it
                        // starts.
                        subscription[0] = d;
                        requests.add(d);
                    })
                    .doFinally(() -> {
                        // Runs on completion, error or disposal, so finished requests do not pile
                        // up. For example, with two requests running, one completes and removes
                        // itself, and clear then disposes only the other.
                        if (subscription[0] != null) {
                            requests.delete(subscription[0]);
                        }
                    });
        });
    }

    /**
     * Java form of {@link #applySchedulers(Observable, Scheduler)} with a mask of defaulted
     * arguments: mask value 1 leaves the scheduler at its default (I/O).
     */
    @NonNull
    public static <T> Observable<T> applySchedulers(@NonNull RxExtensions receiver, @NonNull Observable<T> source,
                                                    @Nullable Scheduler scheduler, int mask, @Nullable Object marker) {
        // The mask bit overrides any scheduler that was passed.
        if ((mask & 1) != 0) {
            scheduler = null;
        }
        return receiver.applySchedulers(source, scheduler);
    }

    /**
     * Cancels the requests still running.
     */
    public void clear() {
        // clear, not dispose, so the container accepts new requests after a screen's old ones are
        // cancelled.
        requests.clear();
    }
}
