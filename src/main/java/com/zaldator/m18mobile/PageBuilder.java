/*
 * Assembles a location search page whose callback holds the title, the business entity ids and a
 * FragmentConfig, and hands the config's own fragment to the page as its data fragment. The
 * request code and stack flag setters write into whichever config is held at the time of the call.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18erptrdg.fragment.LocationSearchFragment;

import java.util.List;

/**
 * Builds the pick page that asks for a business entity (of the given ids), then a location, before
 * the config's page.
 */
public class PageBuilder {
    public final String title;
    public final List<Long> businessEntityIds;
    public FragmentConfig config;

    public PageBuilder(String title, List<Long> businessEntityIds, FragmentConfig config) {
        this.title = title;
        this.businessEntityIds = businessEntityIds;
        this.config = config;
    }

    public void setRequestCode(int requestCode) {
        config.setRequestCode(requestCode);
    }

    public void setAddToStack(boolean addToStack) {
        config.setAddToStack(addToStack);
    }

    /**
     * Replaces the config outright, so a request code or stack flag set earlier through this
     * builder stays on the old config; set the config first.
     */
    public void setConfig(FragmentConfig config) {
        this.config = config;
    }

    public BaseMacFragment build() {
        LocationSearchFragment<BaseFragment> fragment = new LocationSearchFragment<>();
        LocationSearchCallback<BaseFragment> callback = new LocationSearchCallback<>(fragment, config);
        callback.title = title;
        callback.businessEntityIds = businessEntityIds;
        fragment.setCallback(callback);
        fragment.setDataFragment(config.fragment);
        return fragment;
    }
}
