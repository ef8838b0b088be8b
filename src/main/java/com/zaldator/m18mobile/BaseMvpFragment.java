package com.zaldator.m18mobile;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldator.m18base.base.BaseFragment;

/**
 * Screen driven by a presenter. When the screen is created its presenter gets the screen's
 * arguments, before the views are built.
 */
public abstract class BaseMvpFragment extends BaseFragment {
    /** Key of the page this one belongs to: the pages inside another page (its tabs) get the key of their host. */
    public String pageKey;

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public abstract Object getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object presenter = getPresenter();
        if (presenter instanceof BaseView2 && !(presenter instanceof Fragment)) {
            ((BaseView2) presenter).onCreate(getArguments() != null ? getArguments() : new Bundle());
        }
    }
}
