package com.zaldator.macsdk.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zaldator.m18mobile.BaseMacFragment;
import com.zaldator.m18mobile.FragmentDelegate;

import java.util.List;

/**
 * Activity template: the layout comes from onBindLayoutID, views are bound, then initBehavior
 * runs. Fragments switch through the shared FragmentDelegate; back presses go to
 * onBackPressedSupport.
 */
public abstract class MacActivity extends AppCompatActivity {
    private FragmentDelegate fragmentDelegate;

    @LayoutRes
    public abstract int onBindLayoutID();

    public abstract void initBehavior(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onBindLayoutID());
        ButterKnife.bind(this);
        initBehavior(savedInstanceState);
    }

    public FragmentDelegate getMacFragmentDelegate() {
        if (fragmentDelegate == null) {
            fragmentDelegate = new FragmentDelegate(this);
        }
        return fragmentDelegate;
    }

    /** The fragment on top of the stack: the last one added that is not hidden. */
    @Nullable
    public BaseMacFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseMacFragment && !fragment.isHidden()) {
                return (BaseMacFragment) fragment;
            }
        }
        return null;
    }

    /** The top fragment may take the back press; otherwise onBackPressedSupport handles it. */
    @Override
    public void onBackPressed() {
        BaseMacFragment top = getTopFragment();
        if (top == null || !top.onBackPressedSupport()) {
            onBackPressedSupport();
        }
    }

    /** Closes the top fragment and shows the one under it, or finishes when it is the last one. */
    public void onBackPressedSupport() {
        BaseMacFragment top = getTopFragment();
        int count = 0;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseMacFragment) {
                count++;
            }
        }
        if (top != null && count > 1) {
            getMacFragmentDelegate().restoreFragment(getSupportFragmentManager(), top);
        } else {
            finish();
        }
    }
}
