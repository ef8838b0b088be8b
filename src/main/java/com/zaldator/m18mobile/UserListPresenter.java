/*
 * A presenter for a User list. It passes the view and model to BasePresenter and also keeps the
 * model as a typed field, so refresh can forward straight to model.refresh.
 */
package com.zaldator.m18mobile;

import androidx.annotation.NonNull;

import com.zaldator.m18workflow.model.User;

public class UserListPresenter extends BasePresenter<User> implements UserContract {

    public @NonNull UserModel model;

    public UserListPresenter(ViewContract view, @NonNull UserModel model) {
        super(view, model);
        this.model = model;
    }

    @Override
    public void refresh() {
        model.refresh();
    }
}
