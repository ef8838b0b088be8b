/*
 * Wraps a given page behind a LocationSearchFragment listing business entities. The title and ids
 * are handed to a LocationSearchCallback, along with the shared FragmentConfig. When a row is
 * picked, the callback posts it on the EventBus as a TMSRuleSearchEvent and then opens the
 * attached page.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.fragment.LocationSearchFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A page that lists business entities (of the given ids) under a title; the pick is posted as a
 * TMSRuleSearchEvent and the attached page shown.
 */
public class FragmentPage<T extends BaseFragment> {
    public final String title;
    public final List<Long> businessEntityIds;
    /**
     * Created once per FragmentPage; the setters below only forward to it.
     */
    public final FragmentConfig config = new FragmentConfig();

    public FragmentPage(String title, List<Long> businessEntityIds) {
        this.title = title;
        this.businessEntityIds = businessEntityIds;
    }

    public void setRequestCode(int requestCode) {
        config.setRequestCode(requestCode);
    }

    public void setAddToStack(boolean addToStack) {
        config.setAddToStack(addToStack);
    }

    /**
     * Every call builds a new pick page and callback around the given content page.
     */
    public BaseMacFragment attach(T content) {
        LocationSearchFragment<T> page = new LocationSearchFragment<>();
        LocationSearchCallback<T> callback = new LocationSearchCallback<T>(page, config) {
            @Override
            public void onPicked(LookupResult item) {
                // The event is posted before the next page opens, and addToStack is read from
                // config only when the pick happens.
                EventBus.getDefault().post(new TMSRuleSearchEvent(item));
                view.openData(config.addToStack);
            }
        };
        callback.title = title;
        callback.businessEntityIds = businessEntityIds;
        page.setCallback(callback);
        page.setDataFragment(content);
        return page;
    }
}
