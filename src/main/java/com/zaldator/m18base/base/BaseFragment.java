package com.zaldator.m18base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.BaseView;
import com.zaldator.macsdk.base.MacActivity;

import com.zaldator.m18mobile.BaseMacFragment;
import io.reactivex.disposables.Disposable;
import com.zaldator.m18mobile.MessageEvent;
import com.zaldator.m18mobile.SearchProvider;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment. It is on the event bus from onCreate to onDestroy. Its helpers cast the host to
 * BaseActivity, so it must only be hosted by one.
 */
public abstract class BaseFragment extends BaseMacFragment implements BaseView {
    public Context context;
    public int containerId;
    /** Tag of the page that opened this one with startFragment; null for a first page. */
    public String parentTag;
    /** Code of the module whose page holds this one (a tab of a document), when given. */
    public String module;
    private LifecycleProvider<Lifecycle.Event> lifecycleProvider;

    /** Called once the layout is inflated and its views are bound. */
    public abstract void initView();

    @Override
    public void bindView(View view) {
        initView();
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Opens the fragment on top of this one, in the container given by setContainerId or else in
     * the one this fragment sits in; a page inside another page (a pager tab) opens it over the page
     * holding it. Back closes it again.
     */
    public void startFragment(BaseMacFragment fragment) {
        if (getParentFragment() instanceof BaseFragment) {
            ((BaseFragment) getParentFragment()).startFragment(fragment);
            return;
        }
        int container = containerId != 0 ? containerId : ((View) getView().getParent()).getId();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setContainerId(container);
            ((BaseFragment) fragment).parentTag = getTag();
        }
        delegate.openFragment(container, getHostActivity().getSupportFragmentManager(), this, fragment);
    }

    @Override
    public void openLookup(SearchProvider<?> provider) {
        provider.requestId = hashCode();
        startFragment(provider.createFragment());
    }

    /**
     * Closes this page and shows the one under it, as the back key does; the last page closes the
     * activity. A page inside another page (a pager tab) closes the page holding it.
     */
    public void goBack() {
        MacActivity host = getHostActivity();
        if (getParentFragment() instanceof BaseFragment) {
            ((BaseFragment) getParentFragment()).goBack();
        } else if (host.getTopFragment() == this) {
            host.onBackPressedSupport();
        } else {
            restoreFragment(host.getSupportFragmentManager(), this);
        }
    }

    /** Leaves the page; a page with changes not saved asks first. True: the exit was handled. */
    public boolean confirmExit() {
        goBack();
        return true;
    }

    /** The back key closes this page; a page that handles it otherwise overrides this. */
    @Override
    public boolean onBackPressedSupport() {
        goBack();
        return true;
    }

    /**
     * The module state of the given class, shared by all pages of the host activity: the config
     * the activity bound, or one created on first use.
     */
    @Override
    public <T> T getModel(Class<T> type) {
        return ((M18Activity) getHostActivity()).getConfig(type);
    }

    /** The page title: the name of the module the host activity was opened for. */
    public String getPageTitle() {
        MacActivity host = getHostActivity();
        return host instanceof M18Activity ? ((M18Activity) host).moduleName
                : String.valueOf(host.getTitle());
    }

    @Override
    public LifecycleProvider<Lifecycle.Event> getLifecycleProvider() {
        if (lifecycleProvider == null) {
            lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);
        }
        return lifecycleProvider;
    }

    /** Shows that the page is busy; the loading dialog unless the page shows it its own way. */
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /** Shows an error in a dialog the user closes. */
    @Override
    public void showError(String message) {
        showCommonDialog2(null, message);
    }

    public void showError(@StringRes int resId) {
        showError(getString(resId));
    }

    /** A load of the page's data starts. */
    public void onLoadStart() {
        showLoading();
    }

    public void onLoadSuccess() {
        hideLoading();
    }

    /** A load ended; a failed one shows its message. */
    public void onLoadResult(boolean success, String message) {
        hideLoading();
        if (!success && !TextUtils.isEmpty(message)) {
            showError(message);
        }
    }

    /** The page's actions become usable; pages with action buttons show them here. */
    public void showActions() {
    }

    /** The page's actions are not usable until showActions. */
    public void hideActions() {
    }

    /** Called when the page is resumed. */
    public void onFragmentResume() {
    }

    /** Called when the page is paused. */
    public void onFragmentPause() {
    }

    @Override
    public void onPause() {
        onFragmentPause();
        super.onPause();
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
        onFragmentResume();
    }

    @Override
    public void onStop() {
        hideSoftInput2();
        super.onStop();
    }

    public void onInvisible() {
    }

    public void onVisible() {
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
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void hideSoftInput2() {
        ((BaseActivity) getHostActivity()).hideSoftInput();
    }

    public void showMessage(@StringRes int resId) {
        BaseActivity baseActivity = (BaseActivity) getHostActivity();
        if (baseActivity.isFinishing() || baseActivity.isDestroyed()) {
            return;
        }

        baseActivity.showToast(resId);
    }

    public void showMessage(String message) {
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

    public void showLoadingDialog(String msg, Disposable d) {
        ((BaseActivity) getHostActivity()).showLoadingDialog(msg, d);
    }

    public void showLoadingDialogCancelable(Disposable d) {
        ((BaseActivity) getHostActivity()).showLoadingDialog(d);
    }

    public void showLoadingMessage(String msg) {
        ((BaseActivity) getHostActivity()).showLoadingDialog(msg);
    }

    public void showLoadingDialog() {
        ((BaseActivity) getHostActivity()).showLoadingDialog();
    }

    public void dismissLoadingDialog() {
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

    public void requestPermission(BaseActivity.PermissionListener listener, String... permissions) {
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
