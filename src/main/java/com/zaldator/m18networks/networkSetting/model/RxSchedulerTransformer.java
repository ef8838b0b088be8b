package com.zaldator.m18networks.networkSetting.model;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Runs a request chain on a new thread and delivers its results on the main thread. */
public final class RxSchedulerTransformer {
    private RxSchedulerTransformer() {
    }

    public static <T> ObservableTransformer<T, T> schedulerNewThreadToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
