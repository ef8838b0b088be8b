package com.zaldator.m18base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zaldator.m18mobile.BaseMacFragment;
import io.reactivex.disposables.Disposable;
import com.zaldator.m18mobile.MessageEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment. It is on the event bus from onCreate to onDestroy. Its helpers cast the host to
 * BaseActivity, so it must only be hosted by one.
 */
public abstract class BaseFragment extends BaseMacFragment {
    public Context context;
    public int containerId;

    /** Called once the layout is inflated and its views are bound. */
    public abstract void initView();

    @Override
    public void bindView(View view) {
        initView();
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * Opens the fragment on top of this one, in the container given by setContainerId or else in
     * the one this fragment sits in. Back closes it again.
     */
    public void startFragment(BaseMacFragment fragment) {
        int container = containerId != 0 ? containerId : ((View) getView().getParent()).getId();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setContainerId(container);
        }
        delegate.openFragment(container, getHostActivity().getSupportFragmentManager(), this, fragment);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        context = getContext();
        super.onCreate(savedInstanceState);

        // Registration needs at least one @Subscribe method, which onNullEvent provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empty handler that only exists so the event bus finds a subscriber method in every subclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNullEvent(MessageEvent event) {

    }

    @Override
    public void onResume() {
        // The keyboard is hidden both on resume and on stop.
        hideSoftInput2();
        super.onResume();
    }

    @Override
    public void onStop() {
        hideSoftInput2();
        super.onStop();
    }

    public void onFragmentInvisible() {
    }

    public void onFragmentVisible() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only fires on hide or show transactions, not when the fragment is first added.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    public void hideSoftInput2() {
        ((BaseActivity) getHostActivity()).hideSoftInput();
    }

    public void showToast(@StringRes int resId) {
        BaseActivity baseActivity = (BaseActivity) getHostActivity();
        if (baseActivity.isFinishing() || baseActivity.isDestroyed()) {
            return;
        }

        baseActivity.showToast(resId);
    }

    public void showToastMessage(String message) {
        BaseActivity baseActivity = (BaseActivity) getHostActivity();
        // An empty message is skipped; null is passed on to the activity.
        if (message != null && message.isEmpty()) {
            return;
        }

        // No toast once the host is finishing or destroyed.
        if (baseActivity.isFinishing() || baseActivity.isDestroyed()) {
            return;
        }

        baseActivity.showToast(message);
    }

    public void showSnackBarMessage(String message) {
        BaseActivity baseActivity = (BaseActivity) getHostActivity();
        // Empty is skipped here. BaseActivity.showSnackBar also drops null.
        if (message != null && message.isEmpty()) {
            return;
        }

        baseActivity.showSnackBar(message);
    }

    public void showSnackBar2(@StringRes int resId) {
        ((BaseActivity) getHostActivity()).showSnackBar(resId);
    }

    public void showLoadingDialogWithText(String msg, Disposable d) {
        ((BaseActivity) getHostActivity()).showLoadingDialog(msg, d);
    }

    public void showLoadingDialogCancelable(Disposable d) {
        ((BaseActivity) getHostActivity()).showLoadingDialog(d);
    }

    public void showLoadingMessage(String msg) {
        ((BaseActivity) getHostActivity()).showLoadingDialog(msg);
    }

    public void showLoadingDialog2() {
        ((BaseActivity) getHostActivity()).showLoadingDialog();
    }

    public void hideLoadingDialog2() {
        ((BaseActivity) getHostActivity()).hideLoadingDialog();
    }

    public void showCommonDialog2(String title, String message) {
        ((BaseActivity) getHostActivity()).showCommonDialog(title, message);
    }

    /**
     * Hides the fragment rather than removing it.
     */
    public void closeSelf() {
        hideFragment(getHostActivity().getSupportFragmentManager(), this);
    }

    public void showHandleFileDialog2(File file) {
        ((BaseActivity) getHostActivity()).showHandleFileDialog(file);
    }

    public void askPermission2(BaseActivity.PermissionListener listener, String... permissions) {
        ((BaseActivity) getHostActivity()).askPermission(listener, permissions);
    }

    public void addFragment(int containerId, BaseMacFragment targetFragment, String tag) {
        addFragmentWithTag(containerId, getHostActivity().getSupportFragmentManager(), targetFragment, tag);
    }

    public void replaceFragment(int containerId, BaseMacFragment nowFragment, BaseMacFragment targetFragment) {
        replaceFragment(containerId, getHostActivity().getSupportFragmentManager(), nowFragment, targetFragment);
    }

    public void switchFragment(int containerId, BaseMacFragment nowFragment, BaseMacFragment toFragment) {
        switchFragment(containerId, getHostActivity().getSupportFragmentManager(), nowFragment, toFragment);
    }
}
