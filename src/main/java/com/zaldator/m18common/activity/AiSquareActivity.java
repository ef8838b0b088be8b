/*
 * Routed screen that binds AISquareSession as its configuration. In initView it builds the chat
 * fragment, gives it a new AiSquareChatPresenter that holds the fragment, and adds it. initData
 * ignores the incoming bundle.
 */
package com.zaldator.m18common.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18common.fragment.AiSquareChatFragment;
import com.zaldator.m18mobile.AiSquareChatPresenter;
import com.zaldator.m18mobile.AISquareSession;

@Route(path = "/m18common/AiSquareActivity")
public class AiSquareActivity extends M18Activity {

    @Override
    public void bindConfig() {
        bindConfig(AISquareSession.class);
    }

    @Override
    public void initData(Bundle bundle) {

    }
    @Override
    public void initView() {
        AiSquareChatFragment fragment = new AiSquareChatFragment();
        fragment.setPresenter(new AiSquareChatPresenter(fragment));
        addFragment(fragment);
    }

}
