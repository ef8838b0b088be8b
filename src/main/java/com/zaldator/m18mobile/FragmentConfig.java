package com.zaldator.m18mobile;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18base.model.searchbean.single.LookupResult;

/**
 * How a pick page (LocationSearchFragment) leads to the page it picks for: its answers carry
 * requestCode; not added to the stack, the next page replaces it.
 */
public class FragmentConfig {
    public boolean enabled = true;
    public int requestCode;
    public boolean addToStack = true;
    public boolean showToolbar = true;
    public LookupResult location;
    public BaseFragment fragment;

    /** A disabled pick page goes straight on to its next page. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setAddToStack(boolean addToStack) {
        this.addToStack = addToStack;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    /** The location chosen before, marked in the list. */
    public void setLocation(LookupResult location) {
        this.location = location;
    }

    /** The page the pick leads to. */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
