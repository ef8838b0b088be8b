/*
 * Base for fragments hosted by a MacActivity. onAttach binds the host, fetches the host's fragment
 * delegate and creates an animation helper, and the add, hide, switch, replace and restore methods
 * forward to that delegate. onCreateView inflates getLayoutId() and binds views with ButterKnife
 * and then bindView. onPause hides the keyboard through the delegate, so the delegate methods work
 * only once the fragment is attached.
 */
package com.zaldator.m18mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.zaldator.macsdk.base.MacActivity;

public abstract class BaseMacFragment extends Fragment implements LayoutBinder {
    public MacActivity activity;
    public FragmentDelegate delegate;
    public AnimationHelper animationHelper;
    public View rootView;

    public void addFragmentWithTag(int id, FragmentManager manager, BaseMacFragment cur, String toShow){
        // The fragment to show is looked up by tag in the host's support manager, not in the
        // passed manager. A missing tag passes null to the delegate, and a tagged fragment that is
        // not a BaseMacFragment fails the cast.
        BaseMacFragment show = (BaseMacFragment) activity.getSupportFragmentManager().findFragmentByTag(toShow);
        delegate.switchFragment(id, manager, cur, show);
    }

    public void hideFragment(FragmentManager manager, BaseMacFragment cur){
        delegate.removeFragment(manager, cur);
    }

    public void switchFragment(int mainLayoutId, FragmentManager fm, BaseMacFragment newFrag, BaseMacFragment
            curFrag) {
        delegate.openFragment(mainLayoutId, fm, newFrag, curFrag);
    }

    public AnimationHelper createAnimationHelper() {
        return new AnimationHelper();
    }

    public FragmentDelegate createFragmentDelegate() {
        return activity.getMacFragmentDelegate();
    }

    public void replaceFragment(int id, FragmentManager manager, BaseMacFragment cur, BaseMacFragment toShow){
        delegate.showFragment(id, manager, cur, toShow);
    }

    public void restoreFragment(FragmentManager manager, BaseMacFragment cur){
        delegate.restoreFragment(manager, cur);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        createAnimationHelper();
        // Any other host type stops attachment with a RuntimeException, because the delegate comes
        // from MacActivity.
        if (activity instanceof MacActivity) {
            this.activity = (MacActivity) activity;
        } else {
            throw new RuntimeException(activity.getClass().getName() + " must extends MacActivity.");
        }
        delegate = createFragmentDelegate();
        animationHelper = createAnimationHelper();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return animationHelper != null ? animationHelper.createAnimation(this, transit, enter, nextAnim) : null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // ButterKnife binds first, so the fields it injects are already set when bindView runs.
        ButterKnife.bind(this, rootView);
        bindView(rootView);
        if (rootView != null) {
            // A clickable root consumes touches, so taps on this fragment do not reach views of
            // fragments layered beneath it.
            rootView.setClickable(true);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.hideKeyboard();
    }

    public boolean isBackPressEnabled() {
        return true;
    }

    public MacActivity getHostActivity() {
        return activity;
    }

    /** A fragment that handles the back press itself returns true. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
