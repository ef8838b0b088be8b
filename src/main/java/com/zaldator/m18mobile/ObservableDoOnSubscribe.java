/*
 * An operator over an upstream source that does nothing when constructed; each subscription gets
 * its own wrapping observer, and the two callbacks are shared.
 */
package com.zaldator.m18mobile;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Wraps each observer with the given subscribe callback and dispose action.
 *
 * @param <T> the value type
 */
public final class ObservableDoOnSubscribe<T> extends ObservableWrapper<T, T> {

    public final Consumer<? super Disposable> onSubscribe;

    public final Action onDispose;

    public ObservableDoOnSubscribe(Observable<T> source, Consumer<? super Disposable> onSubscribe, Action onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        // A new wrapper is built on each call, so every subscriber gets its own observer around
        // the same callback instances.
        source.subscribe(new DoOnSubscribeObserver<T>(t, onSubscribe, onDispose));
    }

}
