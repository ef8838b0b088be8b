package com.zaldator.m18mobile;

/**
 * For each subscriber, runs a clone of the call synchronously, then emits one ResponseWrapper and
 * completes.
 */
public final class CallObservable<T> extends ApiFlow<ResponseWrapper<T>> {

  public final Call<T> call;

  public CallObservable(Call<T> call) {
    this.call = call;
  }

  @Override
  public void subscribeActual(Observer<? super ResponseWrapper<T>> observer) {
    // Since Call is a one-shot type, clone it for each new observer.
    Call<T> call = this.call.clone();
    CallDisposable disposable = new CallDisposable(call);
    observer.onSubscribe(disposable);
    // The observer may dispose inside onSubscribe. The call is then never executed.
    if (disposable.isDisposed()) {
      return;
    }
    boolean terminated = false;
    try {
      ResponseWrapper<T> response = call.execute();

      if (!disposable.isDisposed()) {
        observer.onNext(response);
      }
      if (!disposable.isDisposed()) {
        // Set before onComplete so that an exception thrown by onComplete goes to RxPlugins rather
        // than to onError.
        terminated = true;
        observer.onComplete();
      }
    } catch (Throwable t) {
      Exceptions.throwIfFatal(t);
      if (terminated) {
        RxPlugins.onError(t);
      } else if (!disposable.isDisposed()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxPlugins.onError(new CompositeException(t, inner));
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
