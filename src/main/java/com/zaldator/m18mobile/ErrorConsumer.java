package com.zaldator.m18mobile;

import io.reactivex.functions.Consumer;

/** Error end of an Rx chain; by default the message is shown as a toast. */
public class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable throwable) {
        if (FileProviderConfig.getContext() != null && throwable.getMessage() != null) {
            ToastHelper.show(FileProviderConfig.getContext(), throwable.getMessage());
        }
    }
}
