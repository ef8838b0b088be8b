/*
 * Wraps a Retrofit call as an RxJava Observable whose request runs on the subscribing thread. The
 * nested disposable ties disposal to cancelling that subscriber's call, and the subscribe path
 * checks it between steps so that a disposed observer gets no further signals.
 */
package com.zaldator.m18mobile;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Call;
import retrofit2.Response;

/**
 * For each subscriber, runs a clone of the call synchronously, then emits one Response and
 * completes.
 */
public final class CallObservable<T> extends Observable<Response<T>> {

  public final Call<T> call;

  public CallObservable(Call<T> call) {
    this.call = call;
  }

  @Override
  public void subscribeActual(Observer<? super Response<T>> observer) {
    // Since Call is a one-shot type, clone it for each new observer.
    Call<T> call = this.call.clone();
    // Disposing cancels only this subscriber's clone.
    CallDisposable disposable = new CallDisposable(call);
    observer.onSubscribe(disposable);
    // An observer may dispose inside onSubscribe, in which case the request never runs.
    if (disposable.isDisposed()) {
      return;
    }
    // Set just before onComplete so that an exception thrown from onComplete goes to the global
    // handler instead of producing a second terminal event.
    boolean terminated = false;
    try {
      Response<T> response = call.execute();

      if (!disposable.isDisposed()) {
        observer.onNext(response);
      }
      if (!disposable.isDisposed()) {
        terminated = true;
        observer.onComplete();
      }
    } catch (Throwable t) {
      Exceptions.throwIfFatal(t);
      if (terminated) {
        RxJavaPlugins.onError(t);
      } else if (!disposable.isDisposed()) {
        try {
          // Failures from the request or from onNext reach onError unless the subscriber has
          // disposed; if onError itself throws, both exceptions are reported together to the
          // global handler.
          observer.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxJavaPlugins.onError(new CompositeException(t, inner));
        }
      }
    }
  }

  public static final class CallDisposable implements Disposable {
    public final Call<?> call;
    public volatile boolean disposed;

    public CallDisposable(Call<?> call) {
      this.call = call;
    }

    @Override
    public void dispose() {
      disposed = true;
      call.cancel();
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }
  }
}
