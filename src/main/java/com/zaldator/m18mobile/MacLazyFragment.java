package com.zaldator.m18mobile;

/**
 * Fragment that loads lazily: lazyInit runs the first time the fragment is shown to the user
 * (resumed and not hidden), then onVisible and onInvisible follow each later change.
 */
public abstract class MacLazyFragment extends BaseMacFragment {
    private boolean initialized;

    public abstract void lazyInit();

    public void onVisible() {
    }

    public void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else if (isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (!initialized) {
            initialized = true;
            lazyInit();
        }
        onVisible();
    }
}
