package com.zaldator.m18mobile;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;

import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * What a presenter may ask of any screen: its context and strings, its lifecycle to bind requests
 * to, the module state shared by the screens of its activity, and the common messages.
 */
public interface BaseView {
    Context getContext();

    String getString(@StringRes int resId);

    String getString(@StringRes int resId, Object... formatArgs);

    LifecycleProvider<Lifecycle.Event> getLifecycleProvider();

    <T> T getModel(Class<T> type);

    void startFragment(BaseMacFragment fragment);

    void showLoading();

    void hideLoading();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showLoadingMessage(String message);

    void showMessage(String message);

    void showMessage(@StringRes int resId);

    void showError(String message);

    /** Opens the search page of the provider; its answer event carries this screen's hash. */
    void openLookup(SearchProvider<?> provider);
}
