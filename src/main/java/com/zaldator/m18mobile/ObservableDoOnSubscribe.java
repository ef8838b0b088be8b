package com.zaldator.m18mobile;

/**
 * Wraps each observer with the given subscribe callback and dispose action.
 *
 * @param <T> the value type
 */
public final class ObservableDoOnSubscribe<T> extends ObservableWrapper<T, T> {

    public final Consumer<? super Subscription> onSubscribe;

    public final Action onDispose;

    public ObservableDoOnSubscribe(ApiFlow<T> source, Consumer<? super Subscription> onSubscribe, Action onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        // Each subscriber gets its own wrapper, so both callbacks run once per subscription.
        source.subscribe(new DoOnSubscribeObserver<T>(t, onSubscribe, onDispose));
    }

}
