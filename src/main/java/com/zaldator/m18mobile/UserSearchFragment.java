/*
 * Chooses the list adapter for the user search page from the presenter's single or multiple mode.
 * Rows start empty in both modes.
 */
package com.zaldator.m18mobile;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.fragment.SearchFragment;
import com.zaldator.m18workflow.adapter.UserSearchAdapter;
import com.zaldator.m18workflow.adapter.UserSearchMultipleAdapter;
import com.zaldator.m18workflow.model.User;

/** Search page of users: one row per user with the photo, checked in multiple mode. */
public class UserSearchFragment extends SearchFragment<User> {

    @Override
    protected BaseQuickAdapter<User, BaseViewHolder> createAdapter() {
        // Read when the adapter is created, so the mode must already be set on the presenter by
        // then.
        if (presenter.isMultiple()) {
            UserSearchMultipleAdapter adapter = new UserSearchMultipleAdapter(null);
            // The multiple-mode adapter is its own click listener, so a tap on a row is handled
            // inside the adapter.
            adapter.setOnItemClickListener(adapter);
            return adapter;
        }
        return new UserSearchAdapter(null);
    }
}
