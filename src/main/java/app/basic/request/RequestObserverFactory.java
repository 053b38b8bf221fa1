/*
 * Turns a request's callbacks into an RxJava Observer. create first resolves the default-argument
 * mask into concrete arguments, then hands them to RequestObserver, which routes each event.
 * onSubscribe keeps the Disposable and calls onStart. onNext screens BaseResponse answers by code
 * and data before onSuccess. onError and onComplete each end the request. The done flag, shared by
 * every event, lets only the first ending event through, so answers or ending events that arrive
 * after it are dropped.
 */
package app.basic.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatra.basic.bean.BaseResponse;

import app.basic.exception.ApiException;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds the Observer of a request from callbacks. The success and error callbacks receive the
 * observer itself and the value, so a success callback can still turn an answer into an error
 * with {@code observer.onError(...)}.
 */
public final class RequestObserverFactory {

    /** The code of a successful {@link BaseResponse}. */
    private static final int CODE_SUCCESS = 200;

    private RequestObserverFactory() {
    }

    /**
     * Each set bit of {@code mask} leaves that argument at its default: 1 onStart (null), 4 onError
     * (null), 8 onComplete (null), 16 checkCode (true), 32 requireData (false).
     *
     * @param onStart     called with the request's Disposable when it starts; may be null
     * @param onSuccess   called with each answer
     * @param onError     called with the failure; may be null
     * @param onComplete  called when the request ends without failure; may be null
     * @param checkCode   when true, a {@link BaseResponse} whose code is not 200 goes to onError as an
     *                    {@link ApiException} instead of onSuccess
     * @param requireData when true, a {@link BaseResponse} without data goes to onError as an
     *                    {@link ApiException} instead of onSuccess
     */
    @NonNull
    public static <T> Observer<T> create(@Nullable Function1<? super Disposable, Unit> onStart,
                                         @NonNull Function2<Observer<T>, T, Unit> onSuccess,
                                         @Nullable Function2<Observer<T>, Throwable, Unit> onError,
                                         @Nullable Function1<Observer<T>, Unit> onComplete,
                                         boolean checkCode, boolean requireData, int mask, @Nullable Object marker) {
        // There is no bit 2 because onSuccess has no default. For example, mask 13 (1+4+8) drops
        // onStart, onError and onComplete and keeps checkCode and requireData as passed, while
        // mask 48 (16+32) forces checkCode to true and requireData to false whatever was passed.
        if ((mask & 1) != 0) {
            onStart = null;
        }
        if ((mask & 4) != 0) {
            onError = null;
        }
        if ((mask & 8) != 0) {
            onComplete = null;
        }
        if ((mask & 16) != 0) {
            checkCode = true;
        }
        if ((mask & 32) != 0) {
            requireData = false;
        }
        return new RequestObserver<>(onStart, onSuccess, onError, onComplete, checkCode, requireData);
    }

    private static final class RequestObserver<T> implements Observer<T> {
        private final Function1<? super Disposable, Unit> onStart;
        private final Function2<Observer<T>, T, Unit> onSuccess;
        private final Function2<Observer<T>, Throwable, Unit> onError;
        private final Function1<Observer<T>, Unit> onComplete;
        private final boolean checkCode;
        private final boolean requireData;
        private Disposable disposable;
        /** Set once the request has ended, so a success callback's own onError ends it for good. */
        private boolean done;

        RequestObserver(Function1<? super Disposable, Unit> onStart, Function2<Observer<T>, T, Unit> onSuccess,
                        Function2<Observer<T>, Throwable, Unit> onError, Function1<Observer<T>, Unit> onComplete,
                        boolean checkCode, boolean requireData) {
            this.onStart = onStart;
            this.onSuccess = onSuccess;
            this.onError = onError;
            this.onComplete = onComplete;
            this.checkCode = checkCode;
            this.requireData = requireData;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // Kept so that onError can dispose the upstream, including for a failure raised from
            // onNext.
            disposable = d;
            if (onStart != null) {
                onStart.invoke(d);
            }
        }

        @Override
        public void onNext(@NonNull T value) {
            // Once the request has ended, for example after a success callback called onError,
            // every later answer is ignored.
            if (done) {
                return;
            }
            // Values that are not a BaseResponse skip both checks and go straight to onSuccess.
            if (value instanceof BaseResponse) {
                BaseResponse<?> response = (BaseResponse<?>) value;
                // With checkCode on, code 401 fails here. With requireData on, code 200 with null
                // data also fails. With both checks off, every response passes.
                if ((checkCode && response.getCode() != CODE_SUCCESS) || (requireData && response.getData() == null)) {
                    // This goes through the observer's own onError, so done is set, the upstream
                    // is disposed and the caller's onError receives the ApiException.
                    onError(new ApiException(response));
                    return;
                }
            }
            // Passing this lets the callback end the request with observer.onError and have it
            // treated like any other failure.
            onSuccess.invoke(this, value);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            if (done) {
                return;
            }
            // Set before disposing and calling back, so a re-entrant onError or onComplete from
            // inside the callback returns at once.
            done = true;
            // Null only when a failure arrives before onSubscribe.
            if (disposable != null) {
                disposable.dispose();
            }
            if (onError != null) {
                onError.invoke(this, e);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            // Completion does not dispose; the upstream has already finished on its own.
            done = true;
            if (onComplete != null) {
                onComplete.invoke(this);
            }
        }
    }
}
